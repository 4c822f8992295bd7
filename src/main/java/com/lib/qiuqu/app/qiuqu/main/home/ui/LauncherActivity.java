/*
 * A splash screen. onCreate schedules a message three seconds out and requests an ad in parallel.
 * Message 1 opens FirstActivity. Message 2 goes straight to NewHomeActivity unless an ad has
 * arrived, in which case countdownRunnable shows the ad with a three-second countdown and wave
 * progress before going home. The jumped flag makes the countdown end, a layout tap and an ad tap
 * exclude one another, and onDestroy drops all pending callbacks and messages.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.video.bean.AdListBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.WaterWaveProgress;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.bean.BrowserParams;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LauncherActivity extends BaseActivity {
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.layout_lauch)
    AutoRelativeLayout layoutLauch;
    /**
     * Runs on the main thread. If the ad response arrives after the 3-second message, adData is
     * still null at message 2, and the ad is never shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("msgs", "handleMessage: msg.what===" + msg.what);
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(LauncherActivity.this, FirstActivity.class));
                    finish();
                    break;
                case 2:
                    if (adData != null) {
                        // A delay of 0 posts the first countdown tick at once.
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        startActivity(new Intent(LauncherActivity.this, NewHomeActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };
    AdListBean.DataBean.ListdataBean adData;
    @Bind(R.id.water_fulle_progress)
    WaterWaveProgress waveFullProgress;
    /**
     * Counts tenths of a second: 30 ticks at 100 ms each make the three-second countdown.
     */
    int countdown = 30;
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (layoutLauch.getVisibility() == View.GONE) {
                layoutLauch.setVisibility(View.VISIBLE);
                ivPic.setVisibility(View.VISIBLE);
            }
            Log.e("msg", "handleMessage: tima====" + countdown);
            // This text is replaced at once by the branch below. That branch shows 3s for 21–29,
            // 2s for 11–20, 1s for 2–10, and 0s at 1 or below.
            tvTime.setText(countdown / 10 + "s");
            if (countdown > 20) {
                tvTime.setText("3" + "s");
            } else if (countdown > 10) {
                tvTime.setText("2" + "s");
            } else if (countdown > 1) {
                tvTime.setText("1" + "s");
            } else {
                tvTime.setText("0" + "s");
            }
            // Progress rises as the countdown falls, with integer division. The first tick at 29
            // gives 100 - 290/3 = 100 - 96 = 4, a countdown of 15 gives 50, and 0 gives 100.
            waveFullProgress.setProgress(100 - (countdown) * 10 / 3);
            if (countdown <= 0) {
                // Checking jumped keeps the countdown from starting NewHomeActivity again after a
                // tap has already left the screen.
                if (!jumped) {
                    handler.removeCallbacks(countdownRunnable);
                    jumped = true;
                    startActivity(new Intent(LauncherActivity.this, NewHomeActivity.class));
                    finish();
                }
            } else {
                Log.e("msg", "handleMessage: ssssssssssss====" + countdown);
                // Reposting itself every 100 ms drives the countdown until it reaches 0 or
                // removeCallbacks stops it.
                handler.postDelayed(this, 100);
            }
        }
    };
    boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);
        // If an existing task is already running and a launcher tap creates this activity on top
        // of it, it finishes at once. The running task is then shown instead of a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // The first launch (isFirst, true until FirstActivity clears it) sends message 1
        // (FirstActivity); later launches send message 2.
        if (PrefsHelper.isFirst(this)) {
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            handler.sendEmptyMessageDelayed(2, 3000);
        }
        // The ad request runs alongside the 3-second delay, and its result matters only if it
        // lands before message 2.
        loadAd(5);
        PermissionUtils.checkBodySensorsPermission(this);
        waveFullProgress.setShowProgress(true);
        waveFullProgress.setWaterColor(R.color.transparent);
        waveFullProgress.startWave();
        waveFullProgress.setWaterAlpha(0);
        waveFullProgress.setShowNumerical(false);

    }

    private void loadAd(int position) {
        Call<AdListBean> call = new ApiClient(getApplicationContext()).create(ApiService.class).getAdList(position);
        call.enqueue(new Callback<AdListBean>() {
            @Override
            public void onResponse(Call<AdListBean> call, Response<AdListBean> response) {
                // Requires a non-null body; errno is compared as the string "200".
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    List<AdListBean.DataBean.ListdataBean> data = response.body().getData().getListdata();
                    if (data != null && data.size() > 0) {
                        // Only the first entry is used. Its image loads into ivPic, which the
                        // countdown shows if layoutLauch is still GONE.
                        adData = data.get(0);
                        ImageLoader.loadImage(getApplicationContext(), adData.getImg_url(), ivPic);
                    } else {
                        Log.e("msg", "onResponse: lisdata0");
                    }
                }
            }

            @Override
            public void onFailure(Call<AdListBean> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.layout, R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout:
                if (!jumped) {
                    jumped = true;
                    handler.removeCallbacks(countdownRunnable);
                    startActivity(new Intent(this, NewHomeActivity.class));
                    finish();
                }
                break;
            case R.id.iv_pic:
                // An ad tap starts NewHomeActivity and then BrowserActivity, so the browser is on
                // top and back returns to home. The ad's parameters travel in the "onject" extra.
                // The countdown is not removed here; setting jumped keeps its end from starting
                // home again.
                if (adData != null && !jumped) {
                    jumped = true;
                    startActivity(new Intent(this, NewHomeActivity.class));
                    Intent intent;
                    intent = new Intent(this, BrowserActivity.class);
                    BrowserParams params = new BrowserParams(adData.getType(), adData.getSource_id(), adData.getTitle(), adData.getShare_title(), adData.getShare_img(), adData.getShare_url(), adData.getShare_desc());
                    intent.putExtra("onject", params);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, so neither the delayed message
        // nor the countdown fires after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_pic})
    public void onViewClicked() {
    }
}
