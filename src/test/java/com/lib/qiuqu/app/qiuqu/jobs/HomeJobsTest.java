/*
 * Drives the app's start, first-run and home screens under Robolectric against a backend started
 * fresh for each test, and checks what a user sees and which screen each tap starts. Screens are
 * launched and idled through AppDriver. Navigation is followed by taking the next started intent
 * from AppDriver.nextStarted and launching it, so expected page addresses are built from
 * server.url(). The static helpers at the end walk the view tree, read popups, toasts and logs,
 * and are shared with HomeRulesTest, which imports launchApp, home, api, pointsToast and popup.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.http.ApiClient;
import com.http.ApiConfig;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSelectedBean;
import com.lib.qiuqu.app.qiuqu.main.home.ui.FirstActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.LauncherActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.SelectedAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.NewsListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.view.GuideDialog;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/** The start, splash, first run, home and old home jobs, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A back key-down event. It is static and package-visible, so any test in this package can
     * dispatch it.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    /**
     * Static fields such as ApiConfig.baseUrl outlive this application object, which is why the
     * tests that change baseUrl restore it in a finally block.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned in every setUp, so a test only ever sees its own backend.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so every request a screen makes reaches this backend.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs after failing tests as well, so a failed test does not leave its backend running.
        TestBackend.stop(server);
    }

    /** Job 1 and the start path: a later launch counts down over the splash ad, then hands over to home's feed. */
    @Test
    public void splashCountsDownOverTheAdThenOpensHome() {
        // Checks that the application Robolectric built is the app's own class, so that class's
        // startup code ran before the splash.
        assertTrue(app instanceof QiumiApplication);
        PrefsHelper.setIsFirst(app, false); // the sport was chosen on the first launch
        LauncherActivity splash = launchApp(app);
        // Waiting for "3s" and then "1s" checks that the label steps down through the countdown.
        AppDriver.idleUntil(() -> AppDriver.texts(splash).contains("3s"));
        assertTrue(splash.findViewById(R.id.iv_pic).isShown());
        AppDriver.idleUntil(() -> AppDriver.texts(splash).contains("1s"));
        // At "1s" the splash is still open; it finishes only when the countdown runs out.
        assertFalse(splash.isFinishing());
        AppDriver.idleUntil(splash::isFinishing);
        Intent next = AppDriver.nextStarted();
        // Exactly one screen follows the splash. A second intent here would mean the splash
        // navigated twice.
        assertNull(AppDriver.nextStarted());
        NewHomeActivity home = AppDriver.launch(next);
        // This text appears only once the feed's data has come back from the backend, so the wait
        // covers the request.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("2条讨论"));
        assertTrue(AppDriver.texts(home).containsAll(Arrays.asList("足球", "西甲", "维尼修斯 破门得分")));
    }

    /** Job 2: tapping the splash ad opens home and the ad's page over it. */
    @Test
    public void tappingTheSplashAdOpensItOverHome() {
        PrefsHelper.setIsFirst(app, false);
        LauncherActivity splash = launchApp(app);
        AppDriver.idleUntil(() -> AppDriver.texts(splash).contains("3s"));
        AppDriver.tap(splash, R.id.iv_pic);
        // The tap finishes the splash at once, without waiting for the countdown.
        assertTrue(splash.isFinishing());
        BrowserActivity page = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(page).contains("西甲焦点战前瞻"));
        // The expected address adds source=app and an sso parameter to the backend's url. The
        // lottery test shows a signed-in user's sso filling the same parameter.
        assertEquals(server.url() + "news/1.html?source=app&sso=", loadedUrl(page));
        // Home's intent is queued second, after the browser's.
        assertEquals(NewHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Job 3: the first launch offers the sport; the choice opens home in it, and later launches go straight home. */
    @Test
    public void firstLaunchChoosesTheSport() {
        // No setIsFirst call here, so the fresh app counts as a first launch and the splash routes
        // to FirstActivity instead of home.
        LauncherActivity splash = launchApp(app);
        AppDriver.idleUntil(splash::isFinishing);
        FirstActivity first = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(first).containsAll(Arrays.asList("请选择您喜欢的运动", "足球", "篮球")));
        AppDriver.tap(first, R.id.tv_basketball);
        // The sport is picked before OK. HomeRulesTest shows that OK with no choice stays on this
        // screen.
        AppDriver.tap(first, R.id.btn_ok);
        assertTrue(first.isFinishing());
        NewHomeActivity home = AppDriver.launch(AppDriver.nextStarted());
        // Home opens in the chosen sport, so the basketball feed shows instead of football.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("NBA"));
        assertTrue(AppDriver.texts(home).contains("篮球"));
        // A second launch in the same test finds the first-run flag already cleared by the choice,
        // so the splash goes straight to home.
        LauncherActivity again = launchApp(app);
        AppDriver.idleUntil(again::isFinishing);
        assertEquals(NewHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Job 4: tapping the title or the ball swaps the home feed between football and basketball. */
    @Test
    public void switchingTheSportSwapsTheFeed() {
        NewHomeActivity home = home(app);
        // Home starts in football, category id 1.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("西甲"));
        AppDriver.tap(home, R.id.contextTitleTv);
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("NBA"));
        assertTrue(AppDriver.texts(home).contains("篮球"));
        // The old sport's items are gone, so the feed was replaced rather than appended to.
        assertFalse(AppDriver.texts(home).contains("西甲"));
        // PrefsHelper keeps the sport as a category id: 2 after this switch to basketball, and 1
        // again after the ball tap below.
        assertEquals(2, PrefsHelper.getCatId(app));
        AppDriver.tap(home, R.id.contextIv);
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("西甲"));
        assertTrue(AppDriver.texts(home).contains("足球"));
        assertFalse(AppDriver.texts(home).contains("NBA"));
        assertEquals(1, PrefsHelper.getCatId(app));
    }

    /** Job 9: the banner loads its ads, scrolls on by itself and routes a tap by the ad's type. */
    @Test
    public void bannerScrollsAndRoutesATap() {
        NewHomeActivity home = home(app);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.home_bannerviewpager);
        AppDriver.idleUntil(pager::isShown);
        // The backend serves two banner ads.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The pager moves from page 0 to page 1 within 5000 ms with no swipe.
        AppDriver.idleUntil(() -> pager.getCurrentItem() == 1, 5000);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page's intent is taken from the queue before the next tap, so every intent
            // belongs to the page just tapped.
            pager.getChildAt(i).findViewById(R.id.glo_city_banner_img).performClick();
            Intent intent = AppDriver.nextStarted();
            opened.add(intent.getComponent().getClassName());
            // A video ad starts NewVideoInfoActivity with the ad's id in "id". Any other ad starts
            // the browser, which is launched to check its page.
            if (intent.getComponent().getClassName().equals(NewVideoInfoActivity.class.getName())) {
                assertEquals(1, intent.getIntExtra("id", 0));
            } else {
                assertTrue(AppDriver.texts(AppDriver.launch(intent)).contains("猜比分赢积分"));
            }
        }
        // Both targets must be in the set, so the two ads took different routes.
        assertEquals(new HashSet<>(Arrays.asList(NewVideoInfoActivity.class.getName(), BrowserActivity.class.getName())), opened);
    }

    /** Job 10: the guess-the-score icon opens the game page. */
    @Test
    public void guessGameIconOpensTheGame() {
        NewHomeActivity home = home(app);
        View icon = home.findViewById(R.id.jingcai_iv);
        // The icon is tapped only once it is shown.
        AppDriver.idleUntil(icon::isShown);
        icon.performClick();
        BrowserActivity page = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(page).contains("猜比分赢积分"));
        assertEquals(server.url() + "hd/guess?source=app&sso=", loadedUrl(page));
    }

    /** Job 11: the floating button and the drawer open the points lottery with the user's session. */
    @Test
    public void lotteryOpensWithTheUsersSession() throws Exception {
        // Signs in before home is built, so home has the session from its start.
        PersonBean.DataBean user = Accounts.signIn(server, "13800000011");
        NewHomeActivity home = home(app);
        // The search covers the whole window's view tree, not only the activity's content view.
        View button = home.getWindow().getDecorView().findViewById(R.id.default_toast_bg);
        // 56 dp converted to pixels: at density 2.0 this gives 112, and at 2.625 it gives 147,
        // because Math.round rounds 147.0.
        int size = Math.round(56 * app.getResources().getDisplayMetrics().density); // a floating button's size
        assertTrue(button.getWidth() == size && button.getHeight() == size);
        button.performClick();
        BrowserActivity page = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.texts(page).contains("积分大转盘"));
        // endsWith leaves out the host, which comes from server.url(). The signed-in user's sso
        // must end the address.
        assertTrue(loadedUrl(page).endsWith("/hd/getrandindex?source=app&sso=" + user.getSso()));
        AppDriver.tap(home, R.id.titleIcon);
        AppDriver.tap(home, R.id.tv_choujiang);
        // The drawer's lottery entry opens the same page as the floating button.
        assertTrue(AppDriver.texts(AppDriver.launch(AppDriver.nextStarted())).contains("积分大转盘"));
    }

    /** Job 12: the first back press only warns; a second one within 2 s leaves the app. */
    @Test
    public void secondBackPressExits() {
        NewHomeActivity home = home(app);
        home.dispatchKeyEvent(BACK);
        // The first press only shows the str_exit2 toast, and home stays open.
        assertEquals(app.getString(R.string.str_exit2), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // One second is inside the 2 s window, so the next press counts as the second.
        AppDriver.idleFor(1000);
        // The security manager is JVM-wide, so the current one is kept and put back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // turns the app's System.exit into an exception
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so the catch can check for an exit code of 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.dispatchKeyEvent(BACK);
            // Reached only if the press returned without calling System.exit.
            fail("the second back press did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception unwound out of the key handler, so finish() must have run before
        // System.exit was attempted.
        assertTrue(home.isFinishing());
    }

    /** Job 13: the home and article guides show on first use only, and the first-run screen brings them back. */
    @Test
    public void firstUseGuidesShowOnce() {
        home(app);
        Dialog guide = ShadowDialog.getLatestDialog();
        // The first home opens a GuideDialog at once.
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        guide.dismiss();
        home(app);
        // A second home shows no new dialog; the latest one is still the dismissed guide.
        assertSame(guide, ShadowDialog.getLatestDialog());
        Intent article = new Intent(app, NewsDetailsActivity.class).putExtra("id", 1);
        assertNotNull(guideOverlay(AppDriver.launch(article)));
        // The article guide shows on the first launch only; the second launch of the same article
        // gets no overlay.
        assertNull(guideOverlay(AppDriver.launch(article)));
        // Opening the first-run screen alone is enough to make both guides show again.
        AppDriver.launch(new Intent(app, FirstActivity.class));
        home(app);
        // A new dialog object shows, not the old one reopened.
        assertTrue(ShadowDialog.getLatestDialog() != guide && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(guideOverlay(AppDriver.launch(article)));
    }

    /** Job 34: the drawer shows the guest prompt, then the signed-in user's name, points, badges and sign state. */
    @Test
    public void drawerShowsTheAccountSummary() throws Exception {
        NewHomeActivity guest = home(app);
        AppDriver.tap(guest, R.id.titleIcon);
        assertTrue(AppDriver.texts(guest).containsAll(Arrays.asList("登录 |", "注册")));
        assertFalse(guest.findViewById(R.id.iv_sex).isShown());
        // A guest has no points row and no sex icon, only the login and register prompt.
        assertFalse(guest.findViewById(R.id.ll_jifen).isShown()); // no points for a guest
        ImageView logo = (ImageView) guest.findViewById(R.id.iv_pic);
        AppDriver.idleUntil(() -> logo.getDrawable() != null);
        PersonBean.DataBean user = Accounts.signIn(server, "13800000034");
        // Subscribes through the API, where errno "200" means success, so the drawer's
        // subscription count should read 1.
        assertEquals("200", api(app).subscribe("2", "1").execute().body().getErrno());
        // A fresh home is launched to read the signed-in user; the guest instance is not reused.
        NewHomeActivity home = home(app);
        AppDriver.tap(home, R.id.titleIcon);
        // "待签到" appears only after the user's data arrives, so the reads below see the loaded
        // drawer.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("待签到"));
        List<String> drawer = AppDriver.texts(home);
        // The seeded account has 10 points.
        assertTrue(drawer.containsAll(Arrays.asList(user.getUser_name(), "10")));
        assertFalse(drawer.contains("登录 |"));
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_num_sub)).getText().toString());
        assertTrue(home.findViewById(R.id.tv_num_sub).isShown());
        assertTrue(home.findViewById(R.id.iv_message).isShown()); // the seed's system messages are unread
        assertTrue(home.findViewById(R.id.iv_sex).isShown());
    }

    /** Job 35: signing in for the day earns points, and the drawer then shows it signed. */
    @Test
    public void dailySignInEarnsPoints() throws Exception {
        Accounts.signIn(server, "13800000035");
        NewHomeActivity home = home(app);
        AppDriver.tap(home, R.id.titleIcon);
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("待签到"));
        AppDriver.tap(home, R.id.tv_sign);
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("已签到"));
        // Signing in for the day shows a custom toast whose message reads "+5".
        assertEquals("+5", pointsToast());
        // The 10 seeded points plus the 5 just earned make 15.
        assertTrue(AppDriver.texts(home).contains("15"));
    }

    /** Job 36: home shows the day's quote card once a day, dimming the screen behind it. */
    @Test
    public void dailySignCardShowsOnceADay() throws Exception {
        NewHomeActivity home = home(app);
        // Home shows the card by itself, with no tap.
        AppDriver.idleUntil(() -> popup(app) != null && popup(app).isShowing());
        PopupWindow card = popup(app);
        // The expected lines come from the same endpoint that feeds the card.
        List<String> quote = api(app).getSign("").execute().body().getData().getSingondata().getTxt();
        assertEquals(quote, signLines(card));
        assertTrue(card.getContentView().findViewById(R.id.wxIv).isShown()); // a guest is offered sign-in
        assertFalse(card.getContentView().findViewById(R.id.userTv).isShown());
        // The window's alpha is 0.3 while the card shows, checked within 0.01.
        assertEquals(0.3f, home.getWindow().getAttributes().alpha, 0.01f);
        card.getContentView().findViewById(R.id.closeIv).performClick();
        assertFalse(card.isShowing());
        home(app);
        AppDriver.idleFor(2000);
        // After 2 s a second home has opened no new popup; the latest popup is still the closed
        // card, so the card does not show again that day.
        assertSame(card, popup(app));
    }

    /** Job 39: 推荐好友 fetches the invite, shares it and earns points for it. */
    @Test
    public void inviteFriendsShares() throws Exception {
        Accounts.signIn(server, "13800000039");
        // HomeRulesTest shows that without this permission the invite is refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        NewHomeActivity home = home(app);
        AppDriver.tap(home, R.id.titleIcon);
        AppDriver.tap(home, R.id.tv_tjhy);
        // Waits past the first-use guide for the share sheet.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof GuideDialog));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Clears the earlier intents, so the next one read is the share chooser.
        shadowOf(app).clearNextStartedActivities();
        sheet.findViewById(R.id.layout_wx).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("看球，就上球迷精选", send.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.url() + "share/invite"));
        // The points toast arrives after the share, so it is waited for.
        AppDriver.idleUntil(() -> "+2".equals(pointsToast()));
    }

    /** Job 55: page sessions, events and app indexing reach their stand-ins. */
    @Test
    public void analyticsAndAppIndexingReachTheirStandIns() {
        // Built with a controller rather than AppDriver, so the test can pause and stop the
        // activity itself.
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class, new Intent(app, NewHomeActivity.class)).setup();
        AppDriver.tap(controller.get(), R.id.contextTitleTv);
        controller.pause().stop();
        // Exactly these two lines, in this order, under the AppIndex tag: stopping ends the page
        // session that start began.
        assertEquals(Arrays.asList("start NewHome Page", "end NewHome Page"), logs("AppIndex"));
        List<String> analytics = logs("Analytics");
        assertTrue(analytics.containsAll(Arrays.asList("resume NewHomeActivity", "pause NewHomeActivity")));
        // The sport-switch tap logs an event whose line starts with basketball_id.
        assertTrue(analytics.stream().anyMatch(line -> line.startsWith("event basketball_id")));
    }

    /** Job 56: in a debuggable build, the drawer's server switch flips ApiConfig.baseUrl and shows it (no request is sent there). */
    @Test
    public void serverSwitchFlipsTheAddress() {
        NewHomeActivity home = home(app);
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("2条讨论"));
        TextView shown = (TextView) home.findViewById(R.id.tv_data);
        String local = ApiConfig.baseUrl;
        home.findViewById(R.id.layout_rijian).performClick();
        // A non-debuggable build ignores the switch, so baseUrl is unchanged.
        assertEquals(local, ApiConfig.baseUrl); // a released build stays on its server
        // Gives the tap's re-enable time to run before the next tap.
        AppDriver.idleFor(100);
        // Changes the activity's ApplicationInfo flags in place, making the build debuggable for
        // the taps below.
        home.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            home.findViewById(R.id.layout_rijian).performClick();
            // The switch keeps its own state rather than reading baseUrl: from the same local
            // value, the first debuggable tap gives this address and the second tap gives a
            // different one.
            assertEquals("https://api.ballapi.example", ApiConfig.baseUrl);
            // The drawer shows the address it switched to.
            assertEquals(ApiConfig.baseUrl, shown.getText().toString());
            ApiConfig.baseUrl = local;
            AppDriver.idleFor(100);
            home.findViewById(R.id.layout_rijian).performClick();
            assertEquals("http://192.168.0.14:9101", ApiConfig.baseUrl);
            assertEquals(ApiConfig.baseUrl, shown.getText().toString());
        } finally {
            ApiConfig.baseUrl = local;
            // Both the static address and the flag are put back, even when an assertion fails.
            home.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
        AppDriver.idleFor(100); // the tap's re-enable runs
    }

    /** The old home MainActivity: its video tab, then the 精选 feed (job 57) with its links and "load more". */
    @Test
    public void oldHomeShowsVideosAndTheSelectedFeed() throws Exception {
        MainActivity main = mainActivity(app);
        AppDriver.idleUntil(() -> AppDriver.texts(main).contains("2条讨论"));
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("视频", "精选", "西甲")));
        // Reads the feed's current page straight from the API, so the expected titles and ids
        // match the backend.
        HttpSelectedBean.DataBean.ListdataBean day = api(app).getSelectedList("1", "").execute().body().getData().getListdata();
        RecyclerView list = openSelectedTab(main);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(day.getNews().get(0).getTitle(), ((TextView) row.findViewById(R.id.contextTv)).getText().toString());
        // Taps the page the row's pager is showing.
        AppDriver.shownPage((ViewGroup) row.findViewById(R.id.item_viewPager)).performClick();
        assertOpened(NewsDetailsActivity.class, "id", day.getNews().get(0).getId());
        row.findViewById(R.id.label_name).performClick();
        assertOpened(NewsListDetailsActivity.class, "label_id", day.getNews().get(0).getLabel_id());
        row.findViewById(R.id.heiheiIv0).performClick();
        assertOpened(HeiheiDetail.class, "id", day.getPorn().get(0).getId());
        list.scrollToPosition(1);
        AppDriver.idleFor(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bottomLl).performClick();
        // The bottom "load more" tap grows the adapter from 2 items to 3.
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // The older page is asked for with the first page's next_time, and its first title must
        // show at position 1.
        String older = api(app).getSelectedList("1", "" + day.getNext_time()).execute().body().getData().getListdata().getNews().get(0).getTitle();
        list.scrollToPosition(1);
        AppDriver.idleFor(100);
        assertEquals(older, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contextTv)).getText().toString());
    }

    /** The old home's sign calendar: picking a day reloads the 精选 feed and the date badge for that day. */
    @Test
    public void oldHomeSignCalendarPicksADay() throws Exception {
        MainActivity main = mainActivity(app);
        // The sign card shows first; it is dismissed so that popup(app) then returns the calendar.
        AppDriver.idleUntil(() -> popup(app) != null); // the day's sign card: its data is the calendar's too
        popup(app).dismiss();
        RecyclerView list = openSelectedTab(main);
        // shown() is needed because contextRl repeats across the tab strip's pages.
        shown(main, R.id.contextRl).performClick();
        PopupWindow calendar = popup(app);
        assertTrue(calendar.isShowing());
        assertEquals(api(app).getSign("").execute().body().getData().getSingondata().getTxt(), signLines(calendar)); // the day's lines
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        // Three days back can fall in the previous month, for example on the 2nd of a month. The
        // calendar is then stepped back one month with "‹".
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            text(calendar.getContentView(), "‹").performClick();
        }
        text(calendar.getContentView(), "" + day.get(Calendar.DAY_OF_MONTH)).performClick();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Midnight of the picked day, in seconds. Integer division drops the milliseconds that the
        // set calls leave as they were.
        String title = api(app).getSelectedList("1", "" + day.getTimeInMillis() / 1000).execute().body().getData().getListdata().getNews().get(0).getTitle();
        AppDriver.idleUntil(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && title.equals(((TextView) first.itemView.findViewById(R.id.contextTv)).getText().toString());
        });
        // The badge shows the day with two digits, so 7 reads "07".
        assertEquals(String.format("%02d", day.get(Calendar.DAY_OF_MONTH)), ((TextView) shown(main, R.id.signD)).getText().toString());
    }

    // ---- helpers (the rules test uses them too) ----

    static LauncherActivity launchApp(Application app) {
        // Uses the package's launch intent, so the test enters through the same activity the
        // launcher would.
        return AppDriver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static NewHomeActivity home(Application app) {
        // Each call launches a new home instance.
        return AppDriver.launch(new Intent(app, NewHomeActivity.class));
    }

    static MainActivity mainActivity(Application app) {
        // setup() takes the activity through create, start and resume, and the activity is
        // returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    static ApiService api(Application app) {
        return new ApiClient(app).create(ApiService.class);
    }

    static PopupWindow popup(Application app) {
        // The most recently shown popup window in the app, or null if none has shown.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The three quote lines a sign card or the sign calendar shows. */
    static List<String> signLines(PopupWindow card) {
        List<String> lines = new ArrayList<>();
        // The order signTv1, signTv2, signTv3 matches the order of the API's list, so the two
        // lists compare equal.
        for (int id : new int[]{R.id.signTv1, R.id.signTv2, R.id.signTv3}) {
            lines.add(AppDriver.textById(card.getContentView(), id));
        }
        return lines;
    }

    /** The "+N" of the app's points toast. */
    static String pointsToast() {
        // Gives null when no toast has shown or the toast has no custom view. The message id is
        // looked up inside that view.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    /** Taps 精选 in the old home's tab strip and waits for its feed's first page. */
    static RecyclerView openSelectedTab(MainActivity main) {
        AppDriver.idleFor(600); // the strip applies its first tab 500 ms after start
        View tab = text(main.findViewById(R.id.sl_scroll), "精选");
        // Climbs from the label to the nearest ancestor that has a click listener, because the tap
        // is handled there.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        List<View> lists = new ArrayList<>();
        AppDriver.idleUntil(() -> {
            // Each pass starts from an empty list, so views from earlier passes are not counted
            // twice.
            lists.clear();
            collect(main.findViewById(R.id.fragment), RecyclerView.class, lists);
            // Keeps only lists backed by SelectedAdapter that hold at least two items, so the 精选
            // feed's first page has arrived.
            lists.removeIf(v -> !(((RecyclerView) v).getAdapter() instanceof SelectedAdapter) || ((RecyclerView) v).getAdapter().getItemCount() < 2);
            return !lists.isEmpty();
        });
        // Lets the new rows bind before the caller looks up view holders.
        AppDriver.idleFor(100);
        return (RecyclerView) lists.get(0);
    }

    private void assertOpened(Class<?> screen, String key, int id) {
        Intent intent = AppDriver.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A missing extra reads as -1, so it fails for any real id.
        assertEquals(id, intent.getIntExtra(key, -1));
    }

    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages are kept in the order they were logged.
            out.add(item.msg);
        }
        return out;
    }

    private static String loadedUrl(Activity page) {
        List<View> views = new ArrayList<>();
        collect(page.getWindow().getDecorView(), WebView.class, views);
        // The first WebView in the page's window, searched depth-first; Robolectric's shadow
        // records the last URL loaded into it.
        return shadowOf((WebView) views.get(0)).getLastLoadedUrl();
    }

    /** The first-use highlight overlay over a screen, if one shows after its 500 ms delay. */
    private static View guideOverlay(Activity screen) {
        // 600 ms covers the overlay's 500 ms delay.
        AppDriver.idleFor(600);
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), View.class, views);
        // The overlay is found by its class's package prefix, since it has no id to search for.
        views.removeIf(v -> !v.getClass().getName().startsWith("zhy.com.highlight."));
        return views.isEmpty() ? null : views.get(0);
    }

    /** The shown view with this id (ids repeat in the old home's tab strip). */
    static View shown(Activity screen, int id) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), View.class, views);
        views.removeIf(v -> v.getId() != id || !v.isShown());
        // The first shown view with the id, in depth-first order; this throws if there is none.
        return views.get(0);
    }

    static TextView text(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        // Needs an exact match of the whole text, and the view must be shown. With no match,
        // get(0) throws.
        views.removeIf(v -> !text.equals(((TextView) v).getText().toString()) || !v.isShown());
        return (TextView) views.get(0);
    }

    static void collect(View view, Class<?> type, List<View> out) {
        // Pre-order depth-first: a parent comes before its children, and children come in index
        // order. This is the order that callers' get(0) relies on.
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
