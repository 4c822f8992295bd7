/*
 * Drives whole app screens under Robolectric against a local BackendServer that setUp starts and
 * tearDown stops around each test, so likes, comments and collections start over for every test.
 * Each test opens a screen from an Intent carrying one int extra and waits until given texts show.
 * It then clicks views and checks the Intent the app started next, the latest toast or popup, or
 * the texts of list rows. The static helpers at the end read Robolectric's app-wide records of
 * started activities, toasts and popups, so opened(), started() and sharedText() each consume the
 * next recorded start and must follow the click that caused it. ArticleRulesTest imports these
 * helpers statically.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.MoreCommentActivity;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.NewHeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CollectActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.OldNewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllArticleActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.NewsListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.ArticleFragment;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;

/** The article jobs (articles, galleries, comments, likes, collections, sharing), each from its first screen. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    /**
     * Backend of the running test; its url() also builds the share links the tests expect.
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

    /** Job 17: an article with related news and comments; 下一篇 and related open the twin screen. */
    @Test
    public void readArticleAndMoveBetweenTheTwinScreens() {
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 1);
        waitFor(article, "西甲第25轮前瞻：焦点战一触即发 西甲 订阅 西甲   "); // title, label, subscribe, source and date
        // The list under commentRv holds three rows here, the first being another article's title,
        // while the comments sit in selectedCommentRv.
        assertEquals(3, rows(article, R.id.commentRv).size());
        assertTrue(rows(article, R.id.commentRv).get(0).startsWith("西甲第24轮前瞻"));
        assertTrue(rows(article, R.id.selectedCommentRv).get(0).contains("这场踢得真精彩"));

        // 下一篇 finishes this screen and, as under Robolectric, only records the start of
        // OldNewsDetailsActivity, so the test launches that Intent itself to follow it.
        click(article, R.id.nextTv);
        Intent next = opened(OldNewsDetailsActivity.class);
        assertTrue(article.isFinishing());
        OldNewsDetailsActivity old = AppDriver.launch(next);
        waitFor(old, "英超观察第4期：争冠格局生变");

        // A related row on the old screen leads back the other way, to NewsDetailsActivity, and
        // finishes the old screen too.
        clickRow(old, R.id.commentRv, 0, R.id.ll);
        next = opened(NewsDetailsActivity.class);
        assertTrue(old.isFinishing());
        waitFor(AppDriver.launch(next), "英超观察第3期：争冠格局生变");

        // The label tag still works on the finishing screen and opens the list for label 2.
        click(old, R.id.tab_tv);
        opened(NewsListDetailsActivity.class, "label_id", 2);
    }

    /** Job 18: like an article and take it back; like a comment (a second tap in flight is ignored). */
    @Test
    public void likeAnArticleAndAComment() throws Exception {
        // Signed in first: a guest's tap on like starts LoginActivity instead, as ArticleRulesTest
        // checks.
        Accounts.signIn(server, "13800000018");
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 2);
        waitFor(article, "西甲第24轮前瞻");
        View like = article.findViewById(R.id.likeLl);
        final TextView count = (TextView) like.findViewById(R.id.likeTv);
        like.performClick();
        // The count comes back from the server, so the test waits for the text to become 1; the
        // second tap on the same view takes the like back to 0.
        AppDriver.idleUntil(() -> "1".equals(count.getText().toString()));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        like.performClick();
        AppDriver.idleUntil(() -> "0".equals(count.getText().toString()));
        assertEquals("取消点赞！", ShadowToast.getTextOfLatestToast());

        clickRow(article, R.id.selectedCommentRv, 0, R.id.likeIv);
        clickRow(article, R.id.selectedCommentRv, 0, R.id.likeIv); // a second tap while the first is in flight is ignored
        AppDriver.idleUntil(() -> rows(article, R.id.selectedCommentRv).get(0).contains(" 1 "));
        // Waiting a further 500 ms and still finding 1 shows the second tap added no like of its
        // own.
        AppDriver.idleFor(500);
        assertTrue(rows(article, R.id.selectedCommentRv).get(0).contains(" 1 "));
    }

    /** Job 19: a tag opens its label's list: paging, a guest's subscribe after sign-in, another label. */
    @Test
    public void browseALabelAndSubscribeToIt() throws Exception {
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 1);
        waitFor(article, "西甲第25轮");
        click(article, R.id.tab_tv);
        final NewsListDetailsActivity label = AppDriver.launch(AppDriver.nextStarted());
        waitFor(label, "西班牙足球甲级联赛的新闻与前瞻");
        final RecyclerView list = (RecyclerView) label.findViewById(R.id.recyclerView);
        // Waits for at least a first page before the exact count is checked.
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(11, list.getAdapter().getItemCount()); // 10 articles and the loading row
        // Scrolling to position 10, the loading row, fetches page two: 20 articles plus the
        // loading row make 21.
        list.smoothScrollToPosition(10);
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 21);

        click(label, R.id.layout_sub); // a guest: the server asks for a sign-in
        Intent login = opened(LoginActivity.class);
        Accounts.signIn(server, "13800000019");
        // Handing back the LoginActivity result with code 200 after signing in is what lets the
        // label screen finish the subscribe: the button turns to 已订阅 and 订阅成功 is toasted.
        shadowOf(label).receiveResult(login, 200, null);
        AppDriver.idleUntil(() -> "已订阅".equals(((TextView) label.findViewById(R.id.subscribe_tv)).getText().toString()));
        assertEquals("订阅成功", toast());
        // A second tap on the same button takes the subscription back.
        click(label, R.id.layout_sub);
        AppDriver.idleUntil(() -> "订阅".equals(((TextView) label.findViewById(R.id.subscribe_tv)).getText().toString()));
        assertEquals("取消订阅成功", toast());

        // Row 0 of more_rv switches this same screen to another label rather than starting a new
        // one; the first article of that label then opens as id 26.
        clickRow(label, R.id.more_rv, 0, R.id.item_tv);
        waitFor(label, "英超观察第4期");
        clickRow(label, R.id.recyclerView, 0, R.id.ll);
        opened(NewsDetailsActivity.class, "id", 26); // 英超观察第4期
    }

    /** Job 20: comment with an emoji on an article; in the list a tap on it starts a reply. */
    @Test
    public void commentOnAnArticleThenReplyToIt() throws Exception {
        Accounts.signIn(server, "13800000020");
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 3);
        waitFor(article, "西甲第23轮");
        // The typed text and the 😀 key end up together as 好文章😀, so the emoji key adds to the box's
        // text instead of replacing it.
        type(article, "好文章");
        emojiKey(article, "😀");
        emojiKey(article, "发送");
        // A sent comment starts MoreCommentActivity, where the new comment is shown.
        Intent next = started();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MoreCommentActivity.class.getName(), next.getComponent().getClassName());
        MoreCommentActivity comments = AppDriver.launch(next);
        waitFor(comments, "好文章😀");

        // Tapping a comment row turns the box into a reply to that comment's author, shown as the
        // @ hint.
        clickRow(comments, R.id.commentRv, 0, R.id.autoLayout);
        assertEquals("@球迷0020", ((EditText) comments.findViewById(R.id.edt_msg)).getHint().toString());
        type(comments, "同意");
        emojiKey(comments, "发送");
        // More than two rows means the reply is in; it is row 0 and quotes the author and text of
        // the comment it answers.
        AppDriver.idleUntil(() -> rows(comments, R.id.commentRv).size() > 2);
        assertEquals("评论成功", toast());
        String reply = rows(comments, R.id.commentRv).get(0);
        assertTrue(reply, reply.contains("同意") && reply.contains("球迷0020 好文章😀"));
    }

    /** Job 21: all comments, the selected (answered or liked) above; more at the end of the page. */
    @Test
    public void seeAllCommentsOfAnArticle() throws Exception {
        Accounts.signIn(server, "13800000021");
        // Eight comments posted straight through ApiService, alike except for their text, give the
        // article enough comments for a second page.
        ApiService api = new ApiClient(app()).create(ApiService.class);
        for (int i = 1; i <= 8; i++) {
            api.sendComment("1", "2", "-1", "第" + i + "条").execute();
        }
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 2);
        waitFor(article, "第8条");
        click(article, R.id.comment_more_tv);
        final MoreCommentActivity comments = AppDriver.launch(started());
        waitFor(comments, "第8条");
        // Worked count: the article ends with 11 comments. Page one holds the newest ten, 第8条
        // first, plus the 正在加载… row, 11 rows in all; the single selected comment is the oldest and
        // is not among them.
        List<String> selected = rows(comments, R.id.selectedCommentRv);
        assertEquals(1, selected.size());
        List<String> all = rows(comments, R.id.commentRv);
        assertEquals(11, all.size());
        assertTrue(all.get(0).endsWith("第8条"));
        assertEquals("正在加载…", all.get(10));
        assertFalse(all.contains(selected.get(0)));

        ScrollView scroll = (ScrollView) comments.findViewById(R.id.scroll_view);
        // Scrolls the ScrollView to its bottom (content height less view height), which loads page
        // two: the oldest comment plus the 没有更多了 footer make 12 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(comments, "没有更多了");
        assertEquals(12, rows(comments, R.id.commentRv).size());
        assertEquals(selected.get(0), rows(comments, R.id.commentRv).get(10)); // the oldest, answered one
        clickRow(comments, R.id.commentRv, 0, R.id.likeIv);
        // A row's text has the like count just before the comment text, so " 1 第8条" means one
        // like.
        AppDriver.idleUntil(() -> rows(comments, R.id.commentRv).get(0).endsWith(" 1 第8条"));

        type(comments, "第9条"); // posted on page 2: the list shows page 1 afresh, then its footer, still in view, page 2
        emojiKey(comments, "发送");
        // Waits for both the new comment on top and the footer, so page two has been added again
        // after the refresh.
        AppDriver.idleUntil(() -> rows(comments, R.id.commentRv).get(0).endsWith("第9条") && rows(comments, R.id.commentRv).contains("没有更多了"));
        List<String> fresh = rows(comments, R.id.commentRv);
        // 12 comments and the footer make 13 rows, and 13 distinct texts show that the reload
        // added no comment twice.
        assertEquals(13, fresh.size());
        assertEquals(13, new HashSet<>(fresh).size());
    }

    /** Job 22: a gallery's pages, its bars (tap, auto-hide), a like, and the "more" page to the twin. */
    @Test
    public void browseAGalleryAndItsMorePage() throws Exception {
        Accounts.signIn(server, "13800000022");
        HeiheiDetail gallery = open(HeiheiDetail.class, "id", 1);
        // The counter reads page/total together with the caption of the shown picture.
        waitFor(gallery, "1/3 全队合影");
        Rect onScreen = new Rect();
        View share = gallery.findViewById(R.id.iv_share);
        assertTrue(share.getGlobalVisibleRect(onScreen) && onScreen.height() == share.getHeight()); // the bar is on screen
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.heiheiViewPage);
        pager.setCurrentItem(1);
        waitFor(gallery, "2/3 冠军奖杯");
        View bar = gallery.findViewById(R.id.tb_toolbar);
        // Each tap on a picture flips the toolbar between INVISIBLE and VISIBLE.
        picture(gallery).performClick();
        assertEquals(View.INVISIBLE, bar.getVisibility());
        picture(gallery).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Once shown, the bar hides by itself, no sooner than 8000 ms of uptime later.
        long shown = SystemClock.uptimeMillis();
        AppDriver.idleUntil(() -> bar.getVisibility() == View.INVISIBLE);
        assertTrue(SystemClock.uptimeMillis() - shown >= 8000);

        // Taps once more so the hidden bars show again before the like is tapped.
        picture(gallery).performClick();
        TextView likes = (TextView) gallery.findViewById(R.id.likeTv);
        assertEquals("0", likes.getText().toString());
        click(gallery, R.id.likeLl);
        AppDriver.idleUntil(() -> "1".equals(likes.getText().toString()));

        // Index 3 lies past the three pictures: the more page, where bottomLl is GONE and the
        // moreIv tiles lead to other galleries.
        pager.setCurrentItem(3);
        waitFor(gallery, "季后赛名场面");
        assertEquals(View.GONE, gallery.findViewById(R.id.bottomLl).getVisibility());
        // moreIv4 finishes this screen and starts NewHeiheiDetail; in that twin, moreIv2 leads
        // back to HeiheiDetail with id 2.
        click(gallery, R.id.moreIv4);
        Intent next = opened(NewHeiheiDetail.class);
        assertTrue(gallery.isFinishing());
        NewHeiheiDetail twin = AppDriver.launch(next);
        waitFor(twin, "1/3 绝杀");
        ((ViewPager) twin.findViewById(R.id.heiheiViewPage)).setCurrentItem(3);
        waitFor(twin, "训练场直击");
        click(twin, R.id.moreIv2);
        opened(HeiheiDetail.class, "id", 2);
    }

    /** Job 23: long press, 保存: saved, or without an SD card the failure. */
    @Test
    public void saveAGalleryPicture() {
        // With storage reported as mounted, a save writes exactly one non-empty file into the
        // public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HeiheiDetail gallery = open(HeiheiDetail.class, "id", 2);
        waitFor(gallery, "1/3 热身");
        picture(gallery).performLongClick();
        // The long press pops up a window whose content holds the 保存 button.
        View save = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.saveBtn);
        save.performClick();
        AppDriver.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // Clearing the recorded toasts makes the wait below stop only on the toast from the second
        // save.
        ShadowToast.reset();
        // With the card reported as removed, the same button shows the failure toast instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        save.performClick();
        AppDriver.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存失败，请检查sd卡是否存在！", ShadowToast.getTextOfLatestToast());
    }

    /** Job 24: collect from the share menu (a guest after sign-in) and take back; 我的收藏: open, delete. */
    @Test
    public void collectFromTheShareMenuThenManageMyCollections() throws Exception {
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 1);
        waitFor(article, "西甲第25轮");
        // tv_ok opens the share menu popup; for a guest, its collect entry starts LoginActivity.
        click(article, R.id.tv_ok);
        click(shareMenu(), R.id.layout_collection);
        Intent login = opened(LoginActivity.class);
        Accounts.signIn(server, "13800000024");
        // Returning the login result with code 200 after signing in makes the menu finish the
        // collect and show 已收藏.
        shadowOf(article).receiveResult(login, 200, null);
        final TextView state = (TextView) shareMenu().findViewById(R.id.tv_coloects);
        AppDriver.idleUntil(() -> "已收藏".equals(state.getText().toString()));
        assertEquals("收藏成功", toast());
        // Reopening the menu shows the stored state; the next taps take the collection back and
        // then collect it again.
        click(article, R.id.tv_ok);
        assertEquals("已收藏", AppDriver.visibleTextsJoinedBySpaces(shareMenu().findViewById(R.id.tv_coloects)).trim());
        click(shareMenu(), R.id.layout_collection);
        AppDriver.idleUntil(() -> "取消收藏成功".equals(toast()));
        click(article, R.id.tv_ok);
        click(shareMenu(), R.id.layout_collection);
        AppDriver.idleUntil(() -> "收藏成功".equals(toast()));
        HeiheiDetail gallery = open(HeiheiDetail.class, "id", 1);
        waitFor(gallery, "1/3");
        // The gallery is collected through its own share button, and the menu closes once that is
        // done.
        click(gallery, R.id.iv_share);
        click(shareMenu(), R.id.layout_collection);
        AppDriver.idleUntil(() -> "收藏成功".equals(toast()) && !shareMenu().isShown());

        // Builds the new home screen directly; after 500 ms the next recorded started Intent is
        // discarded, so opened() below reads the one started by layout_like.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        AppDriver.idleFor(500);
        AppDriver.nextStarted();
        click(home, R.id.layout_like);
        final CollectActivity mine = AppDriver.launch(opened(CollectActivity.class));
        // Two collections, the gallery first as the later one; a tap on a row opens its item.
        AppDriver.idleUntil(() -> rows(mine, R.id.swap_recyclerview).size() == 2);
        assertTrue(rows(mine, R.id.swap_recyclerview).get(0).startsWith("更衣室里的庆祝 图集"));
        row(mine, R.id.swap_recyclerview, 0).performClick();
        opened(HeiheiDetail.class, "id", 1);
        // After the swipe and 删除, the article row moves to position 0.
        delete(mine, 0);
        AppDriver.idleUntil(() -> rows(mine, R.id.swap_recyclerview).size() == 1);
        assertEquals("删除成功", toast());
        row(mine, R.id.swap_recyclerview, 0).performClick();
        opened(NewsDetailsActivity.class, "id", 1);
        delete(mine, 0);
        // Deleting the last row leaves the empty text.
        waitFor(mine, mine.getString(R.string.empty_no_love));
    }

    /** Job 25: an article to WeChat, Moments, QQ, Weibo (the system share sheet), then a gallery; points. */
    @Test
    public void shareAnArticleAndAGallery() throws Exception {
        Accounts.signIn(server, "13800000025");
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 1);
        waitFor(article, "西甲第25轮");
        click(article, R.id.tv_ok);
        click(shareMenu(), R.id.tv_share_wx);
        // Without READ_EXTERNAL_STORAGE the WeChat entry only toasts; once the permission is
        // granted, each entry below hands its text to the system share sheet.
        assertEquals("请检查sd卡读取权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = server.url() + "news/1.html";
        int[] menu = {R.id.tv_share_wx, R.id.tv_share_pyq, R.id.tv_share_qq, R.id.tv_share_wb};
        // d is the description text, also shown on the label screen, plus a newline. Expected
        // texts in menu order: WeChat gets d and the page url, Moments the title before that, QQ
        // the same as WeChat, and Weibo the image url instead of the page url.
        String d = "西班牙足球甲级联赛的新闻与前瞻\n";
        String[] sent = {d + url, "西甲第25轮前瞻：焦点战一触即发" + d + url, d + url, d + server.url() + "img/news1.png"};
        for (int i = 0; i < menu.length; i++) {
            click(article, R.id.tv_ok);
            shareMenu().findViewById(menu[i]).performClick();
            assertEquals(sent[i], sharedText());
            assertEquals("分享成功", toast());
            // Each share is followed by a +2 toast, which is waited for before the next round.
            AppDriver.idleUntil(() -> "+2".equals(toast()));
        }
        NewHeiheiDetail gallery = open(NewHeiheiDetail.class, "id", 2);
        waitFor(gallery, "1/3 热身");
        click(gallery, R.id.iv_share);
        click(shareMenu(), R.id.tv_share_wb);
        assertEquals("热身\n" + server.url() + "img/pic2_1.png", sharedText()); // Weibo takes the text and the picture
        assertEquals("分享成功", toast());
    }

    /** Job 26: share a match from its page. */
    @Test
    public void shareAMatch() throws Exception {
        Accounts.signIn(server, "13800000026");
        NewVideoInfoActivity match = open(NewVideoInfoActivity.class, "id", 1);
        waitFor(match, "皇家马德里");
        click(match, R.id.iv_share);
        // As with an article, WeChat first needs the storage permission and only toasts.
        click(shareMenu(), R.id.tv_share_wx);
        assertEquals("请检查sd卡读取权限", ShadowToast.getTextOfLatestToast());
        click(shareMenu(), R.id.tv_share_qq); // QQ asks for no storage
        assertEquals("西甲 1:2\n" + server.url() + "share/4/1", sharedText());
        assertEquals("分享成功", toast());
        AppDriver.idleUntil(() -> "+2".equals(toast()));
    }

    /** Job 57: the old home's 精选 tab: news pager, label, gallery tiles, earlier news from the footer. */
    @Test
    public void theSelectedFeed() {
        // The old home gets 500 ms to settle before its 精选 tab is tapped; the tab's fragment is
        // then found by its tag fragSelected.
        MainActivity home = AppDriver.launch(new Intent(app(), MainActivity.class));
        AppDriver.idleFor(500);
        tap(home.getWindow().getDecorView(), "精选");
        AppDriver.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("fragSelected") != null);
        final RecyclerView feed = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("fragSelected").getView().findViewById(R.id.recyclerView);
        // A row's texts are joined by spaces, so title, label, like count and share count are
        // matched as one string.
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(feed).contains("西甲第25轮前瞻：焦点战一触即发 西甲 赞0 分享0"));
        assertTrue(AppDriver.visibleTextsJoinedBySpaces(feed).contains("更衣室里的庆祝 训练场直击"));
        View row = feed.getChildAt(0);
        // nextIv moves the row's news pager on to 英超观察第4期, which label_name and the shown page
        // then open as label 2 and article 26.
        click(row, R.id.nextIv);
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(feed).contains("英超观察第4期：争冠格局生变 英超"));
        click(row, R.id.label_name);
        opened(NewsListDetailsActivity.class, "label_id", 2);
        ViewGroup pages = (ViewGroup) row.findViewById(R.id.item_viewPager);
        AppDriver.shownPage(pages).performClick();
        opened(NewsDetailsActivity.class, "id", 26);
        click(row, R.id.heiheiIv1);
        opened(HeiheiDetail.class, "id", 2);

        // Each footer tap adds one row: after the tap for page p the adapter must hold p + 1
        // items, so after p = 4 there are five, and row 4 shows The end.
        for (int page = 2; page <= 4; page++) {
            final int rows = page;
            // Scrolls so the footer is the last attached child, then taps its bottomLl.
            feed.scrollToPosition(page - 1);
            AppDriver.idleFor(100);
            feed.getChildAt(feed.getChildCount() - 1).findViewById(R.id.bottomLl).performClick();
            AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() == rows + 1);
        }
        feed.scrollToPosition(4);
        AppDriver.idleFor(100);
        assertTrue(AppDriver.visibleTextsJoinedBySpaces(feed).contains("The end"));
    }

    /** Job 58 (ArticleFragment in the host it expects): follow a label, 更多 to pick several, drop one. */
    @Test
    public void subscribeToLabelsInBulk() throws Exception {
        Accounts.signIn(server, "13800000058");
        MySubActivity subs = AppDriver.launch(new Intent(app(), MySubActivity.class));
        ArticleFragment labels = new ArticleFragment();
        // ArticleFragment is placed into MySubActivity's content by hand, the host it expects.
        subs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, labels).commit();
        AppDriver.idleUntil(() -> labels.getView() != null && AppDriver.visibleTextsJoinedBySpaces(labels.getView()).contains("更多"));
        final View screen = labels.getView();
        // Before any subscription the row reads 还没有订阅 and lists every label; subscribing to 英超
        // moves it under 文章管理.
        assertTrue(AppDriver.visibleTextsJoinedBySpaces(screen), AppDriver.visibleTextsJoinedBySpaces(screen).contains("还没有订阅 推荐文章 西甲 英超 欧冠 转会 更多"));
        tap(screen, "英超");
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(screen).contains("文章管理 英超 推荐文章 西甲 欧冠 转会 更多"));
        assertEquals("订阅成功", toast());
        // Within my_recycler_view, tapping the subscribed label opens its list, label 2.
        tap(screen.findViewById(R.id.my_recycler_view), "英超");
        opened(NewsListDetailsActivity.class, "label_id", 2);

        tap(screen, "更多");
        Intent all = AppDriver.nextStarted();
        final AllArticleActivity pick = AppDriver.launch(all);
        // The picker shows each label with a number beside it, and the checkbox of the second
        // child, 英超, starts checked.
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(pick.findViewById(R.id.recyclerView)).contains("西甲 0 英超 1 欧冠 0 转会 0"));
        assertTrue(((CheckBox) ((ViewGroup) pick.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.cb_article)).isChecked());
        tap(pick.findViewById(R.id.recyclerView), "西甲");
        tap(pick.findViewById(R.id.recyclerView), "欧冠");
        // tv_ok saves, toasts 保存成功 and finishes with result 200, which the test hands back to the
        // host itself because Robolectric does not deliver it.
        click(pick, R.id.tv_ok);
        AppDriver.idleUntil(pick::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(200, shadowOf(pick).getResultCode());
        shadowOf(subs).receiveResult(all, 200, shadowOf(pick).getResultIntent());
        // After the result arrives, the fragment lists 欧冠, 英超 and 西甲 as subscribed, ahead of the
        // rest.
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(screen).contains("欧冠 3 英超 4 西甲 25 推荐文章 转会 更多"));

        // 编辑 turns into 完成 and shows delete marks; deleting the first subscribed label, 欧冠,
        // unsubscribes it.
        tap(screen, "编辑");
        assertTrue(AppDriver.visibleTextsJoinedBySpaces(screen).contains("完成"));
        ((ViewGroup) screen.findViewById(R.id.my_recycler_view)).getChildAt(0).findViewById(R.id.iv_able_dele).performClick();
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(screen).contains("英超 4 西甲 25 推荐文章 欧冠 转会 更多"));
        assertEquals("取消订阅成功", toast());
    }

    // ---- helpers ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Launches the screen with one int extra, the form in which these screens take their id or
     * label_id.
     */
    static <T extends Activity> T open(Class<T> screen, String key, int value) {
        return AppDriver.launch(new Intent(app(), screen).putExtra(key, value));
    }

    /** The next screen started (waited for), which must be of that class. */
    static Intent opened(Class<?> screen) {
        Intent next = started();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The same, with an int extra it must carry. */
    static void opened(Class<?> screen, String key, int value) {
        // getIntExtra defaults to 0, so a missing extra passes only when 0 is expected.
        assertEquals(value, opened(screen).getIntExtra(key, 0));
    }

    /** Waits for the next screen the app starts. */
    static Intent started() {
        // A one-element array carries the Intent out of the lambda, which cannot assign a local;
        // each check takes one Intent off the record until one is there.
        final Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> (next[0] = AppDriver.nextStarted()) != null);
        return next[0];
    }

    /** The text last handed to the system share sheet. */
    static String sharedText() {
        // Reads the next started activity without waiting, so the share must already have been
        // started when the click returns; the chooser must wrap an ACTION_SEND whose EXTRA_TEXT is
        // returned.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The share menu last popped up. */
    static View shareMenu() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** Swipes a row of my collections open and taps its 删除. */
    static void delete(Activity screen, int row) {
        View list = screen.findViewById(R.id.swap_recyclerview);
        View item = ((ViewGroup) list).getChildAt(row);
        // Touches at mid-height, 10 px in from the right edge, drags left in ten 40 px steps 10 ms
        // apart, and lifts 400 px to the left at 120 ms.
        float y = item.getTop() + item.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        // Gives the row 500 ms to open before 删除 is looked for inside that row's own view.
        AppDriver.idleFor(500);
        find(item, "删除").performClick();
    }

    /** A picture page of a gallery screen. */
    static View picture(Activity screen) {
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.heiheiViewPage);
        // Returns the first ImageView child of the pager and skips the rest.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i) instanceof ImageView) {
                return pager.getChildAt(i);
            }
        }
    }

    /**
     * Accepts an Activity or a View as the root to search.
     */
    static void click(Object screen, int id) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id)).performClick();
    }

    /** The first view showing a text. */
    static View find(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label; get(0) throws
        // IndexOutOfBoundsException when none does.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Taps the view showing a text: the nearest view that takes clicks gets it, as from a finger. */
    static void tap(View screen, String label) {
        View view = find(screen, label);
        // Climbs from the matched view to the first clickable ancestor, so a text inside a row or
        // cell reaches that row's click handler.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void type(Activity screen, String text) {
        EditText box = (EditText) screen.findViewById(R.id.edt_msg);
        // The box is clicked before its text is set; setText replaces whatever it held.
        box.performClick();
        box.setText(text);
    }

    /** Taps a key of the emoji panel (opened first). */
    static void emojiKey(Activity screen, String label) {
        // Opens the panel only when it is hidden, so repeated keys do not toggle it shut; 100 ms
        // lets it lay out.
        if (!screen.findViewById(R.id.fl_emoji).isShown()) {
            click(screen, R.id.btn_emoji);
            AppDriver.idleFor(100);
        }
        find(screen.findViewById(R.id.vp_emoji), label).performClick();
    }

    static void waitFor(final Activity screen, final String text) {
        // Matches against the visible texts of the whole window joined by spaces, so one expected
        // text may span several views.
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(screen.getWindow().getDecorView()).contains(text));
    }

    /** The texts of each shown row of a list. */
    static List<String> rows(Activity screen, int listId) {
        ViewGroup list = (ViewGroup) screen.findViewById(listId);
        List<String> out = new ArrayList<>();
        // Only attached children are read, so a RecyclerView yields the rows currently laid out,
        // not its whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(AppDriver.visibleTextsJoinedBySpaces(list.getChildAt(i)).trim());
        }
        return out;
    }

    static View row(Activity screen, int listId, int row) {
        // Child index within the list view, not adapter position.
        return ((ViewGroup) screen.findViewById(listId)).getChildAt(row);
    }

    static void clickRow(Activity screen, int listId, int row, int viewId) {
        row(screen, listId, row).findViewById(viewId).performClick();
    }

    /** The latest toast's text, also of a custom toast view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; a toast with a custom view is read from that view's texts,
        // otherwise from the toast's own text.
        return toast == null ? null : toast.getView() != null ? AppDriver.visibleTextsJoinedBySpaces(toast.getView()).trim() : ShadowToast.getTextOfLatestToast();
    }
}
