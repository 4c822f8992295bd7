/*
 * A GSY-based video player that plays one entry of a playlist and shows end-of-video panels with
 * replay and next controls. When a video ends it can count down five seconds before asking the
 * hosting NewPlayVideoActivity to move on. The player finds that activity lazily through
 * QiumiApplication's top activity. It reads and writes the activity's isFullScreenOpened,
 * isKeyboardShown and isPopupVisible flags to decide which panels and timers to show.
 * setUpPlaylist loads an entry, onAutoCompletion prepares the countdown, and requestNextVideo
 * registers a callback that the activity answers by calling playNextVideo. On each switch into or
 * out of full screen, the playlist and position are copied between the two player instances and
 * the controls are rebuilt 800 ms later.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoInfoBean;
import com.lib.qiuqu.app.qiuqu.view.MyStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 继承GSYVideoPlayer
 */

public class LandLayoutVideo extends MyStandardGSYVideoPlayer {

    private ImageView shareButton;

    /**
     * Host activity. Several methods fill it from the application's top activity when it is still
     * null, and it stays null if the top activity is of another type.
     */
    NewPlayVideoActivity activity;

    /**
     * Scales the children's layout parameters for the AutoLayout library before each measure pass.
     */
    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    /**
     * Five-second auto-advance timer created in onAutoCompletion. Most controls that send the user
     * elsewhere cancel it, and refreshControlState cancels it and sets it back to null.
     */
    public CountDownTimer countDownTimer ;

