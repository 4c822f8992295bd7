/*
 * Runs the home screen: a collapsing header with two tab titles (video and selected), a container
 * showing VideoListFragment or SelectedFragment, and a user panel with avatar, count badges and
 * shortcuts. onCreate inflates the layout, injects fields with xUtils, builds the header in
 * initViews, binds the panel with ButterKnife, then starts Retrofit requests for counts and the
 * version check. The version check chains into loadSignInfo. Taps on the tab titles and horizontal
 * flings all go through selectTab, which calls switchTab to swap fragments and then restyles the
 * header. AppBarLayout offsets drive the header's sizes through offsetListener, with the flags
 * collapsed, textCollapsed, firstTab, firstTime, currentTab and QiumiApplication.sessionType tying
 * these paths together.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.http.ApiClient;
import com.http.ApiConfig;
import com.http.ApiService;
import com.igexin.sdk.PushManager;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.getui.DemoIntentService;
import com.lib.qiuqu.app.qiuqu.getui.DemoPushService;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.main.db.DataSp;
import com.lib.qiuqu.app.qiuqu.main.db.DataSpBean;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.LoginUtils;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.NewVersionDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.PersonShareDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CollectActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JingJuActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.PersonInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SettingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SubCountBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.UpdateBean;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.SelectedFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.VideoListFragment;
import com.lib.qiuqu.app.qiuqu.utils.AppBarStateChangeListener;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.CenterShowHorizontalScrollView;
import com.lib.qiuqu.app.qiuqu.view.ItemView;
import com.lib.qiuqu.app.qiuqu.view.Roll3DView;
import com.lib.qiuqu.app.qiuqu.view.Roll3DView.RollMode;
import com.lib.qiuqu.app.qiuqu.view.SignCalendarPopup;
import com.lib.qiuqu.app.qiuqu.view.SignPopupWindow;
import com.lib.qiuqu.app.qiuqu.view.SignPopupWindow.OnLoginListener;
import com.lib.qiuqu.app.qiuqu.view.calendarview.CalendarDate;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener of its own GestureDetector, which dispatchTouchEvent feeds; only onFling
 * does anything, the other callbacks return false or are empty.
 */
public class MainActivity extends BaseActivity implements OnGestureListener {

