/*
 * Shows one content item as a swipeable picture gallery. It loads the item's detail by id over
 * Retrofit and wraps each picture entry for HeiheiMorePagerAdapter. Under the pictures it shows a
 * page counter and title, with like, comment, share and image-save actions. A HideTimer slides the
 * toolbar and bottom bar out after a quiet period; taps, page changes and the keyboard start or
 * cancel it. detailBean, filled only by a successful detail response, is shared by the pager
 * callbacks, the like and share handlers and the background save runnable, so most of them assume
 * the detail has loaded.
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
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpCommentAddBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiDetailBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiMoreBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpPraiseBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeiheiDetail extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.heiheiViewPage)
    ViewPager viewPager;
    @ViewInject(R.id.tb_toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.bottomLl)
    LinearLayout bottomLayout;
    @ViewInject(R.id.heiheiContextTv)
    TextView contentText;
    @ViewInject(R.id.btn_emoji)
    ImageView emojiButton;
    @ViewInject(R.id.edt_msg)
    BackEditText editText;
    @ViewInject(R.id.vp_emoji)
    ViewPager emojiPager;
    @ViewInject(R.id.fl_emoji)
    FrameLayout emojiLayout;
    @ViewInject(R.id.ll_point)
    LinearLayout pointLayout;
    @ViewInject(R.id.sl_info)
    View infoView;
    @ViewInject(R.id.returnIv)
    ImageView returnButton;
    @ViewInject(R.id.iv_share)
    ImageView shareButton;
    @ViewInject(R.id.layout_ll0)
    LinearLayout pageLayoutOne;
    @ViewInject(R.id.layout_ll1)
    LinearLayout pageLayoutTwo;
    @ViewInject(R.id.commentLl)
    LinearLayout commentLayout;
    @ViewInject(R.id.commentTv)
    TextView commentText;
    @ViewInject(R.id.likeTv)
    TextView likeText;
    @ViewInject(R.id.likeLl)
    LinearLayout likeLayout;
    @ViewInject(R.id.likeIv)
    ImageView likeButton;
    @ViewInject(R.id.selected_ll)
    LinearLayout selectedLayout;

    private KeyboardHelper inputHelper;

    public int contentId = -1;

    public long timeoutMillis = 8000;

    int currentIndex = 0;

    private HttpHeiHeiDetailBean detailBean;
    private HeiheiMorePagerAdapter pagerAdapter;

    boolean liked = true;
    private View rootView;

    private ShareDialogVideo shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated and kept so the layout can be set from it before xUtils
        // injects the annotated views.
        rootView = getLayoutInflater().inflate(R.layout.activity_imgdetail, null);
        setContentView(rootView);
        inputHelper = KeyboardHelper.with(this);
        // Injection must run before init(), because every @ViewInject field stays null until this
        // call.
        x.view().inject(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With a translucent status bar the window draws under it, so the toolbar is padded
            // down by the status bar height to keep its content visible.
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        init();

    }

    private void initListeners() {

        // When the edit field reports a back press, the emoji panel and keyboard state are reset
        // and the hide countdown restarts from its full length.
        editText.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void back(EditText editText) {
                inputHelper.reset();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opening intent's extras are reused, with source_type set to 3, so the
                // comment list opens for the same item.
                Bundle extras = getIntent().getExtras();
                extras.putInt("source_type", 3);
                launcherActivity(MoreCommentActivity.class, extras);
            }
        });


        EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(emojiAdapter);
        emojiAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // The emoji pager sends the marker strings "del" and "send" as well as real emoji;
                // "del" fakes a backspace key-down on the edit field so it removes one character
                // like the keyboard would.
                if ("del".equals(emoji)) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                } else if ("send".equals(emoji)) {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.commentHeiheiId);
                    // Sends the edit text as a comment on contentId; the reply is handled by
                    // commentResult below.
                    commentSend(contentId, 3, 0, editText.getText().toString(), null);
                } else {//正常情况--底部添加文本
                    editText.append(emoji);
                }
            }
        });
        emojiPager.setCurrentItem(0);
        emojiAdapter.setupPageDots(emojiPager, pointLayout);

        infoView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The root view's height minus infoView's height is the space the window
                        // has lost; a loss above 200dp is treated as the soft keyboard being open.
                        int heightDiff = infoView.getRootView().getHeight() - infoView.getHeight();
                        if (heightDiff > CommentTextHelper.dpToPx(HeiheiDetail.this, 200)) { // if more than 200 dp, it's probably a keyboard...
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // While typing, the input area is shown and the comment and like
                            // buttons are removed, and the countdown is cancelled so the bars
                            // don't slide away under the keyboard.
                            infoView.setVisibility(View.VISIBLE);
                            commentLayout.setVisibility(View.GONE);
                            likeLayout.setVisibility(View.GONE);
                        } else {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            // INVISIBLE rather than GONE keeps the input area's space in the
                            // layout when the keyboard closes.
                            infoView.setVisibility(View.INVISIBLE);
                            commentLayout.setVisibility(View.VISIBLE);
                            likeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });


        // An empty listener still makes the layout clickable, so taps on it are absorbed instead
        // of reaching the views beneath.
        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void bindKeyboard() {
        // Ties the input area, edit field, emoji button and emoji panel together;
        // inputHelper.reset() elsewhere relies on this binding.
        inputHelper.bind(infoView, editText, emojiButton, emojiLayout);
    }


    /**
     * Auto-hide countdown: it runs for timeoutMillis, 8000 ms, ticking every 100 ms, and on finish
     * slides the bars out only if the toolbar is still visible.
     */
    class HideTimer extends CountDownTimer {
        public HideTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                if (toolbar.getVisibility() == View.VISIBLE) {
                    hideToolbar();
                }
            } catch (Exception e) {
                // Exceptions from the hide are only logged, because onFinish is also called
                // directly from onDestroy.
                org.xutils.common.util.LogUtil.d(";" + e.toString());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
        }

    }

    /**
     * Created once in init() and reused; start() on it begins a fresh countdown, so each user
     * action restarts the full 8 seconds.
     */
    private HideTimer countDownTimer;

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the countdown whenever the activity becomes visible again; onStop cancels it so
        // it can't fire while hidden.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮
            // The input state is reset before the default back handling runs, which then closes
            // the activity.
            inputHelper.reset();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One map per picture entry, holding the entry under "heiheidetails" and a new ImageView under
     * "view"; for example 3 entries give 3 maps in the same order, so map index equals content
     * index.
     */
    private List<Map<String, Object>> buildPageItems(HttpHeiHeiDetailBean.DataBean detailData) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int index = 0; index < detailData.getContent().size(); index++) {
            Map<String, Object> map = new HashMap<>();
            map.put("heiheidetails", detailData.getContent().get(index));
            map.put("view", new ImageView(this));
            items.add(map);
        }
        return items;
    }

    private void loadMoreData() {
        // Fetches recommended items with the fixed argument "4" and hands a successful body to the
        // pager adapter; a null body, another errno or a failed call leaves the adapter unchanged.
        new ApiClient(getApplicationContext())
                .create(ApiService.class)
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        // Enter is consumed here and sends the current text as a comment on key-down; it never
        // reaches the edit field as a newline.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    // The edit field's window token is used, since no view may hold focus.
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    inputHelper.reset();
                }
                UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.commentHeiheiId);
                this.commentSend(contentId, 3, 0, editText.getText().toString(), null);
            }
            // flag is true for both the key-down and key-up of Enter, so neither reaches the
            // default dispatch.
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }

        return flag;
    }

    @Override
    public void commentResult(String result) {
        super.commentResult(result);
        // The raw response is parsed with Gson; errno "200" means the comment was accepted.
        HttpCommentAddBean commentAddBean = new Gson().fromJson(result, HttpCommentAddBean.class);
        if (commentAddBean.getErrno().equals("200")) {
            // After a successful comment the input is closed and the comment list for this item
            // opens with source_type 3, as the comment button does.
            inputHelper.reset();//隐藏表情和关闭输入法
            Bundle extras = getIntent().getExtras();
            extras.putInt("source_type", 3);
            launcherActivity(MoreCommentActivity.class, extras);
        } else {
            new ToastUtils(getApplicationContext()).showFail(commentAddBean.getErrmsg());
        }

    }


    /**
     * liked works as a toggle: while it is true, the next successful praise counts as a like, and
     * while false, as an un-like.
     */
    @Override
    public void praiseResult(String result) {
        super.praiseResult(result);
        HttpPraiseBean praiseBean = new Gson().fromJson(result, HttpPraiseBean.class);
        if (praiseBean.getErrno().equals("200")) {
            if (liked) {
                liked = false;
                likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked));
                // The count is kept as a string in detailBean, so it is parsed, changed by one and
                // written back; for example "41" shows 42 and stores "42".
                int praiseCount = Integer.parseInt(detailBean.getData().getPraise_count()) + 1;
                String text = StatusBarUtils.formatCount(praiseCount);
                likeText.setText(text);
                detailBean.getData().setPraise_count(praiseCount + "");
            } else {
                liked = true;
                //减一
                int praiseCount = Integer.parseInt(detailBean.getData().getPraise_count()) - 1;
                // On an un-like the count drops by one; for example "42" shows 41.
                String text = StatusBarUtils.formatCount(praiseCount);
                likeText.setText(text);
                detailBean.getData().setPraise_count(text + "");
                likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
            }
        }
    }

    /**
     * Sets up the screen and loads the detail; it can be called again, in which case the running
     * countdown is cancelled first and the existing timer is reused.
     */
    public void init() {
        initShareButton();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        likeLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        // Both layouts are given the height returned by StatusBarUtils.getBarHeight().
        pageLayoutOne.getLayoutParams().height = StatusBarUtils.getBarHeight();
        pageLayoutTwo.getLayoutParams().height = StatusBarUtils.getBarHeight();

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.zanHeiheiId);
                // The like button sends a praise for contentId with type 4; the icon and count
                // only change when praiseResult sees a successful reply.
                praiseSend(contentId, 4);
            }
        });


        // -1 marks contentId as unset, so the intent's "id" extra is read only when nothing set it
        // earlier; a missing extra leaves -1, which is still sent to getDetail.
        if (contentId < 0) {
            contentId = getIntent().getIntExtra("id", -1);
        }
        if (contentId > 0) {

        }
        new ApiClient(getApplicationContext())
                .create(ApiService.class)
                .getDetail("" + contentId)
                .enqueue(new Callback<HttpHeiHeiDetailBean>() {
                    @Override
                    public void onResponse(Call<HttpHeiHeiDetailBean> call, Response<HttpHeiHeiDetailBean> response) {
                        if (response.body() != null) {
                            if (response.body().getErrno().equals("200")) {
                                // Everything below runs only for a non-null body with errno "200";
                                // other replies and failures leave the screen without pages or
                                // counts.
                                showToolbar();
                                detailBean = response.body();
                                // Comment and praise counts arrive as strings; Integer.parseInt
                                // throws if a count is not a whole number.
                                commentText.setText(StatusBarUtils.formatCount(Integer.parseInt(detailBean.getData().getComment_count())));
                                likeText.setText(StatusBarUtils.formatCount(Integer.parseInt(detailBean.getData().getPraise_count())));
                                pagerAdapter = new HeiheiMorePagerAdapter(buildPageItems(detailBean.getData()), HeiheiDetail.this, new HeiheiMorePagerAdapter.HeiheiMoreListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // While the comment input area is showing, a tap on a
                                        // picture does nothing, so the bars don't toggle during
                                        // typing.
                                        if (inputHelper.infoView.isShown()) {// else do nothing.
                                            return;
                                        }
                                        // Taps toggle the bars: showing them restarts the
                                        // countdown, hiding them cancels it so they stay hidden
                                        // until the next tap.
                                        if (toolbar.getVisibility() != View.VISIBLE) {
                                            showToolbar();
                                            if (countDownTimer != null) {
                                                countDownTimer.start();
                                            }
                                        } else {
                                            hideToolbar();
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onItemLongClick(int position, View view) {
                                        // The pressed position is stored so saveRunnable, running
                                        // on another thread, knows which picture's url to save.
                                        currentIndex = position;
                                        SaveImagePopup savePopup = new SaveImagePopup(getApplicationContext(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The image download and write run on a new thread;
                                                // the result comes back through messageHandler.
                                                Thread mThread = new Thread(saveRunnable);
                                                mThread.start();
                                            }
                                        });
                                        savePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                                    }


                                    @Override
                                    public void onInitMoreClick() {
                                        loadMoreData();
                                    }
                                });
                                viewPager.setAdapter(pagerAdapter);
                                // The first page's caption is built as "1/<count> <title>"; this
                                // needs at least one content entry, as get(0) is read.
                                contentText.setText(buildTitleSpan("1/" + detailBean.getData().getContent().size()
                                        + " " + detailBean.getData().getContent().get(0).getTitle()), TextView.BufferType.SPANNABLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpHeiHeiDetailBean> call, Throwable t) {

                    }
                });
        // The page listener and timer are set up right away, before the detail reply arrives, so
        // the countdown starts as soon as init() runs.
        viewPager.setOnPageChangeListener(this);
        if (countDownTimer == null) {
            countDownTimer = new HideTimer(timeoutMillis, 100);
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        initListeners();
        bindKeyboard();
    }

    /**
     * Created on the main thread during construction, so its messages are handled on the main
     * thread where the toast can be shown.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // The "value" flag written by saveRunnable picks the success or failure toast.
            Boolean value = Boolean.valueOf(data.getBoolean("value"));
            if (value) {
                showToast("保存成功！");
            } else {
                showToast("保存失败，请检查sd卡是否存在！");
            }
        }
    };


    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            Message mMessage = new Message();

            // Reads the url of the picture at currentIndex; this runs only after a long-press, so
            // detailBean is already set.
            boolean saveSuccess = StatusBarUtils.saveImage(getApplicationContext(), detailBean.getData().getContent().get(currentIndex).getUrl());

            Bundle mBundle = new Bundle();
            mBundle.putBoolean("value", saveSuccess);
            mMessage.setData(mBundle);
            messageHandler.sendMessage(mMessage);
        }
    };


    /**
     * Styles the text before the first "/" with R.style.textstyle; for "3/10 Title" the span
     * covers "3", and for "12/15 Title" it covers "12". The text must contain "/", or indexOf
     * returns -1 and setSpan rejects the range.
     */
    public SpannableString buildTitleSpan(String title) {
        SpannableString spanString = new SpannableString(title);
        spanString.setSpan(
                new TextAppearanceSpan(getApplicationContext(), R.style.textstyle),
                0, title.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void initShareButton() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the detail has loaded there is nothing to share, so the click is ignored.
                if (detailBean == null || detailBean.getData() == null) {
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setText(detailBean.getData().getShare_desc());//desc
                shareBean.setTitle(detailBean.getData().getShare_title());//title
                shareBean.setUrl(detailBean.getData().getShare_url());//url
                shareBean.setImgUrl(detailBean.getData().getShare_img());//icon
                shareBean.setTitleUrl(detailBean.getData().getShare_url());//title_url
                // The share id comes from the detail data's id string, parsed to an int;
                // source_type 3 matches the one used for comments.
                shareBean.setSource_id(Integer.parseInt(detailBean.getData().getId()));//id
                shareBean.setIs_love(detailBean.getData().getIs_love());
                shareBean.setSource_type(3);

                shareDialog = new ShareDialogVideo(HeiheiDetail.this);
                shareDialog.showDialog(shareButton, shareBean);
            }
        });
    }

    /**
     * Called to record the is_love value on the loaded detail; it requires detailBean to be set.
     */
    public void setIsLove(int love) {
        detailBean.getData().setIs_love(love);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A position equal to the content size is the page after the last picture; there, if the
        // toolbar is up, the bottom bar is removed and the toolbar kept, with the countdown left
        // cancelled.
        if (i == detailBean.getData().getContent().size() && toolbar.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            if (detailBean != null) {
                if (i != detailBean.getData().getContent().size()) {
                    // Positions are zero-based but shown from one; for example position 2 of 10
                    // pictures shows "3/10 " followed by that picture's title.
                    contentText.setText(buildTitleSpan(i + 1 + "/" + detailBean.getData().getContent().size()
                            + " " + detailBean.getData().getContent().get(i).getTitle()), TextView.BufferType.SPANNABLE);
                }
            }

            // When the bars were hidden they are shown and the countdown restarted; if both were
            // already up, the countdown stays cancelled from above.
            if (toolbar.getVisibility() == View.INVISIBLE || bottomLayout.getVisibility() == View.GONE) {
                showToolbar();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void showToolbar() {
        // The toolbar slides in from one full height above its place and the bottom bar from one
        // full height below, each over 500 ms.
        TranslateAnimation top = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        top.setDuration(500);
        toolbar.startAnimation(top);
        if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }

        TranslateAnimation bottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        bottom.setDuration(500);
        bottomLayout.startAnimation(bottom);
        bottomLayout.setVisibility(View.VISIBLE);

    }


    private void hideToolbar() {
        TranslateAnimation top = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        top.setDuration(500);
        toolbar.startAnimation(top);
        // INVISIBLE keeps the toolbar's space in the layout, and its visibility is what the timer,
        // tap handler and page handler check to decide whether the bars are up.
        toolbar.setVisibility(View.INVISIBLE);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // The soft keyboard is closed with the focused view's window token and the input
            // helper reset, so hidden bars never leave an open keyboard behind.
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
            inputHelper.reset();
        }

        // The bottom bar slides down by its own height over 500 ms, mirroring the toolbar.
        TranslateAnimation bottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        bottom.setDuration(500);
        bottomLayout.startAnimation(bottom);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancelling, onFinish is called directly so the bars are hidden if the toolbar is
        // still visible; its try block logs any error.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer.onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with result code 200 is handled, and only once a share dialog has
        // been opened from the share button.
        if (requestCode == 123 && resultCode == 200) {
            if (shareDialog != null) {
                //更新爱心状态
                shareDialog.addLOve();
            }

        }
    }
}
