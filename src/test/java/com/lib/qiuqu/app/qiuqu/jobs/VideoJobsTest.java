/*
 * Drives the home feed, the match detail and the clip player under Robolectric against a backend
 * started for each test, then checks what the user would see and start. The helpers launch the
 * home screen and wait until its feed holds at least six items; they also scroll a RecyclerView to
 * a position and return that row's view. Others check visibility, read the latest toast, ask
 * GSYVideoManager's single shared player whether it plays, and build a drag gesture. Each test
 * taps views, then checks the intent recorded as started, list counts, dialog and popup texts, and
 * playback state, mostly with a 20000 wait limit.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.ManSearchActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.TeamSearchActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.VideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.tests.MyActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.model.BrowserParams;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Jobs 5-8 (home feed, ad removal, match detail, clip playback) and the video screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before each test and stopped in tearDown, so every request the screens make has
        // a server to reach.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    static Intent intent(Class<?> screen) {
        // An explicit intent for the screen in the application's context, ready for extras and
        // AppDriver.launch.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The home screen once its feed shows its first page. */
    static NewHomeActivity home() {
        NewHomeActivity home = AppDriver.launch(intent(NewHomeActivity.class));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Six items are needed because the tests read feed rows 0 to 5, one of each card kind on
        // the first page; an adapter that is not set yet also counts as not ready.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6, 20000);
        // The extra idle lets the first rows finish binding before callers read them.
        AppDriver.idleFor(600);
        return home;
    }

    /** The row at a position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.idleFor(100);
        // findViewByPosition returns null when the row is not laid out, so the idle after the
        // scroll is what lets layout happen; callers use the result directly.
        return ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
    }

    static boolean shown(View view, int id) {
        // True only for VISIBLE: INVISIBLE and GONE both give false. The id has to exist inside
        // the view, or the call throws.
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        // Null before any toast; otherwise the shown texts as a list string, such as "[分享成功]",
        // which is why tests compare against bracketed strings.
        return ShadowToast.getLatestToast() == null ? null : AppDriver.visibleTexts(ShadowToast.getLatestToast().getView()).toString();
    }

    static boolean playing() {
        // The manager's media player is shared by every video view, so this tells whether any clip
        // plays, not which one; tests check the manager's listener for that.
        return GSYVideoManager.instance().getMediaPlayer().isPlaying();
    }

    /** A finger pulled down from fromY to toY on a view. */
    static void pull(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at equal steps, 10 time units apart. For pull(view, 10, 400), y goes 49,
            // 88, … up to 400 between t+10 and t+100, and the finger lifts at t+120.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    static Intent next(Class<?> screen) {
        Intent next = AppDriver.nextStarted();
        // Fails with "nothing started" instead of a NullPointerException when no intent was
        // recorded.
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The match detail of the first home card, once its timeline has loaded. */
    static Activity matchDetail(NewHomeActivity home) {
        row((RecyclerView) home.findViewById(R.id.recyclerView), 0).findViewById(R.id.bg_iv).performClick();
        Intent open = next(NewVideoInfoActivity.class);
        assertEquals(1, open.getIntExtra("id", 0));
        Activity info = AppDriver.launch(open);
        RecyclerView list = (RecyclerView) info.findViewById(R.id.recyclerView);
        // Waits for the timeline to hold entries, then idles so its rows are bound before callers
        // read them.
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > 0, 20000);
        AppDriver.idleFor(300);
        return info;
    }

    /** Swipes the first-time video guide to its last page and taps its button. */
    static void closeGuide() {
        Dialog guide = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.idleFor(300);
        // Every child the pager holds is scanned, because it keeps neighbouring pages as children
        // and their order need not follow page order; only the visible btn_ok is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View ok = pager.getChildAt(i).findViewById(R.id.btn_ok);
            if (ok != null && ok.getVisibility() == View.VISIBLE) ok.performClick();
        }
        // The guide must be gone, or the dialogs that the tests check afterwards would be this
        // guide instead.
        assertFalse(guide.isShowing());
    }

    @Test
    public void job5_browseTheHomeFeedInBothSports() throws Exception {
        Accounts.signIn(server, "13900000005");
        NewHomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // the first card's preview plays once the list has settled, then the next one's after a scroll
        View first = row(list, 0);
        StandardGSYVideoPlayer preview = (StandardGSYVideoPlayer) first.findViewById(R.id.video_player);
        // The listener check ties playback to this card's own player; playing() alone would hold
        // for any clip.
        AppDriver.idleUntil(() -> playing() && GSYVideoManager.instance().listener() == preview, 20000);
        AppDriver.idleFor(1000);
        assertTrue(preview.isShown());
        // The thumbnail layer goes INVISIBLE once the preview plays over it.
        assertEquals(View.INVISIBLE, preview.getThumbImageViewLayout().getVisibility());
        list.smoothScrollBy(0, first.getHeight());
        // Scrolling by one card's height moves playback on to another card's player.
        AppDriver.idleUntil(() -> playing() && GSYVideoManager.instance().listener() != preview, 20000);

        // cards by kind: match, highlights, match, ad, match, H5
        List<String> match = AppDriver.visibleTexts(row(list, 0));
        assertTrue(match.toString(), match.containsAll(Arrays.asList("西甲", "皇家马德里", "1 : 2", "巴塞罗那", "维尼修斯 破门得分", "2条讨论")));
        List<String> highlights = AppDriver.visibleTexts(row(list, 1));
        assertTrue(highlights.toString(), highlights.containsAll(Arrays.asList("本周最佳集锦", "精彩回顾", "00:20")));
        // A highlights card has no score, so a literal "null : null" would mean empty score fields
        // were printed.
        assertFalse(highlights.contains("null : null"));
        assertTrue(AppDriver.visibleTexts(row(list, 3)).contains("西甲焦点战前瞻"));
        assertTrue(shown(row(list, 3), R.id.iv_ad_close));
        assertTrue(shown(row(list, 5), R.id.webView));
        ViewGroup h5 = (ViewGroup) row(list, 5).findViewById(R.id.webView).getParent(); // the page lies above the dark layer
        // Later children draw on top in a ViewGroup, so the web page's higher index places it
        // above the dark bg_iv layer.
        assertTrue(h5.indexOfChild(h5.findViewById(R.id.webView)) > h5.indexOfChild(h5.findViewById(R.id.bg_iv)));
        String page = ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.webView)).getUrl(); // on the app's server: signed in
        assertTrue(page, page.startsWith(server.url()) && page.endsWith("sso=" + UserSp.getUser(RuntimeEnvironment.getApplication()).getSso()));
        // Visits rows 4, 2 and 0, the match cards among the first six.
        for (int i = 4; i >= 0; i -= 2) {
            assertTrue("preview of match card " + i, shown(row(list, i), R.id.video_player));
        }
        row(list, 1).findViewById(R.id.bg_iv).performClick();
        assertEquals(101, next(NewPlayVideoActivity.class).getIntExtra("EventNode", 0));
        row(list, 3).findViewById(R.id.bg_iv).performClick();
        // "onject" is the key the browser intent carries its parameters under.
        BrowserParams ad = (BrowserParams) next(BrowserActivity.class).getSerializableExtra("onject");
        assertEquals(server.url() + "news/1.html", ad.getUrl());


        // pull-to-refresh shows the discussion that has grown meanwhile
        new ApiClient(home).create(ApiService.class).sendComment("2", "102", "0", "好球").execute();
        list.scrollToPosition(0);
        AppDriver.idleFor(300);
        // Dragging the list's parent down from 10 to 400 with the list at the top starts the
        // refresh.
        pull((View) list.getParent(), 10, 400);
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("3条讨论"), 20000);

        // load-more at the end until everything is loaded
        AppDriver.idleUntil(() -> {
            list.scrollBy(0, 3000);
            return AppDriver.texts(home).contains("已全部加载");
        }, 20000);
        // 15 cards plus one footer row.
        assertEquals(15 + 1, list.getAdapter().getItemCount());

        // basketball
        PrefsHelper.setCatId(home, 2);
        // The category is saved first and a new home screen is launched, which then loads the
        // basketball feed.
        RecyclerView nba = (RecyclerView) home().findViewById(R.id.recyclerView);
        assertEquals("NBA", AppDriver.textById(row(nba, 0), R.id.top_tv));
        assertTrue(AppDriver.visibleTexts(row(nba, 1)).contains("NBA 本周十佳球"));
    }

    @Test
    public void job6_removeAnAdCardBehindTheLoginGate() throws Exception {
        // Not signed in here, so the first close tap meets the login gate.
        NewHomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        int count = list.getAdapter().getItemCount();
        row(list, 3).findViewById(R.id.iv_ad_close).performClick();
        next(LoginActivity.class);
        // The gated tap removes nothing, so the count is unchanged.
        assertEquals(count, list.getAdapter().getItemCount());

        Accounts.signIn(server, "13900000006");
        // Scrolling to row 5 makes sure the H5 card has been bound and shown before any removal.
        row(list, 5); // the H5 card has been on screen
        row(list, 3).findViewById(R.id.iv_ad_close).performClick();
        AppDriver.idleFor(300);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertFalse(shown(row(list, 3), R.id.iv_ad_close));
        // The card after the removed ad moves up to position 3, and it is a match card.
        assertEquals("西甲", AppDriver.textById(row(list, 3), R.id.top_tv));
        // the H5 card, shown before, leaves from the place it has moved to
        row(list, 4).findViewById(R.id.iv_ad_close).performClick();
        AppDriver.idleFor(300);
        assertEquals(count - 2, list.getAdapter().getItemCount());
        // With count items at first and two removed, count - 2 remain, the last being the footer,
        // so positions 0 to count - 4 are cards.
        for (int i = 0; i < count - 3; i++) { // the cards left, above the footer
            assertFalse(shown(row(list, i), R.id.webView));
        }
    }

    @Test
    public void job7_matchDetailAndTimeline() {
        Activity info = matchDetail(home());
        // The score shows as three separate texts: home goals, a colon and away goals.
        assertTrue(AppDriver.texts(info).containsAll(Arrays.asList("皇家马德里", "1", ":", "2", "巴塞罗那")));
        RecyclerView list = (RecyclerView) info.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.visibleTexts(row(list, 0)).get(0).endsWith("西甲"));
        assertTrue(AppDriver.visibleTexts(row(list, 1)).contains("维尼修斯 破门得分"));
        assertTrue(AppDriver.visibleTexts(row(list, 2)).containsAll(Arrays.asList("38'", "莱万多夫斯基 精妙直塞", "支持一下")));
        assertTrue(AppDriver.visibleTexts(row(list, 3)).contains("主人，抢个沙发呗"));

        row(list, 2).findViewById(R.id.layout_click).performClick();
        assertEquals(102, next(NewPlayVideoActivity.class).getIntExtra("EventNode", 0));
        row(list, 2).findViewById(R.id.iv_pic).performClick();
        assertEquals(3, next(ManListDetailsActivity.class).getIntExtra("player_id", 0));
        info.findViewById(R.id.layout_2).performClick();
        assertEquals(2, next(TeamListDetailsActivity.class).getIntExtra("team_id", 0));
        // The footer is the adapter's last position, and it shows exactly one text.
        View footer = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals(Arrays.asList("查看更多球迷精选"), AppDriver.visibleTexts(footer));
        footer.findViewById(R.id.layout_end).performClick();
        assertEquals("球迷精选", ((BrowserParams) next(BrowserActivity.class).getSerializableExtra("onject")).getTitle());

        // The storage permission is granted before the share tap, so the share runs with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppDriver.visibleTexts(share.getContentView()).containsAll(Arrays.asList("微信", "朋友圈", "QQ", "微博")));
        share.getContentView().findViewById(R.id.tv_share_wx).performClick();
        AppDriver.idleFor(300);
        assertEquals("[分享成功]", toast());
    }

    @Test
    public void job8_watchAClip() throws Exception {
        Accounts.signIn(server, "13900000008");
        Activity info = matchDetail(home());
        row((RecyclerView) info.findViewById(R.id.recyclerView), 2).findViewById(R.id.layout_click).performClick();
        Activity play = AppDriver.launch(next(NewPlayVideoActivity.class));
        AppDriver.idleUntil(() -> AppDriver.texts(play).contains("支持一下"), 20000);
        assertTrue(AppDriver.texts(play).contains("莱万多夫斯基 精妙直塞"));
        // The guide is closed first, so the latest dialog after it is the network prompt.
        closeGuide();
        // on mobile data it asks first, with the clip's size
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(wifi.getWindow().getDecorView()).contains("当前为非WiFi网络，播放将消耗11.6M流量，是否继续？"));
        wifi.findViewById(R.id.tv_ok).performClick();
        assertTrue(playing());

        // the clip ends: the overlay names the next clip and moves on after its countdown
        GSYVideoManager.instance().listener().onAutoCompletion();
        AppDriver.idleFor(500);
        assertTrue(AppDriver.texts(play).containsAll(Arrays.asList("重播", "即将播放", "维尼修斯 远射中柱")));
        // The countdown then moves on: the next clip's title becomes the first text and its empty
        // comment list shows, within 8000.
        AppDriver.idleUntil(() -> AppDriver.texts(play).get(0).equals("维尼修斯 远射中柱")
                && AppDriver.texts(play).contains("暂无视频评论"), 8000);
        assertTrue(playing());
        // replay
        GSYVideoManager.instance().listener().onAutoCompletion();
        play.findViewById(R.id.replay_tv).performClick();
        assertTrue(playing());
        // Replay hides the "即将播放" overlay, so nothing moves on.
        assertFalse(AppDriver.texts(play).contains("即将播放"));
        // next is a clip that costs points: spending them unlocks and plays it
        GSYVideoManager.instance().listener().onAutoCompletion();
        play.findViewById(R.id.next_tv_t).performClick();
        // Waits for a shown dialog other than the network prompt, which is the points prompt.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != wifi && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog points = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(points.getWindow().getDecorView()).contains("观看该视频需要消耗3积分"));
        points.findViewById(R.id.tv_ok).performClick();
        AppDriver.idleUntil(() -> "莱万多夫斯基 门前解围".equals(AppDriver.texts(play).get(0)), 20000);
        assertEquals("[解锁成功]", toast());
        assertTrue(playing());

        // its comments
        ((EditText) play.findViewById(R.id.et_comment)).setText("扑得漂亮");
        play.findViewById(R.id.tv_send).performClick();
        AppDriver.idleUntil(() -> "[评论成功]".equals(toast()), 20000);
        AppDriver.idleUntil(() -> AppDriver.texts(play).contains("扑得漂亮"), 20000);
        // The input is cleared once the comment is sent.
        assertEquals("", AppDriver.textById(play.getWindow().getDecorView(), R.id.et_comment));
        RecyclerView comments = (RecyclerView) play.findViewById(R.id.recyclerView);
        assertEquals("扑得漂亮", AppDriver.textById(row(comments, 0), R.id.tv_respon_mi));
        row(comments, 0).findViewById(R.id.tv_praises).performClick();
        // The praise count of the new comment rises to 1.
        AppDriver.idleUntil(() -> "1".equals(AppDriver.textById(row(comments, 0), R.id.tv_praise_my)), 20000);

        // share and collect from the player's share button
        play.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppDriver.visibleTexts(share.getContentView()).contains("收藏"));
        share.getContentView().findViewById(R.id.layout_collection).performClick();
        // The popup's collect entry switches to "已收藏" once collected.
        AppDriver.idleUntil(() -> AppDriver.visibleTexts(share.getContentView()).contains("已收藏"), 20000);
    }

    @Test
    public void screensNothingStarts_workWhenAndroidStartsThem() {
        // the old match detail
        Activity old = AppDriver.launch(intent(VideoInfoActivity.class).putExtra("id", 1));
        AppDriver.idleUntil(() -> AppDriver.texts(old).contains("莱万多夫斯基 精妙直塞"), 20000);
        assertTrue(AppDriver.texts(old).containsAll(Arrays.asList("皇家马德里", "巴塞罗那")));
        RecyclerView events = (RecyclerView) old.findViewById(R.id.recyclerView);
        // Only laid-out children are scanned, and the first visible layout_item1 is clicked.
        for (int i = 0; i < events.getChildCount(); i++) {
            View item = events.getChildAt(i).findViewById(R.id.layout_item1);
            if (item != null && item.getVisibility() == View.VISIBLE) {
                item.performClick();
                break;
            }
        }
        // Any event id above 100 passes; the check confirms that an event clip was opened.
        assertTrue(next(NewPlayVideoActivity.class).getIntExtra("EventNode", 0) > 100);
        Activity nba = AppDriver.launch(intent(VideoInfoActivity.class).putExtra("id", 13)); // the head clip and every other one
        // The regex needs both texts, in this order, somewhere in the joined screen text.
        AppDriver.idleUntil(() -> String.join(" ", AppDriver.texts(nba)).matches(".*命中三分.*空接暴扣.*"), 20000);

        // the test copy of the match detail
        Activity copy = AppDriver.launch(intent(MyActivity.class).putExtra("id", 4));
        AppDriver.idleUntil(() -> AppDriver.texts(copy).contains("塞维利亚"), 20000);
        assertTrue(copy.findViewById(R.id.tv_message1).isShown()); // the head clip
        assertTrue(copy.findViewById(R.id.layout_end).isShown()); // and the see-more footer
        copy.findViewById(R.id.layout_1).performClick();
        assertEquals(4, next(TeamListDetailsActivity.class).getIntExtra("team_id", 0));

        // a player's clips in select mode return the chosen clip
        Activity man = AppDriver.launch(intent(ManSearchActivity.class).putExtra("player_id", 1)
                .putExtra("player_name", "维尼修斯").putExtra("status", true));
        AppDriver.idleUntil(() -> AppDriver.texts(man).contains("维尼修斯 破门得分"), 20000);
        // The clips sit in a nested list inside the first row of the outer list.
        RecyclerView clips = (RecyclerView) ((RecyclerView) man.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
        clips.getChildAt(0).findViewById(R.id.layout_item).performClick();
        assertEquals(1001, shadowOf(man).getResultCode());
        // In select mode the chosen clip returns with result code 1001 and its event_id, and the
        // screen finishes.
        assertEquals(101, shadowOf(man).getResultIntent().getIntExtra("event_id", 0));
        assertTrue(man.isFinishing());

        // a team's matches
        Activity team = AppDriver.launch(intent(TeamSearchActivity.class).putExtra("team_id", 1).putExtra("player_name", "皇家马德里"));
        AppDriver.idleUntil(() -> AppDriver.texts(team).contains("1 : 2"), 20000);
        team.findViewById(R.id.returnIv).performClick();
        assertTrue(team.isFinishing());

        // the old home's video tab
        Activity main = AppDriver.launch(intent(MainActivity.class));
        AppDriver.idleUntil(() -> AppDriver.texts(main).contains("2条讨论"), 20000);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The first feed row's background opens a match detail with a non-zero id.
        feed.getChildAt(0).findViewById(R.id.bg_iv).performClick();
        assertNotEquals(0, next(NewVideoInfoActivity.class).getIntExtra("id", 0));
    }
}
