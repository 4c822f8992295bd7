// Stand-in for UpYun's UpCompleteListener: the completion callback of an upload, with the JSON
// result text.
package com.upyun.library.listener;

public interface UpCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
