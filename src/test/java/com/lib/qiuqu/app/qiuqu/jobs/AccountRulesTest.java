/*
 * Drives the account and settings screens under Robolectric against a local backend that each test
 * starts fresh and the teardown stops, checking the refusals and side branches rather than the
 * happy paths. Each test opens a screen, types into fields, taps views and then waits on toasts,
 * started intents or stored user data to see which branch ran. Checks that toast right after a tap
 * are asserted at once, while checks that need a server reply are polled with idleUntil. The
 * helpers imported from AccountJobsTest do the opening, typing, tapping and registering of
 * accounts.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static com.lib.qiuqu.app.qiuqu.jobs.AccountJobsTest.lastForResult;
import static com.lib.qiuqu.app.qiuqu.jobs.AccountJobsTest.open;
import static com.lib.qiuqu.app.qiuqu.jobs.AccountJobsTest.registered;
import static com.lib.qiuqu.app.qiuqu.jobs.AccountJobsTest.tap;
import static com.lib.qiuqu.app.qiuqu.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.http.ApiConfig;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.AbouUsActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CollectActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.FeedBackActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.ForgetActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.PersonInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SystemNewsAcitivty;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** The rules, branches and error paths the account and settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * Replaced in setUp for every test, so accounts and SMS codes from one test do not carry into
     * the next.
     */
    private BackendServer server;
    /**
     * Robolectric's application, used as the context for intents, the stored user, the
     * connectivity shadow and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs the main-thread work still queued by the last test before the backend goes away, so
        // that work still meets a running server.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.stop(server);
    }

    /**
     * Returns a code sure to differ from the last one sent to the phone: a last code of "0000"
     * gives "1111", and any other value, null included, gives "0000".
     */
    String wrongCode(String phone) {
        return "0000".equals(server.lastSmsCode(phone)) ? "1111" : "0000";
    }

    /** Each drawer entry asks a guest to log in under its own request code and, on 200, opens what was asked for. */
    @Test
    public void loginGatesComeBackToTheAskedPage() throws Exception {
        NewHomeActivity home = open(NewHomeActivity.class);
        // Parallel to pages: entries[i] must lead to pages[i], so both arrays keep the same order
        // and length.
        int[] entries = {R.id.layout_sub, R.id.layout_com, R.id.layout_like, R.id.iv_news};
        Class<?>[] pages = {MySubActivity.class, CommentActivity.class, CollectActivity.class, SystemNewsAcitivty.class};
        for (int i = 0; i < entries.length; i++) {
            tap(home, entries[i]);
            // nextStarted takes started intents one at a time in order, so each tap's login intent
            // has to be taken before the page that follows it.
            Intent login = AppDriver.nextStarted();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // Acts as the login screen returning result code 200, which the home screen must
            // answer by opening the page that was asked for.
            shadowOf(home).receiveResult(login, 200, null);
            assertEquals(pages[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
        // isLogin() sends a guest to the login screen on top of the page, which stays
        assertFalse(home.isLogin());
        // This intent comes from isLogin itself, because the loop above has already taken every
        // earlier intent.
        Intent gate = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        // Tests the single flag bit, so other flags on the intent do not affect the check.
        assertTrue((gate.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // errno 110013: the team page asks for a login, then subscribes as first asked
        registered(server, "13900000027");
        // The subscription request needs a team_id extra, here team 2.
        TeamListDetailsActivity team = AppDriver.launch(new Intent(app, TeamListDetailsActivity.class).putExtra("team_id", 2));
        team.findViewById(R.id.layout_sub).performClick();
        // The click reaches the server first, so the login request is only started once the
        // refusal comes back.
        AppDriver.idleUntil(() -> shadowOf(team).peekNextStartedActivityForResult() != null);
        Intent login = lastForResult(team);
        LoginActivity screen = AppDriver.launch(login);
        type(screen, R.id.et_phone, "13900000027");
        type(screen, R.id.et_pw, Accounts.PASSWORD);
        tap(screen, R.id.btn_login);
        AppDriver.idleUntil(screen::isFinishing);
        // Passes on whatever result code the real login screen set, so the team page sees a
        // genuine login outcome.
        shadowOf(team).receiveResult(login, shadowOf(screen).getResultCode(), null);
        AppDriver.idleUntil(() -> "订阅成功".equals(AppDriver.latestToastText()));
    }

    /** Login: empty or unknown phone, a wrong password, no network; the screen stays and nobody is stored. */
    @Test
    public void loginMistakes() throws Exception {
        registered(server, "13900000028");
        LoginActivity login = open(LoginActivity.class);
        // With both fields empty, the phone check gives its toast before any request, so it is
        // asserted without idling.
        tap(login, R.id.btn_login);
        assertEquals("请输入手机号", AppDriver.latestToastText());
        type(login, R.id.et_phone, "13900000099");
        type(login, R.id.et_pw, "whatever");
        tap(login, R.id.btn_login);
        // Unlike the empty-field check, the unknown-phone answer comes from the server, so the
        // test polls for it.
        AppDriver.idleUntil(() -> "该手机号尚未注册".equals(AppDriver.latestToastText()));
        type(login, R.id.et_phone, "13900000028");
        tap(login, R.id.btn_login);
        AppDriver.idleUntil(() -> "密码错误".equals(AppDriver.latestToastText()));
        // Setting the active network to null makes the app see no connection, and the check toasts
        // at once without a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, R.id.et_pw, Accounts.PASSWORD);
        tap(login, R.id.btn_login);
        assertEquals("网络异常，请检查网络设置", AppDriver.latestToastText());
        assertFalse(login.isFinishing());
        // None of the failed attempts leaves a user in storage.
        assertNull(UserSp.getUser(app));
    }

    /** Register: every check the screen makes before and after the code is sent. */
    @Test
    public void registerChecks() throws Exception {
        registered(server, "13900000029");
        RegistActivity regist = open(RegistActivity.class);
        type(regist, R.id.et_phone, "13900000029");
        type(regist, R.id.et_code, "1234");
        // A five-character password leaves the button disabled and six enables it, so six
        // characters is the smallest accepted length.
        type(regist, R.id.et_pw, "12345");
        assertFalse(regist.findViewById(R.id.btn_regist).isEnabled());
        type(regist, R.id.et_pw, "123456");
        assertTrue(regist.findViewById(R.id.btn_regist).isEnabled());
        tap(regist, R.id.btn_regist);
        // A typed code is not enough: the screen first needs a code request from this session.
        assertEquals("请先获取验证码", AppDriver.latestToastText());
        tap(regist, R.id.btn_code);
        // Getting a code first shows a confirmation dialog, and only its OK sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.idleUntil(() -> "您的手机已注册，去登录吧".equals(AppDriver.latestToastText()));
        // After the server refuses an already registered phone, the button gets its resend label
        // and is enabled again.
        assertEquals("重新发送", AppDriver.textById(regist, R.id.btn_code));
        assertTrue(regist.findViewById(R.id.btn_code).isEnabled());
        type(regist, R.id.et_phone, "13900000030");
        tap(regist, R.id.btn_code);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.idleUntil(() -> "验证码已发送".equals(AppDriver.latestToastText()));
        // Changing the phone after the code was sent makes the number differ from the one the code
        // was sent to.
        type(regist, R.id.et_phone, "13900000031");
        tap(regist, R.id.btn_regist);
        assertEquals("输入的手机号码前后不一致", AppDriver.latestToastText());
        type(regist, R.id.et_phone, "13900000030");
        type(regist, R.id.et_code, "");
        tap(regist, R.id.btn_regist);
        assertEquals("请输入验证码", AppDriver.latestToastText());
        // Only the agreement check stands in the way now, which shows that it runs before the
        // server checks the code.
        type(regist, R.id.et_code, wrongCode("13900000030"));
        // The agreement box starts checked, so this tap unchecks it and the second tap checks it
        // again.
        tap(regist, R.id.check_xy);
        tap(regist, R.id.btn_regist);
        assertEquals("请同意用户协议", AppDriver.latestToastText());
        tap(regist, R.id.check_xy);
        tap(regist, R.id.btn_regist);
        AppDriver.idleUntil(() -> "验证码错误或已过期".equals(AppDriver.latestToastText()));
        assertNull(UserSp.getUser(app));
    }

    /** Password screen: an unknown phone stops the countdown, a wrong code re-enables it; the bind dialog checks the phone and reports a close. */
    @Test
    public void passwordAndBindChecks() throws Exception {
        ForgetActivity forget = open(ForgetActivity.class);
        type(forget, R.id.et_phone, "13900000032");
        tap(forget, R.id.btn_code);
        AppDriver.idleUntil(() -> "该手机号尚未注册".equals(AppDriver.latestToastText()));
        // Refused for an unknown phone, the code button is enabled again and no countdown is
        // running.
        assertTrue(forget.findViewById(R.id.btn_code).isEnabled());
        registered(server, "13900000032");
        tap(forget, R.id.btn_code);
        AppDriver.idleUntil(() -> "验证码已发送".equals(AppDriver.latestToastText()));
        // A second later the button is still disabled, which shows the countdown is running.
        AppDriver.idleFor(1000);
        assertFalse(forget.findViewById(R.id.btn_code).isEnabled());
        type(forget, R.id.et_pw, "123456");
        // A password with no code stops at the local code check before any request.
        tap(forget, R.id.btn_ok);
        assertEquals("请输入验证码", AppDriver.latestToastText());
        type(forget, R.id.et_code, wrongCode("13900000032"));
        tap(forget, R.id.btn_ok);
        AppDriver.idleUntil(() -> "验证码错误或已过期".equals(AppDriver.latestToastText()));
        // A rejected code ends the countdown early: the button gets its retry label and is
        // enabled.
        assertEquals("重新获取", AppDriver.textById(forget, R.id.btn_code));
        assertTrue(forget.findViewById(R.id.btn_code).isEnabled());
        // A one-element array lets the anonymous callback record its flag, and null means the
        // callback was never called.
        final Boolean[] bound = {null};
        new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
            public void setTitle(TextView title) {
            }

            public void callBack(boolean flag) {
                bound[0] = flag;
            }
        }).show(forget.getSupportFragmentManager(), "bind");
        // Gives the dialog fragment time to attach and build its view before findFragmentByTag
        // looks it up.
        AppDriver.idleFor(200);
        View dialog = forget.getSupportFragmentManager().findFragmentByTag("bind").getView();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("1390000");
        // Seven digits fail the format check, which toasts at once with no request.
        tap(dialog.findViewById(R.id.btn_send_code));
        assertEquals("手机号格式不正确", AppDriver.latestToastText());
        tap(dialog.findViewById(R.id.iv_close));
        // Boolean.FALSE rather than null shows that closing did call the callback with false.
        assertEquals(Boolean.FALSE, bound[0]);
    }

    /** Profile: no storage permission, no picker; a blank nickname keeps the name; no network, a message. */
    @Test
    public void profileChecks() throws Exception {
        Accounts.signIn(server, "13900000033");
        PersonInfoActivity profile = open(PersonInfoActivity.class);
        // No storage permission is granted in this test, so the tap toasts and requests the
        // permission instead of opening a picker.
        tap(profile, R.id.iv_pic);
        assertEquals("请检查sd卡读取权限", AppDriver.latestToastText());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // Two spaces count as blank, so saving finishes the screen but keeps the stored name,
        // which ends in the phone's last four digits, 0033.
        type(profile, R.id.et_phone, "  ");
        tap(profile, R.id.btn_save);
        AppDriver.idleUntil(profile::isFinishing);
        assertEquals("球迷0033", UserSp.getUser(app).getUser_name());
        PersonInfoActivity offline = open(PersonInfoActivity.class);
        // Sends requests to port 1 on the loopback address, where the save cannot connect and
        // fails.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        tap(offline, R.id.btn_save);
        AppDriver.idleUntil(() -> "请检查网络".equals(AppDriver.latestToastText()));
        assertFalse(offline.isFinishing());
    }

    /** About: offline, the app counts as current; without the storage permission a tap only asks for it. */
    @Test
    public void aboutChecks() {
        // Set before the screen opens so its version request fails from the start.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        AbouUsActivity about = open(AbouUsActivity.class);
        AppDriver.idleFor(500);
        tap(about, R.id.btn_ok);
        // The first tap, without the permission, gives no toast and only requests the permission.
        assertNull(AppDriver.latestToastText());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(about, R.id.btn_ok);
        assertEquals("已是最新版本", AppDriver.latestToastText());
        // Once the version counts as current, no download service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Feedback: a picture the upload stand-in can't read shows 上传失败 and nothing is added. */
    @Test
    public void feedbackUploadFails() throws Exception {
        Accounts.signIn(server, "13900000059");
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // With the camera permission granted, tapping the image view starts the picker for a
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(feedback, R.id.tv_img);
        // The chosen path is the cache directory, which cannot be read as an image file.
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(feedback.getCacheDir().getPath())));
        shadowOf(feedback).receiveResult(lastForResult(feedback), Activity.RESULT_OK, picked);
        assertEquals("上传失败", AppDriver.latestToastText());
        // Lets any late list update land before the adapter is counted, so zero items means
        // nothing was added.
        AppDriver.idleFor(300);
        assertEquals(0, ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
