// Stand-in for UpYun's UpProgressListener: upload progress in bytes.
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
