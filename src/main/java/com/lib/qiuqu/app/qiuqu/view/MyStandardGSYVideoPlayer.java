package com.lib.qiuqu.app.qiuqu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.utils.helper.FinishDialog;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放器皮肤: GSY's standard player plus a share button (R.id.iv_share) in the top bar and the
 * completion overlay (completeContainer) with a normal-size panel (completeView) and a
 * fullscreen one (fullCompleteView): replay, and "next video" with a wave-progress countdown and
 * the next title. The overlay is built in code and stays hidden until a subclass shows it; its
 * views carry the ids subclasses look up. Subclasses bind their controls in setupControls(),
 * which runs once each player instance (the fullscreen copy too) is attached.
 */
public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    // No field initialisers: init() fills these from the super constructor.
    protected View completeContainer;
    protected View completeView;
    protected View fullCompleteView;
    protected WaterWaveProgress nextProgressView;
    protected WaterWaveProgress nextFullProgressView;
    protected TextView nextTitleView;
    protected TextView nextFullTitleView;
    /** Size of the current video, shown in the mobile-data warning. */
    protected String liuliang;
    /**
     * True while the mobile-data dialog is up; either button clears it.
     */
    protected boolean showingWifiTip;

    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Must run first: it builds the player's layout and mTopContainer, which the views below
        // join.
        super.init(context);
        ImageView share = new ImageView(context);
        // The fixed id lets subclasses look the button up.
        share.setId(R.id.iv_share);
        share.setImageResource(android.R.drawable.ic_menu_share);
        mTopContainer.addView(share);

        FrameLayout container = new FrameLayout(context);
        nextProgressView = new WaterWaveProgress(context);
        nextTitleView = new TextView(context);
        // 0 for fullFlId and titleGroupId leaves out the extra ring frame and title row in the
        // normal panel.
        completeView = buildPanel(context, R.id.nextVideoIv, R.id.replay_tv, R.id.nextLl, R.id.next_Rl, 0,
                R.id.next_tv_t, R.id.next_tv, 0, nextProgressView, nextTitleView);
        nextFullProgressView = new WaterWaveProgress(context);
        nextFullTitleView = new TextView(context);
        fullCompleteView = buildPanel(context, R.id.nextFullVideoIv, R.id.replay_full_tv, R.id.nonextFullVideoLl,
                R.id.next_full_Rl, R.id.next_full_Fl, R.id.next_tv_fullt, R.id.nextFull_tv, R.id.nextFullLl,
                nextFullProgressView, nextFullTitleView);
        // Both panels are stacked in one container and stay GONE; a subclass shows the one that
        // fits the mode.
        container.addView(completeView);
        container.addView(fullCompleteView);
        completeContainer = container;
        completeContainer.setVisibility(GONE);
        // Added last, so it draws over the video and the controls.
        addView(completeContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // init runs inside the super constructor, before subclass fields exist; posting delays
        // setupControls until the view is attached and construction is done.
        post(new Runnable() {
            @Override
            public void run() {
                setupControls();
            }
        });
    }

    /**
     * One completion panel on a black background (subclasses set its alpha): a replay icon and
     * text on the left; on the right the next group: the countdown ring with a label, "即将播放"
     * and the next title. fullFlId (fullscreen only) is an extra frame around the ring,
     * titleGroupId (fullscreen only) a row around the title.
     */
    private View buildPanel(Context c, int replayIvId, int replayTvId, int nextGroupId, int nextRlId, int fullFlId,
                            int nextTextId, int nextLabelId, int titleGroupId, WaterWaveProgress progress, TextView title) {
        // 56dp ring and 48dp icons; at density 2 that is 112px and 96px.
        int ringSize = (int) (56 * getResources().getDisplayMetrics().density);
        int icon = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(c);
        panel.setGravity(Gravity.CENTER);
        panel.setBackground(new ColorDrawable(Color.BLACK));
        panel.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel.setVisibility(GONE);

        LinearLayout replay = column(c);
        ImageView replayIv = new ImageView(c);
        replayIv.setId(replayIvId);
        replayIv.setImageResource(android.R.drawable.ic_menu_rotate);
        replay.addView(replayIv, new LinearLayout.LayoutParams(icon, icon));
        replay.addView(text(c, replayTvId, "重播"));
        // Width 0 with weight 1 on both halves splits the panel evenly between replay and next.
        panel.addView(replay, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout next = column(c);
        next.setId(nextGroupId);
        FrameLayout ring = new FrameLayout(c);
        ring.setId(nextRlId);
        ViewGroup ringParent = ring;
        // 0 means no extra frame; the ring content then goes straight into the ring.
        if (fullFlId != 0) {
            FrameLayout fl = new FrameLayout(c);
            fl.setId(fullFlId);
            ring.addView(fl);
            ringParent = fl;
        }
        ringParent.addView(progress, new FrameLayout.LayoutParams(ringSize, ringSize));
        TextView ringText = text(c, nextTextId, "下一个");
        // The label is as large as the ring and centred on it, so the text sits over the wave.
        ringParent.addView(ringText, new FrameLayout.LayoutParams(ringSize, ringSize, Gravity.CENTER));
        // Centres the text within that square.
        ringText.setGravity(Gravity.CENTER);
        next.addView(ring);
        next.addView(text(c, nextLabelId, "即将播放"));
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        // 0 means no title row; the title goes straight into the next group.
        if (titleGroupId != 0) {
            LinearLayout titleRow = new LinearLayout(c);
            titleRow.setId(titleGroupId);
            titleRow.setGravity(Gravity.CENTER);
            titleRow.addView(title);
            next.addView(titleRow);
        } else {
            next.addView(title);
        }
        panel.addView(next, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return panel;
    }

    private static LinearLayout column(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setGravity(Gravity.CENTER);
        return l;
    }

    private static TextView text(Context c, int id, String s) {
        TextView tv = new TextView(c);
        tv.setId(id);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    /**
     * Binds the controls: the start button goes through onStartBtn. Subclasses add theirs; it
     * runs again after each fullscreen switch.
     */
    protected void setupControls() {
        // Replaces the player's own start listener, so every tap passes through onStartBtn, which
        // subclasses override.
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartBtn();
            }
        });
    }

    /** Start button: play, pause or resume (with the mobile-data warning off Wi-Fi). */
    protected void onStartBtn() {
        clickStartIcon();
    }

    /** 横屏沉浸: hides the status and navigation bars. */
    public void hideSystemUi() {
        // A context that is not an Activity leaves the bars as they are.
        Context context = getActivityContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen player is a separate instance, so the bars are hidden on it, and only
        // when it is this class.
        GSYBaseVideoPlayer full = super.startWindowFullscreen(context, actionBar, statusBar);
        if (full instanceof MyStandardGSYVideoPlayer) {
            ((MyStandardGSYVideoPlayer) full).hideSystemUi();
        }
        return full;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // After the player returns to normal size, the bars are shown again.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        Context context = getActivityContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** Mobile-data warning with the video's size (the app's FinishDialog); continuing plays without asking again. */
    @Override
    protected void showWifiDialog() {
        // Without an Activity the player's own dialog is used.
        if (!(getActivityContext() instanceof Activity)) {
            super.showWifiDialog();
            return;
        }
        showingWifiTip = true;
        // A missing size shows as empty text.
        new FinishDialog(getActivityContext()).setWifiContent("温馨提示", "", liuliang == null ? "" : liuliang)
                .setButtons("继续播放", "停止播放").setListener(new FinishDialog.DialogListener() {
            @Override
            public void setTvOKClickListener(FinishDialog dialog) {
                dialog.dismiss();
                showingWifiTip = false;
                // Clearing mNeedShowWifiTip means later plays skip the warning.
                mNeedShowWifiTip = false;
                startPlayLogic();
            }

            @Override
            public boolean setTvCancleClickListener(FinishDialog dialog) {
                // Cancel only clears the flag; playback is not started.
                showingWifiTip = false;
                return false;
            }
        }).show();
    }
}
