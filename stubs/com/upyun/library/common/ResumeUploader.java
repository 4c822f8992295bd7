// Stand-in for UpYun's ResumeUploader (block-wise resumable upload). The app only configures it
// and never hands it a file, so it just keeps its settings.
package com.upyun.library.common;

public class ResumeUploader {

    private boolean checkMD5;
    private OnProgressListener onProgressListener;

    public ResumeUploader(String bucket, String operator, String passwordMd5) {
    }

    public void setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    public interface OnProgressListener {
        void onProgress(int uploaded, int total);
    }
}
