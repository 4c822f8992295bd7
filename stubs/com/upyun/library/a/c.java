// Stand-in for UpYun's obfuscated UpProgressListener (com.upyun.library.a.c): upload progress in
// bytes.
package com.upyun.library.a;

public interface c {

    void onRequestProgress(long bytesWrite, long contentLength);
}
