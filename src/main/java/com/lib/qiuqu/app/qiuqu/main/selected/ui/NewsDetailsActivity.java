/*
 * Shows one news article and lets the user react to it. loadNewsDetails fetches the article by the
 * intent's "id" extra and fills the title, label, source line, web body, selected comments,
 * related news list, and like and subscribe state. The response is kept in newsDetails, which the
 * click handlers read later, so it stays null until the first load succeeds. Comments and replies
 * are typed in a BackEditText with an emoji pager and sent through the inherited commentSend.
 * Comment likes go through praiseSend, and their outcomes come back in commentResult and
 * praiseResult. Article likes and label subscriptions use their own Retrofit calls, and login or
 * account binding retries a subscription through onActivityResult.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.emoji.EmojiPagerAdapter;
import com.lib.qiuqu.app.qiuqu.emoji.keyboard.KeyboardHelper;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpCommentAddBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.MoreCommentActivity;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpPraiseBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.BindingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.ShareDialogVideo;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpNewsDetailsBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.NewsListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.GuideHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailsActivity extends BaseActivity {
    @ViewInject(R.id.subscribeIv)
    ImageView subscribeIcon;
    @ViewInject(R.id.empty_view)
    EmptyView emptyView;
    LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.keyboard_layout)
    View keyboardLayout;
    /**
     * Parent comment for the next send: -1 posts a top-level comment, and a comment id posts a
     * reply. onReplyClick sets it, and the back key and a tap on infoLayout put it back to -1.
     */
    private int lastCommentId = -1;
    @ViewInject(R.id.tv_ok)
    TextView shareTv;
    @ViewInject(R.id.comment_more_tv)
    TextView commentMoreTv;
    @ViewInject(R.id.tv_coment)
    TextView selectedCommentTv;
    /**
     * Index in recommendAdapter.comments of the comment whose like is in flight. It is set by
     * onLikeClick just before praiseSend, and praiseResult reads it when the answer arrives.
     */
    int lastPraisePosition;
    private NewsCommentAdapter recommendAdapter;
    private SelectedNewsAdapter newsListAdapter;

    /**
     * Sets up the UI and starts the first load, then shows the two-step guide on shareTv and tabTv
     * only the first time. It clears the first-run flag right away, so the guide is never
     * scheduled again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails);
        initViews();
        org.xutils.common.util.LogUtil.d("cehuihsuihdi");
        if (PrefsHelper.isNewsFirst(getApplicationContext())) {
            new GuideHelper(this).scheduleDualGuide(shareTv, tabTv, R.layout.news_first1, R.layout.news_first2);
            PrefsHelper.setNewsFirst(getApplicationContext(), false);
        }

    }

    /**
     * Treats Enter as "send comment" for the whole window. Only ACTION_DOWN sends; the matching
     * ACTION_UP is swallowed so one key press posts once. Both cases return true, so Enter never
     * reaches the focused view as a newline.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // The edit field's window token is used, since no view may hold focus.
                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                keyboardHelper.reset();
            }
            UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.commentArticleId);
            // Posts to the article from the intent, with type 1 and the current lastCommentId.
            // That makes it a reply when a comment was picked and a top-level comment when the id
            // is -1.
            commentSend(getIntent().getIntExtra("id", -1), 1, lastCommentId, commentEdit.getText().toString(), null);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Wires the comment box, emoji pager, scroll behaviour, pull-to-refresh, keyboard detection
     * and the like, next and subscribe buttons. It creates shareDialog, so this must run before
     * any share tap can reach it.
     */
    private void initListeners() {
        shareDialog = new ShareDialogVideo(this);
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.VISIBLE);
            }
        });
        commentEdit.clearFocus();
        // The back key inside the edit field drops the draft and the reply target hint and
        // collapses the input panel.
        commentEdit.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(EditText editText) {
                keyboardHelper.reset();
                commentEdit.setText("");
                commentEdit.setHint(getResources().getString(R.string.comment_txt));
                infoLayout.setVisibility(View.INVISIBLE);
            }

        });

        final EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(emojiPagerAdapter);
        // The adapter emits special tokens besides emoji: "del" is turned into a synthetic DEL key
        // press so the edit field deletes like a keyboard backspace, and "send" posts exactly as
        // Enter does.
        emojiPagerAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                if ("del".equals(emoji)) {
                    KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    commentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, k);
                } else if ("send".equals(emoji)) {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.commentArticleId);
                    commentSend(getIntent().getIntExtra("id", -1), 1, lastCommentId, commentEdit.getText().toString(), null);
                } else {
                    commentEdit.append(emoji);
                }
            }
        });
        // Hides the bottom bar while scrolling down (scrollY growing) and brings it back on any
        // scroll up. The visibility checks avoid redundant setVisibility calls on every scroll
        // tick.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    if (keyboardLayout.getVisibility() == View.VISIBLE) {
                        keyboardLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (keyboardLayout.getVisibility() == View.INVISIBLE) {
                        keyboardLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Tapping outside the input area closes it. It hides the keyboard, restores the bottom bar
        // and resets lastCommentId to -1, so an abandoned reply does not carry over to the next
        // comment.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //强制隐藏键盘
                    infoLayout.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    keyboardHelper.reset();
                }

                keyboardLayout.setVisibility(View.VISIBLE);

                lastCommentId = -1;
                commentEdit.setText("");
                commentEdit.setHint(getResources().getString(R.string.comment_txt));
            }
        });
        emojiPager.setCurrentItem(0);
        // Page dots must be built after the adapter is set on emojiPager. keyboardHelper is bound
        // here, so initViews must create it before calling this method.
        emojiPagerAdapter.setupPageDots(emojiPager, pointLayout);
        infoLayout.setVisibility(View.INVISIBLE);
        keyboardHelper.bind(infoLayout, commentEdit, emojiBtn, emojiLayout);
        swipeRefresh.setColorSchemeResources(R.color.bg_App);
        // Pull-to-refresh refetches the same article from the start. The spinner is stopped in
        // loadNewsDetails's onResponse only.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNewsDetails(getIntent().getIntExtra("id", 0));
            }
        });
        commentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while item 0 of the related news list is fully
                // visible, so a downward swipe inside the list scrolls it instead of refreshing.
                swipeRefresh.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        // Guesses whether the soft keyboard is open from the difference between the root view
        // height and infoLayout's height. For example, a 1920 px root with infoLayout at 1000 px
        // gives 920 px. That beats 200 dp at density 3 (600 px), so the input panel is shown and
        // the like bar hidden.
        infoLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int heightDiff = infoLayout.getRootView()
                                .getHeight() - infoLayout.getHeight();
                        //等于true表示小键盘是弹出的,否则是被隐藏的
                        if (heightDiff > CommentTextHelper.dpToPx(
                                NewsDetailsActivity.this, 200.0F)) {
                            infoLayout.setVisibility(View.VISIBLE);
                            likeLayout.setVisibility(View.GONE);
                        } else {
                            infoLayout.setVisibility(View.INVISIBLE);
                            likeLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });
        // Likes or unlikes the article itself; comment likes go through onLikeClick instead.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.zanArticleId);
                togglePraise();
            }
        });

        // "Next" opens the article whose id the server sent as lastid and closes this screen, so
        // the back stack does not grow while paging.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.nextArticlelButtonId);
                Bundle bundle = new Bundle();
                // newsDetails is still null until the first load succeeds, so tapping here earlier
                // does nothing.
                if (newsDetails == null) {
                    return;
                }
                bundle.putInt("id", newsDetails.getData().getLastid());
                launcherActivity(OldNewsDetailsActivity.class, bundle);
                finish();
            }
        });
        // Subscribes to or unsubscribes from the article's label with type "1". It reads
        // newsDetails, so it depends on a finished load.
        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSubscribe("" + newsDetails.getData().getLable_id(), "1");
            }
        });
    }

    /**
     * Toggles a subscription on the server and mirrors the result in subscribeTv, subscribeIcon
     * and newsDetails. With no stored user, it opens login with request code 12. With errno
     * 110107, it opens account binding with code 11. Both codes come back to onActivityResult,
     * which calls this method again.
     */
    private void toggleSubscribe(final String id, final String type) {
        if (UserSp.getUser(this) == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 12);
        } else {
            ApiService service = new ApiClient(getApplication()).create(ApiService.class);
            Call<StateBean> call = service.subscribe(type, id);
            call.enqueue(new Callback<StateBean>() {
                @Override
                public void onResponse(Call<StateBean> call, Response<StateBean> response) {

                    // Whether the toggle ended subscribed or unsubscribed is read from the success
                    // message text. Only the exact "subscribed successfully" message marks the
                    // label as subscribed; any other 200 message is taken as an unsubscribe.
                    if (response != null && response.body() != null && response.body().getErrno().equals("200")) {
                        if (response.body().getErrmsg().equals("订阅成功")) {
                            UmentUtil.addSubUmeng(NewsDetailsActivity.this, type, id);
                            newsDetails.getData().setIs_subscribe(1);
                            subscribeTv.setText("已订阅");
                            subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribed));
                        } else {
                            newsDetails.getData().setIs_subscribe(0);
                            subscribeTv.setText("订阅");
                            subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribe));
                        }
                        new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());

                    } else if (response != null && response.body() != null && response.body().getErrno().equals("110107")) {
                        Intent intent = new Intent(NewsDetailsActivity.this, BindingActivity.class);
                        startActivityForResult(intent, 11);
                    } else if (response != null && response.body() != null) {
                        // Other error codes only toast the server message. Network failures in
                        // onFailure are silent.
                        new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                    }
                }

                @Override
                public void onFailure(Call<StateBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Handles a subscribe outcome delivered as raw JSON through the base class. Only the parsed
     * errno decides success. The subscribed or unsubscribed branch and the toast text are both
     * taken from newsDetails's errmsg, so newsDetails must already be loaded.
     */
    @Override
    public void subscribeResult(String result) {
        super.subscribeResult(result);
        Log.e("msg", "subscribeResult: ====" + result);
        Gson gson = new Gson();
        org.xutils.common.util.LogUtil.d(result);
        HttpBean httpBean = gson.fromJson(result, HttpBean.class);
        if (httpBean.errno.equals("200")) {
            if (newsDetails.getErrmsg().equals("订阅成功")) {
                newsDetails.getData().setIs_subscribe(1);
                subscribeTv.setText("已订阅");
                subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribed));
            } else {
                newsDetails.getData().setIs_subscribe(0);
                subscribeTv.setText("订阅");
                subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribe));
            }
            new ToastUtils(getApplicationContext()).showSuccess(newsDetails.getErrmsg());

        } else {
            new ToastUtils(getApplicationContext()).showFail(newsDetails.getErrmsg());
        }
    }

    /**
     * Toggles the article like with type "1" and the intent's article id, then updates the count
     * locally instead of refetching. For example, 9 likes and not liked becomes 10 and liked; a
     * second tap brings it back to 9.
     */
    private void togglePraise() {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<HttpPraiseBean> call = apiService.praise("1", getIntent().getIntExtra("id", 0) + "", "");
        call.enqueue(new Callback<HttpPraiseBean>() {
            @Override
            public void onResponse(Call<HttpPraiseBean> call, Response<HttpPraiseBean> response) {
                // The newsDetails check keeps a response that arrives before the first successful
                // load from touching missing data.
                if (newsDetails != null && response.body() != null && response.body().getErrno().equals("200")) {
                    if (newsDetails.getData().getIs_praise() == 0) {
                        newsDetails.getData().setIs_praise(1);
                        newsDetails.getData().setPraise_count(newsDetails.getData().getPraise_count() + 1);
                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked));
                        showToast("点赞成功！");
                    } else {
                        newsDetails.getData().setIs_praise(0);
                        newsDetails.getData().setPraise_count(newsDetails.getData().getPraise_count() - 1);
                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
                        showToast("取消点赞！");
                    }
                    likeTv.setText(StatusBarUtils.formatCount(newsDetails.getData().getPraise_count()));
                }
            }

            @Override
            public void onFailure(Call<HttpPraiseBean> call, Throwable t) {

            }
        });
    }

    /**
     * On a successful post, clears the input and closes the panel. It then reloads the article so
     * the comment count refreshes, and opens the full comment list with source_type 1.
     */
    @Override
    public void commentResult(String result) {
        super.commentResult(result);
        Gson gson = new Gson();
        HttpCommentAddBean httpCommentAddBean = gson.fromJson(result, HttpCommentAddBean.class);
        if (httpCommentAddBean.getErrno().equals("200")) {
            showToast(getResources().getString(R.string.commentadd_ok));
            keyboardHelper.reset();
            infoLayout.setVisibility(View.INVISIBLE);
            commentEdit.setText("");
            commentEdit.setHint(getResources().getString(R.string.comment_txt));

            // The reload is asynchronous, so the id passed on the next line still comes from the
            // previously loaded newsDetails, which describes the same article.
            loadNewsDetails(getIntent().getIntExtra("id", 0));
            Bundle bundle = new Bundle();
            bundle.putInt("id", newsDetails.getData().getId());
            bundle.putInt("source_type", 1);
            launcherActivity(MoreCommentActivity.class, bundle);
        } else {
            showToast(httpCommentAddBean.getErrmsg());
        }
    }

    /**
     * Back resets the draft, hint and reply target, then still calls super. The default back
     * handling then runs as usual, so this does not stop the activity from closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyboardHelper.reset();
            lastCommentId = -1;
            commentEdit.setText("");
            commentEdit.setHint(getResources().getString(R.string.comment_txt));
            if (infoLayout.getVisibility() == View.VISIBLE) {

                infoLayout.setVisibility(View.INVISIBLE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies a comment-like result to the comment at lastPraisePosition by flipping its is_praise
     * and moving its count by one. For example, 4 likes and not liked becomes 5 and liked. It
     * returns early on an unparsable body or any errno other than "200".
     */
    @Override
    public void praiseResult(String result) {
        super.praiseResult(result);
        org.xutils.common.util.LogUtil.d(result);
        Gson gson = new Gson();
        HttpPraiseBean httpPraiseBean = gson.fromJson(result, HttpPraiseBean.class);
        if (httpPraiseBean == null || !httpPraiseBean.getErrno().equals("200")) {
            return;
        }
        if (recommendAdapter.comments.get(lastPraisePosition).getIs_praise() == 0) {
            recommendAdapter.comments.get(lastPraisePosition).setIs_praise(1);
            recommendAdapter.comments.get(lastPraisePosition).setPraise_count(recommendAdapter.comments.get(lastPraisePosition).getPraise_count() + 1);
        } else {
            recommendAdapter.comments.get(lastPraisePosition).setIs_praise(0);
            recommendAdapter.comments.get(lastPraisePosition).setPraise_count(recommendAdapter.comments.get(lastPraisePosition).getPraise_count() - 1);
        }
        recommendAdapter.notifyDataSetChanged();

    }

    @ViewInject(R.id.commentRv)
    RecyclerView commentRv;
    @ViewInject(R.id.selectedCommentRv)
    RecyclerView selectedRv;
    @ViewInject(R.id.tb_toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.edt_msg)
    BackEditText commentEdit;
    @ViewInject(R.id.vp_emoji)
    ViewPager emojiPager;
    @ViewInject(R.id.fl_emoji)
    FrameLayout emojiLayout;
    @ViewInject(R.id.ll_point)
    LinearLayout pointLayout;
    @ViewInject(R.id.sl_info)
    View infoLayout;
    @ViewInject(R.id.selected_ll)
    LinearLayout selectedLayout;
    @ViewInject(R.id.btn_emoji)
    ImageView emojiBtn;
    @ViewInject(R.id.returnIv)
    ImageView returnIcon;
    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.title_tv)
    TextView titleTv;
    @ViewInject(R.id.tab_tv)
    TextView tabTv;
    @ViewInject(R.id.context_tv)
    TextView contextTv;
    @ViewInject(R.id.logo_iv)
    ImageView logoIv;
    @ViewInject(R.id.tv_title)
    TextView headerTitleTv;
    @ViewInject(R.id.scroll_view)
    NestedScrollView scrollView;
    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.likeLl)
    LinearLayout likeLayout;
    @ViewInject(R.id.likeIv)
    ImageView likeIcon;
    @ViewInject(R.id.likeTv)
    TextView likeTv;
    @ViewInject(R.id.commentTv)
    TextView commentTv;
    @ViewInject(R.id.nextTv)
    TextView nextTv;
    @ViewInject(R.id.subscribeLl)
    LinearLayout subscribeLayout;
    @ViewInject(R.id.subscribeTv)
    TextView subscribeTv;

    /**
     * Builds the screen in a fixed order. It injects views, sets up the toolbar and adapters,
     * attaches listeners, configures the WebView, and starts the first loadNewsDetails. The
     * WebView settings are applied before loadUrl can run.
     */
    private void initViews() {
        x.view().inject(this);
        headerTitleTv.setText("文章");
        initShareAndRetry();
        likeLayout.setVisibility(View.VISIBLE);
        keyboardHelper = KeyboardHelper.with(this);
        // From API 19 the status bar is made translucent, so the toolbar is padded down by the
        // status bar height to keep its content from drawing under it.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the news list for this article's label. It reads newsDetails, so it depends on a
        // completed load.
        tabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.labelButtonId);
                Bundle bundle = new Bundle();
                bundle.putInt("label_id", newsDetails.getData().getLable_id());
                launcherActivity(NewsListDetailsActivity.class, bundle);
            }
        });
        commentMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.commentButtonId);
                Bundle bundle = new Bundle();
                bundle.putInt("id", newsDetails.getData().getId());
                bundle.putInt("source_type", 1);
                launcherActivity(MoreCommentActivity.class, bundle);
            }
        });
        // recommendAdapter holds the selected comments shown in selectedRv; its callbacks drive
        // replying, comment likes and the full comment list.
        recommendAdapter = new NewsCommentAdapter(this, new NewsCommentAdapter.OnCommentActionListener() {
            @Override
            public void onReplyClick(HttpNewsDetailsBean.DataBean.RecommendlistBean recommendlistBean) {
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
                lastCommentId = recommendlistBean.getComment_id();
                commentEdit.setHint("@" + recommendlistBean.getUser_name());
                infoLayout.setVisibility(View.VISIBLE);
                likeLayout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.VISIBLE);
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示或者隐藏输入法键盘
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onLikeClick(int position) {
                lastPraisePosition = position;
                praiseSend(recommendAdapter.comments.get(position).getComment_id(), 3);
            }

            @Override
            public void onViewMoreClick() {
                Log.e("msg", "newsListMoreClick: ================");
                Bundle bundle = new Bundle();
                bundle.putInt("id", newsDetails.getData().getId());
                bundle.putInt("source_type", 1);
                launcherActivity(MoreCommentActivity.class, bundle);
            }
        });

        // This layout manager is kept in a field because the commentRv scroll listener asks it for
        // the first fully visible position.
        linearLayoutManager = new LinearLayoutManager(this);
        commentRv.setLayoutManager(linearLayoutManager);
        newsListAdapter = new SelectedNewsAdapter(getApplicationContext());
        commentRv.setAdapter(newsListAdapter);
        // A related article replaces this screen: it is opened by id and this activity finishes.
        newsListAdapter.setOnItemClickListener(new SelectedNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.recommendlButtonId);
                Bundle bundle = new Bundle();
                bundle.putInt("id", newsDetails.getData().getNewslist().get(position).getId());
                launcherActivity(OldNewsDetailsActivity.class, bundle);
                finish();
            }
        });
        selectedRv.setLayoutManager(new LinearLayoutManager(this));
        selectedRv.setAdapter(recommendAdapter);
        initListeners();
        configWebView();
        loadNewsDetails(getIntent().getIntExtra("id", 0));
        org.xutils.common.util.LogUtil.d("id===" + getIntent().getIntExtra("id", 0));
        // An empty click listener makes selectedLayout consume taps so they do not fall through to
        // views beneath it.
        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Sets up the share button and the retry behaviour of the empty view. Share does nothing until
     * newsDetails and its data exist, and then it builds a ShareBean with source_type 1 from the
     * server's share fields.
     */
    private void initShareAndRetry() {
        shareTv.setText("");
        shareTv.setVisibility(View.VISIBLE);
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsDetails != null && newsDetails.getData() != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(newsDetails.getData().getShare_desc());
                    shareBean.setTitle(newsDetails.getData().getShare_title());
                    shareBean.setUrl(newsDetails.getData().getShare_url());
                    shareBean.setImgUrl(newsDetails.getData().getShare_img());
                    shareBean.setTitleUrl(newsDetails.getData().getShare_url());
                    shareBean.setSource_id(newsDetails.getData().getArticle_id());
                    shareBean.setIs_love(newsDetails.getData().getIs_love());
                    shareBean.setSource_type(1);
                    shareDialog.showDialog(shareTv, shareBean);
                }
            }
        });
        // Tapping the empty or error view retries the load with the same intent id.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNewsDetails(getIntent().getIntExtra("id", 0));
            }
        });
    }

    /**
     * Writes the love flag into the loaded details, which the next share reads through getIs_love.
     * It must not be called before the first successful load.
     */
    public void setLoveState(int loveState) {
        newsDetails.getData().setIs_love(loveState);
    }

    /**
     * Fetches and renders the article by id; on every response it stops the refresh spinner first.
     * Success (errno "200") replaces newsDetails and sets emptyView to state 3. A response with
     * any other errno sets state 2, and a network failure sets state 1.
     */
    private void loadNewsDetails(int id) {
        final ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<HttpNewsDetailsBean> newsDetailsBeanCall = apiService.getNewsDetails(id + "");
        newsDetailsBeanCall.enqueue(new Callback<HttpNewsDetailsBean>() {
            @Override
            public void onResponse(Call<HttpNewsDetailsBean> call, Response<HttpNewsDetailsBean> response) {
                swipeRefresh.setRefreshing(false);
                if (response.body() != null && response.body().getErrno().equals("200")) {

                    newsDetails = response.body();
                    titleTv.setText(newsDetails.getData().getTitle());
                    tabTv.setText(newsDetails.getData().getLabel_name());
                    // The null check matters because onDestroy sets webView to null, and a
                    // response can still arrive after the activity is gone.
                    if (webView != null) {
                        webView.loadUrl(newsDetails.getData().getHtml_url());
                    }
                    ImageLoader.loadImage(getApplicationContext(), newsDetails.getData().getSource_logo(), logoIv);
                    // add_time is in seconds and is scaled to milliseconds as a long. With an int
                    // multiply, 1500000000 * 1000 would overflow.
                    contextTv.setText(newsDetails.getData().getSource_name() + "   " + DateUtils.formatDate(newsDetails.getData().getAdd_time() * 1000L));
                    // Without recommended comments, the "selected comments" heading is hidden. The
                    // adapter keeps whatever it held before.
                    if (newsDetails.getData().getRecommendlist() != null && newsDetails.getData().getRecommendlist().size() > 0) {
                        recommendAdapter.setComments(newsDetails.getData().getRecommendlist());
                        selectedCommentTv.setText(getString(R.string.selected_comment));
                    } else {
                        selectedCommentTv.setVisibility(View.GONE);
                    }
                    if (newsDetails.getData().getIs_subscribe() == 0) {
                        subscribeTv.setText("订阅");
                        subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribe));
                    } else {
                        subscribeTv.setText("已订阅");
                        subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribed));
                    }
                    newsListAdapter.setNews(newsDetails.getData().getNewslist());
                    commentTv.setText(StatusBarUtils.formatCount(newsDetails.getData().getComment_count()));
                    likeTv.setText(StatusBarUtils.formatCount(newsDetails.getData().getPraise_count()));
                    if (newsDetails.getData().getIs_praise() == 0) {
                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
                    } else {
                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked));
                    }
                    emptyView.setState(3);
                } else {
                    emptyView.setState(2);
                }

            }

            @Override
            public void onFailure(Call<HttpNewsDetailsBean> call, Throwable t) {
                emptyView.setState(1);
            }
        });
    }

    private WebSettings webSettings;


    /**
     * Enables zoom, JavaScript, DOM and database storage, file access, geolocation and automatic
     * image loading for the article page, then installs the page-finished handler.
     */
    private void configWebView() {
        webSettings = webView.getSettings();

        // 是否支持屏幕放大可缩小
        webSettings.setSupportZoom(true);
        // 是否允许在WebView中打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否设置可执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // wenView自适应内容尺寸
        webSettings.setLoadWithOverviewMode(true);
        //启用数据库存储
        webSettings.setDatabaseEnabled(true);

        // 是否支持地理位置属性
        webSettings.setGeolocationEnabled(true);
        // 是否支持图片自动加载
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new UrlOverrideWebClient());
        // When the page finishes, the WebView is measured with UNSPECIFIED specs so it takes its
        // full content height inside the NestedScrollView. The placeholder goneView is then
        // hidden.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // 重新测量
                webView.measure(w, h);
                findViewById(R.id.goneView).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only resultCode 200 is acted on. Request 123 tells the share dialog to record a love.
     * Requests 11 (binding) and 12 (login) retry the subscription toggle that was interrupted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("msg", "onActivityResult: ====" + requestCode);
        if (resultCode == 200) {
            switch (requestCode) {
                case 123:
                    if (shareDialog != null) {
                        shareDialog.addLOve();

                    }
                    break;
                case 11:
                case 12:
                    Log.e("msg", "onActivityResult: ====");
                    toggleSubscribe("" + newsDetails.getData().getLable_id(), "1");
            }
        }
    }

    /**
     * Created in initViews and bound in initListeners. It is reset whenever the input panel is
     * closed or a comment is sent.
     */
    private KeyboardHelper keyboardHelper;
    /**
     * Last successful details response; null until the first load succeeds and replaced by each
     * later successful load.
     */
    private HttpNewsDetailsBean newsDetails;
    private ShareDialogVideo shareDialog;

    /**
     * Removes the WebView's children and destroys it after super.onDestroy, then sets the field to
     * null so a late network callback skips loadUrl.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * Keeps link navigation inside this WebView: both overloads load the URL into the same view
     * and return false. The WebResourceRequest overload exists only from Lollipop onward.
     */
    class UrlOverrideWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.e("msg", "shouldOverrideUrlLoading: ====" + url);
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("msg", "shouldOverrideUrlLoading: " + request.getUrl().toString());
            view.loadUrl(request.getUrl().toString());

            return false;
        }
    }
}
