/*
 * Shows the comments for one item, picked by the intent extras "id" and "source_type", as two
 * stacked lists: a main list paged ten at a time (request type 1) and a selected list of up to
 * five (type 2). loadComments fetches both with Retrofit. Pull-to-refresh, scrolling to the bottom
 * and tapping the empty view all drive the shared page counter, and a failed later page rolls that
 * counter back. Input goes through a BackEditText with an emoji pager and a KeyboardHelper.
 * replyToId holds the comment being answered, and tapping either list's praise button records a
 * position that praiseResult later uses to flip that row's praise state in place.
 */
package com.lib.qiuqu.app.qiuqu.main.heihei.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpCommentAddBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpCommentBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpPraiseBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.lib.qiuqu.app.qiuqu.emoji.keyboard.KeyboardHelper;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论页面列表
 */

public class MoreCommentActivity extends BaseActivity {
    @ViewInject(R.id.tb_toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.edt_msg)
    BackEditText editText;
    @ViewInject(R.id.vp_emoji)
    ViewPager emojiPager;
    @ViewInject(R.id.fl_emoji)
    FrameLayout emojiLayout;

    @ViewInject(R.id.ll_point)
    LinearLayout pointLayout;
    @ViewInject(R.id.selected_ll)
    LinearLayout selectedLayout;
    @ViewInject(R.id.commentRv)
    RecyclerView commentRecycler;

