// Stand-in for GSYVideoPlayer's GSYVideoManager, the single shared media player. No video is
// decoded: the manager only tracks which player view is current (listener), which one the
// fullscreen copy came from (lastListener), and reports playback as running while the current
// player is in its playing state.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private String playTag = "";
    private int playPosition = -22;

    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public boolean isPlaying() {
            return listener instanceof GSYVideoPlayer
                    && ((GSYVideoPlayer) listener).getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING;
        }
    };

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Drops the current and fullscreen-source players. */
    public void releaseMediaPlayer() {
        // Only the listener references are cleared here, unlike the library, which also releases
        // its native media player.
        listener = null;
        lastListener = null;
    }
}
