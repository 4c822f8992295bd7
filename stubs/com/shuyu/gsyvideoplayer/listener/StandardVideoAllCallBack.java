// Stand-in for GSYVideoPlayer's StandardVideoAllCallBack: optional player events for the app
// (url plus the objects given to setUp); every method has an empty default.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {

    default void onPrepared(String url, Object... objects) {
    }

    default void onClickStartIcon(String url, Object... objects) {
    }

    default void onAutoComplete(String url, Object... objects) {
    }

    default void onEnterFullscreen(String url, Object... objects) {
    }

    default void onQuitFullscreen(String url, Object... objects) {
    }
}
