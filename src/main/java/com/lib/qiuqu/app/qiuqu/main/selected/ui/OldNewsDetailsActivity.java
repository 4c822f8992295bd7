/*
 * Shows one news article and its social actions. The article id comes from the intent's "id"
 * extra, and loadNewsDetails fetches it through ApiService. A successful reply is stored in
 * newsDetails and fills the title, label, source line, WebView body, subscribe state, like and
 * comment counts, the featured-comment list and the related-news list. newsDetails is null until
 * that first success, and the like, subscribe and love actions change it in place and then repaint
 * the matching views. Comments are typed in a panel with an emoji pager; the reply target is held
 * in replyCommentId. The commentResult, praiseResult and subscribeResult overrides parse JSON
 * replies and update the same state, and onActivityResult retries a subscription after the login
 * or binding screens return.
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
import android.view.Window;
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

/**
 * Extends BaseActivity, which supplies launcherActivity, showToast, commentSend, praiseSend and
 * the page field used below. It also declares the subscribeResult, commentResult and praiseResult
 * hooks that this class overrides.
 */
public class OldNewsDetailsActivity extends BaseActivity {

    @ViewInject(R.id.commentRv)
    RecyclerView commentRecyclerView;//资讯列表

    @ViewInject(R.id.selectedCommentRv)
    RecyclerView selectedCommentRecyclerView;//精选评论列表

    @ViewInject(R.id.tb_toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.edt_msg)
    BackEditText commentEditText;//评论输入框

    @ViewInject(R.id.vp_emoji)
    ViewPager emojiPager;
    @ViewInject(R.id.fl_emoji)
    FrameLayout emojiLayout;
    @ViewInject(R.id.ll_point)
    LinearLayout pointLayout;

    /**
     * The comment input panel. In this code it is only ever switched between VISIBLE and
     * INVISIBLE, never GONE, so it stays in the layout while hidden. It is driven by clicks, the
     * back key and the global layout listener that reacts to the soft keyboard.
     */
    @ViewInject(R.id.sl_info)
    View commentPanel;

    @ViewInject(R.id.selected_ll)
    LinearLayout selectedLayout;

    @ViewInject(R.id.btn_emoji)
    ImageView emojiButton;

