// Stand-in for GSYVideoPlayer's GSYVideoPlayer: the player view with its controls (start, back,
// title, fullscreen, top and bottom bars) and play state. It is a renderer without a decoder:
// setUp stores the url and title, startPlayLogic makes this the manager's current player and
// goes through PREPAREING to PLAYING at once, pause/resume/release change the state the app
// reads, and the end of a video comes only from onAutoCompletion() (e.g. via the manager).
// Controls are taken from the subclass's getLayoutId() layout by GSY's id names (start, back,
// title, fullscreen, layout_top, layout_bottom); missing ones are built as plain views.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

import java.io.File;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mTitle;
    protected Object[] mObjects;
    protected boolean mCache;
    protected File mCachePath;

    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Inflates getLayoutId() (if any) and binds the controls. Runs from the constructor. */
    protected void init(Context context) {
        mContext = getActivityContext();
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mTopContainer = findByName("layout_top");
        if (mTopContainer == null) {
            mTopContainer = bar(context, Gravity.TOP);
        }
        mBottomContainer = findByName("layout_bottom");
        if (mBottomContainer == null) {
            mBottomContainer = bar(context, Gravity.BOTTOM);
        }
        mBackButton = findByName("back");
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
            mTopContainer.addView(mBackButton);
        }
        mTitleTextView = findByName("title");
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTopContainer.addView(mTitleTextView);
        }
        mFullscreenButton = findByName("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
            mBottomContainer.addView(mFullscreenButton);
        }
        mStartButton = findByName("start");
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            addView(start, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mStartButton = start;
        }
        mStartButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private ViewGroup bar(Context context, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton && mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        }
    }

    /** Start button: start, pause or resume depending on the state (asks first off Wi-Fi). */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (!mUrl.startsWith("file") && mNeedShowWifiTip && !CommonUtil.isWifiConnected(getContext())) {
            showWifiDialog();
        } else {
            startPlayLogic();
        }
    }

    /** Mobile-data warning; continuing turns the warning off for this player and starts playback. */
    protected void showWifiDialog() {
        if (!(getActivityContext() instanceof Activity)) {
            mNeedShowWifiTip = false;
            startPlayLogic();
            return;
        }
        new AlertDialog.Builder(getActivityContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mNeedShowWifiTip = false;
                        startPlayLogic();
                    }
                })
                .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public boolean setUp(String url, boolean cacheWithPlay, Object... objects) {
        return setUp(url, cacheWithPlay, (File) null, objects);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mObjects = objects;
        if (objects != null && objects.length > 0 && objects[0] != null) {
            mTitle = objects[0].toString();
            mTitleTextView.setText(mTitle);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Becomes the manager's current player (the previous one is stopped) and is ready at once. */
    protected void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        // Unlike the library, where onPrepared arrives later from the media player once the url
        // has loaded, it is called at once here, so a player with a url goes from PREPAREING
        // straight to PLAYING without decoding anything.
        onPrepared();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    /** Re-applies the current state to the controls. */
    public void setStateAndUi(boolean refresh) {
        if (refresh) {
            setStateAndUi(mCurrentState < 0 ? CURRENT_STATE_NORMAL : mCurrentState);
        }
    }

    @Override
    public void onPrepared() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** End of the video; a looping player just keeps playing. */
    @Override
    public void onAutoCompletion() {
        if (!mLooping) {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        }
    }

    /** Playback stopped because the shared player was released or taken by another view. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        GSYVideoPlayer f = (GSYVideoPlayer) from;
        GSYVideoPlayer t = (GSYVideoPlayer) to;
        t.mUrl = f.mUrl;
        t.mCache = f.mCache;
        t.mCachePath = f.mCachePath;
        t.mObjects = f.mObjects;
        t.mTitle = f.mTitle;
        t.mTitleTextView.setText(f.mTitle);
        t.setStateAndUi(f.mCurrentState);
    }

    /** Stops playback if this view is the manager's current player. */
    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            releaseAllVideos();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        if (manager.lastListener() != null) {
            manager.lastListener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    /** Closes this fullscreen copy and hands back to the player it was opened from. */
    protected void clearFullscreenLayout() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup vp = activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        GSYMediaPlayerListener last = GSYVideoManager.instance().lastListener();
        if (last instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) last).resolveNormalVideoShow(this, vp, this);
        } else if (vp != null) {
            vp.removeView(this);
        }
    }

    /** Back press while a fullscreen player is shown: closes it and returns true. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        View full = activity == null ? null : activity.findViewById(Window.ID_ANDROID_CONTENT).findViewById(FULLSCREEN_ID);
        if (full instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) full).clearFullscreenLayout();
            return true;
        }
        return false;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}
