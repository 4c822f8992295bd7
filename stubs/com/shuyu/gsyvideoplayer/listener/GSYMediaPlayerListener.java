// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: the player view that GSYVideoManager
// reports media events to (a test can signal the end of a video with
// GSYVideoManager.instance().listener().onAutoCompletion()).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onVideoPause();

    void onVideoResume();
}
