// Stand-in for UpYun's obfuscated UpCompleteListener (com.upyun.library.a.b): the completion
// callback of an upload, with the JSON result text.
package com.upyun.library.a;

public interface b {

    void onComplete(boolean isSuccess, String result);
}
