/*
 * Runs account, profile and settings flows end to end under Robolectric. Each test starts the
 * backend in setUp, opens the screen a user starts from, then types and taps through the app's
 * real views. AppDriver follows the activities the app starts, and receiveResult hands results
 * back as Android would. Signed-in state lives in UserSp: Accounts.signIn or phoneless set it up,
 * and the tests read it back to check what the app stored.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.DownLoadService;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.ImageFeekDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.AbouUsActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.FeedBackActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.ForgetActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.PersonInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SettingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Account, profile and settings jobs, from the screen where a user starts each. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set by setUp and handed to TestBackend.stop, which accepts null, so tearDown still completes
     * when start failed.
     */
    private BackendServer server;
    /**
     * The Robolectric application; tests use it for permissions, started intents and services,
     * broadcasts and UserSp.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // TestBackend.start also resets ButterKnife's tap guard and releases the shared video
        // player before the backend starts.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper before the backend stops and
        // ApiConfig.baseUrl returns to its default.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.stop(server);
    }

    /** Taps a view; the looper then runs, as ButterKnife's click guard needs before the next tap. */
    static void tap(View v) {
        // Unlike AppDriver.tap, the idle below runs only tasks already due and does not move the
        // clock forward.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume with a bare intent, so use it
     * only for screens that need no extras.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The intent an activity started last (Robolectric keeps one queue, newest first). */
    static Intent lastForResult(Activity a) {
        // Takes the head of the queue; .intent throws NullPointerException when nothing was
        // started for a result.
        Intent last = shadowOf(a).getNextStartedActivityForResult().intent;
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        // The empty-bodied loop above drains the remaining entries, so the next call sees only
        // intents started after this one.
        return last;
    }

    /**
     * setText runs the field's text watchers but sends no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A registered user who is signed out again: what a returning user is. */
    static void registered(BackendServer server, String phone) throws Exception {
        // signIn leaves the user stored; clearing UserSp afterwards keeps the account on the
        // backend while the app starts as a guest.
        Accounts.signIn(server, phone);
        UserSp.clearUserDbData(RuntimeEnvironment.getApplication());
    }

    /** Job 27: a guest taps 个人资料 in the drawer, logs in, and goes on to the profile. */
    @Test
    public void job27_logInFromTheDrawer() throws Exception {
        // The expected nickname is 球迷 plus the phone's last four digits, so 13800000027 gives
        // 球迷0027 below.
        registered(server, "13800000027");
        NewHomeActivity home = open(NewHomeActivity.class);
        assertEquals("登录 |", AppDriver.textById(home, R.id.tv_name));
        tap(home, R.id.layout_person);
        // The same Intent object is needed later, because receiveResult matches the result to the
        // request that started the screen.
        Intent asked = AppDriver.nextStarted();
        LoginActivity login = AppDriver.launch(asked);
        type(login, R.id.et_phone, "13800000027");
        type(login, R.id.et_pw, Accounts.PASSWORD);
        tap(login, R.id.btn_login);
        // Login answers asynchronously; idleUntil runs the looper until the screen finishes
        // itself.
        AppDriver.idleUntil(login::isFinishing);
        assertEquals("登录成功", AppDriver.latestToastText());
        assertEquals(200, shadowOf(login).getResultCode());
        // Robolectric does not pass results back on its own. Delivering 200 makes the home screen
        // start the profile and refresh the drawer name.
        shadowOf(home).receiveResult(asked, 200, null);
        assertEquals(PersonInfoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("球迷0027", AppDriver.textById(home, R.id.tv_name));
    }

    /** Job 28: the sign-in stand-in never signs in; login and register show a cancelled authorisation. */
    @Test
    public void job28_thirdPartyLoginIsCancelled() {
        LoginActivity login = open(LoginActivity.class);
        // Both third-party buttons get a cancelled answer, so no user is stored and neither screen
        // finishes.
        tap(login, R.id.iv_login_wx);
        AppDriver.idleFor(100);
        assertEquals("取消授权", AppDriver.latestToastText());
        RegistActivity regist = open(RegistActivity.class);
        tap(regist, R.id.iv_login_qq);
        AppDriver.idleFor(100);
        assertEquals("取消授权", AppDriver.latestToastText());
        assertNull(UserSp.getUser(login));
        assertFalse(login.isFinishing() || regist.isFinishing());
    }

    /** Job 29: the drawer's 注册: phone, confirm the number, the SMS code, a password, the agreement. */
    @Test
    public void job29_register() {
        NewHomeActivity home = open(NewHomeActivity.class);
        tap(home, R.id.tv_register);
        Intent asked = AppDriver.nextStarted();
        RegistActivity regist = AppDriver.launch(asked);
        type(regist, R.id.et_phone, "13800000029");
        // btn_code first shows a confirm dialog with the number grouped 3-4-4; the code is sent
        // only after its tv_ok.
        tap(regist, R.id.btn_code);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("138 0000 0029", ((TextView) confirm.findViewById(R.id.tv_phone)).getText().toString());
        tap(confirm.findViewById(R.id.tv_ok));
        AppDriver.idleUntil(() -> "验证码已发送".equals(AppDriver.latestToastText()));
        // Once the send toast appears, one second on the app's clock leaves the countdown at 59s
        // on the button.
        AppDriver.idleFor(1000);
        assertEquals("59s", AppDriver.textById(regist, R.id.btn_code));
        type(regist, R.id.et_code, server.lastSmsCode("13800000029"));
        type(regist, R.id.et_pw, "secret29");
        // Checks that typing phone, code and password alone enables the register button, before it
        // is tapped.
        assertTrue(regist.findViewById(R.id.btn_regist).isEnabled());
        tap(regist, R.id.btn_regist);
        // The success dialog replaces the confirm dialog only after the server replies, so the
        // wait compares dialog identity.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("注册成功", ((TextView) done.findViewById(R.id.tv_title_dialog)).getText().toString());
        // Closing the success dialog ends the screen with 200, and the new user is already in
        // UserSp.
        tap(done.findViewById(R.id.tv_quxiao));
        assertEquals(200, shadowOf(regist).getResultCode());
        assertEquals("13800000029", UserSp.getUser(regist).getUser_phone());
        shadowOf(home).receiveResult(asked, 200, null);
        assertEquals("球迷0029", AppDriver.textById(home, R.id.tv_name));
    }

    /** A signed-in account without a phone (see BackendServer.signInWithoutPhone), kept as the app keeps a user. */
    void phoneless() {
        // The JSON has an empty user_phone and ispwd "0", and an sso the backend issued, so server
        // calls carry a valid session.
        String json = "{\"sso\":\"" + server.signInWithoutPhone() + "\",\"user_name\":\"球迷\",\"user_phone\":\"\",\"ispwd\":\"0\"}";
        // Stored the way a real sign-in stores a user, so screens created later read it.
        UserSp.saveUser(app, new Gson().fromJson(json, PersonBean.DataBean.class));
    }

    /** Asks for the SMS code on a screen and types it in when it arrives. */
    void code(Activity a, int button, String phone) {
        // Reading the previous code first makes the wait end only on a new code. With none before,
        // before is null, equals returns false, and any non-null code ends the wait.
        String before = server.lastSmsCode(phone);
        tap(a, button);
        AppDriver.idleUntil(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        type(a, R.id.et_code, server.lastSmsCode(phone));
    }

    /** Job 30: 忘记密码 on the login screen: a new password through an SMS code; the user comes back signed in. */
    @Test
    public void job30_forgotAndChangePassword() throws Exception {
        registered(server, "13800000030");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "13800000030");
        // The forget link carries the phone typed on the login screen into ForgetActivity's
        // et_phone.
        tap(login, R.id.tv_forget);
        Intent asked = AppDriver.nextStarted();
        ForgetActivity forget = AppDriver.launch(asked);
        assertEquals("忘记密码", AppDriver.textById(forget, R.id.tv_title));
        assertEquals("13800000030", AppDriver.textById(forget, R.id.et_phone));
        code(forget, R.id.btn_code, "13800000030");
        type(forget, R.id.et_pw, "newpass30");
        tap(forget, R.id.btn_ok);
        AppDriver.idleUntil(forget::isFinishing);
        assertEquals("密码设置成功", AppDriver.latestToastText());
        // Passing on ForgetActivity's own result code makes the login screen finish with 200, as
        // asserted next.
        shadowOf(login).receiveResult(asked, shadowOf(forget).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(200, shadowOf(login).getResultCode());
        // signed in with a password: the profile's row reads 修改密码, with the phone filled in
        PersonInfoActivity profile = open(PersonInfoActivity.class);
        tap(profile, R.id.layout_passw);
        // The password change uses the same ForgetActivity, told apart only by its title.
        ForgetActivity change = AppDriver.launch(AppDriver.nextStarted());
        assertEquals("修改密码", AppDriver.textById(change, R.id.tv_title));
        assertEquals("13800000030", AppDriver.textById(change, R.id.et_phone));
    }

    /** Jobs 30/31: no phone yet: 修改密码 asks to bind one first; the bind screen binds it and the profile shows it. */
    @Test
    public void job31_bindPhoneOnItsScreen() {
        phoneless();
        PersonInfoActivity profile = open(PersonInfoActivity.class);
        // A phoneless user shows an empty phone row on the profile.
        assertEquals("", AppDriver.textById(profile, R.id.tv_phone));
        tap(profile, R.id.layout_passw);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Without a phone, layout_passw opens a dialog instead of starting a screen, and tv_ok
        // then starts the bind screen.
        assertTrue(((TextView) ask.findViewById(R.id.tv_content_dialog)).getText().toString().startsWith("主人，您尚未绑定手机号码和密码"));
        tap(ask.findViewById(R.id.tv_ok));
        Intent asked = AppDriver.nextStarted();
        ForgetActivity bind = AppDriver.launch(asked);
        assertEquals("绑定手机号", AppDriver.textById(bind, R.id.tv_title));
        type(bind, R.id.et_phone, "13800000031");
        code(bind, R.id.btn_code, "13800000031");
        type(bind, R.id.et_pw, "secret31");
        tap(bind, R.id.btn_ok);
        AppDriver.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", AppDriver.latestToastText());
        shadowOf(profile).receiveResult(asked, shadowOf(bind).getResultCode(), null);
        // The bound phone is shown with its middle four digits masked: 13800000031 becomes
        // 138****0031.
        assertEquals("138****0031", AppDriver.textById(profile, R.id.tv_phone));
        // After binding, the bind row no longer takes taps.
        assertFalse(profile.findViewById(R.id.layout_bind).isClickable());
    }

    /** Job 32: subscribing without a phone: the server answers 110107, the dialog binds one, the subscription goes through. */
    @Test
    public void job32_bindPhoneWhenTheServerAsks() {
        phoneless();
        // team_id is the only extra this screen receives here.
        TeamListDetailsActivity team = AppDriver.launch(new Intent(app, TeamListDetailsActivity.class).putExtra("team_id", 1));
        tap(team, R.id.layout_sub);
        // The team screen shows BindPhoneDialog only after the server rejects the phoneless
        // subscription, so the test waits for the fragment under the tag it is added with.
        AppDriver.idleUntil(() -> team.getSupportFragmentManager().findFragmentByTag("") != null);
        // The extra 200 ms lets the dialog create its view before getView is read.
        AppDriver.idleFor(200);
        View dialog = ((BindPhoneDialog) team.getSupportFragmentManager().findFragmentByTag("")).getView();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800000032");
        tap(dialog.findViewById(R.id.btn_send_code));
        // tv_titles shows the phone only after the code request, so this wait also ensures
        // lastSmsCode has that phone's code.
        AppDriver.idleUntil(() -> ((TextView) dialog.findViewById(R.id.tv_titles)).getText().toString().equals("绑定的手机号：13800000032"));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.lastSmsCode("13800000032"));
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("secret32");
        tap(dialog.findViewById(R.id.btn_ok));
        AppDriver.idleUntil(() -> "订阅成功".equals(AppDriver.latestToastText()));
        // After binding, the dialog is removed and the subscription retried, ending in the toast
        // waited for above.
        assertNull(team.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals("13800000032", UserSp.getUser(team).getUser_phone());
    }

    /** Job 33: the drawer's 个人资料: a new nickname, sex and avatar (picked, cropped, kept by the upload stand-in), saved. */
    @Test
    public void job33_editProfile() throws Exception {
        Accounts.signIn(server, "13800000033");
        NewHomeActivity home = open(NewHomeActivity.class);
        tap(home, R.id.layout_person);
        PersonInfoActivity profile = AppDriver.launch(AppDriver.nextStarted());
        // On the profile, et_phone holds the nickname, not a phone number.
        assertEquals("球迷0033", AppDriver.textById(profile, R.id.et_phone));
        type(profile, R.id.et_phone, "小明");
        tap(profile, R.id.layout_sex);
        // Choosing tv_sex_woman shows 女 and stores user_sex 2, asserted after saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_woman).performClick();
        assertEquals("女", AppDriver.textById(profile, R.id.tv_sex));
        // The permission is granted before the tap, so the tap starts the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(profile, R.id.iv_pic);
        Intent pick = lastForResult(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A gallery content uri returned from the picker leads the profile to start a crop for a
        // result.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = lastForResult(profile);
        // The crop asks for 200 px output, so a 200×200 bitmap is returned in the "data" extra.
        assertEquals(200, crop.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        tap(profile, R.id.btn_save);
        AppDriver.idleUntil(profile::isFinishing);
        assertEquals("修改成功", AppDriver.latestToastText());
        assertEquals(200, shadowOf(profile).getResultCode());
        PersonBean.DataBean user = UserSp.getUser(profile);
        assertEquals("小明", user.getUser_name());
        assertEquals(2, user.getUser_sex());
        // The avatar is stored as a non-empty file under the app's files dir, not as a remote url.
        assertTrue(user.getUser_avatar().startsWith(profile.getFilesDir().getPath()) && new File(user.getUser_avatar()).length() > 0);
        ImageView avatar = (ImageView) profile.findViewById(R.id.iv_userhead);
        // Each image loads asynchronously, so the test waits until a drawable is set, first on the
        // profile and then in a new drawer.
        AppDriver.idleUntil(() -> avatar.getDrawable() != null); // the new avatar shows, on the profile and in the drawer
        ImageView drawerAvatar = (ImageView) open(NewHomeActivity.class).findViewById(R.id.iv_pic);
        AppDriver.idleUntil(() -> drawerAvatar.getDrawable() != null);
    }

    /** Job 46: 设置's push switch goes off and on again with the server, and the stored user keeps it. */
    @Test
    public void job46_pushSwitch() throws Exception {
        Accounts.signIn(server, "13800000046");
        SettingActivity settings = open(SettingActivity.class);
        CheckBox push = (CheckBox) settings.findViewById(R.id.cb_info);
        // A new account starts with push on. Each tap calls the server, then toggles both the
        // CheckBox and is_push between "1" and "0".
        assertTrue(push.isChecked());
        tap(settings, R.id.cb_info);
        AppDriver.idleUntil(() -> "关闭成功".equals(AppDriver.latestToastText()));
        assertFalse(push.isChecked());
        assertEquals("0", UserSp.getUser(settings).getIs_push());
        tap(settings, R.id.cb_info);
        AppDriver.idleUntil(() -> "开启成功".equals(AppDriver.latestToastText()));
        assertTrue(push.isChecked());
        assertEquals("1", UserSp.getUser(settings).getIs_push());
    }

    /** Job 47: 清除缓存 shows the cache size, empties the cache, and shows what is left. */
    @Test
    public void job47_clearCache() throws Exception {
        // The cache size is counted only with external storage mounted. A 2 × 1024 × 1024 byte
        // file then reads as "2.00M", and after clearing as "0M".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(app.getCacheDir(), "img.png");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2 * 1024 * 1024]);
        out.close();
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("2.00M", AppDriver.textById(settings, R.id.tv_size));
        tap(settings, R.id.layout_clear);
        // Checked right after the tap's idle with no wait, so clearing completes on the main
        // looper.
        assertEquals("清除成功", AppDriver.latestToastText());
        assertEquals("0M", AppDriver.textById(settings, R.id.tv_size));
        assertFalse(cached.exists());
    }

    /** Job 48: 关于我们 finds a newer version; the download runs with progress to the end. */
    @Test
    public void job48_aboutUpdateAndDownload() {
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.layout_us);
        AbouUsActivity about = AppDriver.launch(AppDriver.nextStarted());
        assertEquals("关于我们", AppDriver.textById(about, R.id.tv_title));
        // The version check runs asynchronously; btn_ok's label changes when the backend reports a
        // newer version.
        AppDriver.idleUntil(() -> AppDriver.textById(about, R.id.btn_ok).equals("有新版本啦"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(about, R.id.btn_ok);
        assertEquals("正在下载中", AppDriver.latestToastText());
        assertFalse(about.findViewById(R.id.btn_ok).isClickable());
        // Robolectric only records started services, so the test builds DownLoadService from the
        // recorded intent and runs startCommand itself.
        Intent start = shadowOf(app).getNextStartedService();
        // The download url is built from the backend's base url.
        assertEquals(server.url() + "apk/app-2.3.0.apk", start.getStringExtra("downloadurl"));
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        // btn_ok stays unclickable while downloading and becomes clickable again with this label
        // at the end.
        AppDriver.idleUntil(() -> AppDriver.textById(about, R.id.btn_ok).equals("点击重新下载"));
        assertTrue(about.findViewById(R.id.btn_ok).isClickable());
        // The backend serves a 64 × 1024 byte apk, so the saved file must have exactly that
        // length.
        assertEquals(64 * 1024, service.getApkFile().length());
        // More than one broadcast with "data" below 100 shows progress reported in steps. The
        // default of 100 keeps broadcasts that lack the extra out of the count.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getIntExtra("data", 100) < 100).count() > 1);
    }

    /** Job 49: 设置's legal pages open the browser screen on their page, with their title (nothing is loaded here). */
    @Test
    public void job49_legalPages() {
        SettingActivity settings = open(SettingActivity.class);
        // Each entry pairs with the row at the same index in rows: the expected title, then the
        // path expected in the loaded url.
        String[][] pages = {{"用户服务协议", "/user/agreement"}, {"隐私政策", "/user/privacy"}, {"知识产权保护声明", "/user/intellectual"}};
        int[] rows = {R.id.layout_agreement, R.id.layout_policy, R.id.layout_sm};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            BrowserActivity page = AppDriver.launch(AppDriver.nextStarted());
            assertEquals(pages[i][0], AppDriver.textById(page, R.id.tv_title));
            ViewGroup web = (ViewGroup) page.findViewById(R.id.webView1);
            // webView1's first child is the X5 WebView; getView returns the platform WebView,
            // whose shadow records the last url loaded.
            WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.getChildAt(0)).getView();
            // trim drops whitespace around the recorded url before the comparison.
            assertEquals("http://m.sportsapp.example" + pages[i][1] + "?source=app&sso=", shadowOf(view).getLastLoadedUrl().trim());
        }
    }

    /** Job 50: 退出登录 in 设置 ends the session with the server and the drawer shows the guest again. */
    @Test
    public void job50_logOut() throws Exception {
        PersonBean.DataBean user = Accounts.signIn(server, "13800000050");
        NewHomeActivity home = open(NewHomeActivity.class);
        assertEquals("球迷0050", AppDriver.textById(home, R.id.tv_name));
        tap(home, R.id.tv_layout_set);
        Intent asked = AppDriver.nextStarted();
        SettingActivity settings = AppDriver.launch(asked);
        tap(settings, R.id.layout_quit);
        // The quit row ends the screen with 200 right after the tap's idle, without waiting on the
        // server.
        assertEquals(200, shadowOf(settings).getResultCode());
        shadowOf(home).receiveResult(asked, 200, null);
        assertEquals("登录 |", AppDriver.textById(home, R.id.tv_name));
        // The wait lets the logout call reach the server. The old user is then put back locally,
        // so the next request carries the ended session.
        AppDriver.idleFor(500);
        UserSp.saveUser(home, user);
        ApiService api = new ApiClient(home).create(ApiService.class);
        // The server rejects the old sso with 110013, which shows the session ended on the server
        // as well as on the device.
        assertEquals("110013", api.getSubCount("1").execute().body().getErrno());
    }

    /** Jobs 51/59: 意见反馈 from 设置: a text sent with the keyboard's enter, then a picture (picker, upload, server). */
    @Test
    public void job51_59_feedback() throws Exception {
        Accounts.signIn(server, "13800000051");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.layout_fk);
        FeedBackActivity feedback = AppDriver.launch(AppDriver.nextStarted());
        assertEquals("意见反馈", AppDriver.textById(feedback, R.id.tv_title));
        View back = feedback.findViewById(R.id.returnIv); // whole below the status bar's padding
        // 48 dp converted to pixels by density and rounded; at density 2.0 that is 96 px.
        assertEquals(Math.round(48 * app.getResources().getDisplayMetrics().density), back.getHeight());
        RecyclerView list = (RecyclerView) feedback.findViewById(R.id.recyclerView);
        type(feedback, R.id.edt_msg, "希望增加比分直播");
        // Down then up of ENTER, dispatched to the activity, sends the message the way the
        // keyboard's enter key would.
        feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppDriver.idleUntil(() -> AppDriver.texts(feedback).contains("希望增加比分直播"));
        // The input is cleared once the message is sent.
        assertEquals("", AppDriver.textById(feedback, R.id.edt_msg));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(feedback, R.id.tv_img);
        Intent pick = lastForResult(feedback);
        assertEquals("image/*", pick.getType());
        File shot = new File(feedback.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(shot);
        out.write(new byte[512]);
        out.close();
        // A 512-byte file in the cache dir comes back as the picked image's file uri, and the app
        // uploads it.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // Two rows, the text and then the picture, appear once the upload and its server reply are
        // done.
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        FeedBackActivity again = open(FeedBackActivity.class);
        RecyclerView kept = (RecyclerView) again.findViewById(R.id.recyclerView);
        // A new FeedBackActivity loads its list again, so two rows here means both messages were
        // kept by the server.
        AppDriver.idleUntil(() -> kept.getAdapter().getItemCount() == 2);
        assertTrue(AppDriver.texts(again).contains("希望增加比分直播"));
        View picture = kept.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_feek_img);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Tapping the picture in the second row opens an ImageFeekDialog that is showing.
        tap(picture);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageFeekDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