    /**
     * Indexed by mPlayPosition. setUpPlaylist replaces it, and it is handed between the normal and
     * full-screen player instances.
     */
    protected List<HttpVideoInfoBean.DataBean.PlaydataBean> playList = new ArrayList<>();

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //auto layout layout add
    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        // Lets the AutoLayout library read its own attributes from each child's XML;
        // adjustChildren uses them in onMeasure.
        return new AutoFrameLayout.LayoutParams(
                getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the layout editor preview. The children must be adjusted before the
        // superclass measures them, or the scaled sizes would not apply.
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 横屏沉浸
     */
    @Override
    public void hideSystemUi() {
        // On top of the superclass's immersive handling, the status bar is also hidden on the
        // activity's root view.
        super.hideSystemUi();
        if (activity == null && QiumiApplication.getInstance().getTopActivity() instanceof NewPlayVideoActivity) {
            activity = (NewPlayVideoActivity) QiumiApplication.getInstance().getTopActivity();
        }
        activity.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void setupControls() {
        super.setupControls();
        LogUtil.d("updateStartImage");
        if (activity == null && QiumiApplication.getInstance().getTopActivity() instanceof NewPlayVideoActivity) {
            activity = (NewPlayVideoActivity) QiumiApplication.getInstance().getTopActivity();
        }
        // All of the wiring below needs the activity, so it happens only once the activity is
        // known. Most listeners cancel a running countdown first so that the automatic advance
        // cannot fire after the user has made a choice.
        if (activity != null) {
            // Rotation stays off while the controls are rebuilt. refreshControlState at the end
            // turns it back on when no completion panel is open.
            activity.setOrientationEnabled(false);
            shareButton = (ImageView) findViewById(R.id.iv_share);
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    activity.onShare(shareButton);
                }
            });
            // Playback starts only when the loaded video info has is_play equal to 0, and any
            // other value opens the integral dialog instead. Until video info and its data have
            // loaded, a tap does nothing.
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.videoInfo != null && activity.videoInfo.getData() != null) {
                        if (activity.videoInfo.getData().getIs_play() == 0) {
                            onStartBtn();
                        } else {
                            activity.showIntegralDialog();
                        }

                    }
                }
            });
            // Despite their names, the nextVideoIv and nextFullVideoIv controls replay the current
            // entry rather than advancing.
            findViewById(R.id.nextVideoIv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    replayCurrent();
                }
            });
            findViewById(R.id.nextFullVideoIv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    replayCurrent();
                }
            });
            findViewById(R.id.nonextFullVideoLl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    // On the last entry the click only stops the countdown. For example, with
                    // three items, position 2 equals size - 1, so no next video is requested.
                    if (mPlayPosition != playList.size() - 1) {

                        requestNextVideo();
                    }

                }
            });
            // This control only stops the countdown and starts nothing else.
            findViewById(R.id.nextFullLl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                }
            });
            findViewById(R.id.next_full_Fl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    requestNextVideo();
                }
            });
            findViewById(R.id.nextLl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    if (mPlayPosition != playList.size() - 1) {

                        requestNextVideo();
                    }

                }
            });
            findViewById(R.id.replay_tv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    replayCurrent();
                }
            });
            findViewById(R.id.next_tv_t).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    requestNextVideo();
                }
            });
            findViewById(R.id.replay_full_tv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    replayCurrent();
                }
            });
            findViewById(R.id.next_tv_fullt).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    requestNextVideo();
                }
            });
            // These completion-panel listeners are attached only if a timer exists at the moment
            // setupControls runs. A click clears keep-screen-on, stops the timer and rebuilds the
            // controls, and that rebuild also resets the timer to null through
            // refreshControlState.
            if (countDownTimer != null) {
                fullCompleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (countDownTimer!=null){
                            countDownTimer.cancel();
                        }
                        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        setupControls();
                    }
                });
            }
            if (countDownTimer != null) {
                completeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (countDownTimer!=null){
                            countDownTimer.cancel();
                        }
                        setupControls();
                    }
                });
            }

            nextProgressView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    requestNextVideo();
                }
            });
            nextFullProgressView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    requestNextVideo();
                }
            });

            // During a countdown, the first press of back only cancels it. Back reaches the
            // activity only when no timer is set, and the timer is cleared either way, so the next
            // press leaves.
            getBackButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    } else{
                        activity.onBackPressed();
                    }
                    countDownTimer  = null;
                }
            });
        }

        // While the completion state is open, the panel that matches the current screen mode is
        // shown with its background at alpha 127 of 255, and the start button is hidden.
        if (activity.isFullScreenOpened) {

            fullCompleteView.getBackground().setAlpha(127);
            completeView.getBackground().setAlpha(127);
            if (isIfCurrentIsFullscreen()) {
                fullCompleteView.setVisibility(View.VISIBLE);
                completeView.setVisibility(View.GONE);
            } else {
                fullCompleteView.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);
            }
            getStartButton().setVisibility(View.GONE);
        } else {
            fullCompleteView.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
        }

        // Runs last, so the container, rotation and next-title settings it applies override
        // anything chosen above.
        refreshControlState();

    }

    /**
     * Stores the list and position, loads that entry's URL and title through setUp and refreshes
     * the next-title labels. It returns setUp's result, and p must be a valid index into the list.
     */
    public boolean setUpPlaylist(List<HttpVideoInfoBean.DataBean.PlaydataBean> playList, boolean expand, int p) {

        this.playList = playList;
        this.mPlayPosition = p;
        HttpVideoInfoBean.DataBean.PlaydataBean pb = playList.get(p);
        boolean result = setUp(pb.getVideo_url(), expand, pb.getTitle());
        updateNextTitles(p, playList);
        return result;
    }

    private void updateNextTitles(int p, List<HttpVideoInfoBean.DataBean.PlaydataBean> playlist) {
        HttpVideoInfoBean.DataBean.PlaydataBean pb = playlist.get(p);
        // On the last entry both next labels show the no-next string and both next buttons are
        // hidden. Otherwise the labels show the title of the entry that follows.
        if (p == playlist.size() - 1) {
            nextTitleView.setText(getResources().getString(R.string.str_no_next));
            nextFullTitleView.setText(getResources().getString(R.string.str_no_next));
            findViewById(R.id.next_tv).setVisibility(GONE);
            findViewById(R.id.nextFull_tv).setVisibility(GONE);
        } else {
            nextTitleView.setText(playlist.get(p + 1).getTitle());
            nextFullTitleView.setText(playlist.get(p + 1).getTitle());
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen( context, actionBar, statusBar);
        // The full-screen player is a separate instance. Its gesture dialogs are closed, and it
        // receives this player's position, playlist and network-changed flag so it can continue
        // the same playlist.
        if (gsyBaseVideoPlayer != null) {
            LandLayoutVideo sampleVideo = ((LandLayoutVideo) gsyBaseVideoPlayer);
            sampleVideo.dismissProgressDialog();
            sampleVideo.dismissBrightnessDialog();
            sampleVideo.dismissVolumeDialog();
            sampleVideo.mPlayPosition = mPlayPosition;
            sampleVideo.playList = this.playList;
            sampleVideo.mNetChanged = true;
        }

        // setupControls on this player runs 800 ms after the switch rather than straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupControls();
            }
        },800);
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Returning from full screen, the position and playlist flow the other way, from the
        // full-screen player into this one, so a video advanced in full screen stays current here.
        if (gsyVideoPlayer != null) {
            LandLayoutVideo sampleVideo = (LandLayoutVideo) gsyVideoPlayer;
            sampleVideo.dismissProgressDialog();
            sampleVideo.dismissBrightnessDialog();
            sampleVideo.dismissVolumeDialog();
            mPlayPosition = sampleVideo.mPlayPosition;
            playList = sampleVideo.playList;
            mNetChanged = true;
        }
        // The controls are rebuilt with the same 800 ms delay as when entering full screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupControls();
            }
        },800);
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        LogUtil.d("mCurrentState_2");
    }

    /**
     * Empty override, so calls to this setter never change mNeedShowWifiTip, and startPlayLogic
     * sees whatever value the field already holds.
     */
    @Override
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    @Override
    public void onAutoCompletion() {
        if (activity == null && QiumiApplication.getInstance().getTopActivity() instanceof NewPlayVideoActivity) {
            activity = (NewPlayVideoActivity) QiumiApplication.getInstance().getTopActivity();
        }
        // Marking the completion state open makes refreshControlState show the completion
        // container.
        activity.isFullScreenOpened = true;
        // The inline panel is shown in normal mode and the full-screen panel in full screen, never
        // both.
        if (!isIfCurrentIsFullscreen()) {
            completeView.setVisibility(View.VISIBLE);
            fullCompleteView.setVisibility(View.GONE);
        } else {
            fullCompleteView.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.GONE);
        }
        // This must run before a new timer is created, because refreshControlState cancels and
        // clears whatever timer is stored.
        refreshControlState();
        // On the last entry there is no next video. The labels read the no-next string and are
        // centred, the next controls are hidden, and keep-screen-on is cleared so the display may
        // sleep.
        if (mPlayPosition == playList.size() - 1) {
            nextTitleView.setText(getResources().getString(R.string.str_no_next));
            nextFullTitleView.setText(getResources().getString(R.string.str_no_next));
            findViewById(R.id.next_tv).setVisibility(GONE);
            findViewById(R.id.nextFull_tv).setVisibility(GONE);
            nextTitleView.setGravity(Gravity.CENTER);
            nextFullTitleView.setGravity(Gravity.CENTER);
            findViewById(R.id.next_full_Rl).setVisibility(View.GONE);
            findViewById(R.id.next_Rl).setVisibility(View.GONE);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {

            // No countdown is built while the keyboard is shown, so the completion panel then
            // waits for the user.
            if (!activity.isKeyboardShown) {
                nextTitleView.setText(playList.get(mPlayPosition + 1).getTitle());
                nextFullTitleView.setText(playList.get(mPlayPosition + 1).getTitle());
                nextProgressView.setShowProgress(true);
                nextProgressView.startWave();
                nextProgressView.setWaterAlpha(0);
                nextProgressView.setShowNumerical(false);
                nextProgressView.setWaterColor(R.color.transparent);
                nextProgressView.setProgress(100);
                nextFullProgressView.setShowProgress(true);
                nextFullProgressView.setWaterColor(R.color.transparent);
                nextFullProgressView.startWave();
                nextFullProgressView.setWaterAlpha(0);
                nextFullProgressView.setShowNumerical(false);
                nextFullProgressView.setProgress(100);
                // Ticks every 100 ms for 5000 ms, and the progress is (50 - remaining / 100) * 2.
                // With 3200 ms left this gives 50 - 32 = 18, times 2 = 36, so the ring fills from
                // 0 toward 100 over the five seconds.
                countDownTimer = new CountDownTimer(5000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogUtil.d("devuser:"+millisUntilFinished);
                        nextProgressView.setProgress((50 - (int) (millisUntilFinished / 100)) * 2);
                        nextFullProgressView.setProgress((50 - (int) (millisUntilFinished / 100)) * 2);

                    }

                    @Override
                    public void onFinish() {
                        nextProgressView.setProgress(0);
                        nextFullProgressView.setProgress(0);
                        // When the countdown ends, the rings reset to 0 and the activity is asked
                        // for the next video.
                        requestNextVideo();
                    }
                };
                // With a popup visible, the new timer is cancelled instead of started. It stays
                // stored, though, so setupControls still sees a timer and attaches the
                // completion-panel listeners.
                if (activity.isPopupVisible) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }

                } else {
                    countDownTimer.start();
                }
            }

        }
    }

    /**
     * 重置autocompletion的逻辑
     * 设置新的UI的显示情况
     */
    public void replayCurrent() {
        if (activity == null && QiumiApplication.getInstance().getTopActivity() instanceof NewPlayVideoActivity) {
            activity = (NewPlayVideoActivity) QiumiApplication.getInstance().getTopActivity();
        }
        LogUtil.d("mCurrentState0=" + activity.isFullScreenOpened);
        // Closing the completion state first lets refreshControlState hide the container and
        // re-enable rotation before the same entry is reloaded.
        activity.isFullScreenOpened = false;
        refreshControlState();
        // Reloads and restarts the entry at the current position. The check covers only the upper
        // bound.
        if (mPlayPosition < playList.size()) {

            setUpPlaylist(playList, true, mPlayPosition);
            startPlayLogic();
        }

    }

    private void refreshControlState() {
        if (activity == null && QiumiApplication.getInstance().getTopActivity() instanceof NewPlayVideoActivity) {
            activity = (NewPlayVideoActivity) QiumiApplication.getInstance().getTopActivity();
        }
        // Any running countdown is stopped and dropped on every call. A caller that needs a new
        // timer must create it afterwards, as onAutoCompletion does.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = null;
        LogUtil.d("mCurrentState=" + activity.isFullScreenOpened);
        if (activity.isFullScreenOpened) {
            completeContainer.setVisibility(View.VISIBLE);
            // The entries are compared with equals rather than by index, so any entry equal to the
            // last one is treated as having no next.
            if (playList.get(playList.size() - 1).equals(playList.get(mPlayPosition))) {
                nextTitleView.setText(getResources().getString(R.string.str_no_next));
                nextFullTitleView.setText(getResources().getString(R.string.str_no_next));
                findViewById(R.id.next_tv).setVisibility(GONE);
                findViewById(R.id.nextFull_tv).setVisibility(GONE);
                nextTitleView.setGravity(Gravity.CENTER);
                nextFullTitleView.setGravity(Gravity.CENTER);
                findViewById(R.id.next_full_Rl).setVisibility(View.GONE);
                findViewById(R.id.next_Rl).setVisibility(View.GONE);
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            nextProgressView.setShowProgress(true);
            nextProgressView.startWave();
            nextProgressView.setWaterAlpha(0);
            nextProgressView.setShowNumerical(false);
            nextProgressView.setWaterColor(R.color.transparent);
            nextFullProgressView.setShowProgress(true);
            nextFullProgressView.setWaterColor(R.color.transparent);
            nextFullProgressView.startWave();
            nextFullProgressView.setWaterAlpha(0);
            nextFullProgressView.setShowNumerical(false);
            // While the completion panel is up, the bottom bar is hidden, the top bar is shown,
            // and rotation is locked both in the activity and in the player.
            mBottomContainer.setVisibility(INVISIBLE);
            this.activity.setOrientationEnabled(false);
            setRotateViewAuto(false);
            mTopContainer.setVisibility(View.VISIBLE);
        } else {
            completeContainer.setVisibility(View.GONE);
            // Leaving the completion state restores orientation handling in both the activity and
            // the player.
            this.activity.setOrientationEnabled(true);
            setRotateViewAuto(true);
        }
    }

    @Override
    public void startPlayLogic() {
        completeContainer.setVisibility(View.GONE);
        // liuliang takes the entry's video size before the wifi check, so the tip dialog can use
        // it.
        liuliang = playList.get(mPlayPosition).getVideo_size();
        // Off wifi and with the tip enabled, the tip dialog is shown instead of playing. Otherwise
        // playback starts through the superclass.
        if (!CommonUtil.isWifiConnected(getActivityContext()) && mNeedShowWifiTip) {
            showingWifiTip = true;
            showWifiDialog();
        } else {
            super.startPlayLogic();
        }
    }

    //交给页面处理后再回调播放下一个
    public void requestNextVideo() {
        if (activity == null && QiumiApplication.getInstance().getTopActivity() instanceof NewPlayVideoActivity) {
            activity = (NewPlayVideoActivity) QiumiApplication.getInstance().getTopActivity();
        }
        // Does not advance by itself. It only registers a callback with the activity, and
        // playNextVideo runs when the activity calls onPlayFinished.
        activity.setPlayCallback(new NewPlayVideoActivity.PlayFinishListener() {
            @Override
            public void onPlayFinished() {
                playNextVideo();
            }
        });
    }

    public void playNextVideo() {
        // Steps forward and loads that entry, and undoes the step past the end. For example, with
        // 3 items at position 2 it tries 3, finds that size 3 is not greater, and returns to 2.
        mPlayPosition++;
        if (playList.size() > mPlayPosition) {
            setUpPlaylist(playList, true, mPlayPosition);
            startPlayLogic();
        } else {
            mPlayPosition--;
        }
        LogUtil.d("mCurrentState2=" + activity.isFullScreenOpened);
        // Whatever the outcome, the completion state is closed, both panels are hidden and the
        // start button is shown before the controls are refreshed.
        activity.isFullScreenOpened = false;
        fullCompleteView.setVisibility(View.GONE);
        completeView.setVisibility(View.GONE);
        getStartButton().setVisibility(View.VISIBLE);
        refreshControlState();
    }

}
