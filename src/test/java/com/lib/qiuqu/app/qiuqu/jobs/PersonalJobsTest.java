/*
 * Drives the app's personal-area screens end to end under Robolectric, against a local backend
 * that each test starts in setUp and stops in tearDown. Each test seeds data through the same
 * ApiService the app uses and opens a screen, mostly by tapping an entry in the home drawer. It
 * then waits on the main looper through AppDriver until network results appear. Finally it asserts
 * on visible texts, popups, toasts, started intents, the web view's url or posted notifications.
 * Static helpers at the end search the view tree, call a page's JS bridge and collect toasts, and
 * PersonalRulesTest imports several of them.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.getui.DemoIntentService;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JiFenActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JingJuActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.MyJingJuActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SystemNewsAcitivty;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The personal lists, points, messages, web pages, push and crash capture, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    static final String PHONE = "13800004401";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend for every test; helpers such as Accounts.signIn(server, ...) and asserts
        // on server.url() read this field.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Stops the backend started in setUp so the next test starts its own.
        TestBackend.stop(server);
    }

    /** Job 37: the drawer's 精句 opens the past quote cards; they page on; a tap shows that day's card. */
    @Test
    public void pastQuoteCards() {
        // fromDrawer builds a home screen, taps the 精句 entry and returns the started intent, which
        // launch turns into the live screen.
        JingJuActivity screen = AppDriver.launch(fromDrawer(R.id.tv_layout_jingju));
        assertTrue(AppDriver.texts(screen).contains("精句"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Waits for the first page of at least 10 cards; the later wait for 20 shows that a second
        // page was appended.
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() >= 10, 20000);
        AppDriver.idleFor(600);
        // A scroll far past any content lands on the last row, which the test relies on to load
        // the next page.
        list.scrollBy(0, 100000);
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() >= 20, 20000);
        // Back to the top so the rows at positions 0 and 1 have view holders;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(0);
        AppDriver.idleFor(100);
        PopupWindow daily = popup(); // home's card of the day
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waits for the latest popup to differ from the home card captured above, which shows that
        // the tapped row opened its own card.
        AppDriver.idleUntil(() -> popup() != daily, 20000);
        View card = popup().getContentView();
        // Position 1 is yesterday's card, shown as a two-digit day: on the 5th the expected text
        // is "04", and on the 1st minusDays(1) crosses into the previous month, so after a 31-day
        // month it is "31".
        assertEquals(String.format("%02d", LocalDate.now().minusDays(1).getDayOfMonth()), AppDriver.textById(card, R.id.signD));
        assertFalse(AppDriver.textById(card, R.id.signTv1).isEmpty());
        assertEquals(View.VISIBLE, card.findViewById(R.id.onLogin).getVisibility()); // a guest is offered the logins

        // its twin, when started, pages by 5 from the start and opens a card the same way
        MyJingJuActivity twin = Robolectric.buildActivity(MyJingJuActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) twin.findViewById(R.id.recyclerView);
        // This screen's page size is 5, so 5 rows mark the first page and 10 the second.
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() >= 5, 20000);
        AppDriver.idleFor(2100); // its pull header closes 2 s after the first page
        rows.scrollBy(0, 100000);
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() >= 10, 20000);
        popup().dismiss();
        rows.scrollToPosition(0);
        AppDriver.idleFor(100);
        PopupWindow before = popup();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idleUntil(() -> popup() != before, 20000);
        // Position 0 here is today's card, so the day shown is today's, zero-padded to two digits.
        assertEquals(String.format("%02d", LocalDate.now().getDayOfMonth()), AppDriver.textById(popup().getContentView(), R.id.signD));
    }

    /** Job 38: points details: the total, income and spending tabs with paging, and the points guide page. */
    @Test
    public void pointsDetailsAndGuide() throws Exception {
        PersonBean.DataBean me = Accounts.signIn(server, PHONE);
        // Eleven comments plus the registration reward give more than 10 income rows, so the
        // registration row is only reached after paging.
        for (int i = 0; i < 11; i++) {
            api().postComment("1", "1", "0", "评论" + i).execute();
        }
        // Spends points so the spending tab has a row: the 观看视频 entry with -3 checked below.
        api().unlockVideo("104").execute();
        JiFenActivity screen = AppDriver.launch(fromDrawer(R.id.ll_jifen));
        assertTrue(AppDriver.texts(screen).contains("积分明细"));
        // The expected total 18 equals 10 for registering, plus 11 comments at 1 point each (the
        // +1 asserted in myCommentsAndReplies), minus 3 for the unlocked video.
        AppDriver.idleUntil(() -> "18".equals(AppDriver.textById(screen.getWindow().getDecorView(), R.id.tv_jifen_count)), 20000);
        // views returns matches in tree order, so index 0 is the first tab's list.
        List<View> lists = views(screen.getWindow().getDecorView(), R.id.recyclerView);
        RecyclerView income = (RecyclerView) lists.get(0);
        AppDriver.idleUntil(() -> income.getAdapter().getItemCount() >= 10, 20000);
        AppDriver.idleFor(600);
        // Scrolls again on every poll until the registration row has been paged in, since one
        // scroll may not reach it.
        AppDriver.idleUntil(() -> {
            income.scrollBy(0, 100000);
            return AppDriver.texts(screen).contains("注册奖励");
        }, 20000);
        assertTrue(AppDriver.texts(screen).contains("+10"));

        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager is the spending tab; the test waits for its row to appear.
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains("观看视频"), 20000);
        assertTrue(AppDriver.texts(screen).contains("-3"));

        // iv_ok on this screen opens the points guide in a WebActivity.
        screen.findViewById(R.id.iv_ok).performClick();
        WebActivity guide = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(guide).contains("积分攻略"));
        // The guide url carries the signed-in user's sso as a query parameter; the guest case in
        // PersonalRulesTest ends at source=app instead.
        assertTrue(webView(guide).getUrl().endsWith("/hd/integral_declaration?source=app&sso=" + me.getSso()));
    }

    /** Job 44: my comments and the replies to me; a reply with an emoji through the input bar; the whole thread. */
    @Test
    public void myCommentsAndReplies() throws Exception {
        Accounts.signIn(server, PHONE);
        // The new top-level comment (parent "0") is read back for its id, which becomes the parent
        // of the replies below.
        int mine = api().postComment("1", "1", "0", "这球踢得漂亮").execute().body().getData().getSon_comment().getComment_id();
        // After signing in as a second account, the following api() calls post as that user, so
        // the replies come from someone else (see the @name hint checked later).
        PersonBean.DataBean other = Accounts.signIn(server, "13800004402");
        for (int i = 1; i <= 4; i++) {
            api().postComment("1", "1", "" + mine, "同意" + i).execute();
        }
        // Stores the first account as the app's user again, so the screen shows its comments and
        // the replies to it.
        logIn(PHONE);
        CommentActivity screen = AppDriver.launch(fromDrawer(R.id.layout_com));
        assertTrue(AppDriver.texts(screen).contains("我的评论"));
        // Once loaded, the row for the comment links to all 4 replies.
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains("查看全部4条评论〉"), 20000);
        View tabs = screen.findViewById(R.id.tab_layout);
        // The tv_circle badge on tab 1 must appear, marking something unread there.
        AppDriver.idleUntil(() -> ((MyTabLayout) tabs).getTabAt(1).getCustomView().findViewById(R.id.tv_circle).isShown(), 20000);
        RecyclerView toMe = (RecyclerView) views(screen.getWindow().getDecorView(), R.id.recyclerView).get(1);
        assertTrue(toMe.getChildAt(0).findViewById(R.id.iv_new_info).isShown()); // 我回复的: the unread thread
        // First row of the first tab's list: the user's own comment with its latest reply.
        View row = ((RecyclerView) views(screen.getWindow().getDecorView(), R.id.recyclerView).get(0)).getChildAt(0);

        // Tapping one's own comment text gives a toast instead of opening the input bar.
        row.findViewById(R.id.tv_respon_mi).performClick();
        assertEquals("主人，不能回复自己哦~", ShadowToast.getTextOfLatestToast());

        // Tapping the reply line targets that reply's author, who is shown in the input hint.
        row.findViewById(R.id.tv_coment1).performClick();
        EditText input = (EditText) screen.findViewById(R.id.edt_msg);
        assertEquals("@" + other.getUser_name(), input.getHint().toString());
        input.setText("好球");
        screen.findViewById(R.id.btn_emoji).performClick();
        assertTrue(screen.findViewById(R.id.fl_emoji).isShown());
        // Lets the emoji pager lay out its keys before keyWithText searches it.
        AppDriver.idleFor(100);
        // The key is found by its label, a two-char surrogate pair, and its tap appends the emoji
        // after the typed text.
        keyWithText(screen.findViewById(R.id.vp_emoji), "\uD83D\uDE00").performClick();
        assertEquals("好球\uD83D\uDE00", input.getText().toString());
        screen.findViewById(R.id.btn_send).performClick();
        // Sending adds a fifth reply, so the link count goes from 4 to 5.
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains("查看全部5条评论〉"), 20000);
        assertTrue(iconToasts().contains("评论成功"));
        assertTrue(iconToasts().contains("+1")); // the points earned
        // The row's reply line now shows the user's own reply in the 我 回复 <name>: <text> form.
        assertEquals("我 回复 " + other.getUser_name() + ": 好球\uD83D\uDE00", AppDriver.textById(row, R.id.tv_coment1));

        // Opens the whole thread in the pop_layout panel; the checks below cover its count, its
        // rows and the original comment at its head.
        row.findViewById(R.id.tv_look_more).performClick();
        AppDriver.idleUntil(() -> screen.findViewById(R.id.pop_layout).isShown(), 20000);
        assertEquals("全部评论（5）", AppDriver.textById(screen.getWindow().getDecorView(), R.id.tv_comment_num));
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("这球踢得漂亮", AppDriver.textById(screen.findViewById(R.id.pop_layout), R.id.tv_respon_mi));
        assertEquals("我评论的", AppDriver.textById(((MyTabLayout) tabs).getTabAt(0).getCustomView(), R.id.tv_name));
    }

    /** Job 45: system messages page on; one opens its screen through the router; 清空 empties the list for good. */
    @Test
    public void systemMessages() throws Exception {
        Accounts.signIn(server, PHONE);
        SystemNewsAcitivty screen = AppDriver.launch(fromDrawer(R.id.iv_news));
        assertTrue(AppDriver.texts(screen).contains("系统消息"));
        // Waits for a message text from the first page.
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains("周末猜比分活动即将开始。"), 20000);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_look_more).getVisibility()); // type 0 leads nowhere
        // Row 1's link starts NewsDetailsActivity with article id 3 as an int extra; nextStarted
        // returns that intent without launching it.
        list.getChildAt(1).findViewById(R.id.ll_look_more).performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));
        NewsDetailsActivity article = AppDriver.launch(next);
        AppDriver.idleUntil(() -> AppDriver.texts(article).contains("西甲第23轮前瞻：焦点战一触即发"), 20000);
        list.getChildAt(2).findViewById(R.id.ll_look_more).performClick(); // type 5: a gallery
        HeiheiDetail gallery = AppDriver.launch(AppDriver.nextStarted());
        // Once its pictures load, the gallery's caption reads as index/total followed by a title.
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(gallery.getWindow().getDecorView()).contains("1/3 热身"), 20000);

        AppDriver.idleFor(600);
        // Keeps scrolling on every poll until the 欢迎加入 message has been paged in.
        AppDriver.idleUntil(() -> {
            list.scrollBy(0, 100000);
            return AppDriver.texts(screen).contains("欢迎加入");
        }, 20000);

        // tv_ok is the 清空 action; the empty-state string then replaces the rows.
        screen.findViewById(R.id.tv_ok).performClick();
        String empty = app.getString(R.string.empty_no_data_system);
        AppDriver.idleUntil(() -> AppDriver.texts(screen).contains(empty), 20000);
        assertFalse(AppDriver.texts(screen).contains("欢迎加入"));
        // A new screen instance still shows the empty state, so the clear reached the backend and
        // was not only local.
        SystemNewsAcitivty again = Robolectric.buildActivity(SystemNewsAcitivty.class).setup().get();
        AppDriver.idleUntil(() -> AppDriver.texts(again).contains(empty), 20000);
    }

    /** Job 52: the guess-game page in the X5 browser: sso on the url, navigation, and the page's JS bridge routing to login. */
    @Test
    public void webPageAndJsBridge() throws Exception {
        Accounts.signIn(server, PHONE);
        // The backend account stays but the app's stored user is wiped, so the page url gets an
        // empty sso.
        UserSp.clearUserDbData(app); // signed out on this phone
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        View guess = home.findViewById(R.id.jingcai_iv);
        // Waits until home has made the guess entry visible before tapping it.
        AppDriver.idleUntil(() -> guess.getVisibility() == View.VISIBLE, 20000);
        guess.performClick();
        BrowserActivity page = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(page).contains("猜比分赢积分"));
        android.webkit.WebView web = webView(page);
        String url = server.url() + "hd/guess";
        // Signed out, the sso parameter is present but empty.
        assertEquals(url + "?source=app&sso=", web.getUrl());
        shadowOf(web).pushEntryToHistory(web.getUrl()); // the page engine keeps the visits

        ((EditText) page.findViewById(R.id.editUrl1)).setText(server.url() + "news/1.html");
        page.findViewById(R.id.btnGo1).performClick();
        assertEquals(server.url() + "news/1.html", web.getUrl());
        // Each visit is pushed into the shadow's history so btnBack1 and btnForward1 have entries
        // to move between.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        page.findViewById(R.id.btnBack1).performClick();
        assertEquals(url + "?source=app&sso=", web.getUrl());
        page.findViewById(R.id.btnForward1).performClick();
        assertEquals(server.url() + "news/1.html", web.getUrl());

        // Type 12 from the page's script asks the app for the login screen; nextStarted picks up
        // that intent.
        jsCallBack(page, "{\"type\":12}");
        Intent toLogin = AppDriver.nextStarted();
        LoginActivity login = AppDriver.launch(toLogin);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pw)).setText(Accounts.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Logging in finishes the login screen; its result code and data are then delivered by
        // hand to the page, which reloads with the new sso.
        AppDriver.idleUntil(login::isFinishing, 20000);
        shadowOf(page).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(url + "?source=app&sso=" + UserSp.getUser(app).getSso(), web.getUrl());
    }

    /** Job 53: the push client id is kept and registered (again once signed in); a payload's notification opens its screen. */
    @Test
    public void pushClientIdAndRouting() throws Exception {
        // Robolectric creates the push service without starting it, so its callbacks can be called
        // directly.
        DemoIntentService service = Robolectric.buildService(DemoIntentService.class).create().get();
        service.onReceiveClientId(app, "cid-4401");
        // Before sign-in the client id is registered with an empty phone (pushClient returns "");
        // after sign-in the same id is registered again with PHONE.
        AppDriver.idleUntil(() -> "".equals(server.pushClient("cid-4401")), 20000);
        assertEquals("cid-4401", PrefsHelper.getClientId(app));
        Accounts.signIn(server, PHONE);
        AppDriver.idleUntil(() -> PHONE.equals(server.pushClient("cid-4401")), 20000);

        // The type 10 payload posts a notification whose tap target is checked below.
        service.onReceiveMessageData(app, push("{\"type\":10,\"title\":\"积分到账\",\"share_desc\":\"评论奖励\"}"));
        // Index 0 is the notification this payload posted.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("积分到账", shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the notification's PendingIntent into the intent it would start.
        Activity points = AppDriver.launch(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(points instanceof JiFenActivity);
        assertTrue(AppDriver.texts(points).contains("积分明细"));
    }

    /** Job 54: an uncaught exception is written to a crash file and handed on to the handler that was in place. */
    @Test
    public void crashIsRecordedAndHandedOn() throws Exception {
        // The default handler is global to the process, so the previous one is saved here and
        // restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before the screen is built, so the app's crash handler finds this collector in
        // place and hands on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            Robolectric.buildActivity(JingJuActivity.class).setup(); // every screen installs the crash handler
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom 54");
            }, "worker");
            worker.start();
            // join returns only after the uncaught handler has run on the worker, so the crash
            // file and the handed-on exception exist by the asserts.
            worker.join();
            assertEquals("boom 54", handedOn.get(0).getMessage());
            File[] logs = new File(app.getFilesDir(), "crash").listFiles();
            // Exactly one crash file, the one for the worker's exception.
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(log.contains("thread=worker"));
            assertTrue(log.contains("IllegalStateException: boom 54"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    // ---- helpers ----

    /** Opens home and taps a drawer entry; returns the screen it starts. */
    private static Intent fromDrawer(int id) {
        // A new home screen per call, so each drawer tap starts from a freshly set-up activity.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        return AppDriver.nextStarted();
    }

    private void logIn(String phone) throws Exception {
        // Logs in through the API with the MD5 of the password and stores the returned user, so
        // the app is signed in without the login screen.
        UserSp.saveUser(app, api().login(phone, org.xutils.common.util.MD5.md5(Accounts.PASSWORD)).execute().body().getData());
    }

    private static GTTransmitMessage push(String json) {
        // The payload bytes are UTF-8 so the Chinese titles come through; the task and message ids
        // are fixed.
        return new GTTransmitMessage("task", "msg", json.getBytes(StandardCharsets.UTF_8));
    }

    /** What a page's script does: AppCallBack.callBack(json) on the object the screen registered, from the bridge's thread. */
    static void jsCallBack(Activity screen, String json) throws Exception {
        // Looks up the object registered under AppCallBack on the screen's first WebView.
        Object bridge = shadowOf(webView(screen)).getJavascriptInterface("AppCallBack");
        Method callBack = bridge.getClass().getMethod("callBack", String.class);
        // setAccessible lets the call through even if the bridge class is not public.
        callBack.setAccessible(true);
        // The wrapping is needed because the lambda cannot throw the checked reflective exception.
        Thread bridgeThread = new Thread(() -> {
            try {
                callBack.invoke(bridge, json);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        // start then join runs the call off the main thread and waits for it; idleFor(50) then
        // runs whatever the bridge posted to the main thread.
        bridgeThread.start();
        bridgeThread.join();
        AppDriver.idleFor(50);
    }

    /** The texts of the app's own toasts shown so far (icon toasts and the "+N" points toast). */
    static List<String> iconToasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast is read under either id; toasts with no custom view are skipped.
            for (int id : new int[]{R.id.tv_msg, R.id.message}) {
                if (toast.getView() != null && toast.getView().findViewById(id) != null) {
                    out.add(AppDriver.textById(toast.getView(), id));
                }
            }
        }
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals label exactly; returns null if
     * none matches.
     */
    static View keyWithText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = keyWithText(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ApiService api() {
        // A new client on every call, built on the application.
        return new ApiClient(app).create(ApiService.class);
    }

    private static PopupWindow popup() {
        // The most recent popup shown anywhere in the app, whichever screen showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Views with an id, in the order of the tree. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // Pre-order: a parent is added before its children, so indexes follow the layout order.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    static android.webkit.WebView webView(Activity screen) {
        List<View> webs = new ArrayList<>();
        collectWebViews(screen.getWindow().getDecorView(), webs);
        // The first WebView in the screen's decor view; get(0) throws if the screen has none.
        return (android.webkit.WebView) webs.get(0);
    }

    private static void collectWebViews(View v, List<View> out) {
        // The else-if stops at a WebView and does not search inside it, even though WebView is
        // itself a ViewGroup.
        if (v instanceof android.webkit.WebView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
