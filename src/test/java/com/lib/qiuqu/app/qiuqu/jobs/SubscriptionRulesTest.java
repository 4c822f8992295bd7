/*
 * Robolectric tests for the checks that guard searching, following players and teams, and
 * subscribing: network, sign-in, phone binding and repeated taps. Each test uses a backend started
 * in setUp and stopped in tearDown. It opens a screen and drives it with the helpers shared from
 * SubscriptionJobsTest and AppDriver, then polls AppDriver.idleUntil until the expected texts,
 * toasts or started activities appear. To make later calls fail within a test, ApiConfig.baseUrl
 * is pointed at NO_SERVER, so step order matters: calls before the switch reach the test backend
 * and calls after it fail.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static com.lib.qiuqu.app.qiuqu.jobs.SubscriptionJobsTest.clickable;
import static com.lib.qiuqu.app.qiuqu.jobs.SubscriptionJobsTest.find;
import static com.lib.qiuqu.app.qiuqu.jobs.SubscriptionJobsTest.signInWithoutPhone;
import static com.lib.qiuqu.app.qiuqu.jobs.SubscriptionJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.http.ApiClient;
import com.http.ApiConfig;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllTeamActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllTeamStarActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;

/** The gates, guards and error paths the search, player, team and subscription jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRulesTest {
    /** A loopback port nothing listens on: every call fails as without network. */
    private static final String NO_SERVER = "http://127.0.0.1:1/";
    /**
     * A new instance comes from TestBackend.start for every test, so accounts and follows made in
     * one test are not seen by the next.
     */
    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** The view of the phone-binding dialog a screen shows, or null. */
    private static View bindDialog(FragmentActivity screen) {
        // Only a BindPhoneDialog counts; a missing or different fragment gives null, which lets
        // callers wait for the dialog to appear or check that it has closed.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("");
        return dialog instanceof BindPhoneDialog ? dialog.getView() : null;
    }

    private static Intent player(int id) {
        // The player id is passed as the "player_id" extra that ManListDetailsActivity is opened
        // with.
        return new Intent(RuntimeEnvironment.getApplication(), ManListDetailsActivity.class).putExtra("player_id", id);
    }

    /** Search is not opened without a network. */
    @Test
    public void searchNeedsNetwork() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // The network is removed only after setup, so the home screen is built normally and only
        // the search click sees no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.search_iv).performClick();
        assertEquals(app.getString(R.string.str_check_net), AppDriver.latestToastText());
        assertNull(AppDriver.nextStarted());
    }

    /** 110107 (no phone): the bind dialog binds one, then the subscribe is retried; a failed call says so. */
    @Test
    public void playerSubscribeNeedsPhoneAndNetwork() {
        signInWithoutPhone(server);
        final ManListDetailsActivity page = AppDriver.launch(player(3));
        // Tapping only after the player's name shows makes sure the detail load has finished
        // before subscribing.
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("莱万多夫斯基"));
        tap(page, "订阅");
        AppDriver.idleUntil(() -> bindDialog(page) != null);
        // No second tap follows the binding, so the page reaching the subscribed text proves the
        // first subscribe was retried after the phone was bound.
        SubscriptionJobsTest.bindPhone(server, bindDialog(page), "13800000115");
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("已订阅"));
        assertNull(bindDialog(page));
        assertEquals("13800000115", UserSp.getUser(app).getUser_phone());

        // From here every request fails to connect, so tapping the subscribed button must end in
        // the check-network toast.
        ApiConfig.baseUrl = NO_SERVER;
        tap(page, "已订阅");
        AppDriver.idleUntil(() -> app.getString(R.string.str_check_net).equals(AppDriver.latestToastText()));
    }

    @Test
    public void teamSubscribeNeedsLogin() {
        // The test never signs in, so the page is used as a guest and subscribing must send the
        // user to log in.
        Intent open = new Intent(app, TeamListDetailsActivity.class).putExtra("team_id", 9);
        final TeamListDetailsActivity guest = AppDriver.launch(open);
        AppDriver.idleUntil(() -> AppDriver.texts(guest).contains("湖人"));
        tap(guest, "订阅");
        // Peeking leaves the started intent queued, so getNextStartedActivityForResult below still
        // returns it for the class check.
        AppDriver.idleUntil(() -> shadowOf(guest).peekNextStartedActivityForResult() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A second tap while a follow runs is ignored; a failed call empties both lists to the network state. */
    @Test
    public void followedPlayersGuardAndNetworkFailure() throws Exception {
        // This account is signed in with a phone number, so following does not stop at the bind
        // dialog.
        Accounts.signIn(server, "13800000140");
        final MySubActivity subs = Robolectric.buildActivity(MySubActivity.class).setup().get();
        AppDriver.idleUntil(() -> find(subs, "更多") != null);
        View saka = clickable(subs.getWindow().getDecorView(), "萨卡");
        // Both clicks happen without idling in between, so the second arrives while the first
        // follow is still running.
        saka.performClick();
        saka.performClick();
        View more = subs.findViewById(R.id.ot_recycler_view);
        AppDriver.idleUntil(() -> "订阅成功".equals(AppDriver.latestToastText()) && find(more, "萨卡") == null);
        // A synchronous call to the backend itself confirms exactly one follow was stored despite
        // the double click.
        assertEquals(1, new ApiClient(app).create(ApiService.class).getMyMen("1", "3").execute().body().getData().getListdata().size());

        // With the server unreachable, the failed follow must leave the empty-network text, no
        // followed player and no "more" entry on the first pager page.
        ApiConfig.baseUrl = NO_SERVER;
        tap(subs, "萨拉赫");
        AppDriver.idleUntil(() -> AppDriver.texts(subs).contains(app.getString(R.string.empty_network)));
        assertFalse(AppDriver.texts(subs).contains("萨卡"));
        assertNull(find(((ViewGroup) subs.findViewById(R.id.view_pager)).getChildAt(0), "更多"));
    }

    /** 全部球队 retries from its empty view; 全部球星 asks for a phone (110107) and reports a failed save, staying open. */
    @Test
    public void pickManyRules() {
        // The first load runs with no server, so the list shows its network empty view.
        ApiConfig.baseUrl = NO_SERVER;
        final AllTeamActivity teams = Robolectric.buildActivity(AllTeamActivity.class).setup().get();
        AppDriver.idleUntil(() -> AppDriver.texts(teams).contains(app.getString(R.string.empty_network)));
        // The real URL is restored before the retry so that clicking the empty view reloads
        // successfully.
        ApiConfig.baseUrl = server.url();
        teams.findViewById(R.id.empty_view).performClick();
        AppDriver.idleUntil(() -> AppDriver.texts(teams).containsAll(Arrays.asList("西甲", "皇家马德里")));

        signInWithoutPhone(server);
        final AllTeamStarActivity stars = Robolectric.buildActivity(AllTeamStarActivity.class).setup().get();
        AppDriver.idleUntil(() -> AppDriver.texts(stars).contains("贝林厄姆"));
        // Picking a player and confirming, while signed in without a phone, opens the bind dialog
        // rather than closing the screen.
        tap(stars, "贝林厄姆");
        tap(stars, "确认");
        AppDriver.idleUntil(() -> bindDialog(stars) != null);
        assertFalse(stars.isFinishing());
        // The dialog is closed without binding, and the network is then cut, so the next confirm
        // fails and the screen must still stay open.
        AppDriver.tap(bindDialog(stars).findViewById(R.id.iv_close));
        ApiConfig.baseUrl = NO_SERVER;
        tap(stars, "确认");
        AppDriver.idleUntil(() -> "请检查网络连接".equals(AppDriver.latestToastText()));
        assertFalse(stars.isFinishing());
    }
}