    @ViewInject(R.id.returnIv)
    ImageView backButton;

    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.title_tv)
    TextView titleText;
    @ViewInject(R.id.tab_tv)
    TextView tabText;
    @ViewInject(R.id.context_tv)
    TextView contentText;
    @ViewInject(R.id.logo_iv)
    ImageView sourceLogo;

    @ViewInject(R.id.tv_title)
    TextView toolbarTitle;

    @ViewInject(R.id.tv_coment)
    TextView selectedCommentTitle;//精选评论

    @ViewInject(R.id.scroll_view)
    NestedScrollView scrollView;//滚动布局

    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.likeLl)
    LinearLayout likeLayout;//点赞
    @ViewInject(R.id.likeIv)
    ImageView likeIcon;
    @ViewInject(R.id.likeTv)
    TextView likeCountText;

    @ViewInject(R.id.commentTv)
    TextView commentCountText;
    @ViewInject(R.id.commentLl)
    LinearLayout commentLayout;//评论

    @ViewInject(R.id.comment_more_tv)
    TextView commentMoreText;//查看更多评论

    @ViewInject(R.id.nextTv)
    TextView nextText;//下一条

    @ViewInject(R.id.subscribeLl)
    LinearLayout subscribeLayout;
    @ViewInject(R.id.subscribeTv)
    TextView subscribeText;
    @ViewInject(R.id.subscribeIv)
    ImageView subscribeIcon;

    @ViewInject(R.id.empty_view)
    EmptyView emptyView;//内容区域

    @ViewInject(R.id.tv_ok)
    TextView shareView;
    /**
     * The bottom action bar. It is hidden while the article scrolls up and shown again on a
     * downward scroll, on a reply, or when the comment panel is dismissed.
     */
    @ViewInject(R.id.keyboard_layout)
    View keyboardLayout;

    private KeyboardHelper keyboardHelper;
    private WebSettings webSettings;
    /**
     * Null until the first successful load. It is replaced by every later successful load,
     * including pull-to-refresh and the reload after a posted comment.
     */
    private HttpNewsDetailsBean newsDetails;//资讯详情

    private ShareDialogVideo shareDialog;
    /**
     * -1 means a plain comment on the article. onReplyClick sets it to the chosen comment's id,
     * and it is passed as the third argument to commentSend. Every dismissal path resets it to -1.
     */
    private int replyCommentId = -1;//默认-1状态

    /**
     * Set by onLikeClick just before praiseSend so that praiseResult knows which featured comment
     * to update. Only the latest tap is held.
     */
    int praisePosition;//点赞的位置

    private SelectedNewsAdapter newsAdapter;//资讯适配器
    private NewsCommentAdapter recommendAdapter;//精选留言适配器
    /**
     * Kept as a field because the scroll listener asks it for the first fully visible position.
     */
    LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because injection looks the annotated views up
        // in it.
        setContentView(R.layout.activity_newsdetails);

        initViews();

        org.xutils.common.util.LogUtil.d("cehuihsuihdi");


        // The two-step guide is shown only while the first-run flag is set. The flag is cleared
        // right away, so later launches skip the guide.
        if (PrefsHelper.isNewsFirst(getApplicationContext())) {
            new GuideHelper(this).scheduleDualGuide(shareView, tabText, R.layout.news_first1, R.layout.news_first2);
            PrefsHelper.setNewsFirst(getApplicationContext(), false);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter sends the comment instead of inserting a newline. Only the down event sends; the
        // up event of the same key press is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {//判断 软键盘开关状态
                // The edit field's window token is used, since no view may hold focus.
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                keyboardHelper.reset();
            }
            UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.commentArticleId);
            // The id extra defaults to -1 here, while the loaders default to 0. The typed text is
            // sent as it stands, and the same call is made by the emoji "send" key.
            commentSend(getIntent().getIntExtra("id", -1), 1, replyCommentId, commentEditText.getText().toString(), null);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void setupListeners() {
        // Created before any share click, so the share handler and the request-code-123 branch of
        // onActivityResult can use it.
        shareDialog = new ShareDialogVideo(this);

        commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPanel.setVisibility(View.VISIBLE);
            }
        });

        // Drops focus so the field starts unfocused; the panel appears on a click or through the
        // keyboard-height listener.
        commentEditText.clearFocus();

        // BackEditText reports the back key while it has focus. The draft is discarded, the
        // default hint is restored and the panel is hidden.
        commentEditText.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(EditText e) {
                keyboardHelper.reset();
                commentEditText.setText("");
                commentEditText.setHint(getResources().getString(R.string.comment_txt));
                commentPanel.setVisibility(View.INVISIBLE);
            }
        });

        final EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(emojiAdapter);
        emojiAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String code) {
                // "del" feeds a KEYCODE_DEL down event to the field, which removes the character
                // before the cursor like the soft keyboard's delete key. "send" posts the comment
                // exactly as the Enter key does. Any other code is emoji text appended at the end
                // of the field.
                if ("del".equals(code)) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    commentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                } else if ("send".equals(code)) {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.commentArticleId);
                    commentSend(getIntent().getIntExtra("id", -1), 1, replyCommentId, commentEditText.getText().toString(), null);
                } else {
                    commentEditText.append(code);
                }
            }
        });
        //滑动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A larger scrollY than before means the content moved up. The bar is hidden then
                // and shown again on the way back down; each branch acts only when the visibility
                // actually changes.
                if (scrollY > oldScrollY) {//上滑
                    if (keyboardLayout.getVisibility() == View.VISIBLE)
                        keyboardLayout.setVisibility(View.INVISIBLE);
                } else {//下滑
                    if (keyboardLayout.getVisibility() == View.INVISIBLE) keyboardLayout.setVisibility(View.VISIBLE);

                }

            }
        });

        // Tapping the panel background closes the input. It hides the keyboard via the tapped
        // view's window token, shows the bottom bar, and clears both the draft and the reply
        // target so the next comment is top-level.
        commentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPanel.setVisibility(View.INVISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    commentPanel.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    keyboardHelper.reset();
                }

                keyboardLayout.setVisibility(View.VISIBLE);
                replyCommentId = -1;
                commentEditText.setText("");
                commentEditText.setHint(getResources().getString(R.string.comment_txt));
            }
        });
        emojiPager.setCurrentItem(0);
        // The dots are set up after the adapter is attached, so the pager already knows its page
        // count.
        emojiAdapter.setupPageDots(emojiPager, pointLayout);
        commentPanel.setVisibility(View.INVISIBLE);
        // Binds the helper to the panel, field, emoji button and emoji container. keyboardHelper
        // must already exist, which initViews ensures by creating it before calling this method.
        keyboardHelper.bind(commentPanel, commentEditText, emojiButton, emojiLayout);

        //刷新
        refreshLayout.setColorSchemeResources(R.color.bg_App);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the inherited page counter to 1, then reloads the whole article; the
                // spinner stops in the response callback.
                page = 1;
                loadNewsDetails(getIntent().getIntExtra("id", 0));
            }
        });

        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only when the first item is fully visible. For
                // example, position 2 disables it. An empty list reports RecyclerView.NO_POSITION
                // (-1), which also disables it. This check runs only after the list scrolls.
                refreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);

            }
        });

        commentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the root height with the panel's own height to guess whether the soft
                // keyboard is up. For example, a root of 2000 px and a panel of 1100 px gives 900.
                // That exceeds the threshold if dpToPx(200) returns 600, so the panel shows and
                // the like and comment buttons hide.
                int heightDiff = commentPanel.getRootView().getHeight() - commentPanel.getHeight();
                if (heightDiff > CommentTextHelper.dpToPx(OldNewsDetailsActivity.this, 200.0f)) { // 软键盘可能出现
                    commentPanel.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                    likeLayout.setVisibility(View.GONE);

                } else {
                    commentPanel.setVisibility(View.INVISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    likeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.zanArticleId);
                // Sends the toggle request; the like state and count change only after a 200
                // reply, not when tapped.
                togglePraise();
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens until the first load has filled newsDetails.
                if (newsDetails == null) return;
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.nextArticlelButtonId);
                Bundle bundle = new Bundle();
                // getLastid supplies the next article's id. It opens in NewsDetailsActivity, and
                // finish() removes this screen so back does not return to it.
                bundle.putInt("id", newsDetails.getData().getLastid());
                launcherActivity(NewsDetailsActivity.class, bundle);
                finish();
            }
        });

        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsDetails is null until the first successful load, so this and the other
                // detail-based clicks are ignored until that load has finished.
                if (newsDetails == null) return;
                // The label id is turned into a String by concatenation; type "1" is passed as the
                // first argument of ApiService.subscribe.
                requestSubscribe(newsDetails.getData().getLable_id() + "", "1");
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetails == null) return;
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.commentButtonId);
                Bundle bundle = new Bundle();
                bundle.putInt("id", newsDetails.getData().getId());
                bundle.putInt("source_type", 1);
                launcherActivity(MoreCommentActivity.class, bundle);

            }
        });
    }

    private void requestSubscribe(String label_id, String type) {
        // With no stored user the login screen opens with request code 12. A result code of 200
        // from it makes onActivityResult call this method again.
        if (UserSp.getUser(this) == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), 12);
        } else {
            ApiClient client = new ApiClient(getApplication());
            client.create(ApiService.class)
                    .subscribe(type, label_id)
                    .enqueue(new Callback<StateBean>() {
                        @Override
                        public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                            // Null response or body: nothing happens. Errno 110107: the binding
                            // screen opens with request code 11, which onActivityResult also
                            // retries. Any other non-200 errno: errmsg is shown as a failure
                            // toast.
                            if (response == null || response.body() == null || !response.body().getErrno().equals("200")) {
                                if (response == null || response.body() == null) {
                                    return;
                                }
                                if (response.body().getErrno().equals("110107")){
                                    startActivityForResult(new Intent(OldNewsDetailsActivity.this, BindingActivity.class), 11);

                                }else {
                                    new ToastUtils(OldNewsDetailsActivity.this.getApplicationContext()).showFail(response.body().getErrmsg());
                                }
                                return;
                            }
                            // The new state is chosen by exact comparison of errmsg with "订阅成功".
                            // Any other 200 message is treated as unsubscribed. The UmentUtil
                            // subscription event is recorded only on the subscribed branch.
                            if (response.body().getErrmsg().equals("订阅成功")) {
                                UmentUtil.addSubUmeng(OldNewsDetailsActivity.this, type, label_id);
                                newsDetails.getData().setIs_subscribe(1);
                                subscribeText.setText("已订阅");
                                subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribed));
                            } else {
                                newsDetails.getData().setIs_subscribe(0);
                                subscribeText.setText("订阅");
                                subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribe));
                            }
                            new ToastUtils(OldNewsDetailsActivity.this.getApplicationContext()).showSuccess(response.body().getErrmsg());


                        }

                        @Override
                        public void onFailure(Call<StateBean> call, Throwable t) {

                        }
                    });
        }
    }

    @Override
    public void subscribeResult(String json) {
        super.subscribeResult(json);
        Log.e("msg", "subscribeResult: ====" + json);
        Gson gson = new Gson();
        org.xutils.common.util.LogUtil.d(json);
        // Parsed with Gson into HttpBean. A non-200 errno shows its errmsg as a toast, and the
        // subscribe views are left unchanged.
        HttpBean bean = gson.fromJson(json, HttpBean.class);
        if (bean.errno.equals("200")) {
            if (newsDetails.getErrmsg().equals("订阅成功")) {
                newsDetails.getData().setIs_subscribe(1);
                subscribeText.setText("已订阅");
                subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribed));
            } else {
                newsDetails.getData().setIs_subscribe(0);
                subscribeText.setText("订阅");
                subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribe));
            }
        } else {
            showToast(bean.errmsg);
        }
    }

    private void togglePraise() {
        // Type "1" and the article id from the intent are sent with an empty third argument. The
        // server reply only confirms the toggle; the new state is derived locally.
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .praise("1", getIntent().getIntExtra("id", 0) + "", "")
                .enqueue(new Callback<HttpPraiseBean>() {
                    @Override
                    public void onResponse(Call<HttpPraiseBean> call, Response<HttpPraiseBean> response) {
                        if (response.body() == null || !response.body().getErrno().equals("200")) return;
                        // Flips the local state. For example, is_praise 0 with count 5 becomes 1
                        // with 6; tapping again gives 0 with 5. A missing body or non-200 errno
                        // returns before any change, and onFailure leaves the UI as it was.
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
                        likeCountText.setText(StatusBarUtils.formatCount(newsDetails.getData().getPraise_count()));
                    }

                    @Override
                    public void onFailure(Call<HttpPraiseBean> call, Throwable t) {
                    }
                });

    }

    @Override
    public void commentResult(String json) {
        super.commentResult(json);
        HttpCommentAddBean bean = new Gson().fromJson(json, HttpCommentAddBean.class);
        if (bean.getErrno().equals("200")) {
            showToast(getResources().getString(R.string.commentadd_ok));
            keyboardHelper.reset();
            commentPanel.setVisibility(View.INVISIBLE);
            replyCommentId = -1;
            commentEditText.setText("");
            commentEditText.setHint(getResources().getString(R.string.comment_txt));
            loadNewsDetails(getIntent().getIntExtra("id", 0));
            Bundle bundle = new Bundle();
            bundle.putInt("id", newsDetails.getData().getId());
            bundle.putInt("source_type", 1);
            launcherActivity(MoreCommentActivity.class, bundle);
        } else {
            showToast(bean.getErrmsg());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always discards the draft and reply target and hides the panel. It then
        // falls through to super, so the default back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyboardHelper.reset();
            replyCommentId = -1;
            commentEditText.setText("");
            commentEditText.setHint(getResources().getString(R.string.comment_txt));
            if (commentPanel.getVisibility() == View.VISIBLE)
                commentPanel.setVisibility(View.INVISIBLE);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void praiseResult(String json) {
        super.praiseResult(json);
        org.xutils.common.util.LogUtil.d(json);
        HttpPraiseBean bean = new Gson().fromJson(json, HttpPraiseBean.class);
        if (bean != null && bean.getErrno().equals("200")) {
            if (recommendAdapter.comments.get(praisePosition).getIs_praise() == 0) {
                recommendAdapter.comments.get(praisePosition).setIs_praise(1);
                recommendAdapter.comments.get(praisePosition).setPraise_count(1 + recommendAdapter.comments.get(praisePosition).getPraise_count());
            } else {
                recommendAdapter.comments.get(praisePosition).setIs_praise(0);
                recommendAdapter.comments.get(praisePosition).setPraise_count(recommendAdapter.comments.get(praisePosition).getPraise_count() - 1);
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // Injection must run first; every view field used below is null until it does.
        x.view().inject(this);
        toolbarTitle.setText("文章");
        initHeaderActions();
        likeLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        // Created before setupListeners, which binds it, and before any key or click handler calls
        // reset on it.
        keyboardHelper = KeyboardHelper.with(this);

        // From API 19 the status bar is made translucent. The toolbar is padded at the top by
        // StatusBarUtils.getStatusBarHeight so its contents sit below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
             toolbar.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article list for this label; it is ignored until the details have
                // loaded.
                if (newsDetails == null) return;
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.labelButtonId);
                Bundle bundle = new Bundle();
                bundle.putInt("label_id", newsDetails.getData().getLable_id());
                launcherActivity(NewsListDetailsActivity.class, bundle);
            }
        });

        commentMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetails == null) return;
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.commentButtonId);
                Bundle bundle = new Bundle();
                bundle.putInt("id", newsDetails.getData().getId());
                bundle.putInt("source_type", 1);
                launcherActivity(MoreCommentActivity.class, bundle);
            }
        });


        //精选评论
        recommendAdapter = new NewsCommentAdapter(this, new NewsCommentAdapter.OnCommentActionListener() {
            @Override
            public void onReplyClick(HttpNewsDetailsBean.DataBean.RecommendlistBean bean) {
                commentEditText.setFocusable(true);//设置输入框可聚集
                commentEditText.requestFocus();//获取焦点 光标出现
                replyCommentId = bean.getComment_id();
                commentEditText.setHint("@" + bean.getUser_name());
                commentPanel.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                likeLayout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.VISIBLE);

                commentEditText.setFocusable(true);//设置输入框可聚集
                commentEditText.requestFocus();//获取焦点 光标出现
                InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }

            @Override
            public void onLikeClick(int position) {
                // The position is stored first, because praiseResult reads it when the reply
                // arrives. Type 3 is sent with the comment id.
                praisePosition = position;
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

        //精选资讯列表
        layoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(layoutManager);
        newsAdapter = new SelectedNewsAdapter(getApplicationContext());
        commentRecyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new SelectedNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.recommendlButtonId);
                Bundle bundle = new Bundle();
                // Picks the related article by its position in the loaded newslist and opens it in
                // NewsDetailsActivity. finish() replaces this screen.
                bundle.putInt("id", newsDetails.getData().getNewslist().get(position).getId());
                launcherActivity(NewsDetailsActivity.class, bundle);
                finish();
            }
        });
        selectedCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectedCommentRecyclerView.setAdapter(recommendAdapter);
        // Listeners, adapters and WebView settings are all set before the first load, because the
        // response callback writes into each of them.
        setupListeners();
        initWebView();

        // The load starts from initViews, so every launch fetches the article once even without a
        // refresh.
        loadNewsDetails(getIntent().getIntExtra("id", 0));
        org.xutils.common.util.LogUtil.d("id===" + getIntent().getIntExtra("id", 0));
        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initHeaderActions() {
        // Clears the share button's text and makes it visible.
        shareView.setText("");
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both the details and their data. The ShareBean is filled from the share
                // fields of the loaded article and tagged with source type 1 before the dialog
                // opens anchored to this button.
                if (newsDetails == null || newsDetails.getData() == null) return;
                ShareBean bean = new ShareBean();
                bean.setText(newsDetails.getData().getShare_desc());
                bean.setTitle(newsDetails.getData().getShare_title());
                bean.setUrl(newsDetails.getData().getShare_url());
                bean.setImgUrl(newsDetails.getData().getShare_img());
                bean.setTitleUrl(newsDetails.getData().getShare_url());
                bean.setSource_id(newsDetails.getData().getArticle_id());
                bean.setIs_love(newsDetails.getData().getIs_love());
                bean.setSource_type(1);
                shareDialog.showDialog(shareView, bean);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the load with the same intent id.
                loadNewsDetails(getIntent().getIntExtra("id", 0));
            }
        });
    }

    /**
     * Writes the love flag into the loaded details; newsDetails must already hold a successful
     * load.
     */
    public void setLoveState(int is_love) {
        newsDetails.getData().setIs_love(is_love);
    }

    private void loadNewsDetails(int id) {
        // The id is sent as a String. The reply is handled on the Retrofit callback, which fills
        // every article view in one pass.
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .getNewsDetails(id + "")
                .enqueue(new Callback<HttpNewsDetailsBean>() {
                    @Override
                    public void onResponse(Call<HttpNewsDetailsBean> call, Response<HttpNewsDetailsBean> response) {
                        // The refresh spinner is stopped on every response, successful or not.
                        refreshLayout.setRefreshing(false);
                        // onDestroy sets webView to null, so a reply arriving after destruction is
                        // dropped here before any view is touched.
                        if (webView == null) return;
                        // A missing body or non-200 errno puts emptyView in state 2 and keeps any
                        // earlier newsDetails. A transport failure gives state 1, and a full
                        // success gives state 3.
                        if (response.body() == null || !response.body().getErrno().equals("200")) {
                            emptyView.setState(2);
                            return;
                        }
                        newsDetails = response.body();
                        titleText.setText(newsDetails.getData().getTitle());
                        tabText.setText(newsDetails.getData().getLabel_name());
                        webView.loadUrl(newsDetails.getData().getHtml_url());
                        ImageLoader.loadImage(getApplicationContext(), newsDetails.getData().getSource_logo(), sourceLogo);
                        // add_time is multiplied by 1000L, so the product is a long. For example,
                        // 1500000000 becomes 1500000000000, which would overflow an int.
                        contentText.setText(newsDetails.getData().getSource_name() + "   " + DateUtils.formatDate(newsDetails.getData().getAdd_time() * 1000L));
                        if (newsDetails.getData().getRecommendlist() != null && newsDetails.getData().getRecommendlist().size() > 0) {
                            recommendAdapter.setComments(newsDetails.getData().getRecommendlist());
                            selectedCommentTitle.setText(getString(R.string.selected_comment));
                        } else {
                            // With no featured comments the heading is hidden. No later load in
                            // this code makes it visible again.
                            selectedCommentTitle.setVisibility(View.GONE);
                        }
                        // is_subscribe 0 shows "订阅" with the open icon; any other value shows the
                        // subscribed text and icon.
                        if (newsDetails.getData().getIs_subscribe() == 0) {
                            subscribeText.setText("订阅");
                            subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribe));
                        } else {
                            subscribeText.setText("已订阅");
                            subscribeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zx_subscribed));
                        }

                        newsAdapter.setNews(newsDetails.getData().getNewslist());

                        // Both counts pass through StatusBarUtils.formatCount. The like icon
                        // follows is_praise the same way togglePraise sets it.
                        commentCountText.setText(StatusBarUtils.formatCount(newsDetails.getData().getComment_count()));
                        likeCountText.setText(StatusBarUtils.formatCount(newsDetails.getData().getPraise_count()));
                        if (newsDetails.getData().getIs_praise() == 0) {
                            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
                        } else {
                            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked));
                        }

                        emptyView.setState(3);

                    }

                    @Override
                    public void onFailure(Call<HttpNewsDetailsBean> call, Throwable t) {
                        emptyView.setState(1);
                    }
                });

    }


    private void initWebView() {
        // JavaScript, DOM storage and database storage are enabled for the article page; zoom and
        // overview mode change how the loaded page is laid out.
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // 启用JS
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 开启 Geolocation 功能
        webSettings.setGeolocationEnabled(true);


        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebViewClient(new WebViewClient() {
            // When the page finishes, the WebView is measured with UNSPECIFIED specs of 0, and the
            // view with id goneView is hidden.
            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成
                super.onPageFinished(view, url);

                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                findViewById(R.id.goneView).setVisibility(View.GONE);

            }
        });
    }


    class CustomWebViewClient extends WebViewClient {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("msg", "onActivityResult: ====" + requestCode);
        if (resultCode == 200) {
            switch (requestCode) {
                case 11:
                case 12:
                    Log.e("msg", "onActivityResult: ====");
                    requestSubscribe(newsDetails.getData().getLable_id() + "", "1");
                    break;
                case 123:
                    if (shareDialog != null)
                        shareDialog.addLOve();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {//销毁
        // The WebView is emptied and destroyed, then set to null. The detail callback checks for
        // null before touching any view.
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
