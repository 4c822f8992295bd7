/*
 * Checks the guards and failure paths of the personal-area screens, the web pages' JS bridge and
 * the push service under Robolectric, against a backend that each test starts in setUp. Several
 * tests stop that backend mid-test to make requests fail. They then start a new one and store it
 * back in the field, so tearDown stops the one still running. View searching, toast collection and
 * the JS bridge call come from PersonalJobsTest through static imports; the push message builder
 * and the API factory are repeated here.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static com.lib.qiuqu.app.qiuqu.jobs.PersonalJobsTest.iconToasts;
import static com.lib.qiuqu.app.qiuqu.jobs.PersonalJobsTest.jsCallBack;
import static com.lib.qiuqu.app.qiuqu.jobs.PersonalJobsTest.keyWithText;
import static com.lib.qiuqu.app.qiuqu.jobs.PersonalJobsTest.views;
import static com.lib.qiuqu.app.qiuqu.jobs.PersonalJobsTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.http.ApiClient;
import com.http.ApiService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.getui.DemoIntentService;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.ForgetActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JiFenActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JingJuActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SystemNewsAcitivty;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The rules and error paths the personal lists, points, messages, web pages and push rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRulesTest {
    /**
     * A phone number of its own, distinct from the one PersonalJobsTest uses.
     */
    private static final String PHONE = "13800004501";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** The drawer's points, messages and comments entries send a guest to the login screen. */
    @Test
    public void drawerListsNeedLogin() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Each entry is tapped on the same guest home screen and must start LoginActivity.
        for (int id : new int[]{R.id.ll_jifen, R.id.iv_news, R.id.layout_com}) {
            home.findViewById(id).performClick();
            AppDriver.idleFor(50); // the next tap counts once this one has been handled
            assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
    }

    /** Quote cards that could not load show the network state; its retry loads them once the server answers. */
    @Test
    public void quoteCardsRetryAfterNetworkError() {
        // Stopped before the screen exists, so the very first load fails.
        server.stop();
        JingJuActivity screen = Robolectric.buildActivity(JingJuActivity.class).setup().get();
        String offline = app.getString(R.string.empty_network);
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains(offline), 20000);
        AppDriver.idleFor(600);
        // The new backend goes back into the field so tearDown stops it; tv_tip is the retry on
        // the network state view.
        server = TestBackend.start();
        screen.findViewById(R.id.tv_tip).performClick();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() >= 10, 20000);
        // The network state is gone once the cards are in.
        assertFalse(AppDriver.texts(screen).contains(offline));
    }

    /** A later page of points that fails to load says so, the rows already shown stay, and that page loads on the next try. */
    @Test
    public void pointsLaterPageNetworkError() throws Exception {
        Accounts.signIn(server, PHONE);
        // Makes more income rows than the 10 the first wait needs, so a later page exists to fail.
        for (int i = 0; i < 11; i++) {
            api().postComment("1", "2", "0", "评论" + i).execute();
        }
        JiFenActivity screen = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        RecyclerView income = (RecyclerView) views(screen.getWindow().getDecorView(), R.id.recyclerView).get(0);
        AppDriver.idleUntil(() -> income.getAdapter().getItemCount() >= 10, 20000);
        AppDriver.idleFor(600);
        // Stopping the backend after the first page makes only the load-more fail.
        server.stop();
        income.scrollBy(0, 100000);
        AppDriver.idleUntil(() -> "网络出错啦".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A row from the first page is still shown after the failure.
        assertTrue(AppDriver.texts(screen).contains("发表评论"));
        // back online, the next load-more asks again for the page that failed
        server = TestBackend.start();
        // The signed-in account and its comments are set up again on the restarted backend before
        // the retry.
        Accounts.signIn(server, PHONE);
        for (int i = 0; i < 11; i++) {
            api().postComment("1", "2", "0", "评论" + i).execute();
        }
        int shown = income.getAdapter().getItemCount();
        // Moves off the end and back so the list reaches its last row again and asks for the page
        // that failed.
        income.scrollBy(0, -300);
        income.scrollBy(0, 100000);
        AppDriver.idleUntil(() -> income.getAdapter().getItemCount() > shown, 20000);
    }

    /** A reply needs text (send is off while empty; the emoji panel's send says so); a second send while one is out is dropped. */
    @Test
    public void replyNeedsTextAndIsSentOnce() throws Exception {
        Accounts.signIn(server, PHONE);
        // The user's own top-level comment; another account replies to it, and then the first
        // account is stored as the app's user.
        SonCommentBean mine = api().postComment("1", "2", "0", "我的看法").execute().body().getData().getSon_comment();
        Accounts.signIn(server, "13800004502");
        api().postComment("1", "2", "" + mine.getComment_id(), "不同意").execute();
        UserSp.saveUser(app, api().login(PHONE, org.xutils.common.util.MD5.md5(Accounts.PASSWORD)).execute().body().getData());
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) views(screen.getWindow().getDecorView(), R.id.recyclerView).get(0);
        // Waits until the reply line of the first row is shown before tapping it.
        AppDriver.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_coment1).isShown(), 20000);
        list.getChildAt(0).findViewById(R.id.tv_coment1).performClick();

        EditText input = (EditText) screen.findViewById(R.id.edt_msg);
        // Whitespace-only text counts as empty, so the send button stays disabled.
        input.setText("  ");
        assertFalse(screen.findViewById(R.id.btn_send).isEnabled());
        AppDriver.tap(screen.findViewById(R.id.btn_emoji));
        // The emoji panel's 发送 key is the path that shows the empty-content toast.
        keyWithText(screen.findViewById(R.id.vp_emoji), "发送").performClick();
        assertEquals("主人，不能发送空内容哦~", ShadowToast.getTextOfLatestToast());

        // Two sends with no idling in between: the first request is still out when the second tap
        // comes, and that tap is dropped.
        input.setText("第一句");
        screen.findViewById(R.id.btn_send).performClick();
        input.setText("第二句");
        screen.findViewById(R.id.btn_send).performClick();
        AppDriver.idleUntil(() -> iconToasts().contains("评论成功"), 20000);
        List<String> thread = new ArrayList<>();
        // Reads the thread from the backend (page 1, up to 30 replies), so the check covers what
        // was stored and not only what the screen shows.
        for (SonCommentBean son : api().getAllComments("" + mine.getComment_id(), "1", "30").execute().body().getData().getSon_comment()) {
            thread.add(son.getComment_content());
        }
        assertTrue(thread.contains("第一句"));
        assertFalse(thread.contains("第二句"));
    }

    /** Messages: a failed refresh with rows shown says 网络出错啦 and keeps them; a failed clear says 清除失败. */
    @Test
    public void messagesNetworkErrors() throws Exception {
        Accounts.signIn(server, PHONE);
        SystemNewsAcitivty screen = Robolectric.buildActivity(SystemNewsAcitivty.class).setup().get();
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains("活动预告"), 20000);
        AppDriver.idleFor(600);
        // Rows are on screen before the backend goes away.
        server.stop();
        // Clearing while the backend is down reports 清除失败.
        screen.findViewById(R.id.tv_ok).performClick();
        AppDriver.idleUntil(() -> iconToasts().contains("清除失败"), 20000);
        ((com.chanven.lib.cptr.PtrFrameLayout) screen.findViewById(R.id.ptr_class_framelayout)).autoRefresh();
        AppDriver.idleUntil(() -> "网络出错啦".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The rows loaded before the failures remain.
        assertTrue(AppDriver.texts(screen).contains("活动预告"));
    }

    /** The points guide's script asks a guest to bind a phone; once bound the page reloads with the new sso. */
    @Test
    public void webPageBindPhoneReloadsWithSso() throws Exception {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // As a guest, home's iv_ok opens the points guide with no sso parameter at all.
        home.findViewById(R.id.iv_ok).performClick();
        WebActivity page = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(page).contains("积分攻略"));
        String url = webView(page).getUrl();
        assertTrue(url.endsWith("/hd/integral_declaration?source=app"));

        // Text that is not JSON, and a type 8 call, must start no screen.
        jsCallBack(page, "not json");
        jsCallBack(page, "{\"type\":8}");
        assertNull(AppDriver.nextStarted());

        // Type 11 opens the bind-phone dialog for a guest.
        jsCallBack(page, "{\"type\":11}");
        AppDriver.idleFor(100);
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("主人，绑定手机号\n就可以参加我们的活动啦~", AppDriver.textById(bind.getWindow().getDecorView(), R.id.tv_titles));
        ((EditText) bind.findViewById(R.id.et_phone)).setText(PHONE);
        // Requesting a code moves the dialog's pager to page 1, where the code and password are
        // entered.
        bind.findViewById(R.id.btn_send_code).performClick();
        AppDriver.idleUntil(() -> ((ViewPager) bind.findViewById(R.id.view_pager)).getCurrentItem() == 1, 20000); // on to the code
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastSmsCode(PHONE));
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("secret1");
        // Binding stores a user in the app; the page then reloads with &sso= and that user's sso
        // appended to the url it had.
        bind.findViewById(R.id.btn_ok).performClick();
        AppDriver.idleUntil(() -> UserSp.getUser(app) != null, 20000);
        assertEquals(url + "&sso=" + UserSp.getUser(app).getSso(), webView(page).getUrl());
    }

    /** Push payloads open their screens by type; type 1 is a shareable page; unknown types and bad payloads show nothing. */
    @Test
    public void pushPayloadsRouteByType() throws Exception {
        DemoIntentService service = Robolectric.buildService(DemoIntentService.class).create().get();
        // Each case pairs a payload with the activity class its notification must start; the
        // titles differ so tapOn can find each one.
        String[][] cases = {
                {"{\"type\":2,\"source_id\":\"9\",\"title\":\"今日推荐\"}", NewsDetailsActivity.class.getName()},
                {"{\"type\":9,\"title\":\"系统消息\"}", SystemNewsAcitivty.class.getName()},
                {"{\"type\":11,\"title\":\"绑定\"}", ForgetActivity.class.getName()},
                {"{\"type\":12,\"title\":\"登录\"}", LoginActivity.class.getName()},
                {"{\"type\":1,\"source_id\":\"" + server.url() + "hd/guess\",\"title\":\"竞猜\",\"share_title\":\"来猜比分\"}", BrowserActivity.class.getName()},
        };
        List<Intent> taps = new ArrayList<>();
        for (String[] c : cases) {
            service.onReceiveMessageData(app, push(c[0]));
            AppDriver.idleFor(50); // pushes come in at different times
            // The notification is looked up by the title parsed from the same payload.
            taps.add(tapOn(new org.json.JSONObject(c[0]).getString("title")));
            assertEquals(c[1], taps.get(taps.size() - 1).getComponent().getClassName());
        }
        // source_id "9" is passed on as the int extra id 9, and the article loads from it.
        assertEquals(9, taps.get(0).getIntExtra("id", 0));
        NewsDetailsActivity article = AppDriver.launch(taps.get(0));
        AppDriver.idleUntil(() -> AppDriver.texts(article).contains("西甲第17轮前瞻：焦点战一触即发"), 20000);
        // The bind screen's title extra is set by the app, not taken from the payload's 绑定.
        assertEquals("绑定手机号", taps.get(2).getStringExtra("title"));
        service.onReceiveMessageData(app, push("{\"type\":8}"));
        service.onReceiveMessageData(app, push("{oops"));
        // Type 8 and a malformed payload add no notification, so the count stays at the 5 cases.
        assertEquals(cases.length, notifications().size());

        BrowserActivity page = AppDriver.launch(taps.get(4));
        // The payload's source_id is the page url, and the loaded url adds source and sso to it.
        assertTrue(webView(page).getUrl().startsWith(server.url() + "hd/guess?source=app&sso="));
        page.findViewById(R.id.iv_ok).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing()); // the share panel
        // Type 14 from the page's script opens the share dialog titled 分享到.
        jsCallBack(page, "{\"type\":14,\"source_id\":\"1\",\"source_type\":4,\"share_title\":\"来猜比分\",\"share_url\":\"" + server.url() + "hd/guess\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("分享到", AppDriver.textById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
    }

    /** The screen a tap on the notification titled so opens. */
    private Intent tapOn(String title) {
        // Returns the intent of the first notification with an equal title; no match fails the
        // test.
        for (Notification n : notifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private List<Notification> notifications() {
        // Every notification posted to the shadow NotificationManager so far.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static GTTransmitMessage push(String json) {
        return new GTTransmitMessage("task", "msg", json.getBytes(StandardCharsets.UTF_8));
    }

    private ApiService api() {
        return new ApiClient(app).create(ApiService.class);
    }
}
