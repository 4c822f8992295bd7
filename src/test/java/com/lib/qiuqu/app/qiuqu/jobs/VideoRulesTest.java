/*
 * Robolectric tests that run the home feed, match detail and clip player screens against a local
 * test backend, which is started before each test and stopped after it. ApiConfig.baseUrl is a
 * static that the tests switch between that backend and an unreachable address to make requests
 * fail, then restore so retries succeed. Dialogs, toasts and on-screen text are polled with
 * AppDriver.idleUntil, with a 20-second limit each time.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static com.lib.qiuqu.app.qiuqu.jobs.VideoJobsTest.intent;
import static com.lib.qiuqu.app.qiuqu.jobs.VideoJobsTest.next;
import static com.lib.qiuqu.app.qiuqu.jobs.VideoJobsTest.playing;
import static com.lib.qiuqu.app.qiuqu.jobs.VideoJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.http.ApiConfig;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.LandLayoutVideo;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The rules and error paths the feed, match detail and clip player rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    /**
     * A loopback address on port 1, used wherever a test needs the app's requests to fail.
     */
    private static final String DOWN = "http://127.0.0.1:1/";
    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh backend, so accounts and points spent in one test do not carry
        // into the next.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Only a dialog other than before counts, so callers pass the dialog they already hold to wait
     * for the next one; null accepts any showing dialog.
     */
    private static Dialog dialogShowing(Dialog before) {
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }

    /** Job 5: an H5 card on another host than the app's server is loaded without the user's token. */
    @Test
    public void webCardOnAnotherHostGetsNoToken() throws Exception {
        // The token goes only to the app's own host, so the user must be signed in for its absence
        // to mean anything.
        Accounts.signIn(server, "13900000105");
        ApiConfig.baseUrl = server.url().replace("127.0.0.1", "localhost"); // the app's server under another name
        RecyclerView list = (RecyclerView) VideoJobsTest.home().findViewById(R.id.recyclerView);
        String page = ((com.tencent.smtt.sdk.WebView) VideoJobsTest.row(list, 5).findViewById(R.id.webView)).getUrl();
        assertTrue(page, page.startsWith(server.url()) && page.endsWith("sso="));
    }

    @Test
    public void feedEmptyViewRetriesAndNoNetworkStopsPlayback() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores category 2 before launch so the feed requests that category.
        PrefsHelper.setCatId(app, 2);
        ApiConfig.baseUrl = DOWN;
        NewHomeActivity home = AppDriver.launch(intent(NewHomeActivity.class));
        // The first load fails because baseUrl is down, so the empty view shows its error text.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("网络连接失败"), 20000);
        ApiConfig.baseUrl = server.url();
        // Restores the server first, then taps the tip, so this retry succeeds.
        home.findViewById(R.id.tv_tip).performClick();
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("NBA"), 20000);
        assertFalse(AppDriver.texts(home).contains("网络连接失败"));

        // no network: the next page only toasts, and the preview stops
        AppDriver.idleUntil(VideoJobsTest::playing, 20000);
        // Clearing the active network makes the app see no connection from here on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> {
            // Scrolling happens inside the poll, so the list keeps moving until its end asks for
            // the next page.
            list.scrollBy(0, 3000);
            return app.getString(R.string.no_nets).equals(ShadowToast.getTextOfLatestToast());
        }, 20000);
        assertFalse(playing());
        // After the failed page, the item count must be exactly 6 + 1.
        assertEquals(6 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void matchDetailRetryNeedsAnIdAndShareWaitsForData() {
        ApiConfig.baseUrl = DOWN;
        Activity info = AppDriver.launch(intent(NewVideoInfoActivity.class).putExtra("id", 1));
        AppDriver.idleUntil(() -> AppDriver.texts(info).contains("网络连接失败"), 20000);
        // Sharing before any match data has loaded must open no popup.
        info.findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ApiConfig.baseUrl = server.url();
        info.findViewById(R.id.tv_tip).performClick();
        AppDriver.idleUntil(() -> AppDriver.texts(info).contains("皇家马德里"), 20000);

        ApiConfig.baseUrl = DOWN;
        // With id -1, tapping retry gives a toast instead of a reload.
        Activity none = AppDriver.launch(intent(NewVideoInfoActivity.class).putExtra("id", -1));
        AppDriver.idleUntil(() -> AppDriver.texts(none).contains("网络连接失败"), 20000);
        none.findViewById(R.id.tv_tip).performClick();
        assertEquals("数据为空啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidClipNeedsLoginAndPointsWifiCanStopAndTheLastClipHasNoNext() throws Exception {
        // Clip 104 costs 3 points, so the points dialog opens before playback.
        Activity play = AppDriver.launch(intent(NewPlayVideoActivity.class).putExtra("EventNode", 104));
        // a guest is asked to spend the points, cancels, then says yes and is sent to log in
        Dialog points = dialogShowing(null);
        assertTrue(AppDriver.visibleTexts(points.getWindow().getDecorView()).contains("观看该视频需要消耗3积分"));
        points.findViewById(R.id.tv_quxiao).performClick();
        assertFalse(points.isShowing());
        LandLayoutVideo player = (LandLayoutVideo) play.findViewById(R.id.video_player);
        // After a cancel, tapping start opens the dialog again; passing the old dialog makes the
        // wait accept only a new one.
        player.getStartButton().performClick();
        points = dialogShowing(points);
        points.findViewById(R.id.tv_ok).performClick();
        // A guest who agrees is routed to login, and nothing plays.
        next(LoginActivity.class);
        assertFalse(playing());

        // signed in: the points are spent; stopping at the mobile-data warning keeps it still
        Accounts.signIn(server, "13900000015");
        player.getStartButton().performClick();
        dialogShowing(points).findViewById(R.id.tv_ok).performClick();
        // Waits for the dialog that follows the confirm, which is the mobile-data warning.
        Dialog wifi = dialogShowing(ShadowDialog.getLatestDialog());
        assertEquals("[解锁成功]", toast());
        wifi.findViewById(R.id.tv_quxiao).performClick();
        assertFalse(playing());
        player.getStartButton().performClick();
        dialogShowing(wifi).findViewById(R.id.tv_ok).performClick();
        assertTrue(playing());

        // the last clip ends with no next clip and no countdown
        GSYVideoManager.instance().listener().onAutoCompletion();
        // Waits long enough that a countdown to a next clip, had one started, would have run.
        AppDriver.idleFor(5500);
        assertTrue(AppDriver.texts(play).contains("没有下一个了"));
        // The first text on screen must still be the current clip's title.
        assertEquals("莱万多夫斯基 门前解围", AppDriver.texts(play).get(0));

        // an empty comment is refused
        ((EditText) play.findViewById(R.id.et_comment)).setText("  ");
        play.findViewById(R.id.tv_send).performClick();
        assertEquals("主人，不能发送空内容哦~", ShadowToast.getTextOfLatestToast());
    }
}
