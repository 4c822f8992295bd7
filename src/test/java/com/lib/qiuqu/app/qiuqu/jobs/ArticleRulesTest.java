/*
 * Checks the failure paths and rules behind the article, gallery and comment jobs, using the
 * helpers imported statically from ArticleJobsTest. setUp and tearDown start and stop a
 * BackendServer around each test. A network failure comes from pointing the static
 * ApiConfig.baseUrl at NO_NETWORK. Because services are built from that value anew, a switch in
 * the middle of a test affects only later requests. Two tests also read server state back through
 * ApiService or call a WebView's JavaScript bridge by reflection.
 */
package com.lib.qiuqu.app.qiuqu.jobs;

import static com.lib.qiuqu.app.qiuqu.jobs.ArticleJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.http.ApiClient;
import com.http.ApiConfig;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.Accounts;
import com.lib.qiuqu.app.qiuqu.AppDriver;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.TestBackend;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.MoreCommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllArticleActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.NewLableBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.ArticleFragment;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The rules and error paths that the article, gallery and comment jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRulesTest {
    /**
     * A local port where connections are expected to fail.
     */
    private static final String NO_NETWORK = "http://127.0.0.1:1/";
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** Job 17: an article that failed to load shows the network state; a tap reloads it. */
    @Test
    public void anArticleThatFailedToLoadReloadsFromItsEmptyView() {
        // Set before the launch, so the first load fails; restored before the tap, so the reload
        // from the empty view reaches the server.
        ApiConfig.baseUrl = NO_NETWORK;
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 1);
        waitFor(article, article.getString(R.string.empty_network));
        ApiConfig.baseUrl = server.url();
        click(article, R.id.empty_view);
        waitFor(article, "西甲第25轮前瞻");
        assertFalse(article.findViewById(R.id.empty_view).isShown());
    }

    /** Jobs 18, 20: a guest's like or comment asks for a sign-in; no empty comment; the overlay drops the reply. */
    @Test
    public void commentsAndLikesNeedASignInAndText() throws Exception {
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 2);
        waitFor(article, "西甲第24轮前瞻");
        // As a guest, both liking a comment and sending one start LoginActivity.
        clickRow(article, R.id.selectedCommentRv, 0, R.id.likeIv);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        type(article, "好");
        emojiKey(article, "发送");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        Accounts.signIn(server, "13800000120");
        // Spaces alone count as empty and are refused with a toast.
        type(article, "   ");
        emojiKey(article, "发送");
        assertEquals("主人，不能发送空内容哦~", ShadowToast.getTextOfLatestToast());
        // Tapping a selected comment makes the box a reply; a tap on the sl_info overlay drops it
        // and restores the comment_txt hint.
        clickRow(article, R.id.selectedCommentRv, 0, R.id.autoLayout);
        EditText box = (EditText) article.findViewById(R.id.edt_msg);
        assertTrue(box.getHint().toString().startsWith("@"));
        click(article, R.id.sl_info); // a tap on the dim overlay
        assertEquals(article.getString(R.string.comment_txt), box.getHint().toString());
        type(article, "不是回复");
        emojiKey(article, "发送");
        MoreCommentActivity list = AppDriver.launch(started());
        waitFor(list, "不是回复");
        assertTrue(rows(list, R.id.commentRv).get(0).endsWith(" 0 不是回复")); // a comment of its own, quoting none
    }

    /** Jobs 20-22: a gallery's comments tell when there are none; one posted from the gallery shows there. */
    @Test
    public void aGalleryWithoutCommentsSaysSoUntilOneIsPosted() throws Exception {
        Accounts.signIn(server, "13800000122");
        HeiheiDetail gallery = open(HeiheiDetail.class, "id", 3);
        waitFor(gallery, "1/2 扣篮大赛");
        // The comments button starts the list with source_type 3 for a gallery; it shows the
        // no-comment text until a comment is posted from the gallery.
        click(gallery, R.id.commentLl);
        Intent next = AppDriver.nextStarted();
        assertEquals(3, next.getIntExtra("source_type", 0));
        waitFor(AppDriver.launch(next), gallery.getString(R.string.empty_no_comment));
        type(gallery, "漂亮");
        emojiKey(gallery, "发送");
        waitFor(AppDriver.launch(started()), "漂亮");
    }

    /** Job 24: collecting without a network says so. */
    @Test
    public void collectingWithoutANetworkSaysSo() throws Exception {
        Accounts.signIn(server, "13800000124");
        NewsDetailsActivity article = open(NewsDetailsActivity.class, "id", 1);
        waitFor(article, "西甲第25轮前瞻");
        // Switched only after the article has loaded, so only the collect request fails.
        ApiConfig.baseUrl = NO_NETWORK;
        click(article, R.id.tv_ok);
        click(shareMenu(), R.id.layout_collection);
        AppDriver.idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 25: a web page's share sheet refuses a share without a picture. */
    @Test
    public void aWebPageShareNeedsAPicture() throws Exception {
        Accounts.signIn(server, "13800000125");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WebActivity page = AppDriver.launch(new Intent(app(), WebActivity.class)
                .putExtra(WebActivity.KEY_WEB_URL, server.url() + "news/1.html").putExtra(WebActivity.KEY_TITLE, "活动"));
        // The JSON is left unclosed so each call can close it, with or without share_img; without
        // it the WeChat entry refuses the share.
        String share = "{\"type\":14,\"share_title\":\"邀请好友\",\"share_desc\":\"一起看球\",\"share_url\":\"" + server.url()
                + "share/invite\",\"source_id\":\"1\",\"source_type\":6";
        callPage(page, share + "}");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.layout_wx);
        assertEquals("无法获取资源，分享失败", ShadowToast.getTextOfLatestToast());

        callPage(page, share + ",\"share_img\":\"" + server.url() + "img/logo.png\"}");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.layout_wx);
        // With a picture, the shared text is share_desc, a newline, then share_url.
        assertEquals("一起看球\n" + server.url() + "share/invite", sharedText());
        assertEquals("分享成功", toast());
        AppDriver.idleUntil(() -> "+2".equals(toast()));
    }

    /** Job 58: a basketball reader is offered basketball labels. */
    @Test
    public void labelsFollowTheChosenSport() throws Exception {
        // The category is stored before the screen starts, so the labels offered are NBA and 季后赛.
        PrefsHelper.setCatId(app(), 2);
        Accounts.signIn(server, "13800000158");
        MySubActivity subs = AppDriver.launch(new Intent(app(), MySubActivity.class));
        ArticleFragment labels = new ArticleFragment();
        subs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, labels).commit();
        AppDriver.idleUntil(() -> labels.getView() != null && AppDriver.visibleTextsJoinedBySpaces(labels.getView()).contains("更多"));
        assertTrue(AppDriver.visibleTextsJoinedBySpaces(labels.getView()), AppDriver.visibleTextsJoinedBySpaces(labels.getView()).contains("NBA 季后赛 更多"));
    }

    /** Job 58: 更多's picker saves the boxes checked, also one scrolled off screen, by their own ids. */
    @Test
    public void thePickerSavesBoxesScrolledOffScreen() throws Exception {
        Accounts.signIn(server, "13800000258");
        AllArticleActivity pick = AppDriver.launch(new Intent(app(), AllArticleActivity.class));
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> AppDriver.visibleTextsJoinedBySpaces(grid).contains("西甲 0 英超 0 欧冠 0 转会 0"));
        grid.getLayoutParams().height = grid.getPaddingTop() + grid.getChildAt(0).getHeight() / 2 + grid.getPaddingBottom(); // one row shows
        grid.requestLayout();
        AppDriver.idleFor(100);
        // Taps 欧冠, scrolls to the 转会 row and taps it, then scrolls back, so both taps land on
        // views that the grid recycles.
        tap(grid, "欧冠");
        grid.scrollToPosition(3);
        AppDriver.idleFor(100);
        tap(grid, "转会");
        grid.scrollToPosition(0);
        AppDriver.idleFor(100);
        assertTrue(((CheckBox) find(grid, "欧冠")).isChecked()); // the tap outlives the scroll
        click(pick, R.id.tv_ok);
        AppDriver.idleUntil(pick::isFinishing);
        List<String> saved = new ArrayList<>();
        // Reads the saved state back from the server: the labels whose is_subscribe is 1, in list
        // order, must be exactly 欧冠 and 转会.
        for (NewLableBean.DataBean.ListdataBean label : new ApiClient(app()).create(ApiService.class).getNewLabels("1").execute().body().getData().getListdata()) {
            if ("1".equals(label.getIs_subscribe())) saved.add(label.getLabel_name());
        }
        assertEquals(Arrays.asList("欧冠", "转会"), saved);
    }

    /** What the page's script does: AppCallBack.callBack(json). */
    private static void callPage(WebActivity page, String json) throws Exception {
        // Fetches the object registered as AppCallBack from the WebView's shadow and calls its
        // callBack(String) by reflection; setAccessible allows the call even when the class or
        // method is not public.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("AppCallBack");
        Method callBack = bridge.getClass().getDeclaredMethod("callBack", String.class);
        callBack.setAccessible(true);
        callBack.invoke(bridge, json);
    }
}
