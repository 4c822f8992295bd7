/*
 * Shows one item as a horizontal ViewPager of images fetched by id, with a toolbar and bottom bar
 * that slide away after a countdown, a comment box with an emoji panel, a like button, sharing,
 * and saving an image on long press. onCreate injects views and calls loadDetail, which wires the
 * click handlers and requests the detail. When the reply carries errno "200", loadDetail fills the
 * counts, builds HeiheiMorePagerAdapter from the content list and sets the first page title.
 * AutoHideTimer hides the bars when it finishes, and paging, page taps, the keyboard and the
 * activity lifecycle start or cancel it. Replies to the base activity's commentSend and praiseSend
 * come back through commentResult and praiseResult, which read the shared detailBean and liked
 * fields.
 */
package com.lib.qiuqu.app.qiuqu.main.heihei.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.lib.qiuqu.app.qiuqu.emoji.keyboard.KeyboardHelper;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpCommentAddBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiDetailBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiMoreBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpPraiseBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.ShareDialogVideo;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lib.qiuqu.app.qiuqu.view.SaveImagePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the pager's page listener in loadDetail, so each swipe updates the title and
 * the bars.
 */
public class NewHeiheiDetail extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.heiheiViewPage)
    ViewPager pager;

    private HeiheiMorePagerAdapter pagerAdapter;

    @ViewInject(R.id.tb_toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.bottomLl)
    LinearLayout bottomLayout;

    @ViewInject(R.id.heiheiContextTv)
    TextView contentTv;

    private HttpHeiHeiDetailBean detailBean;

    /**
     * -1 means no id has been chosen yet. loadDetail replaces it with the "id" intent extra only
     * while it is negative, so a value set before loadDetail is kept.
     */
    public int detailId = -1;

    private AutoHideTimer autoHideTimer;

    /**
     * Read only when the timer is first created in loadDetail. Changing it afterwards does not
     * affect an existing timer.
     */
    public long autoHideDelayMs = 8000;

    /**
     * Set on long press and read later by saveImageTask on its own thread to pick which content
     * URL to save.
     */
    int currentPageIndex = 0;

    private KeyboardHelper keyboardHelper;

    @ViewInject(R.id.btn_emoji)
    ImageView emojiButton;

    @ViewInject(R.id.edt_msg)
    BackEditText messageEdit;

    @ViewInject(R.id.vp_emoji)
    ViewPager emojiPager;

    @ViewInject(R.id.fl_emoji)
    FrameLayout emojiLayout;

    @ViewInject(R.id.ll_point)
    LinearLayout pointLayout;

    @ViewInject(R.id.sl_info)
    View infoView;

    private ShareDialogVideo shareDialog;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(
                R.layout.activity_imgdetail, null);
        setContentView(rootView);
        // Created before injection but bound to the injected views only in setupKeyboard, at the
        // end of loadDetail.
        keyboardHelper = KeyboardHelper.with(this);
        // Fills every @ViewInject field. It must run before any of those views are touched,
        // including the toolbar padding below and everything in loadDetail.
        x.view().inject(this);
        // With a translucent status bar the window draws beneath it, so the toolbar is padded down
        // by the status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        loadDetail();
    }

    @ViewInject(R.id.returnIv)
    ImageView returnButton;

    @ViewInject(R.id.iv_share)
    ImageView shareButton;

    @ViewInject(R.id.layout_ll0)
    LinearLayout firstPageLayout;

    @ViewInject(R.id.layout_ll1)
    LinearLayout secondPageLayout;

    @ViewInject(R.id.commentLl)
    LinearLayout commentLayout;

    @ViewInject(R.id.commentTv)
    TextView commentCountView;

    @ViewInject(R.id.likeTv)
    TextView likeCountView;

    @ViewInject(R.id.likeLl)
    LinearLayout likeLayout;

    @ViewInject(R.id.likeIv)
    ImageView likeIcon;

    private void setupListeners() {
        // Pressing back inside the message box closes the emoji panel through reset and resumes
        // the auto-hide countdown.
        messageEdit.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(EditText editText) {
                keyboardHelper.reset();
                if (autoHideTimer != null) {
                    autoHideTimer.start();
                }
            }
        });

        // Opens the full comment list with the launching intent's extras plus source_type 3.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = getIntent().getExtras();
                bundle.putInt("source_type", 3);
                launcherActivity(MoreCommentActivity.class, bundle);
            }
        });

        final EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(emojiPagerAdapter);

        emojiPagerAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String str) {
                // "del" is passed to the editor as a backspace key event so deletion follows the
                // editor's own key handling. "send" posts the typed text. Any other string is an
                // emoji and is appended to the text.
                if ("del".equals(str)) {
                    KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    messageEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
                } else if ("send".equals(str)) {
                    // Uses the same arguments as the Enter key path in dispatchKeyEvent, so both
                    // ways of sending post the same kind of comment.
                    commentSend(detailId, 3, 0,
                            messageEdit.getText().toString(), null);
                } else {
                    messageEdit.append(str);
                }
            }
        });

        emojiPager.setCurrentItem(0);
        // Builds the page indicator dots in pointLayout from the emoji pages, after the adapter is
        // attached.
        emojiPagerAdapter.setupPageDots(emojiPager, pointLayout);

        // Runs on every layout pass. When the root is taller than infoView by more than 200 dp,
        // the soft keyboard is taken to be open. For example, a 1920 px root with a 1100 px
        // infoView gives 820 px, which exceeds 600 px (200 dp at 3x density), so the input bar
        // shows and the comment and like buttons hide. Otherwise, each pass calls start, which
        // restarts the countdown from the full delay.
        infoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = infoView.getRootView().getHeight() - infoView.getHeight();
                if (heightDiff > CommentTextHelper.dpToPx(NewHeiheiDetail.this, 200.0F)) { // if more than 200 dp, it's probably a keyboard...
                    if (autoHideTimer != null) {
                        autoHideTimer.cancel();
                    }
                    infoView.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                    likeLayout.setVisibility(View.GONE);
                } else {
                    if (autoHideTimer != null) {
                        autoHideTimer.start();
                    }
                    infoView.setVisibility(View.INVISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    likeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupKeyboard() {
        // Called after the views are injected, because it hands the injected input views and emoji
        // panel to the helper.
        keyboardHelper.bind(infoView, messageEdit, emojiButton, emojiLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The countdown runs only while the activity is visible. onStop cancels it, and onStart
        // starts it again from the full delay.
        if (autoHideTimer != null) {
            autoHideTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Closes the emoji panel. The key still goes on to the default handling, so back
                // also does what it normally does.
                keyboardHelper.reset();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates one map per content entry, holding the entry under "heiheidetails" and a new
     * ImageView under "view". Empty content gives an empty list.
     */
    private List<Map<String, Object>> buildPageItems(HttpHeiHeiDetailBean.DataBean detailData) {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < detailData.getContent().size(); i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("heiheidetails", detailData.getContent().get(i));
            listItem.put("view", new ImageView(getApplicationContext()));
            listItems.add(listItem);
        }
        return listItems;
    }

    //加载更多数据
    private void loadRecommend() {
        // Requests recommendations with the argument "4". The pager receives them only when the
        // body is present and errno is "200"; a failure or any other errno leaves the pager
        // unchanged.
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .getRecommend("4")
                .enqueue(new Callback<HttpHeiHeiMoreBean>() {
                    @Override
                    public void onResponse(Call<HttpHeiHeiMoreBean> call, Response<HttpHeiHeiMoreBean> response) {
                        if (response.body() != null) {
                            if (response.body().getErrno().equals("200")) {
                                pagerAdapter.setMoreData(response.body());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HttpHeiHeiMoreBean> call, Throwable t) {
                    }
                });

    }

    /**
     * Enter is consumed on both down and up, and the work is done only on up, so one press sends
     * exactly once. It hides the soft keyboard and panel if the input method is active, then posts
     * the typed text. All other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_UP) return true;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
                keyboardHelper.reset();
            }
            commentSend(detailId, 3, 0,
                    messageEdit.getText().toString(), null);
            result = true;
        } else result = super.dispatchKeyEvent(event);
        return result;
    }

    /**
     * On errno "200", it closes the panel and opens the full comment list, so the user sees the
     * new comment. On any other errno, it shows the server's errmsg.
     */
    @Override
    public void commentResult(String httpResult) {
        super.commentResult(httpResult);

        HttpCommentAddBean httpCommentBean
                = new Gson().fromJson(httpResult, HttpCommentAddBean.class);
        if (httpCommentBean.getErrno().equals("200")) {
            keyboardHelper.reset();
            Bundle bundle = getIntent().getExtras();
            bundle.putInt("source_type", 3);
            launcherActivity(MoreCommentActivity.class, bundle);
        } else {
            new ToastUtils(getApplicationContext()).showFail(httpCommentBean.getErrmsg());
        }
    }

    /**
     * Read as "the next successful praise reply is a like". Each successful reply flips it, so
     * replies alternate between liking and unliking.
     */
    boolean liked = true;

    @Override
    public void praiseResult(String result) {
        super.praiseResult(result);
        HttpPraiseBean httpPraiseBean =
                new Gson().fromJson(result, HttpPraiseBean.class);
        // For a like, the stored count goes up by one; for example, "12" becomes 13, is shown
        // formatted, and is written back. For an unlike, the count goes down by one. The icon is
        // switched to match in both cases.
        if (httpPraiseBean.getErrno().equals("200")) {
            if (liked) {
                liked = false;
                likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked));
                int temp = Integer.parseInt(detailBean.getData().getPraise_count()) + 1;
                likeCountView.setText(StatusBarUtils.formatCount(temp));
                detailBean.getData().setPraise_count(temp + "");
            } else {
                liked = true;
                int temp = Integer.parseInt(detailBean.getData().getPraise_count()) - 1;
                String temps = StatusBarUtils.formatCount(temp);
                likeCountView.setText(temps);
                detailBean.getData().setPraise_count(temps + "");
                likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
            }
        }
    }


    /**
     * Must run after injection. It re-shows the bars, wires the buttons, resolves detailId and
     * starts the detail request. It then sets up the page listener, timer, input listeners and
     * keyboard binding without waiting for the reply.
     */
    public void loadDetail() {
        setupShareButton();
        // Cancels any running countdown so it cannot hide the bars while they are being reset to
        // visible.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
        likeLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        // Sizes both layouts to the full screen height, so each fills one screen.
        firstPageLayout.getLayoutParams().height = StatusBarUtils.getScreenHeight();
        secondPageLayout.getLayoutParams().height = StatusBarUtils.getScreenHeight();

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praiseSend(detailId, 4);
            }
        });

        if (detailId < 0) {
            detailId = getIntent().getIntExtra("id", -1);
        }
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .getDetail(detailId + "")
                .enqueue(new Callback<HttpHeiHeiDetailBean>() {
                    @Override
                    public void onResponse(Call<HttpHeiHeiDetailBean> call, Response<HttpHeiHeiDetailBean> response) {
                        // A reply without a body is ignored. detailBean is assigned before the
                        // errno check, so even an error reply becomes the state read by sharing,
                        // paging and praise handling.
                        if (response.body() == null) return;
                        org.xutils.common.util.LogUtil.d(response.body().toString());

                        detailBean = response.body();
                        if (response.body().getErrno().equals("200")) {
                            showToolbar();
                            commentCountView.setText(StatusBarUtils
                                    .formatCount(Integer.parseInt(detailBean.getData().getComment_count())));

                            likeCountView.setText(StatusBarUtils
                                    .formatCount(Integer.parseInt(detailBean.getData().getPraise_count())));

                            // A new pager adapter is built for each successful reply, from the
                            // current content list.
                            pagerAdapter = new HeiheiMorePagerAdapter(
                                    buildPageItems(detailBean.getData()),
                                    NewHeiheiDetail.this, new HeiheiMorePagerAdapter.HeiheiMoreListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Taps on a page toggle the bars only while the emoji panel is
                                    // hidden. Showing the bars restarts the countdown, and hiding
                                    // them cancels it so they stay hidden.
                                    if (!keyboardHelper.panelView.isShown()) {
                                        //切换toolbar
                                        if (toolbar.getVisibility() != View.VISIBLE) {
                                            showToolbar();
                                            if (autoHideTimer != null) {
                                                autoHideTimer.start();
                                            }
                                        } else {
                                            hideToolbar();
                                            if (autoHideTimer != null) {
                                                autoHideTimer.cancel();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onItemLongClick(int currentPage, View view) {
                                    // Stores the page index before the popup opens, because the
                                    // save runs later on a new thread and reads the index from
                                    // this field.
                                    currentPageIndex = currentPage;
                                    SaveImagePopup saveImagePopup = new SaveImagePopup(getApplicationContext(),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    new Thread(saveImageTask).start();
                                                }
                                            });
                                    saveImagePopup.showAtLocation(view, Gravity.CENTER, 0, 0);

                                }

                                @Override
                                public void onInitMoreClick() {
                                    loadRecommend();
                                }
                            });
                            pager.setAdapter(pagerAdapter);

                            // The first title is "1/N title"; for example, with 5 entries it reads
                            // "1/5 " followed by the first entry's title. This step needs at least
                            // one content entry.
                            contentTv.setText(buildPageTitle("1/" + detailBean.getData().getContent().size()
                                            + " " + detailBean.getData().getContent().get(0).getTitle()),
                                    TextView.BufferType.SPANNABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpHeiHeiDetailBean> call, Throwable t) {

                    }
                });
        // These run right after the request is queued, before any reply arrives.
        pager.setOnPageChangeListener(this);
        // The timer is created only once, with autoHideDelayMs and a 100 ms tick, so repeated
        // loads reuse it.
        if (autoHideTimer == null) autoHideTimer = new AutoHideTimer(autoHideDelayMs, 100);
        if (autoHideTimer != null) {
            autoHideTimer.start();
        }
        setupListeners();
        setupKeyboard();
    }

    /**
     * Styles only the text before the first "/"; for example, in "3/10 Title" only "3" gets
     * textstyle. The input must contain "/", because indexOf returns -1 otherwise and setSpan
     * rejects that end.
     */
    public SpannableString buildPageTitle(String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.textstyle), 0, content.indexOf("/"),
                Spanned.SPAN_POINT_MARK);
        return spannableString;
    }

    /**
     * Created during construction of the activity, so it handles messages on the main thread. It
     * turns the saved flag from saveImageTask into a success or failure toast.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            Boolean result = bundle.getBoolean("value");
            if (result) showToast("保存成功！");
            else showToast("保存失败，请检查sd卡是否存在！");
        }
    };

    /**
     * Runs on the thread started from the save popup. It reads currentPageIndex when it runs, and
     * passes the boolean result to messageHandler under "value" so the toast is shown on the main
     * thread.
     */
    Runnable saveImageTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            boolean result = StatusBarUtils.saveImage(getApplicationContext(),
                    detailBean.getData().getContent().get(currentPageIndex).getUrl());
            Bundle bundle = new Bundle();
            bundle.putBoolean("value", result);
            msg.setData(bundle);
            messageHandler.sendMessage(msg);
        }
    };

    private void setupShareButton() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the detail has loaded. The id is parsed from its string form,
                // and source_type 3 is sent along with it.
                if (detailBean != null && detailBean.getData() != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(detailBean.getData().getShare_desc());
                    shareBean.setTitle(detailBean.getData().getShare_title());
                    shareBean.setUrl(detailBean.getData().getShare_url());
                    shareBean.setImgUrl(detailBean.getData().getShare_img());
                    shareBean.setTitleUrl(detailBean.getData().getShare_url());
                    shareBean.setSource_id(Integer.parseInt(detailBean.getData().getId()));
                    shareBean.setIs_love(detailBean.getData().getIs_love());
                    shareBean.setSource_type(3);

                    shareDialog = new ShareDialogVideo(NewHeiheiDetail.this);
                    shareDialog.showDialog(shareButton, shareBean);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Positions 0 to N-1 are content pages, and position N is one page past them. On that page,
     * with the toolbar visible, the bottom bar is hidden and the countdown stays cancelled. On
     * other pages, the title shows the 1-based index; for example, position 2 of 5 gives "3/5
     * title". If either bar is hidden, both are shown again and the countdown restarts.
     */
    @Override
    public void onPageSelected(int position) {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
        if (position == detailBean.getData().getContent().size()
                && toolbar.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            if (autoHideTimer != null) {
                autoHideTimer.cancel();
            }
        } else {
            if (detailBean != null) {
                if (position != detailBean.getData().getContent().size()) {
                    contentTv.setText(buildPageTitle((position + 1) + "/" + detailBean.getData().getContent().size()
                                    + " " + detailBean.getData().getContent().get(position).getTitle()),
                            TextView.BufferType.SPANNABLE);
                }
            }
            if (toolbar.getVisibility() == View.INVISIBLE ||
                    bottomLayout.getVisibility() == View.GONE) {
                showToolbar();
                if (autoHideTimer != null) {
                    autoHideTimer.start();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Slides the toolbar down from one own height above and the bottom bar up from one own height
     * below, over 500 ms, and makes both visible.
     */
    private void showToolbar() {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        toolbar.startAnimation(mShowAction);
        if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }
        TranslateAnimation bottomAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        bottomAction.setDuration(500);
        bottomLayout.startAnimation(bottomAction);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showToolbar: the toolbar slides up out of view and the bottom bar slides down, over
     * 500 ms. Both are set INVISIBLE rather than GONE, so the layout does not shift. If the input
     * method is active, it also hides the soft keyboard and emoji panel.
     */
    private void hideToolbar() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        toolbar.startAnimation(mHiddenAction);
        toolbar.setVisibility(View.INVISIBLE);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
            keyboardHelper.reset();
        }
        TranslateAnimation bottomAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        bottomAction.setDuration(500);
        bottomLayout.startAnimation(bottomAction);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * One-shot countdown shared by all the show and hide paths. start restarts it from the full
     * delay, and cancel stops it without firing.
     */
    class AutoHideTimer extends CountDownTimer {

        public AutoHideTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Hides the bars only if the toolbar is still visible. Any exception during hiding is
         * logged instead of thrown from the timer callback.
         */
        @Override
        public void onFinish() {
            try {
                if (toolbar.getVisibility() == View.VISIBLE) {
                    hideToolbar();
                }
            } catch (Exception e) {
                org.xutils.common.util.LogUtil.d(";" + e.toString());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called about every 100 ms and only logs the remaining time.
            Log.i("MainActivity", "" + millisUntilFinished);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
        autoHideTimer.onFinish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result comes back with request code 123 and result code 200, and a share dialog
        // has been created, this calls addLOve on that dialog.
        if (requestCode == 123 && resultCode == 200 && shareDialog != null) {
            shareDialog.addLOve();
        }
    }
}
