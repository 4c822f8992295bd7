// Stand-in for Tencent X5's JsResult: the answer to a JS alert/confirm dialog (wraps the
// framework android.webkit.JsResult).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void confirm();

    void cancel();
}