    @ViewInject(R.id.selectedCommentRv)
    RecyclerView selectedCommentRecycler;
    @ViewInject(R.id.sl_info)
    View infoView;
    @ViewInject(R.id.btn_emoji)
    ImageView emojiButton;
    @ViewInject(R.id.returnIv)
    ImageView returnIcon;
    @ViewInject(R.id.empty_view)
    EmptyView emptyView;

    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Index into selectedAdapter.comments of the last praise tap in the selected list;
     * praiseResult reads it only when listPraisePosition is -1.
     */
    int selectedPraisePosition;
    private CommentAdapter selectedAdapter;
    private CommentAdapter commentAdapter;
    LinearLayoutManager layoutManager;
    private View loadingView;
    private TextView loadingText;
    /**
     * Wraps commentAdapter and adds loadingView as a footer; commentRecycler holds this wrapper,
     * so main-list changes are announced through it rather than through commentAdapter.
     */
    private recyclerview.wrapper.LoadMoreAdapter loadMoreAdapter;
    private KeyboardHelper keyboardManager;
    private boolean commentEnabled = true;
    /**
     * Comment id passed as the third argument of commentSend; -1 means a top-level comment. It is
     * reset on the back key, on a tap on the overlay and after a successful post.
     */
    private int replyToId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morecomment);
        // setContentView must run before initViews, because injection looks the views up in this
        // layout.
        initViews();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both ACTION_DOWN and ACTION_UP (result true), so it never reaches
        // the edit text as a newline and sends only once, on the down event.
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The keyboard is hidden only when the input method is active, but the send below
                // runs in either case, using the intent extras with -1 as the default for each.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                //是否显示键盘,false隐藏
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    keyboardManager.reset();
                }
                //发送网络请求
                commentSend(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), replyToId, editText.getText().toString(), null);
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Needs keyboardManager to be set already, because bind() is called on it below. initViews()
     * gets it before calling this method.
     */
    private void initListeners() {
        // Tapping the input shows infoView, the overlay that sits behind the input while the user
        // is typing.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoView.setVisibility(View.VISIBLE);
            }
        });
        editText.clearFocus();
        // The back key inside the edit text drops the draft, restores the default hint and hides
        // the overlay.
        editText.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(EditText editText) {
                keyboardManager.reset();
                MoreCommentActivity.this.editText.setText("");
                MoreCommentActivity.this.editText.setHint(getResources().getString(R.string.comment_txt));
                infoView.setVisibility(View.INVISIBLE);
            }
        });
        final EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(emojiPagerAdapter);
        emojiPagerAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String content) {
                // "del" is fed to the edit text as a real delete key event, so it deletes the way
                // the edit text itself handles the key. "send" posts the same way Enter does, and
                // any other string is appended to the end of the text.
                if ("del".equals(content)) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                } else if ("send".equals(content)) {
                    commentSend(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), replyToId, editText.getText().toString(), null);
                } else {
                    editText.append(content);
                }
            }
        });
        // Tapping the overlay cancels the compose: it hides the keyboard, resets the helper,
        // clears the reply target and empties the draft.
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoView.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    infoView.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    keyboardManager.reset();
                }
                replyToId = -1;
                MoreCommentActivity.this.editText.setText("");
                MoreCommentActivity.this.editText.setHint(getResources().getString(R.string.comment_txt));
            }
        });
        emojiPager.setCurrentItem(0);
        // The page dots are built after the adapter is set and the pager moved to item 0, so they
        // start at the first page.
        emojiPagerAdapter.setupPageDots(emojiPager, pointLayout);
        infoView.setVisibility(View.INVISIBLE);
        // Hands the overlay, input, emoji button and emoji panel to keyboardManager; this needs
        // keyboardManager to exist, which initViews ensures.
        keyboardManager.bind(infoView, editText, emojiButton, emojiLayout);
        refreshLayout.setColorSchemeResources(R.color.bg_App);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 makes loadComments replace the main list instead of appending
                // to it; both callbacks of loadComments stop the refresh spinner.
                page = 1;
                loadComments(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), 1, page, 10);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height. For example, with content 2400 px tall and a viewport of 1600 px this
                // fires at scrollY 800, advances page and asks for the next ten comments; if that
                // request fails, loadComments steps page back.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    page++;
                    loadComments(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), 1, page, 10);
                }
            }
        });
        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * 评论之后的提示
     */
    @Override
    public void commentResult(String data) {
        super.commentResult(data);
        // The response is JSON for HttpCommentAddBean, and errno "200" marks success. A failure
        // that carries a message shows that message, while any other failure is silent and keeps
        // the draft.
        HttpCommentAddBean bean = new Gson().fromJson(data, HttpCommentAddBean.class);
        if (bean != null && bean.getErrno().equals("200")) {
            keyboardManager.reset();
            infoView.setVisibility(View.INVISIBLE);
            editText.setText("");
            editText.setHint(getResources().getString(R.string.comment_txt));
            // After a successful post, the main list is loaded afresh from page 1 so the new
            // comment appears.
            page = 1;
            loadComments(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), 1, page, 10);
            new ToastUtils(getApplicationContext()).showSuccess(bean.getErrmsg());
            replyToId = -1;
        } else if (bean != null && bean.getErrmsg() != null) {
            new ToastUtils(getApplicationContext()).showFail(bean.getErrmsg());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyboardManager.reset();
            replyToId = -1;
            editText.setText("");
            editText.setHint(getResources().getString(R.string.comment_txt));
            infoView.setVisibility(View.INVISIBLE);
            finish();
        }
        return false;
    }

    /**
     * 点赞
     */
    int listPraisePosition = -1;

    @Override
    public void praiseResult(String response) {
        super.praiseResult(response);
        LogUtil.d(response);
        HttpPraiseBean bean = new Gson().fromJson(response, HttpPraiseBean.class);
        // On errno "200" the row's state is flipped locally rather than reloaded. is_praise 0 with
        // count "7" becomes 1 and "8", and is_praise 1 with "7" becomes 0 and "6". The count
        // string goes through Integer.parseInt, so it must hold a plain integer.
        if (bean.getErrno().equals("200")) {
            if (listPraisePosition > -1) {
                int count = 0;
                LogUtil.d("position==" + listPraisePosition + response.toString());
                if (commentAdapter.comments.get(listPraisePosition).getIs_praise() == 0) {
                    commentAdapter.comments.get(listPraisePosition).setIs_praise(1);
                    count = Integer.parseInt(commentAdapter.comments.get(listPraisePosition).getPraise_count());
                    commentAdapter.comments.get(listPraisePosition).setPraise_count(++count + "");
                } else {
                    commentAdapter.comments.get(listPraisePosition).setIs_praise(0);
                    count = Integer.parseInt(commentAdapter.comments.get(listPraisePosition).getPraise_count());
                    commentAdapter.comments.get(listPraisePosition).setPraise_count(--count + "");
                }

                listPraisePosition = -1;
                // Notified through the wrapper because that is the adapter commentRecycler
                // actually holds.
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                // Reached when the tap came from the selected list, whose position is held in
                // selectedPraisePosition.
                int count = 0;
                if (selectedAdapter.comments.get(selectedPraisePosition).getIs_praise() == 0) {
                    selectedAdapter.comments.get(selectedPraisePosition).setIs_praise(1);
                    count = Integer.parseInt(selectedAdapter.comments.get(selectedPraisePosition).getPraise_count());
                    selectedAdapter.comments.get(selectedPraisePosition).setPraise_count(++count + "");
                } else {
                    selectedAdapter.comments.get(selectedPraisePosition).setIs_praise(0);
                    count = Integer.parseInt(selectedAdapter.comments.get(selectedPraisePosition).getPraise_count());
                    selectedAdapter.comments.get(selectedPraisePosition).setPraise_count(--count + "");
                }
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始view
     */
    private void initViews() {
        // Must be the first step, since every later line here uses injected views.
        x.view().inject(this);
        titleView.setText("评论");
        // Created before initListeners runs, which binds it and uses it in several listeners.
        keyboardManager = KeyboardHelper.with(this);
        // From API 19 the status bar is made translucent, and the toolbar is padded by the status
        // bar height so its content is not drawn underneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the main list at the current page value.
                loadComments(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), 1, page, 10);
            }
        });

        // An item tap in the main list makes that comment the reply target (its id parsed as an
        // int), sets the hint to "@" plus the author name, shows the overlay and forces the soft
        // keyboard open.
        commentAdapter = new CommentAdapter(this, new CommentAdapter.OnCommentActionListener() {

            @Override
            public void onItemClick(HttpCommentBean.DataBean.ListdataBean comment) {
                editText.setFocusable(true);
                editText.requestFocus();
                replyToId = Integer.parseInt(comment.getComment_id());
                editText.setHint("@" + comment.getUser_name());
                infoView.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)
                        (editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

            }

            @Override
            public void onPraiseClick(int position, ImageView icon, TextView btn) {
                listPraisePosition = position;
                // The position is stored before sending so that praiseResult can find the row once
                // the response arrives.
                praiseSend(Integer.parseInt(commentAdapter.comments.get(position).getComment_id()), 3);
            }
        });
        selectedAdapter = new CommentAdapter(this, new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onItemClick(HttpCommentBean.DataBean.ListdataBean comment) {
                Log.e("msg", "clickItem: 点赞2");
                editText.setFocusable(true);
                editText.requestFocus();
                replyToId = Integer.parseInt(comment.getComment_id());
                infoView.setVisibility(View.VISIBLE);
                editText.setHint("@" + comment.getUser_name());
                infoView.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)
                        (editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

            }

            @Override
            public void onPraiseClick(int position, ImageView icon, TextView btn) {
                // Unlike the main list, this path also logs an analytics event through UmentUtil
                // before sending the praise.
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.zanCommentId);
                Log.e("msg", "likeClick: 进行点赞1");
                selectedPraisePosition = position;
                praiseSend(Integer.parseInt(selectedAdapter.comments.get(position).getComment_id()), 3);
            }
        });

        // Vertical scrolling is turned off for both lists so the outer NestedScrollView does all
        // the scrolling; that is why paging listens to the scroll view and not to the recycler.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commentRecycler.setLayoutManager(layoutManager);
        // Attaches the wrapped adapter to commentRecycler after its layout manager is set.
        initLoadMore();
        selectedCommentRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        selectedCommentRecycler.setAdapter(selectedAdapter);
        // Runs after keyboardManager and both adapters exist, since its listeners use them.
        initListeners();
        // Two first requests are made: the main list (type 1, ten per page) and the selected list
        // (type 2, five per page), both at the current page value.
        loadComments(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), 1, page, 10);
        loadComments(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("source_type", -1), 2, page, 5);
    }


    private void initLoadMore() {
        loadMoreAdapter = new recyclerview.wrapper.LoadMoreAdapter<>(commentAdapter);
        // Inflated with no parent and used as the footer; loadComments switches its text between
        // the "no more" and "loading" strings.
        loadingView = LayoutInflater.from(this).inflate(R.layout.default_loading_more, null, false);
        loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
        loadingView.setBackgroundColor(Color.WHITE);
        loadMoreAdapter.setLoadMoreView(loadingView);
        commentRecycler.setAdapter(loadMoreAdapter);

    }

    /**
     * Type 1 pages the main list, type 2 the selected list; page 1 replaces a list, later pages add
     * to it.
     */
    private void loadComments(int id, int source_type, final int type, final int pageIndex, final int pageSize) {
        // All query values are sent as strings. Both callbacks run on the main thread under
        // Retrofit's Android default, which is what makes the direct view updates here valid.
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .getCommentList(source_type + "", id + "", type + "", pageIndex + "", pageSize + "")
                .enqueue(new Callback<HttpCommentBean>() {
                    @Override
                    public void onResponse(Call<HttpCommentBean> call, Response<HttpCommentBean> response) {
                        refreshLayout.setRefreshing(false);
                        // A missing body or an errno other than "200" counts as a failed load and
                        // puts the empty view into state 2.
                        if (response.body() == null || !response.body().getErrno().equals("200")) {
                            emptyView.setState(2);
                            // The rollback applies only to a later main-list page while page still
                            // equals the requested index, so a refresh that has already reset page
                            // to 1 is not undone. For example, if the request for page 3 fails,
                            // page goes from 3 to 2 and the next scroll asks for page 3 again.
                            if (type == 1 && pageIndex > 1 && page == pageIndex) {
                                page--;
                            }
                            return;
                        }
                        List<HttpCommentBean.DataBean.ListdataBean> list = response.body().getData().getListdata();
                        CommentAdapter adapter = type == 1 ? commentAdapter : selectedAdapter;
                        // Page 1 replaces the list's contents and later pages append to them.
                        if (pageIndex == 1) {
                            adapter.comments.clear();
                        }
                        adapter.comments.addAll(list);
                        if (type == 1) {
                            // A short page marks the end: ten asked for and four returned shows
                            // "no more", while a full page keeps the "loading" footer.
                            loadingText.setText(list.size() < pageSize ? R.string.str_no_more : R.string.str_loadling);
                            emptyView.setState(adapter.comments.size() == 0 ? 0 : 3);
                            loadMoreAdapter.notifyDataSetChanged();
                        } else {
                            // The selected section is hidden completely when it has no comments.
                            selectedLayout.setVisibility(adapter.comments.size() == 0 ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpCommentBean> call, Throwable t) {
                        refreshLayout.setRefreshing(false);
                        // A transport failure puts the empty view into state 1 and rolls back page
                        // by the same rule as a failed response.
                        emptyView.setState(1);
                        if (type == 1 && pageIndex > 1 && page == pageIndex) {
                            page--;
                        }
                    }
                });
    }

}
