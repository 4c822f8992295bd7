/*
 * Drives the app's subscription screens under Robolectric: search, a player's and a team's page,
 * the followed-players and followed-teams tabs, and the pick-many screens, all against a backend
 * that each test starts in setUp and stops in tearDown. The static helpers find a shown TextView
 * by its trimmed text with a depth-first search of the view tree, climb to the nearest ancestor
 * that has a click listener, and tap it through AppDriver. Other helpers save a phone-less sign-in
 * and fill in the phone-binding dialog. Each test launches a screen, then uses AppDriver.idleUntil
 * to wait until the backend's data shows as text. It then taps through and checks the started
 * intent and its extras, the result code, or the latest toast.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.ForgetActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistNextActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllTeamActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllTeamStarActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MyManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.StarInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.fragment.VideoSearchActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

/** The subscription jobs: search, a player's and a team's page, my followed players and teams, following many at once. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {
    /**
     * The backend for the running test, assigned in setUp and stopped in tearDown; the static
     * helpers take it as a parameter instead of reading this field.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** Signs in an account without a phone (as third-party sign-in makes one) and keeps it as the app does. */
    static void signInWithoutPhone(BackendServer server) {
        String sso = server.signInWithoutPhone();
        // The bean is built from a one-field JSON object, so sso is the only field set and every
        // other field keeps Gson's default; UserSp then holds it as the app's current user, which
        // later screens read.
        UserSp.saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"sso\":\"" + sso + "\"}", PersonBean.DataBean.class));
    }

    /** Fills in the phone-binding dialog (its view) with the phone, the SMS code and a password, and binds. */
    static void bindPhone(BackendServer server, View dialog, String phone) {
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        // Asking for the code has to come first: the wait that follows holds until the dialog's
        // title ends with the phone number, which the helper takes as the sign the code went out,
        // and only then does lastSmsCode(phone) have a code to return.
        dialog.findViewById(R.id.btn_send_code).performClick();
        AppDriver.idleUntil(() -> ((TextView) dialog.findViewById(R.id.tv_titles)).getText().toString().endsWith(phone));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("secret5");
        // Submitting comes last, after phone, code and password are all filled in; the helper does
        // not wait for the outcome, so callers wait for the toast or text that follows the
        // binding.
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** The view of the phone-binding dialog that a fragment shows, once it shows. */
    static View shownBindDialog() {
        // Checks for et_phone and not just for any dialog, so a different dialog shown earlier is
        // never taken for the binding dialog.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_phone) != null);
        // Returns the decor view so that findViewById in bindPhone reaches the dialog's content.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps what shows the text: the nearest view around it that reacts to a click. */
    static void tap(Activity activity, String text) {
        // Starts from the window's decor view, so any view in the activity's window can match, not
        // only those inside its content layout.
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        AppDriver.tap(clickable(root, text));
    }

    /** The nearest view around the one showing the text that reacts to a click. */
    static View clickable(View root, String text) {
        View view = find(root, text);
        // Fails with the missing text in the message, instead of a NullPointerException inside the
        // loop below.
        assertTrue("no view shows " + text, view != null);
        // Climbs until a view has a click listener or its parent is not a View (the window's view
        // root); in the second case the topmost view is returned even without a listener. For
        // example, a name TextView inside a list row whose layout holds the listener yields that
        // row layout.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so text under a hidden or
        // gone view never matches; the text is trimmed before an exact comparison, and EditTexts
        // and Buttons match too, being TextViews.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // Pre-order, depth-first, in child order: the first match wins, so when two shown views
        // carry the same text the earlier one in the tree is returned; null comes back when
        // nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 14: search icon on home → 球星 A–Z list → a player's page; 球队 tab → a team's page. */
    @Test
    public void job14_searchPlayersAndTeams() {
        // setup() takes the activity through create, start and resume, so the home screen is fully
        // running before the click.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        AppDriver.idleFor(500);
        home.findViewById(R.id.search_iv).performClick();
        // The click only records the intent; the search screen is then launched by the test itself
        // from that intent.
        Intent next = AppDriver.nextStarted();
        assertEquals(VideoSearchActivity.class.getName(), next.getComponent().getClassName());
        final VideoSearchActivity search = AppDriver.launch(next);
        AppDriver.idleUntil(() -> AppDriver.texts(search).contains("贝林厄姆"));
        // The player name that is looked for later is not shown yet, so the next step's scroll is
        // what brings it into view.
        assertFalse(AppDriver.texts(search).contains("维尼修斯"));
        // the letter bar: touching W scrolls the list to the W section
        View bar = search.findViewById(R.id.MyLetterListView01);
        // y = height × 23.5 / 27 lands in the middle of the 24th of 27 equal bands. For a bar 540
        // pixels tall that is 470, and 470 / 20 = 23.5, inside band index 23. x = 5 keeps the
        // touch just inside the bar's left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 27, 0));
        AppDriver.idleUntil(() -> AppDriver.texts(search).contains("维尼修斯"));
        tap(search, "维尼修斯");
        next = AppDriver.nextStarted();
        assertEquals(ManListDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing by accident.
        assertEquals(1, next.getIntExtra("player_id", -1));
        tap(search, "球队");
        // two titled groups
        AppDriver.idleUntil(() -> AppDriver.texts(search).containsAll(Arrays.asList("西甲", "巴塞罗那")) && find(search, "切尔西") != null);
        assertTrue(find(search, "英超") != null);
        tap(search, "巴塞罗那");
        next = AppDriver.nextStarted();
        assertEquals(TeamListDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("team_id", -1));
    }

    /** Job 15: a player's page: info, match rows with clips, more players; subscribe behind login, unsubscribe. */
    @Test
    public void job15_playerPageSubscribe() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManListDetailsActivity.class).putExtra("player_id", 1);
        final ManListDetailsActivity page = AppDriver.launch(open);
        // info, match rows and more players come from three requests
        AppDriver.idleUntil(() -> AppDriver.texts(page).containsAll(Arrays.asList("维尼修斯", "维尼修斯 破门得分", "皇家马德里 vs 巴塞罗那", "贝林厄姆", "订阅")));
        // not signed in: the server answers 110013 and the login screen opens; signing in retries
        tap(page, "订阅");
        // The login screen is started for a result, so the test waits on the shadow's for-result
        // queue; peek leaves the entry in place for the get that follows.
        AppDriver.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The account is signed in before the result is delivered, so the page's retry of the
        // subscribe request goes out signed in.
        Accounts.signIn(server, "13800000015");
        // Result code 200 is what the page acts on here; the subscribe request repeats after it
        // without another tap.
        shadowOf(page).receiveResult(login.intent, 200, null);
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("已订阅"));
        assertEquals("订阅成功", AppDriver.latestToastText());
        tap(page, "已订阅");
        // texts are compared whole, so "已订阅" does not satisfy this wait; it holds only once the
        // button reads "订阅" again.
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("订阅"));
        assertEquals("取消订阅成功", AppDriver.latestToastText());
        // another player from the grid replaces this one in place
        tap(page, "贝林厄姆");
        TextView name = (TextView) page.findViewById(R.id.topTitleName);
        // Both conditions are needed: the title shows the newly tapped player, and the player
        // shown before now appears in the grid of other players.
        AppDriver.idleUntil(() -> name.getText().toString().equals("贝林厄姆") && AppDriver.texts(page).contains("维尼修斯"));
        page.findViewById(R.id.returnIv).performClick();
        // The return button finishes the page with result 200, which a caller started for a result
        // receives.
        assertEquals(200, shadowOf(page).getResultCode());
    }

    /** Job 16: a team's page: info, its matches (a tap opens the match), other teams; subscribe and unsubscribe. */
    @Test
    public void job16_teamPageSubscribe() throws Exception {
        // Signed in with a phone beforehand, so subscribing here needs no login or binding step.
        Accounts.signIn(server, "13800000016");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamListDetailsActivity.class).putExtra("team_id", 2);
        final TeamListDetailsActivity page = AppDriver.launch(open);
        TextView name = (TextView) page.findViewById(R.id.topTitleName);
        AppDriver.idleUntil(() -> name.getText().toString().equals("巴塞罗那") && AppDriver.texts(page).containsAll(Arrays.asList("1 : 2", "曼城")));
        tap(page, "1 : 2");
        Intent match = AppDriver.nextStarted();
        assertEquals(NewVideoInfoActivity.class.getName(), match.getComponent().getClassName());
        // Any positive match id is accepted; only the target screen and the presence of an id are
        // checked.
        assertTrue(match.getIntExtra("id", -1) > 0);
        tap(page, "订阅");
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("已订阅"));
        assertEquals("订阅成功", AppDriver.latestToastText());
        tap(page, "已订阅");
        // Unsubscribing is checked only by the button text; no toast is asserted here.
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("订阅"));
        tap(page, "曼城");
        AppDriver.idleUntil(() -> name.getText().toString().equals("曼城"));
        page.findViewById(R.id.returnIv).performClick();
        assertEquals(200, shadowOf(page).getResultCode());
    }

    /** Job 40: drawer 订阅 → 我的订阅, 球星 tab: follow a recommended player, open him, edit and unfollow. */
    @Test
    public void job40_myFollowedPlayers() throws Exception {
        // A phone-less account makes the follow request fail and the binding dialog appear, which
        // the test then fills in.
        signInWithoutPhone(server);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        AppDriver.idleFor(500);
        home.findViewById(R.id.layout_sub).performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(MySubActivity.class.getName(), next.getComponent().getClassName());
        final MySubActivity subs = AppDriver.launch(next);
        // Waits for both the "更多" entry and the empty-list text, so the recommended players have
        // loaded and nothing is followed yet.
        AppDriver.idleUntil(() -> find(subs, "更多") != null && AppDriver.texts(subs).contains("还没有订阅"));
        tap(subs, "维尼修斯");
        bindPhone(server, shownBindDialog(), "13800000040"); // 110107: the follow goes again by itself
        AppDriver.idleUntil(() -> "订阅成功".equals(AppDriver.latestToastText()));
        AppDriver.idleUntil(() -> AppDriver.texts(subs).containsAll(Arrays.asList("维尼修斯", "编辑")));
        assertFalse(AppDriver.texts(subs).contains("还没有订阅"));
        tap(subs, "维尼修斯");
        // The second tap opens the player's page for a result instead of following again; the
        // first shown view with that name in tree order is the one tapped.
        ShadowActivity.IntentForResult details = shadowOf(subs).getNextStartedActivityForResult();
        assertEquals(ManListDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(1, details.intent.getIntExtra("player_id", -1));
        // back from his page the lists reload: his new clips light the tab's dot
        shadowOf(subs).receiveResult(details.intent, 200, null);
        // The dot is looked up under the first tab: tab_layout's child 0 holds the tab views, and
        // its child 0 is the first tab, where tv_circle lives.
        View dot = ((ViewGroup) ((ViewGroup) ((ViewGroup) subs.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0)).findViewById(R.id.tv_circle);
        AppDriver.idleUntil(() -> dot.isShown());
        tap(subs, "编辑");
        // Tapping "编辑" switches the list to edit mode, and the button then reads "完成".
        assertTrue(AppDriver.texts(subs).contains("完成"));
        // The followed list's first row is the only one, since a single player was followed.
        View followed = ((ViewGroup) subs.findViewById(R.id.my_recycler_view)).getChildAt(0);
        followed.findViewById(R.id.iv_name_dele).performClick();
        AppDriver.idleUntil(() -> AppDriver.texts(subs).contains("还没有订阅"));
        assertEquals("取消订阅成功", AppDriver.latestToastText());
    }

    /** Job 41: 我的订阅, 球队 tab: follow a recommended team, open it, edit and unfollow. */
    @Test
    public void job41_myFollowedTeams() throws Exception {
        signInWithoutPhone(server);
        // Launched directly, without going through the home screen's drawer.
        final MySubActivity subs = Robolectric.buildActivity(MySubActivity.class).setup().get();
        tap(subs, "球队");
        // Waits for the recommended-teams title, the empty text and a shown team name, so the
        // teams tab has loaded before the tap.
        AppDriver.idleUntil(() -> find(subs, "巴塞罗那") != null && AppDriver.texts(subs).containsAll(Arrays.asList("推荐球队", "还没有订阅")));
        tap(subs, "巴塞罗那");
        bindPhone(server, shownBindDialog(), "13800000041");
        AppDriver.idleUntil(() -> "订阅成功".equals(AppDriver.latestToastText()));
        AppDriver.idleUntil(() -> !AppDriver.texts(subs).contains("还没有订阅"));
        tap(subs, "巴塞罗那");
        ShadowActivity.IntentForResult details = shadowOf(subs).getNextStartedActivityForResult();
        assertEquals(TeamListDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(2, details.intent.getIntExtra("team_id", -1));
        tap(subs, "编辑");
        // Child 1 of the pager is taken as the teams page, and its my_recycler_view is looked up
        // inside it, so the players page's list with the same id is not picked up instead.
        View followed = ((ViewGroup) ((ViewGroup) subs.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.my_recycler_view)).getChildAt(0);
        followed.findViewById(R.id.iv_team_dele).performClick();
        AppDriver.idleUntil(() -> AppDriver.texts(subs).contains("还没有订阅"));
        assertEquals("取消订阅成功", AppDriver.latestToastText());
    }

    /** Job 42: 我的订阅 → 更多 → 全部球星: pick two players, 确认, back to the reloaded list. */
    @Test
    public void job42_followManyPlayers() throws Exception {
        Accounts.signIn(server, "13800000042");
        final MySubActivity subs = Robolectric.buildActivity(MySubActivity.class).setup().get();
        // Waits until "更多" is shown, since tap fails at once if no view shows the text.
        AppDriver.idleUntil(() -> find(subs, "更多") != null);
        tap(subs, "更多");
        ShadowActivity.IntentForResult all = shadowOf(subs).getNextStartedActivityForResult();
        assertEquals(AllTeamStarActivity.class.getName(), all.intent.getComponent().getClassName());
        final AllTeamStarActivity pick = AppDriver.launch(all.intent);
        AppDriver.idleUntil(() -> AppDriver.texts(pick).containsAll(Arrays.asList("全部球星", "贝林厄姆", "哈兰德")));
        tap(pick, "贝林厄姆");
        tap(pick, "哈兰德");
        tap(pick, "确认");
        // The screen finishes only after the save completes, so the toast and result are checked
        // after this wait.
        AppDriver.idleUntil(pick::isFinishing);
        assertEquals("保存成功", AppDriver.latestToastText());
        assertEquals(200, shadowOf(pick).getResultCode());
        // The picker's own result intent is handed back to the subscriptions screen, so it sees
        // what the picker returned.
        shadowOf(subs).receiveResult(all.intent, 200, shadowOf(pick).getResultIntent());
        // The followed list reloads with both players and the edit button, and the empty text is
        // gone.
        AppDriver.idleUntil(() -> AppDriver.texts(subs).containsAll(Arrays.asList("贝林厄姆", "哈兰德", "编辑")));
        assertFalse(AppDriver.texts(subs).contains("还没有订阅"));
    }

    /** Job 43: 我的订阅 球队 → 更多 → 全部球队 (two groups): pick a team in each, 确认, back to the reloaded list. */
    @Test
    public void job43_followManyTeams() throws Exception {
        Accounts.signIn(server, "13800000043");
        final MySubActivity subs = Robolectric.buildActivity(MySubActivity.class).setup().get();
        tap(subs, "球队");
        // The teams page is taken from the pager so that "更多" is looked for there, not on the
        // players page, which shows the same text.
        View teamsPage = ((ViewGroup) subs.findViewById(R.id.view_pager)).getChildAt(1);
        AppDriver.idleUntil(() -> find(teamsPage, "更多") != null);
        tap(teamsPage, "更多");
        ShadowActivity.IntentForResult all = shadowOf(subs).getNextStartedActivityForResult();
        assertEquals(AllTeamActivity.class.getName(), all.intent.getComponent().getClassName());
        final AllTeamActivity pick = AppDriver.launch(all.intent);
        AppDriver.idleUntil(() -> find(pick, "切尔西") != null);
        assertTrue(AppDriver.texts(pick).containsAll(Arrays.asList("全部球队", "西甲", "塞维利亚")));
        tap(pick, "塞维利亚");
        tap(pick, "切尔西");
        tap(pick, "确认");
        AppDriver.idleUntil(pick::isFinishing);
        assertEquals(200, shadowOf(pick).getResultCode());
        // As in the players case, the picker's result code and intent are passed back, and the
        // teams list reloads with both picks.
        shadowOf(subs).receiveResult(all.intent, 200, shadowOf(pick).getResultIntent());
        AppDriver.idleUntil(() -> AppDriver.texts(subs).containsAll(Arrays.asList("塞维利亚", "切尔西", "编辑")));
    }

    /**
     * Screens nothing starts, started as Android would: MyManListDetailsActivity (a player's page whose
     * 110107 gate binds the phone on ForgetActivity, then retries), StarInfoActivity, RegistNextActivity.
     */
    @Test
    public void screensNothingStarts() throws Exception {
        signInWithoutPhone(server);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyManListDetailsActivity.class).putExtra("player_id", 1);
        final MyManListDetailsActivity page = AppDriver.launch(open);
        AppDriver.idleUntil(() -> AppDriver.texts(page).containsAll(Arrays.asList("维尼修斯", "贝林厄姆", "维尼修斯 破门得分")));
        tap(page, "订阅");
        // Here binding goes through ForgetActivity, started for a result, instead of a dialog; the
        // wait holds until that start has been recorded.
        AppDriver.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ForgetActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals("绑定手机号", bind.intent.getStringExtra("title"));
        // The title extra and source_type 1 are what set ForgetActivity up for binding a phone
        // rather than another use.
        assertEquals(1, bind.intent.getIntExtra("source_type", 0));
        final ForgetActivity forget = AppDriver.launch(bind.intent);
        ((EditText) forget.findViewById(R.id.et_phone)).setText("13800000099");
        forget.findViewById(R.id.btn_code).performClick();
        // Waits until the server has issued a code for this number, so the code field is filled
        // with a real value.
        AppDriver.idleUntil(() -> server.lastSmsCode("13800000099") != null);
        ((EditText) forget.findViewById(R.id.et_code)).setText(server.lastSmsCode("13800000099"));
        ((EditText) forget.findViewById(R.id.et_pw)).setText("secret9");
        forget.findViewById(R.id.btn_ok).performClick();
        AppDriver.idleUntil(forget::isFinishing);
        // ForgetActivity's own result code, whatever it is, is forwarded to the player's page,
        // which then repeats the subscribe request.
        shadowOf(page).receiveResult(bind.intent, shadowOf(forget).getResultCode(), null);
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("已订阅"));

        StarInfoActivity info = Robolectric.buildActivity(StarInfoActivity.class).setup().get();
        // StarInfoActivity is only checked to come up with a shown window.
        assertTrue(info.getWindow().getDecorView().isShown());
        RegistNextActivity sport = Robolectric.buildActivity(RegistNextActivity.class).setup().get();
        assertTrue(AppDriver.texts(sport).containsAll(Arrays.asList("请选择您喜欢的运动", "足球", "篮球", "确定")));
        tap(sport, "足球");
        tap(sport, "确定");
        // Picking a sport and confirming leaves the screen open.
        assertFalse(sport.isFinishing());
    }
}
