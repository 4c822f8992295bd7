package com.lib.qiuqu.app.qiuqu.jobs;

import static com.lib.qiuqu.app.qiuqu.jobs.HomeJobsTest.api;
import static com.lib.qiuqu.app.qiuqu.jobs.HomeJobsTest.home;
import static com.lib.qiuqu.app.qiuqu.jobs.HomeJobsTest.launchApp;
import static com.lib.qiuqu.app.qiuqu.jobs.HomeJobsTest.pointsToast;
import static com.lib.qiuqu.app.qiuqu.jobs.HomeJobsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.http.ApiConfig;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.FirstActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.LauncherActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.video.view.GuideDialog;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The rules and error paths the start, home and sign jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** Job 1: skip and ad tap never both navigate; with no ad (an HTTP error, no server), an ad tap does nothing and the splash goes straight home. */
    @Test
    public void splashNavigatesOnceAndGoesHomeWithoutAnAd() {
        PrefsHelper.setIsFirst(app, false);
        LauncherActivity splash = launchApp(app);
        AppDriver.idleUntil(() -> AppDriver.texts(splash).contains("3s"));
        AppDriver.tap(splash, R.id.layout);
        AppDriver.tap(splash, R.id.iv_pic);
        AppDriver.idleFor(4000); // past the countdown's end
        assertEquals(NewHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertNull(AppDriver.nextStarted());

        ApiConfig.baseUrl = server.url() + "gone/"; // the ad request meets an HTTP error
        LauncherActivity refused = launchApp(app);
        AppDriver.idleUntil(refused::isFinishing);
        assertEquals(NewHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        server.stop(); // the ad cannot load
        server = null;
        LauncherActivity bare = launchApp(app);
        AppDriver.tap(bare, R.id.iv_pic);
        assertFalse(bare.isFinishing());
        assertNull(AppDriver.nextStarted());
        AppDriver.idleUntil(bare::isFinishing);
        assertFalse(bare.findViewById(R.id.layout_lauch).isShown());
        assertEquals(NewHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Job 3: OK without a choice stays on the first-run screen and only clears the first-run flag. */
    @Test
    public void firstRunOkWithoutAChoiceOnlyClearsTheFlag() {
        FirstActivity first = AppDriver.launch(new Intent(app, FirstActivity.class));
        assertFalse(first.findViewById(R.id.btn_ok).isShown());
        AppDriver.tap(first, R.id.btn_ok);
        assertFalse(first.isFinishing());
        assertNull(AppDriver.nextStarted());
        assertFalse(PrefsHelper.isFirst(app));
        AppDriver.tap(first, R.id.tv_football);
        assertTrue(first.findViewById(R.id.btn_ok).isShown());
    }

    /** Job 4: the sport does not switch while a request is loading. */
    @Test
    public void sportSwitchIsIgnoredWhileLoading() {
        NewHomeActivity home = home(app);
        home.isLoading = true;
        AppDriver.tap(home, R.id.contextTitleTv);
        AppDriver.tap(home, R.id.contextIv);
        assertEquals(1, PrefsHelper.getCatId(app));
        assertTrue(AppDriver.texts(home).contains("足球"));
    }

    /** Job 35: a guest signs in through login first; a signed day is not signed again; a refusal marks the user signed. */
    @Test
    public void signInGateAndRefusal() throws Exception {
        Accounts.signIn(server, "13800000135");
        UserSp.clearUserDbData(app); // signed out: a guest with an account
        NewHomeActivity home = home(app);
        AppDriver.tap(home, R.id.titleIcon);
        AppDriver.tap(home, R.id.tv_sign);
        ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        LoginActivity login = AppDriver.launch(gate.intent);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000135");
        ((EditText) login.findViewById(R.id.et_pw)).setText(Accounts.PASSWORD);
        AppDriver.tap(login, R.id.btn_login);
        AppDriver.idleUntil(login::isFinishing);
        shadowOf(home).receiveResult(gate.intent, shadowOf(login).getResultCode(), null);
        AppDriver.idleUntil(() -> "+5".equals(pointsToast()));
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("已签到"));
        int toasts = ShadowToast.shownToastCount();
        AppDriver.tap(home, R.id.tv_sign); // already signed: nothing is sent
        AppDriver.idleFor(500);
        assertEquals(toasts, ShadowToast.shownToastCount());

        Accounts.signIn(server, "13800000235");
        NewHomeActivity other = home(app);
        AppDriver.tap(other, R.id.titleIcon);
        AppDriver.idleUntil(() -> AppDriver.texts(other).contains("待签到"));
        assertEquals("200", api(app).sign().execute().body().getErrno()); // signed meanwhile on another device
        AppDriver.tap(other, R.id.tv_sign);
        AppDriver.idleUntil(() -> storedSignState() == 1); // the stored user is marked signed
        assertEquals(toasts, ShadowToast.shownToastCount()); // and no failure is shown
    }

    private int storedSignState() {
        try {
            java.lang.reflect.Field isSign = PersonBean.DataBean.class.getDeclaredField("is_sign"); // the bean has no getter
            isSign.setAccessible(true);
            return isSign.getInt(UserSp.getUser(app));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 36: a signed-in user's card greets them instead of offering sign-in. */
    @Test
    public void signCardGreetsASignedInUser() throws Exception {
        PersonBean.DataBean user = Accounts.signIn(server, "13800000136");
        home(app);
        AppDriver.idleUntil(() -> popup(app) != null && popup(app).isShowing());
        assertFalse(popup(app).getContentView().findViewById(R.id.onLogin).isShown());
        assertTrue(popup(app).getContentView().findViewById(R.id.userTv).isShown());
        assertEquals("Hello ！" + user.getUser_name(), ((TextView) popup(app).getContentView().findViewById(R.id.userTv)).getText().toString());
    }

    /** Job 39: without storage permission the invite is not shared. */
    @Test
    public void inviteNeedsStoragePermission() throws Exception {
        Accounts.signIn(server, "13800000139");
        NewHomeActivity home = home(app);
        AppDriver.tap(home, R.id.titleIcon);
        AppDriver.tap(home, R.id.tv_tjhy);
        AppDriver.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof GuideDialog));
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(app).clearNextStartedActivities();
        sheet.findViewById(R.id.layout_wx).performClick();
        assertEquals("请检查sd卡读取权限", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity()); // no share sheet
    }

    /** The old home's video tab: a later page the server refuses is the one the next load-more asks for. */
    @Test
    public void oldHomeVideosAskAgainForARefusedPage() throws Exception {
        MainActivity main = HomeJobsTest.mainActivity(app);
        AppDriver.idleUntil(() -> AppDriver.texts(main).contains("2条讨论"));
        RecyclerView videos = (RecyclerView) main.findViewById(R.id.recyclerView);
        int firstPage = videos.getAdapter().getItemCount();
        int secondPage = api(app).getVideoList("1", "2").execute().body().getData().getListdata().size();
        ApiConfig.baseUrl = server.url() + "refused/"; // every answer an HTTP error
        videos.scrollToPosition(firstPage - 1);
        AppDriver.idleFor(1000);
        ApiConfig.baseUrl = server.url();
        videos.getAdapter().notifyDataSetChanged(); // the footer shows again
        AppDriver.idleUntil(() -> videos.getAdapter().getItemCount() > firstPage, 20000);
        assertEquals(firstPage + secondPage, videos.getAdapter().getItemCount());
    }
}
