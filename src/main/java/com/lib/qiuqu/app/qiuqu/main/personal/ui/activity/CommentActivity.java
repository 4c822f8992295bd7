/*
 * Shows the user's comments and replies in two tabs and lets the user answer a comment through a
 * text field with a switchable emoji panel. A sliding detail panel, pop_layout, shows one comment
 * and pages in its replies from the server. upKey records the comment being answered in
 * commentbean. Each send path (the send button, the Enter key and the emoji panel's send key)
 * passes that target to commentSends. A successful post is routed by the target's response type,
 * either into the panel's reply list or to one of the two fragments. The reply list is paged by
 * loadMoreComment, which scrolling smartSl to its bottom drives, and poppage holds the last page
 * asked for.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.emoji.EmojiPagerAdapter;
import com.lib.qiuqu.app.qiuqu.emoji.keyboard.KeyboardHelper;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.bean.AllCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.AllCommentAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.ComFragmentAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.NewCommentItemBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.ResponseFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.SoftKeyboardDetector;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lib.qiuqu.app.qiuqu.view.SmartScrollView;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人评论界面 我评论的 ， 我回复的
 */
public class CommentActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    MyTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.bar)
    Toolbar toolbar;
    @Bind(R.id.vp_emoji)
    ViewPager mEmojiVp;
    @Bind(R.id.ll_point)
    LinearLayout mVpPointLl;
    @Bind(R.id.edt_msg)
    BackEditText mMsgEdt;
    @Bind(R.id.btn_emoji)
    ImageView mEmojiBtn;
    @Bind(R.id.fl_emoji)
    FrameLayout mEmojiFl;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.btn_send)
    View btn_send;
    @Bind(R.id.meojiLl)
    View layoutinput;
    @Bind(R.id.smart_sl)
    SmartScrollView smartSl;
    @Bind(R.id.sl_info)
    View meojiLl;
    @Bind(R.id.pop_layout)
    View pop_layout;
    @Bind(R.id.tv_load_more)
    TextView tv_load_more;

    /**
     * Tab 1 page; commentSends hands it new replies whose response type is 1.
     */
    ResponseFragment responseFragment;
    /**
     * Tab 0 page; commentSends hands it new replies whose response type is 2.
     */
    ResponseFragment myCommentfragment;
    private ArrayList<Fragment> list;
    String[] titles = {"我评论的", "我回复的"};
    private ComFragmentAdapter madapter;
    private KeyboardHelper mEmotionKeyboardSwitchHelper;
    private SonCommentBean commentbean;//回复评论人
    boolean isFirstLoadMyComent = true;

    /**
     * Backs commentAdapter in the detail panel; only a page-1 load clears it, and later pages are
     * appended.
     */
    ArrayList<SonCommentBean> popList = new ArrayList<>();
    RecyclerView popRecycView;
    View tvClose;
    View top_view;
    TextView tvName;
    TextView tvData;
    private TextView tvComment;
    TextView tvCommentNum;
    ImageView ivUserAvatar;
    TextView tvPraise;
    AllCommentAdapter commentAdapter;
    /**
     * Last reply page requested. Reaching the bottom raises it, and a failed or refused request
     * for a later page lowers it again.
     */
    int poppage = 1;
    /**
     * Replies requested per page.
     */
    int popcount = 30;
    int commentId = -1; //沙发ID ，恢复评论id

    /**
     * Copied from the panel's header comment in initTopView and stamped onto replies chosen from
     * the panel's list, so those posts target the same source.
     */
    int source_type;
    int source_id;

    /**
     * Reply count shown in the panel header: set from sontotal and raised by one for each
     * successful post of response type 0.
     */
    int mytotal = 0;
    /**
     * Slides pop_layout up from one own height below into place; mHiddenAction below does the
     * reverse. Both get a 500 ms duration where they are started.
     */
    TranslateAnimation mShowAction = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    TranslateAnimation mHiddenAction = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        ButterKnife.bind(this);
        // On API 19 and up the status bar is made translucent, so the toolbar is padded by its
        // height to keep its content out from under the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // List order sets tab order: index 0 is myCommentfragment and index 1 is responseFragment,
        // which matches titles and the flag taken by initTab.
        list = new ArrayList<Fragment>();
        myCommentfragment = new ResponseFragment();
        myCommentfragment.setToolbar(2);
        responseFragment = new ResponseFragment();
        responseFragment.setToolbar(1);
        list.add(myCommentfragment);
        list.add(responseFragment);

        tv_title.setText("我的评论");
        madapter = new ComFragmentAdapter(getSupportFragmentManager(), list, titles);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(madapter);
        // Replaces each tab's view with the adapter's own view; initTab later looks up
        // R.id.tv_circle inside that view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(madapter.getTabView(this, i));
            }
        }
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // A missing or non-TextView custom view throws, and the catch ignores it.
                    // Nothing shrinks the text again when a tab is unselected.
                    TextView tx = (TextView) tab.getCustomView();
                    tx.setTextSize(44);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initEditInput();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }


        });
        initPopWindow();
        // Reaching the bottom asks for the next reply page of the open comment. For example,
        // poppage 1 becomes 2 and page 2 is requested, and a failed request sets it back to 1.
        smartSl.setScanScrollChangedListener(new SmartScrollView.ScrollEdgeListener() {
            @Override
            public void onScrolledToBottom() {
                LogUtil.d("onScrolledToBottom");
                poppage++;
                loadMoreComment(poppage, commentId, popcount);
            }

            @Override
            public void onScrolledToTop() {
            }
        });

    }

    private void initEditInput() {
        // meojiLl (R.id.sl_info) serves as a 50% black backdrop behind the input row. It starts
        // invisible, and layoutinput starts gone until a reply is begun.
        meojiLl.setVisibility(View.INVISIBLE);
        meojiLl.setBackgroundColor(getResources().getColor(R.color.black));
        meojiLl.setAlpha(0.5f);
        layoutinput.setVisibility(View.GONE);
        mEmotionKeyboardSwitchHelper = KeyboardHelper.with(this);
        mEmotionKeyboardSwitchHelper.setKeyViewShowListener(new KeyboardHelper.KeyViewShowListener() {
            @Override
            public void OnkeyViewShow() {
                ((View) findViewById(R.id.edit_Ll)).setVisibility(View.VISIBLE);
                meojiLl.setVisibility(View.VISIBLE);
                layoutinput.setVisibility(View.VISIBLE);
            }
        });

        mMsgEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meojiLl.setVisibility(View.VISIBLE);
            }
        });
        mMsgEdt.clearFocus();
        // The back key inside the field drops the draft, restores the default hint and hides the
        // backdrop.
        mMsgEdt.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(EditText editText) {
                mEmotionKeyboardSwitchHelper.reset();
                mMsgEdt.setText("");
                mMsgEdt.setHint(getResources().getString(R.string.comment_txt));
                meojiLl.setVisibility(View.INVISIBLE);
            }
        });
        //默认值
        mMsgEdt.setHint(getResources().getString(R.string.comment_txt));
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(this);
        LogUtil.d("adapter" + (adapter == null) + ";" + (mEmojiVp == null));
        mEmojiVp.setAdapter(adapter);
        mEmojiVp.setCurrentItem(0);
        adapter.setupPageDots(mEmojiVp, mVpPointLl);
        mEmotionKeyboardSwitchHelper.bind(meojiLl, mMsgEdt, mEmojiBtn, mEmojiFl);
        adapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String text) {
                // "del" feeds the field a real delete key press, so deletion follows the field's
                // own key handling. "send" posts only when a target is set but clears the field
                // either way. Any other string is appended as text.
                if ("del".equals(text)) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mMsgEdt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else if ("send".equals(text)) {
                    String msg = mMsgEdt.getText().toString().trim();
                    if (commentbean != null)
                        commentSends(commentbean.getSource_id(), commentbean.getSource_type(), commentbean.getComment_id(), msg, null);
                    mMsgEdt.setText("");
                } else {
                    mMsgEdt.append(text);
                }
            }
        });

        // This replaces the click listener that ButterKnife.bind set on the same view earlier in
        // onCreate, so taps on the backdrop run this code instead of the sl_info case of
        // onViewClicked.
        meojiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meojiLl.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    meojiLl.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    mEmotionKeyboardSwitchHelper.reset();
                }
                layoutinput.setVisibility(View.GONE);
                mMsgEdt.setText("");
                mMsgEdt.setHint(getResources().getString(R.string.comment_txt));
            }
        });
        mMsgEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the trimmed text is non-empty by
                // CommentTextHelper's test; for example, "  " disables it.
                if (CommentTextHelper.isNullOrEmpty(s.toString().trim())) {
                    btn_send.setEnabled(false);
                } else {
                    btn_send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Watches the keyboard through the R.id.sl_info view. Opening it shows the input row and
        // backdrop, and closing it hides them and resets the emoji helper.
        SoftKeyboardDetector detector = new SoftKeyboardDetector(findViewById(R.id.sl_info));
        detector.addListener(new SoftKeyboardDetector.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                layoutinput.setVisibility(View.VISIBLE);
                findViewById(R.id.edit_Ll).setVisibility(View.VISIBLE);
                meojiLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                findViewById(R.id.edit_Ll).setVisibility(View.GONE);
                meojiLl.setVisibility(View.GONE);
                layoutinput.setVisibility(View.GONE);
                mEmotionKeyboardSwitchHelper.reset();
            }
        });
    }


    @OnClick({R.id.returnIv, R.id.sl_info, R.id.btn_send})
    public void onViewClicked(View view) {
        // returnIv closes the screen, sl_info dismisses the input, and btn_send posts the trimmed
        // text to the comment stored in commentbean.
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.sl_info:
                meojiLl.setVisibility(View.INVISIBLE);
                layoutinput.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    meojiLl.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    mEmotionKeyboardSwitchHelper.reset();
                }
                mMsgEdt.setText("");
                mMsgEdt.setHint(getResources().getString(R.string.comment_txt));
                break;
            case R.id.btn_send:
                String msg = mMsgEdt.getText().toString().trim();
                // The field is cleared before checking for a target, so text typed with no comment
                // chosen is dropped without being sent. The keyboard is hidden only when a post is
                // made.
                if (!msg.equals("")) {
                    mMsgEdt.setText("");
                    if (commentbean != null) {
                        commentSends(commentbean.getSource_id(), commentbean.getSource_type(), commentbean.getComment_id(), msg, null);
                        AppUtils.hideKeyboard(this);
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed for both its down and up events. The first event clears the field, so
        // the second finds it empty and sends nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String msg = mMsgEdt.getText().toString().trim();
            if (!msg.equals("")) {
                mMsgEdt.setText("");
                if (commentbean != null)
                    commentSends(commentbean.getSource_id(), commentbean.getSource_type(), commentbean.getComment_id(), msg, null);
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && pop_layout.getVisibility() == View.VISIBLE) {
            pop_layout.setVisibility(View.GONE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 回复界面点击回复回调事件
     *
     * @param commentbean
     */
    public void upKey(SonCommentBean commentbean) {
        // The numeric user id is compared as text with the stored user's id; for example, 42
        // becomes "42". A match means the user would reply to themselves, which is refused.
        if (("" + commentbean.getUser_id()).equals(UserSp.getUser(CommentActivity.this).getUser_id())) {
            showToast("主人，不能回复自己哦~");
            return;
        }

        this.commentbean = commentbean;
        ((View) findViewById(R.id.edit_Ll)).setVisibility(View.VISIBLE);
        findViewById(R.id.selected_ll).setVisibility(View.GONE);
        layoutinput.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(commentbean.getUser_name()))
            mMsgEdt.setHint("@" + commentbean.getUser_name());
        else mMsgEdt.setHint(getResources().getString(R.string.comment_txt));
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMsgEdt.setFocusable(true);
                mMsgEdt.requestFocus();
                meojiLl.setVisibility(View.VISIBLE);
            }
        }, 900);
    }

    private void initPopWindow() {
        popRecycView = (RecyclerView) findViewById(R.id.recycler_view);
        // Nested scrolling is off, so the list scrolls as part of smartSl, whose bottom edge
        // drives paging.
        popRecycView.setNestedScrollingEnabled(false);
        tvClose = (View) findViewById(R.id.tv_close);
        tvComment = (TextView) findViewById(R.id.tv_respon_mi);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPraise = (TextView) findViewById(R.id.tv_praise);
        ivUserAvatar = (ImageView) findViewById(R.id.iv_user_avatar);

        commentAdapter = new AllCommentAdapter(this, R.layout.item_list_pop_comment, popList);
        popRecycView.setLayoutManager(new LinearLayoutManager(this));
        popRecycView.setAdapter(commentAdapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHiddenAction.setDuration(500);
                pop_layout.startAnimation(mHiddenAction);
                pop_layout.setVisibility(View.GONE);
            }
        });
        // A reply tapped in the panel inherits the header's source type and id and gets response
        // type 0, so a successful post is inserted at the top of popList.
        commentAdapter.setResponseCall(new AllCommentAdapter.OnitemCLickListener() {
            @Override
            public void Call(SonCommentBean son_comment) {
                son_comment.setSource_type(source_type);
                son_comment.setSource_id(source_id);
                son_comment.setRepsonse_type(0);
                upKey(son_comment);
            }
        });
    }

    /**
     * 加载评论详情
     */
    public void loadComment(int comment_id) {
        // Resets to page 1, so the response clears popList and redraws the header before the first
        // page is added.
        commentId = comment_id;
        poppage = 1;
        loadMoreComment(poppage, commentId, popcount);
    }

    /**
     * 获取分页数据
     */
    public void loadMoreComment(int page, int comment_id, int count) {
        new ApiClient(this).create(ApiService.class)
                .getAllComments("" + comment_id, "" + page, "" + count)
                .enqueue(new Callback<AllCommentBean>() {
                    @Override
                    public void onResponse(Call<AllCommentBean> call, Response<AllCommentBean> response) {
                        // A null body, such as on an HTTP error, or a refused reply is skipped and,
                        // like a network failure, winds poppage back.
                        if (response.body() != null && "200".equals(response.body().getErrno())) {
                            // Only page 1 clears the list and shows the panel with its header
                            // comment and total.
                            if (page == 1) {
                                popList.clear();
                                initTopView(response.body().getData().getComment(), response.body().getData().getSontotal());
                            }
                            // The count is checked before this page is added. For example, a first
                            // page of 30 starts from an empty list and hides the footer, and page
                            // 2 sees 30 items and shows it.
                            if (popList.size() > 14)
                                tv_load_more.setVisibility(View.VISIBLE);
                            else tv_load_more.setVisibility(View.GONE);
                            // An empty page only changes the footer text and leaves poppage
                            // raised, so the next scroll asks for the page after it.
                            if (response.body().getData().getSon_comment().size() == 0) {
                                tv_load_more.setText(getString(R.string.str_no_more));
                            } else {
                                tv_load_more.setText(getString(R.string.str_loadling));
                                popList.addAll(response.body().getData().getSon_comment());
                                commentAdapter.notifyDataSetChanged();
                            }

                        } else if (page > 1 && poppage == page) {
                            poppage--;
                        }
                    }

                    @Override
                    public void onFailure(Call<AllCommentBean> call, Throwable t) {
                        if (page > 1 && poppage == page) {
                            poppage--;
                        }
                    }
                });
    }

    private void initTopView(AllCommentBean.DataBean.CommentBean commentBean, int sontotal) {
        mShowAction.setDuration(500);
        // Slides the panel in each time page 1 arrives, including a reload of the same comment.
        pop_layout.startAnimation(mShowAction);
        pop_layout.setVisibility(View.VISIBLE);

        source_type = commentBean.getSource_type();
        source_id = commentBean.getSource_id();
        ImageLoader.loadCircleImageWithSize(this, commentBean.getUser_avatar(), R.mipmap.icon_pic, ivUserAvatar);
        tvName.setText(commentBean.getUser_name());
        // add_time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // large times do not overflow int.
        tvData.setText(DateUtils.formatDateSmart(commentBean.getAdd_time() * 1000L));
        tvComment.setText(commentBean.getComment_content());
        // Tapping the header text answers the top comment itself with response type 0. No user
        // name is set on the bean, so upKey falls back to the default hint.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SonCommentBean bean = new SonCommentBean();
                bean.setSource_id(commentBean.getSource_id());
                bean.setComment_id(commentBean.getComment_id());
                bean.setSource_type(commentBean.getSource_type());
                bean.setUser_id(commentBean.getUser_id());
                bean.setPosition(0);
                bean.setRepsonse_type(0);
                upKey(bean);
            }
        });
        tvCommentNum.setText("全部评论（" + sontotal + "）");
        mytotal = sontotal;
    }

    /**
     * 发表评论
     */
    protected void commentSends(int source_id, int source_type, int comment_id, String comment, String at_friend) {
        // isLogin comes from BaseActivity; when it fails the post is dropped without a toast from
        // this method.
        if (!isLogin()) {
            return;
        }
        if (TextUtils.isEmpty(comment.trim())) {
            showToast("主人，不能发送空内容哦~");
        } else {
            // isLoading, a BaseActivity field, allows one post at a time: further sends return
            // here until either callback clears it.
            if (isLoading) return;
            isLoading = true;
            new ApiClient(getApplicationContext())
                    .create(ApiService.class)
                    .postComment("" + source_type, "" + source_id, "" + comment_id, CommentTextHelper.getText(comment))
                    .enqueue(new Callback<NewCommentItemBean>() {
                        @Override
                        public void onResponse(Call<NewCommentItemBean> call, Response<NewCommentItemBean> response) {
                            isLoading = false;
                            if (null != response.body() &&
                                    response.body().getErrno().equals("200")) {
                                SonCommentBean sonCommentBean = response.body().getData().getSon_comment();
                                // commentbean is read when the reply arrives, so its position and
                                // response type come from whatever target is stored at that
                                // moment.
                                sonCommentBean.setPosition(commentbean.getPosition());
                                // Response type 0 goes into the detail panel and bumps its total.
                                // Type 1 goes to responseFragment and type 2 to myCommentfragment.
                                // Any other value updates no list.
                                switch (commentbean.getRepsonse_type()) {
                                    case 0:
                                        popList.add(0, sonCommentBean);
                                        mytotal++;
                                        tvCommentNum.setText("全部评论（" + mytotal + "）");
                                        commentAdapter.notifyDataSetChanged();
                                        break;
                                    case 1:
                                        responseFragment.notidataChange(sonCommentBean);
                                        break;
                                    case 2:
                                        myCommentfragment.notidataChange(sonCommentBean);
                                        break;
                                }
                                new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                                AppUtils.hideKeyboard(CommentActivity.this);
                                // Stores the point totals returned with the new comment in the
                                // user preferences.
                                UserSp.saveUser(CommentActivity.this, response.body().getData().getTotal_point(), response.body().getData().getPoint());
                            } else if (response.body() != null) {
                                new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<NewCommentItemBean> call, Throwable t) {
                            isLoading = false;
                        }
                    });
        }
    }

    public String encodeUnicode(String str) {
        return str;
    }

    /**
     * 0 我的评论 1 我的回复
     *
     * @param visible
     * @param flag    0 我的评论，1我的回复
     */
    public void initTab(boolean visible, int flag) {
        // flag is a tab index: 0 is the first tab (myCommentfragment) and 1 the second. The call
        // shows or hides the tab's R.id.tv_circle marker.
        if (flag < tabLayout.getTabCount()) {
            TabLayout.Tab mTab = tabLayout.getTabAt(flag);
            if (mTab != null) {
                View tab_num = mTab.getCustomView().findViewById(R.id.tv_circle);
                if (visible) {
                    tab_num.setVisibility(View.VISIBLE);
                } else {
                    tab_num.setVisibility(View.GONE);
                }
            }

        }
    }
}
