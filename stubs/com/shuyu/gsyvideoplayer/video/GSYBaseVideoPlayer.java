// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: the FrameLayout base of the player views with
// the play options the app sets and the fullscreen switch. Fullscreen works as in GSY: a second
// player of the same class (its public (Context, Boolean) constructor) is laid over the
// activity's content view, takes over the shared manager, and hands its state back on the way out.
package com.shuyu.gsyvideoplayer.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {

    protected static final int FULLSCREEN_ID = 85597;

    protected Context mContext;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected boolean mLooping;
    protected boolean mNetChanged;
    protected boolean mNeedShowWifiTip = true;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";

    /** Set on a fullscreen copy: what it changed on the window, undone when it closes. */
    protected boolean mActionBar;
    protected boolean mStatusBar;
    private int mSavedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Layout inflated into the player; 0 means the stand-in builds its own plain controls. */
    public abstract int getLayoutId();

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Copies the play options from one player to another (fullscreen switch). */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mLooping = from.mLooping;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mPlayPosition = from.mPlayPosition;
        to.mPlayTag = from.mPlayTag;
    }

    /**
     * Lays a fullscreen copy of this player over the activity's content, hiding the action bar
     * and/or status bar as asked (and turning to landscape if setLockLand(true)). Returns the
     * copy, or null when there is no activity or the class lacks a public (Context, Boolean)
     * constructor.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup vp = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (Exception e) {
            Log.e("GSYVideoPlayer", "no fullscreen copy of " + getClass().getName(), e);
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.mIfCurrentIsFullscreen = true;
        ActionBar bar = activity.getActionBar();
        full.mActionBar = actionBar && bar != null && bar.isShowing();
        if (full.mActionBar) {
            bar.hide();
        }
        full.mStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        full.mSavedOrientation = activity.getRequestedOrientation();
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The copy appears at once here, and mShowFullAnimation and mRotateViewAuto are stored but
        // never read, unlike the library, which animates the switch and follows the device
        // rotation.
        vp.addView(full, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cloneParams(this, full);
        GSYVideoManager.instance().setLastListener(this);
        GSYVideoManager.instance().setListener(full);
        return full;
    }

    /**
     * Closes the fullscreen copy: removes it from vp, takes its state back into this player,
     * makes this player current again and undoes the window changes.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        mIfCurrentIsFullscreen = false;
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setLastListener(null);
        if (gsyVideoPlayer == null) {
            return;
        }
        cloneParams(gsyVideoPlayer, this);
        GSYBaseVideoPlayer full = gsyVideoPlayer;
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity != null) {
            if (full.mActionBar && activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
            if (full.mStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (activity.getRequestedOrientation() != full.mSavedOrientation) {
                activity.setRequestedOrientation(full.mSavedOrientation);
            }
        }
    }
}