    /**
     * Year, day and month labels inside the selected tab's item view; adjustLayoutSizes finds them
     * and updateDateText fills them from the day saved in UserSp.
     */
    private TextView yearText;
    private TextView dayText;
    private TextView monthText;
    /**
     * Horizontal strip holding the two tab item views; its touch listener consumes drags, so it
     * moves only through scrollToItem and scrollTo calls.
     */
    @ViewInject(R.id.sl_scroll)
    private CenterShowHorizontalScrollView scrollView;
    /**
     * Header caption whose text and typeface selectTab switches per tab; it also anchors both
     * popups.
     */
    @ViewInject(R.id.contextTv)
    public TextView contextText;
    /**
     * "left" means parts of the selected tab's item view and "right" parts of the video tab's item
     * view. The same naming holds for the relatives, rolls, layouts and gif views below.
     */
    private ItemView leftItemView;
    private ItemView rightItemView;
    /**
     * leftRelative is the date block on the selected item and opens the sign-in calendar when
     * tapped; rightRelative is hidden in adjustLayoutSizes.
     */
    private RelativeLayout leftRelative;
    private RelativeLayout rightRelative;
    /**
     * Roll views taken from each ItemView and put in 2D mode with direction 0; selectTab starts
     * both when the current tab is tapped again.
     */
    private Roll3DView leftRoll;
    private Roll3DView rightRoll;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    /**
     * Info layouts that setCollapsedWidth narrows to 110/750 of the screen width; selectTab shows
     * the one on the inactive side.
     */
    private LinearLayout rightInfoLayout;
    private LinearLayout leftInfoLayout;
    @ViewInject(R.id.frameLayout)
    FrameLayout frameLayout;
    private Drawable ballIcon;
    private Typeface iconTypeface;
    @ViewInject(R.id.appbar)
    AppBarLayout appBarLayout;
    @ViewInject(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @ViewInject(R.id.fragment)
    FrameLayout fragmentContainer;
    boolean testServer = true;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always exceed the 2000 ms window.
     */
    private long lastBackTime = 0L;

    /**
     * Order matters here. xUtils injection must precede initViews, which uses drawerLayout,
     * scrollView, appBarLayout and the toolbar. ButterKnife.bind must precede loadSubCount, whose
     * response calls updateBadges on the bound badge views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(
                R.layout.activity_main, null);
        setContentView(rootView);
        x.view().inject(this);
        // The detector gets every touch from dispatchTouchEvent, so flings are seen anywhere on
        // the screen.
        gestureDetector = new GestureDetector(this, this);
        initViews();
        ButterKnife.bind(this);
        loadSubCount();
        checkVersion();
        PushManager.getInstance().initialize(this, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this,
                DemoIntentService.class);
        googleClient = new GoogleApiClient.Builder(this).addApi(
                com.google.android.gms.appindexing.AppIndex.API).build();
        // An intent "type" of "1" opens the video tab and any other non-null value opens the
        // selected tab. With no extra, the video tab chosen in initViews stays. switchTab records
        // currentTab, so the selectTab posted from initViews 500 ms later styles whichever tab was
        // chosen here.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if ("1".equals(type)) {
                switchTab(1);
            } else
                switchTab(2);
        }
    }

    /**
     * Reloads the selected fragment for the given timestamp, refetches sign-in data for it and
     * redraws the date labels from the day stored in UserSp.
     */
    public void refreshSelected(String timestamp) {
        selectedFragment.loadData(true, timestamp);
        loadSignInfo(timestamp);
        updateDateText();
    }

    /**
     * When timestamp is null or empty the request uses the default computed on the first line;
     * otherwise the timestamp is passed both to ApiClient and to getSign.
     */
    public void loadSignInfo(String timestamp) {
        String time = StatusBarUtils.getStatusBarHeight() + "";
        if (!TextUtils.isEmpty(timestamp))
            time = timestamp;
        ApiService apiService = new ApiClient(this.getApplicationContext(), time)
                .create(ApiService.class);
        final Call<HttpSignBean> call = apiService.getSign(time);
        // The request is asynchronous; the callbacks run later, so signBean may still be null when
        // the calendar is first opened.
        call.enqueue(new Callback<HttpSignBean>() {

            @Override
            public void onFailure(Call<HttpSignBean> arg0, Throwable t) {
                // A failure is only logged, and signBean keeps its old value. A null signBean
                // makes showCalendarPopup request again on the next tap.
                org.xutils.common.util.LogUtil.d(t.toString());
            }

            @Override
            public void onResponse(Call<HttpSignBean> arg0,
                                   final Response<HttpSignBean> response) {
                // Acts only on a body whose errno is non-null and equals "200"; any other response
                // leaves signBean and the popups untouched.
                if (response.body() != null
                        && response.body().getErrno() != null
                        && response.body().getErrno().equals("200")) {
                    final HttpSignBean httpSign = response.body();
                    if (httpSign.getErrno().equals("200")) {
                        MainActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                DataSpBean sp = DataSp
                                        .getDataBean(getApplicationContext());

                                // With no saved record the last-shown time is 0, the epoch, and
                                // that value is what the day comparison below receives.
                                long time = 0;
                                if (sp != null)
                                    time = sp.getTime();
                                if (DateUtils.isBeforeToday(time)) {
                                    showSignPopup(httpSign);
                                    // 记录弹出时间，弹出过一次则不再弹出。
                                    if (sp == null)
                                        sp = new DataSpBean();
                                    sp.setTime(System.currentTimeMillis());
                                    DataSp.saveData(
                                            MainActivity.this
                                                    .getApplicationContext(),
                                            sp);
                                }
                                // signBean is updated on every successful response, whether or not
                                // the popup was shown, and an already created calendar gets the
                                // new data right away.
                                signBean = response.body();
                                if (calendarPopup != null) {
                                    calendarPopup.setSignData(signBean);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Type 1 shows the video fragment and any other value the selected one. Fragments are looked
     * up by the tags "fragVideo" and "fragSelected" first, so existing instances are reused rather
     * than added twice. Each path sets currentFragment, which the next switch hides.
     */
    private void switchTab(int type) {
        FragmentManager fragManager = getSupportFragmentManager();
        this.currentTab = type;
        if (type == 1) {
            videoFragment = (VideoListFragment) fragManager.findFragmentByTag("fragVideo");
            if (videoFragment == null) {
                // The first video add also creates a SelectedFragment that is not added to the
                // container. This gives selectedFragment an object before that tab is opened, for
                // refreshFragments, refreshSelected and selectTab's isLoading check.
                videoFragment = new VideoListFragment();
                selectedFragment = new SelectedFragment();
                fragManager.beginTransaction().add(R.id.fragment, videoFragment, "fragVideo").commit();
                // Runs the add at once rather than on a later pass.
                fragManager.executePendingTransactions();
                currentFragment = videoFragment;

            } else {
                fragManager.beginTransaction().hide(currentFragment).show(videoFragment).commit();
                currentFragment = videoFragment;
            }
            // The animated gif marks the active tab only while the header is fully expanded.
            // collapsed starts true, so nothing shows until offsetListener reports EXPANDED.
            if (!collapsed) {
                rightGifView.setVisibility(View.VISIBLE);
                leftGifView.setVisibility(View.INVISIBLE);
            }
        } else {
            selectedFragment = (SelectedFragment) fragManager.findFragmentByTag("fragSelected");
            if (selectedFragment == null) {
                selectedFragment = new SelectedFragment();
                fragManager.beginTransaction().add(R.id.fragment, selectedFragment, "fragSelected").commit();
                // A one-time hint image covers the selected tab the first time it is created. The
                // preference is cleared immediately, so later launches skip it even if it was
                // never tapped.
                if (PrefsHelper.isMainFirstSign(getApplicationContext())) {
                    image_view.setVisibility(View.VISIBLE);
                    image_view.setImageResource(R.mipmap.news_first);
                    // This replaces the listener ButterKnife set on image_view, so a tap here just
                    // hides the hint and does not reach onViewClicked.
                    image_view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            image_view.setVisibility(View.GONE);
                        }
                    });
                    PrefsHelper.setMainFirstSign(getApplicationContext(), false);
                }
            } else {
                fragManager.beginTransaction().hide(currentFragment).show(selectedFragment).commit();
            }
            currentFragment = selectedFragment;
            if (!collapsed) {
                rightGifView.setVisibility(View.INVISIBLE);
                leftGifView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Built on first use and reused afterwards.
     */
    private SignPopupWindow signPopup;

    /**
     * httpSign is used only when the popup is first built; later calls show the existing popup
     * with the data it was created with. The non-null background is what lets outside touches
     * dismiss a PopupWindow on older Android releases.
     */
    private void showSignPopup(HttpSignBean httpSign) {
        if (signPopup == null) {
            signPopup = new SignPopupWindow(this, httpSign);
            signPopup.setOutsideTouchable(true);
            signPopup.setBackgroundDrawable(new BitmapDrawable());
            signPopup.setFocusable(true);
            signPopup.setOutsideTouchable(true);
            signPopup.setOnLoginListener(new OnLoginListener() {
                @Override
                public void onLogin(int type) {
                    switch (type) {
                        case 0:
// 微信登陆
                            Platform pf = ShareSDK
                                    .getPlatform(Wechat.NAME);
                            new LoginUtils(MainActivity.this, signPopup)
                                    .authorize(pf, "WX");
                            break;
                        case 1:
// QQ登陆
                            Platform p = ShareSDK
                                    .getPlatform(QQ.NAME);
                            new LoginUtils(MainActivity.this, signPopup)
                                    .authorize(p, "QQ");
                            break;
                        case 2:
// 微博登陆
                            Platform pfb = ShareSDK
                                    .getPlatform(SinaWeibo.NAME);
                            new LoginUtils(MainActivity.this, signPopup)
                                    .authorize(pfb, "WB");
                            break;
                    }
                }
            });
        }

        // Shown at the center of contextText's window, shifted 550 px along x. The activity
        // window's alpha is then set to 0.3 to dim the screen behind it.
        signPopup.showAtLocation(contextText, Gravity.CENTER, 550, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
    }

    /**
     * With no sign-in data yet, this only shows a toast and starts loadSignInfo, so the user must
     * tap again once the response arrives. Otherwise the popup is built once with the current data
     * and shown dimmed like the sign popup.
     */
    private void showCalendarPopup() {
        if (signBean == null) {
            showToast("重新拉取日历信息中...");
            loadSignInfo(null);
        } else {
            if (calendarPopup == null) {
                calendarPopup = new SignCalendarPopup(this);
                calendarPopup.setSignData(signBean);
                calendarPopup.setOutsideTouchable(true);
                calendarPopup.setBackgroundDrawable(new BitmapDrawable());
                calendarPopup.setFocusable(true);
                calendarPopup.setOutsideTouchable(true);
            }
            calendarPopup.showAtLocation(contextText, Gravity.CENTER, 550, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.3f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Every touch goes to the gesture detector before normal dispatch. Its result is ignored, so
     * flings are detected without stopping children from getting the same events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Today's date is saved to UserSp before adjustLayoutSizes because that method ends with
     * updateDateText, which reads the saved day back.
     */
    private void initViews() {
        scaleAnimation.setDuration(500);
        // Icon font used for contextText, whose string resources are shown in this typeface.
        iconTypeface = Typeface.createFromAsset(getAssets(),
                "iconfont/iconfont.ttf");

        CalendarDate date = new CalendarDate();
        HashMap<String, Integer> map = DateUtils.getCurrentDateParts();
        date.setYear(map.get("year"));
        date.setMonth(map.get("month"));
        date.setDay(map.get("day"));
        UserSp.saveDay(this.getApplicationContext(), date);
        adjustLayoutSizes();

        // 设置侧滑菜单的状态
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Opening the drawer refetches the counts so the badges are current each time it is shown.
        drawerLayout.setDrawerListener(new DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
            }

            @Override
            public void onDrawerOpened(View arg0) {
                // A clickable drawer view consumes taps on its empty areas instead of letting them
                // reach the content underneath.
                arg0.setClickable(true);
                loadSubCount();
            }

            @Override
            public void onDrawerClosed(View arg0) {
            }
        });
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // The title icon is the only control here that opens the drawer from the left.
        titleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // The video tab is shown immediately. The tab header layout is applied 500 ms later by the
        // posted selectTab for the current tab.
        switchTab(1);
    }

    /**
     * Tab title sizes: big for the active tab and normal for the other while expanded, both
     * shrinking toward min as the header collapses.
     */
    private int bigTextSize = 50;
    private int normalTextSize = 38;
    private int minTextSize = 20;

    /**
     * Used while the selected tab is active; p runs from 0 (expanded) to 1 (collapsed). At p 0.5
     * the selected text is 20+30*0.5 = 35 and the video text 20+18*0.5 = 29. At p 1 both are 20.
     */
    private void applyTextSizesForward(float p) {
        int difference = bigTextSize - minTextSize;
        int difference2 = normalTextSize - minTextSize;
        selectedText.setTextSize(minTextSize + difference * (1 - p));
        videoText.setTextSize(minTextSize + difference2 * (1 - p));
    }

    /**
     * Mirror of applyTextSizesForward for the video tab. At p 0.5 the video text is 35 and the
     * selected text 29.
     */
    private void applyTextSizesReverse(float p) {
        int difference = bigTextSize - minTextSize;
        int difference2 = normalTextSize - minTextSize;
        selectedText.setTextSize(minTextSize + difference2 * (1 - p));
        videoText.setTextSize(minTextSize + difference * (1 - p));
    }

    /**
     * Scales x from 0 to 1 with y fixed at 1, pivoting on the parent's center, so the fragment
     * container grows outward from the middle; initViews sets 500 ms.
     */
    private ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);

    /**
     * Waits 300 ms, then refreshes both fragments; both fields must be set, which switchTab's
     * first video add ensures.
     */
    public void refreshFragments() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoFragment.refresh();
                selectedFragment.refresh();
            }
        }, 300);
    }

    /**
     * Central tab change. switchTab runs first, with any exception it throws ignored, and the rest
     * styles the header. Tapping the already active tab (after the first call) counts as a
     * category flip, unless that tab's fragment is still loading. A flip plays the scale and roll
     * animations, swaps catId between 1 and 2, picks the matching ball icon and refreshes both
     * fragments. It returns early unless firstTime is still set. Example: on video with catId 1,
     * tapping video sets catId 2 and the basketball icon.
     */
    public void selectTab(int index) {
        try {
            switchTab(index);
        } catch (Exception e) {
        }
        if (QiumiApplication.sessionType == index && !firstTab) {
            if (selectedFragment.isLoading && QiumiApplication.sessionType == 2) {
                return;
            }
            if (QiumiApplication.sessionType == 1 && videoFragment.loading) {
                return;
            }
            // runOnUiThread runs the block immediately when already on the main thread, as it is
            // for taps and flings.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragmentContainer.startAnimation(scaleAnimation);
                    rightRoll.startRoll();
                    leftRoll.startRoll();
                }
            });
            // catId 1 pairs with the football icon and 2 with basketball; each branch sets the
            // icon of the category being switched to and stores that id.
            if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
                ballIcon = getResources().getDrawable(
                        R.mipmap.icon_basketball);
                ballIcon.setBounds(0, 0, ballIcon.getMinimumWidth(),
                        ballIcon.getMinimumHeight());

                PrefsHelper.setCatId(getApplicationContext(), 2);
                HashMap<String, String> map1 = new HashMap<String, String>();
                com.b.a.b.a(getApplicationContext(),
                        IdConstants.basketballId, map1,
                        1);
            } else {
                HashMap<String, String> map1 = new HashMap<String, String>();
                com.b.a.b.a(getApplicationContext(),
                        IdConstants.footballId, map1,
                        1);

                ballIcon = getResources().getDrawable(
                        R.mipmap.icon_football);
                ballIcon.setBounds(0, 0, ballIcon.getMinimumWidth(),
                        ballIcon.getMinimumHeight());

                PrefsHelper.setCatId(getApplicationContext(), 1);
            }
            refreshFragments();
            // firstTime is cleared by the first offset callback, so a re-tap normally stops here
            // and leaves the header styling as it was.
            if (!firstTime) {
                return;
            }
        }
        // The first call only picks the icon for the stored category and plays the animation when
        // that category is not 1; firstTab is then cleared for good.
        if (firstTab) {

            if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
                ballIcon = getResources().getDrawable(R.mipmap.icon_football);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentContainer.startAnimation(scaleAnimation);
                        rightRoll.startRoll();
                        leftRoll.startRoll();
                    }
                });
                ballIcon = getResources().getDrawable(R.mipmap.icon_basketball);
            }
            firstTab = false;
            ballIcon.setBounds(0, 0, ballIcon.getMinimumWidth(),
                    ballIcon.getMinimumHeight());
        }
        // sessionType is stored application-wide, so it also decides which text-size formula
        // offsetListener applies.
        QiumiApplication.sessionType = index;
        // leftItemView's own LayoutParams object is given to rightItemView as well, so both share
        // one object and one top margin: 20 while expanded, 0 once textCollapsed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftItemView
                .getLayoutParams();
        params.topMargin = textCollapsed ? 0 : 20;
        leftItemView.setLayoutParams(params);
        rightItemView.setLayoutParams(params);
        // The active tab's item gets top margin 0 and the inactive one 20 while expanded, which
        // raises the active title relative to the other.
        if (QiumiApplication.sessionType == 1) {
            android.widget.LinearLayout.LayoutParams param1 = (android.widget.LinearLayout.LayoutParams) selectedItemView
                    .getLayoutParams();
            param1.topMargin = textCollapsed ? 0 : 20;
            selectedItemView.setLayoutParams(param1);
            android.widget.LinearLayout.LayoutParams param12 = (android.widget.LinearLayout.LayoutParams) videoItemView
                    .getLayoutParams();
            param12.topMargin = 0;
            videoItemView.setLayoutParams(param12);
        } else {
            android.widget.LinearLayout.LayoutParams param1 = (android.widget.LinearLayout.LayoutParams) videoItemView
                    .getLayoutParams();
            param1.topMargin = textCollapsed ? 0 : 20;
            videoItemView.setLayoutParams(param1);
            android.widget.LinearLayout.LayoutParams param12 = (android.widget.LinearLayout.LayoutParams) selectedItemView
                    .getLayoutParams();
            param12.topMargin = 0;
            selectedItemView.setLayoutParams(param12);
        }
        // Video active: full alpha for its title, 0.5 for the other, and the date block on the
        // selected item hidden. The else branch is the reverse and shows the date block again.
        // scrollToItem then brings the active item into view.
        if (index == 1) {
            contextText.setText(getResources().getString(
                    R.string.main_contexted));
            contextText.setTypeface(iconTypeface);
            leftLayout.setGravity(Gravity.LEFT);
            rightLayout.setGravity(Gravity.RIGHT);
            videoText.setAlpha(1);
            selectedText.setAlpha(0.5f);
            if (!textCollapsed) {
                selectedText.setTextSize(normalTextSize);
                videoText.setTextSize(bigTextSize);
            } else {
                videoText.setTextSize(minTextSize);
            }
            leftItemView.setVisibility(View.GONE);
            leftRelative.setVisibility(View.INVISIBLE);
            rightItemView.setVisibility(View.VISIBLE);
            leftInfoLayout.setVisibility(View.VISIBLE);
            rightInfoLayout.setVisibility(View.GONE);
            scrollView.scrollToItem(videoItemView);
        } else {
            contextText.setText(getResources()
                    .getString(R.string.main_context));
            contextText.setTypeface(iconTypeface);
            rightLayout.setGravity(Gravity.RIGHT);
            leftInfoLayout.setVisibility(View.GONE);
            rightInfoLayout.setVisibility(View.VISIBLE);
            leftLayout.setGravity(Gravity.LEFT);
            leftItemView.setVisibility(View.VISIBLE);
            rightItemView.setVisibility(View.GONE);
            leftRelative.setVisibility(View.VISIBLE);
            videoText.setAlpha(0.5f);
            selectedText.setAlpha(1);
            if (!textCollapsed) {
                selectedText.setTextSize(bigTextSize);
                videoText.setTextSize(normalTextSize);
            } else {
                videoText.setTextSize(minTextSize);
            }
            scrollView.scrollToItem(selectedItemView);
        }
    }

    /**
     * The day is zero-padded to two digits: 7 shows "07" and 12 shows "12"; the month text comes
     * from StatusBarUtils.formatMonth.
     */
    private void updateDateText() {
        CalendarDate date = UserSp.getDay(this.getApplicationContext());
        yearText.setText(date.getYear() + "");
        monthText.setText(StatusBarUtils.formatMonth(date.getMonth()));
        dayText.setText(date.getDay() > 9 ? date.getDay() + "" : "0"
                + date.getDay());
    }

    @ViewInject(R.id.titleIcon)
    private ImageView titleIcon;
    private TextView selectedText;
    private View selectedItemView;
    private View videoItemView;
    private TextView videoText;

    /**
     * Builds the header strip: the header frame is a third of the screen height (640 on a
     * 1920-high screen), the caption's bottom margin 7% (134) and the strip's 10% (192). Both tab
     * items are inflated from the same item layout and looked up by the same ids. This must run
     * before selectTab, updateDateText or offsetListener touch these fields.
     */
    private void adjustLayoutSizes() {
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        params.height = StatusBarUtils.getScreenHeight() / 3;
        AutoFrameLayout.LayoutParams pp = (AutoFrameLayout.LayoutParams) contextText
                .getLayoutParams();
        pp.bottomMargin = StatusBarUtils.getScreenHeight() * 7 / 100;
        contextText.setLayoutParams(pp);
        CollapsingToolbarLayout.LayoutParams lParams = (CollapsingToolbarLayout.LayoutParams) scrollView
                .getLayoutParams();
        lParams.bottomMargin = StatusBarUtils.getScreenHeight() * 10 / 100;
        scrollView.setLayoutParams(lParams);
        selectedItemView = View.inflate(getApplicationContext(),
                R.layout.item_textview, null);
        selectedText = (TextView) selectedItemView.findViewById(R.id.contextTv);
        videoItemView = View.inflate(getApplicationContext(),
                R.layout.item_textview, null);
        videoText = (TextView) videoItemView.findViewById(R.id.contextTv);
        leftItemView = (ItemView) selectedItemView.findViewById(R.id.contextIv);
        leftGifView = (ImageView) selectedItemView.findViewById(R.id.iv_gif);
        rightItemView = (ItemView) videoItemView.findViewById(R.id.contextIv);
        rightGifView = (ImageView) videoItemView.findViewById(R.id.iv_gif);
        // Both items load the same resource into their gif views; only visibility tells the active
        // tab apart.
        ImageLoader.loadResourceImage(this, R.mipmap.basketball, rightGifView);
        ImageLoader.loadResourceImage(this, R.mipmap.basketball, leftGifView);
        leftRelative = (RelativeLayout) selectedItemView
                .findViewById(R.id.contextRl);
        rightRelative = (RelativeLayout) videoItemView
                .findViewById(R.id.contextRl);
        rightRelative.setVisibility(View.GONE);
        leftItemView.setVisibility(View.VISIBLE);
        leftRelative.setVisibility(View.VISIBLE);
        yearText = (TextView) selectedItemView.findViewById(R.id.signY);
        dayText = (TextView) selectedItemView.findViewById(R.id.signD);
        monthText = (TextView) selectedItemView.findViewById(R.id.signM);
        leftInfoLayout = (LinearLayout) selectedItemView
                .findViewById(R.id.leftLl);
        rightInfoLayout = (LinearLayout) videoItemView
                .findViewById(R.id.rightLl);

        // Tapping either item goes through selectTab, which is where a repeat tap on the active
        // item becomes a category flip.
        videoItemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectTab(1);
            }
        });
        selectedItemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        // Opens the sign-in calendar after passing the day-sign id and default page index to
        // com.b.a.b.a.
        leftRelative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: 日历回见");
                com.b.a.b.a(getApplicationContext(), IdConstants.daySignId, new HashMap<String, String>(), IdConstants.defaultPageIndex);

                showCalendarPopup();
            }
        });
        leftRelative.setVisibility(View.VISIBLE);
        selectedText.setTextColor(Color.BLACK);
        videoText.setTextColor(Color.BLACK);
        videoText.setAlpha(0.5f);
        selectedText.setText(R.string.selected);
        videoText.setText(R.string.video);
        leftLayout = (LinearLayout) selectedItemView.findViewById(R.id.lLayout);
        leftLayout.setGravity(Gravity.CENTER);
        rightLayout = (LinearLayout) videoItemView.findViewById(R.id.lLayout);
        rightLayout.setGravity(Gravity.RIGHT);
        leftRoll = leftItemView.getRoll3DView();
        rightRoll = rightItemView.getRoll3DView();
        rightRoll.setRollMode(RollMode.Roll2D);
        leftRoll.setRollMode(RollMode.Roll2D);
        rightRoll.setRollDirection(0);
        leftRoll.setRollDirection(0);
        // AutoUtils scales the inflated items' sizes to the current screen before they are added
        // to the strip.
        AutoUtils.auto(selectedItemView);
        AutoUtils.auto(videoItemView);
        // The video item goes in at index 0 and the selected item at index 1.
        scrollView.addItem(videoItemView, 0);
        scrollView.addItem(selectedItemView, 1);
        // Returning true consumes the strip's own drags, so it never scrolls by finger; the item
        // views still receive their taps.
        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        updateDateText();
        // Expanded items are 29/40 of the screen width (783 on a 1080-wide screen), and the info
        // layouts 110/750 of it (158).
        setExpandedWidth(selectedItemView);
        setExpandedWidth(videoItemView);
        setCollapsedWidth(leftInfoLayout);
        setCollapsedWidth(rightInfoLayout);
        // The initial top margin of 20 goes to the inactive item according to sessionType, which
        // is application-wide and can carry over from an earlier activity instance.
        if (QiumiApplication.sessionType == 1) {

            android.widget.LinearLayout.LayoutParams param1 = (android.widget.LinearLayout.LayoutParams) selectedItemView
                    .getLayoutParams();
            param1.topMargin = 20;
            selectedItemView.setLayoutParams(param1);
        } else {
            android.widget.LinearLayout.LayoutParams param1 = (android.widget.LinearLayout.LayoutParams) videoItemView
                    .getLayoutParams();
            param1.topMargin = 20;
            videoItemView.setLayoutParams(param1);
        }
        // After 500 ms the header is styled for currentTab, which switchTab has already set
        // (including a tab chosen in onCreate), and share info is fetched for the invite action.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(currentTab);
                loadShareInfo();
            }
        }, 500);
    }

    /**
     * Runs each time the activity returns to the front, for example back from login or settings,
     * so the user panel reflects the stored user and fresh counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Redraws the badges at once with the current subCount and again when the count request
     * succeeds.
     */
    public void refreshData() {
        updateUserInfo();
        loadSubCount();
        updateBadges();
    }

    /**
     * Sets the fully expanded width, 29/40 of the screen width, that updateLayoutOffset shrinks
     * from.
     */
    private void setExpandedWidth(View view) {
        LinearLayout.LayoutParams param12 = (android.widget.LinearLayout.LayoutParams) view
                .getLayoutParams();
        param12.width = StatusBarUtils.getScreenWidth() * 29 / 40;
        view.setLayoutParams(param12);
    }

    /**
     * p runs from 0 (expanded) to 1 (collapsed). On a 1080x1920 screen the item width goes from
     * 783 to 783-158 = 625, the shared item top margin from 20 to 0 (10 at p 0.5) and the strip's
     * bottom margin from 192 to 0. The 110/750 term is computed in integers before being
     * multiplied by p.
     */
    private void updateLayoutOffset(View view, float p) {
        if (p < 0 && p > 1)
            return;
        android.widget.LinearLayout.LayoutParams param1 = (android.widget.LinearLayout.LayoutParams) view
                .getLayoutParams();
        RelativeLayout.LayoutParams espace = (RelativeLayout.LayoutParams) leftItemView
                .getLayoutParams();
        param1.width = (int) (StatusBarUtils.getScreenWidth()
                * 29
                / 40 - (StatusBarUtils.getScreenWidth() * 110 / 750 * p));
        espace.topMargin = 20 - (int) (20 * p);
        view.setLayoutParams(param1);
        leftItemView.setLayoutParams(espace);
        rightItemView.setLayoutParams(espace);
        // On the selected tab the strip is also scrolled to width*(1-p/2): 783 at p 0, and 625*0.5
        // = 312 at p 1.
        if (QiumiApplication.sessionType == 2) {
            android.widget.LinearLayout.LayoutParams param12 = (android.widget.LinearLayout.LayoutParams) videoItemView
                    .getLayoutParams();
            param12.topMargin = 20 - (int) (20 * p);
            if (view == videoItemView) {
                videoItemView.setLayoutParams(param12);
            }
            scrollView.scrollTo(
                    (int) ((view.getLayoutParams().width) * (1 - p / 2)), 0);
        } else {
            android.widget.LinearLayout.LayoutParams param12 = (android.widget.LinearLayout.LayoutParams) selectedItemView
                    .getLayoutParams();
            param12.topMargin = 20 - (int) (20 * p);
            if (view == selectedItemView) {
                selectedItemView.setLayoutParams(param12);
            }
        }
        CollapsingToolbarLayout.LayoutParams lParams = (CollapsingToolbarLayout.LayoutParams) scrollView
                .getLayoutParams();
        lParams.bottomMargin = (StatusBarUtils.getScreenHeight() * 10 / 100)
                - (int) (StatusBarUtils.getScreenHeight() * 10 / 100 * p);
        scrollView.setLayoutParams(lParams);
    }

    /**
     * Narrow width used for the info layouts, the same 110/750 of screen width that
     * updateLayoutOffset removes from the items when fully collapsed.
     */
    private void setCollapsedWidth(View view) {
        LinearLayout.LayoutParams param12 = (android.widget.LinearLayout.LayoutParams) view
                .getLayoutParams();
        param12.width = StatusBarUtils.getScreenWidth() * 110 / 750;
        view.setLayoutParams(param12);
    }

    @ViewInject(R.id.tb_toolbar)
    private Toolbar toolbar;
    /**
     * COLLAPSED shows the video fragment's search box, sets the app background color, and sets the
     * strip to toolbar height. Any other state makes the strip 1.2 times the toolbar height with a
     * transparent background. Only EXPANDED clears collapsed and shows the active tab's gif, so
     * collapsed means "not fully expanded".
     */
    private AppBarStateChangeListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout,
                                   AppBarStateChangeListener.State state) {
            if (state == AppBarStateChangeListener.State.COLLAPSED) {
                rightGifView.setVisibility(View.INVISIBLE);
                leftGifView.setVisibility(View.INVISIBLE);
                // Reads videoFragment directly, so the video fragment must already exist;
                // initViews' switchTab(1) creates it before any offset callback.
                videoFragment.searchLayout.setVisibility(View.VISIBLE);
                appBarLayout.setBackgroundColor(getResources().getColor(R.color.bg_App));
                scrollView.getLayoutParams().height = toolbar.getLayoutParams().height;
                scrollView.setBackgroundColor(getResources().getColor(R.color.bg_App));
                collapsed = true;
            } else {
                appBarLayout.setBackgroundColor(getResources().getColor(R.color.color_fff));
                videoFragment.searchLayout.setVisibility(View.GONE);
                scrollView.getLayoutParams().height = (int) (toolbar.getLayoutParams().height * 1.2);
                scrollView.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    if (currentTab == 1) {
                        rightGifView.setVisibility(View.VISIBLE);
                        leftGifView.setVisibility(View.INVISIBLE);
                    } else {
                        rightGifView.setVisibility(View.INVISIBLE);
                        leftGifView.setVisibility(View.VISIBLE);
                    }
                    collapsed = false;
                } else {
                    collapsed = true;
                    rightGifView.setVisibility(View.INVISIBLE);
                    leftGifView.setVisibility(View.INVISIBLE);

                }
            }
        }

        // Each offset change resizes both items and fades the caption and date block.
        // textCollapsed turns on above 0.7 and off at or below 0.4, with values in between leaving
        // it unchanged so it does not flip back and forth near one threshold. The caption alpha
        // 1-2p reaches 0 at p 0.5.
        @Override
        public void onPercentageChanged(AppBarStateChangeListener.State state, float p) {
            updateLayoutOffset(videoItemView, p);
            updateLayoutOffset(selectedItemView, p);
            if (p > 0.7) {
                textCollapsed = true;
            } else if (p > 0.4) {
            } else {
                textCollapsed = false;
            }
            contextText.setAlpha(1 - p * 2);
            leftRelative.setAlpha(1 - p * 2);
            if (firstTime) {
                firstTime = false;
            }
            if (QiumiApplication.sessionType == 2) {
                applyTextSizesForward(p);
            } else {
                applyTextSizesReverse(p);
            }
        }
    };
    /**
     * firstTab marks the first selectTab call, textCollapsed comes from the offset listener, and
     * currentTab is the tab last passed to switchTab, starting with video.
     */
    boolean firstTab = true;
    boolean textCollapsed = false;
    int currentTab = 1;

    /**
     * These fields are set by ButterKnife.bind in onCreate and are null before that call and after
     * unbind.
     */
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_num_person)
    TextView tvNumPerson;
    @Bind(R.id.tv_num_sub)
    TextView tvNumSub;
    @Bind(R.id.tv_num_com)
    TextView tvNumCom;
    @Bind(R.id.layout_com)
    AutoLinearLayout layoutCom;
    @Bind(R.id.iv_num)
    ImageView ivNum;
    @Bind(R.id.layout_like)
    AutoLinearLayout layoutLike;
    @Bind(R.id.tv_layout_set)
    AutoLinearLayout tvLayoutSet;
    @Bind(R.id.layout_rijian)
    AutoLinearLayout layoutRijian;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.image_view)
    ImageView image_view;
    @Bind(R.id.tv_data)
    TextView tv_data;
    /**
     * userData is the stored user read by updateUserInfo; null means logged out and makes the
     * panel shortcuts ask for login first.
     */
    private PersonBean.DataBean userData;
    /**
     * Last successful count response; kept on failure, and zeroed locally when the user opens
     * subscriptions or comments.
     */
    private SubCountBean subCount;
    /**
     * Share text, title, URL and image for the invite action, filled by loadShareInfo; null until
     * the request succeeds.
     */
    private PersonShareBean shareBean;
    /**
     * Sign-in data from the last successful loadSignInfo, fed to the calendar popup.
     */
    private HttpSignBean signBean;
    private VideoListFragment videoFragment;
    private SelectedFragment selectedFragment;
    Fragment currentFragment;
    private SignCalendarPopup calendarPopup;

    /**
     * A logged-out tap on a protected shortcut starts LoginActivity with that shortcut's request
     * code, and onActivityResult opens the target once the result is 200. Example: tapping
     * layout_com while logged out sends requestComment (3), and a successful login opens
     * CommentActivity.
     */
    @OnClick({R.id.iv_pic, R.id.tv_register, R.id.layout_sub, R.id.tv_layout_jingju, R.id.tv_name, R.id.layout_com,
            R.id.layout_person, R.id.layout_like, R.id.tv_layout_set, R.id.layout_rijian, R.id.image_view,
            R.id.tv_tjhy, R.id.tv_num_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_layout_jingju:
                startActivity(new Intent(MainActivity.this, JingJuActivity.class));
                break;
            case R.id.iv_pic:
            case R.id.tv_name:
                // Reads the stored user directly rather than the userData field.
                if (UserSp.getUser(getApplicationContext()) != null) {
                    Intent intent = new Intent(MainActivity.this, PersonInfoActivity.class);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), requestLogin);
                }
                break;
            case R.id.image_view:
                if (currentTab == 2) {
                    image_view.setVisibility(View.GONE);
                    PrefsHelper.setMainFirstSign(getApplicationContext(), false);
                }
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(MainActivity.this, RegistActivity.class), requestLogin);
                break;
            case R.id.layout_sub:
                if (userData == null) {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), requestSub);
                } else {
                    // Zeroing the count locally means refreshData's immediate updateBadges on
                    // return hides the badge before the next count response arrives.
                    if (subCount != null && subCount.getData().getSubscribecount() > 0)
                        subCount.getData().setSubscribecount(0);
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.mySubscribeId);
                    startActivity(new Intent(MainActivity.this, MySubActivity.class));
                }
                break;
            case R.id.layout_com:
                if (userData == null) {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), requestComment);
                } else {
                    if (subCount != null && subCount.getData().getCommentcount() > 0)
                        subCount.getData().setCommentcount(0);
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.myCommentId);
                    startActivity(new Intent(MainActivity.this, CommentActivity.class));
                }
                break;
            case R.id.layout_like:
                if (userData == null) {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), requestLike);
                } else {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.myCollectId);
                    startActivity(new Intent(MainActivity.this, CollectActivity.class));
                }
                break;
            case R.id.layout_person:
                if (userData == null) {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), requestPerson);
                } else {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.personageId);
                    startActivity(new Intent(MainActivity.this, PersonInfoActivity.class));
                }
                break;
            case R.id.tv_layout_set:
                UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.mySetId);
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.tv_tjhy:
                // Builds the share from server data with fixed source_type 6, source_id 1 and type
                // 1. Without that data it shows a toast and refetches, so the user must tap again.
                if (shareBean != null && shareBean.getData() != null) {
                    ShareBean shareModel = new ShareBean();
                    shareModel.setText(shareBean.getData().getShare_content());
                    shareModel.setTitle(shareBean.getData().getShare_title());
                    shareModel.setUrl(shareBean.getData().getShare_url());
                    shareModel.setImgUrl(shareBean.getData().getShare_img());
                    shareModel.setTitleUrl(shareBean.getData().getShare_url());
                    shareModel.setSource_type(6);
                    shareModel.setSource_id(1);
                    shareModel.setType(1);
                    new PersonShareDialog(this).showDialog(shareModel);
                } else {
                    Toast.makeText(MainActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                    loadShareInfo();
                }
                break;
            case R.id.layout_rijian:
                // In a debuggable build only, toggles the global API host, affecting later
                // ApiClient calls, and shows the current host; a released build stays on its server.
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) break;
                if (testServer) {
                    ApiConfig.baseUrl = "https://api.ballnews.example";
                    testServer = false;
                } else {
                    ApiConfig.baseUrl = "http://192.168.0.14:9101";
                    testServer = true;
                }
                tv_data.setText(ApiConfig.baseUrl);
                break;
        }
    }

    /**
     * onActivityResult switches on the literal values 1 to 5, so changing any of these fields
     * requires the same change there.
     */
    private int requestPerson = 1, requestSub = 2, requestComment = 3,
            requestLike = 4, requestLogin = 5;

    /**
     * The user panel is refreshed whatever the result. resultCode 200 is the success code checked
     * here, and it opens the screen that matched the request code. Request code 102, which is not
     * one of the codes defined here, only closes the drawer whatever its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateUserInfo();
        if (resultCode == 200) {
            switch (requestCode) {
                case 1:
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.personageId);
                    startActivity(new Intent(MainActivity.this, PersonInfoActivity.class));
                    break;
                case 2:
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.mySubscribeId);
                    startActivity(new Intent(MainActivity.this, MySubActivity.class));
                    break;
                case 3:
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.myCommentId);
                    startActivity(new Intent(MainActivity.this, CommentActivity.class));
                    break;
                case 4:
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.myCollectId);
                    startActivity(new Intent(MainActivity.this, CollectActivity.class));
                    break;
                case 5:
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT))
                        drawerLayout.closeDrawers();
                    break;
            }
        } else if (requestCode == 102) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT))
                drawerLayout.closeDrawers();
        }
    }


    /**
     * Sends the stored category id as a string. Failures are ignored, so the badges keep the last
     * successful counts.
     */
    private void loadSubCount() {
        ApiService apiService = new ApiClient(this.getApplicationContext()).create(ApiService.class);
        final Call<SubCountBean> call = apiService.getSubCount(PrefsHelper.getCatId(MainActivity.this) + "");
         /*执行 */
        call.enqueue(new Callback<SubCountBean>() {

            @Override
            public void onFailure(Call<SubCountBean> arg0, Throwable t) {
            }

            @Override
            public void onResponse(Call<SubCountBean> arg0, Response<SubCountBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    subCount = response.body();
                    updateBadges();
                }

            }
        });
    }

    /**
     * Fetched once after startup and again when the invite tap finds no data; a failure leaves
     * shareBean as it was.
     */
    private void loadShareInfo() {
        ApiService apiService = new ApiClient(this.getApplicationContext()).create(ApiService.class);
        final Call<PersonShareBean> call = apiService.getShareInfo();
        call.enqueue(new Callback<PersonShareBean>() {
            @Override
            public void onFailure(Call<PersonShareBean> arg0, Throwable t) {
            }

            @Override
            public void onResponse(Call<PersonShareBean> arg0, Response<PersonShareBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    shareBean = response.body();
                }
            }
        });
    }

    /**
     * Logged out shows the logo and the login and register labels. Logged in, Glide loads the
     * avatar as a center-cropped bitmap, and setResource wraps it in a circular drawable before
     * display.
     */
    public void updateUserInfo() {
        userData = UserSp.getUser(this);
        if (userData == null) {
            ivPic.setImageResource(R.mipmap.logo);
            tvName.setText("登录 |");
            tv_register.setText(" 注册");
            tv_register.setVisibility(View.VISIBLE);
        } else {
            RequestManager gl = Glide.with(this);
            gl.load(userData.getUser_avatar()).asBitmap().centerCrop().into(new BitmapImageViewTarget(ivPic) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivPic.setImageDrawable(circularBitmapDrawable);
                }
            });
            tvName.setText(userData.getUser_name());
            tv_register.setVisibility(View.GONE);
        }
    }

    /**
     * True until the first offset callback; selectTab checks it to decide whether a category flip
     * also restyles the header.
     */
    private boolean firstTime = true;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A horizontal move of more than 350 px decides the tab. Moving right (start x 100, end x 500
     * gives -400) selects video. Moving left by more than 350 selects the selected tab, but only
     * while the drawer is closed. It returns true even when that tab is already active, and any
     * exception just falls through to false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (e1.getX() - e2.getX() < -350) {
                if (QiumiApplication.sessionType != 1)
                    selectTab(1);
                return true;
            } else if (e1.getX() - e2.getX() > 350) {
                if (QiumiApplication.sessionType != 2 && !drawerLayout.isDrawerOpen(Gravity.LEFT))
                    selectTab(2);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A matching version name, a non-"1" status or a failed request all continue to loadSignInfo.
     * A new version with status "1" shows the update dialog instead, and sign-in data is then not
     * loaded here.
     */
    private void checkVersion() {
        ApiService apiService = new ApiClient(this.getApplicationContext()).create(ApiService.class);
        final Call<UpdateBean> call = apiService.getUpdate();
         /*执行 */
        call.enqueue(new Callback<UpdateBean>() {

            @Override
            public void onFailure(Call<UpdateBean> arg0, Throwable t) {
                loadSignInfo(null);
            }

            @Override
            public void onResponse(Call<UpdateBean> arg0, final Response<UpdateBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    String vName = AppUtils.getAppVersionName(MainActivity.this);
                    if (vName.equals(response.body().getData().getClient_version())) {
                        loadSignInfo(null);
                    } else if (response.body().getData().getStatus().equals("1")) {
                        NewVersionDialog dialog = new NewVersionDialog(MainActivity.this);
                        dialog.show(response.body());
                    } else
                        loadSignInfo(null);
                }
            }
        });
    }

    /**
     * The first event of a back press is consumed and handled by handleBackExit; repeats from a
     * held key go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            handleBackExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses within 2000 ms exit. A press at 10000 ms shows the hint, and one at 11500 ms
     * (1500 apart) finishes the activity and ends the process with System.exit.
     */
    public void handleBackExit() {
        if ((System.currentTimeMillis() - lastBackTime) > 2 * 1000) {
            Toast.makeText(MainActivity.this, R.string.str_exit2, Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * ivNum is hidden first and shown again if either count is positive, so it appears whenever
     * either badge does.
     */
    private void updateBadges() {
        ivNum.setVisibility(View.GONE);
        if (subCount != null && subCount.getData().getSubscribecount() > 0) {
            tvNumSub.setText(subCount.getData().getSubscribecount() + "");
            tvNumSub.setVisibility(View.VISIBLE);
            ivNum.setVisibility(View.VISIBLE);
        } else
            tvNumSub.setVisibility(View.GONE);
        if (subCount != null && subCount.getData().getCommentcount() > 0) {
            tvNumCom.setText(subCount.getData().getCommentcount() + "");
            tvNumCom.setVisibility(View.VISIBLE);
            ivNum.setVisibility(View.VISIBLE);
        } else
            tvNumCom.setVisibility(View.GONE);
    }

    private View rootView;
    /**
     * Starts true so that no gif shows until offsetListener first reports EXPANDED.
     */
    boolean collapsed = true;
    private GoogleApiClient googleClient;
    private GestureDetector gestureDetector;

    /**
     * Gif views on the video and selected items; switchTab and offsetListener show at most one of
     * them, for the active tab.
     */
    private ImageView rightGifView;

    private ImageView leftGifView;
}
