/*
 * Runs the app's main screen: a collapsing app bar whose title switches between two video
 * fragments, and a left drawer with the user's profile, counters and shortcuts. onCreate fills the
 * xUtils fields, builds the fragment and listeners in initViews, binds the ButterKnife drawer
 * fields, and then starts requests for the quiz entry, the version check and the banner. The
 * version check chains into the daily sign-in check, which shows a popup at most once per stored
 * day. Async results land in the currentUser and subCount fields, which updateUserInfo and
 * updateUserStats turn into drawer text and badges. The stored cat id from PrefsHelper (1 or 2)
 * and currentFragment together decide which sport's title and fragment are on screen.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import com.stats.event.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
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
import com.lib.qiuqu.app.qiuqu.main.db.DataSp;
import com.lib.qiuqu.app.qiuqu.main.db.DataSpBean;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.bean.GuessGameBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.UserSign;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.LoginUtils;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.NewVersionDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.PersonShareDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CollectActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JiFenActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JingJuActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.PersonInfoActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SettingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SystemNewsAcitivty;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SubCountBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.UpdateBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.video.fragment.VideoSearchActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.FootballVideoFragment;
import com.lib.qiuqu.app.qiuqu.main.video.ui.FootballVideoFragment2;
import com.lib.qiuqu.app.qiuqu.main.video.view.GuideDialog;
import com.lib.qiuqu.app.qiuqu.main.video.view.VideoBinner;
import com.lib.qiuqu.app.qiuqu.utils.AppBarStateChangeListener;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.CalendarDate;
import com.lib.qiuqu.app.qiuqu.view.SignPopupWindow;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.bean.BrowserParams;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHomeActivity extends BaseActivity {

    @ViewInject(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @ViewInject(R.id.appbar)
    AppBarLayout appBarLayout;

    @ViewInject(R.id.contextTv)
    public TextView contextTextView;

    @ViewInject(R.id.jingcai_iv)
    ImageView jingcaiIcon;

    @ViewInject(R.id.contextIv)
    public ImageView contextIcon;

    @ViewInject(R.id.ptr_class_framelayout)
    FrameLayout ptrClassFrameLayout;

    @ViewInject(R.id.search_iv)
    ImageView searchIcon;

    @ViewInject(R.id.tb_toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.titleIcon)
    private ImageView titleIcon;

    @ViewInject(R.id.contextTitleTv)
    private TextView titleText;

    private View rootView;
    private boolean isFirstOffset = true;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on the literal values 1
     * to 6, not on these names, so changing a value here means changing the matching case there
     * too.
     */
    private final int requestPerson = 1;
    private final int requestSub = 2;
    private final int requestComment = 3;
    private final int requestCollect = 4;
    private final int requestLogin = 5;
    private final int requestSign = 6;

    @ViewInject(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Holds the last collapse fraction from the app bar listener: 0 when fully expanded, 1 when
     * fully collapsed.
     */
    private float scrollOffset;
    /**
     * applyCollapseProgress moves the title size between these two values: 50 sp when expanded,
     * down to 20 sp when collapsed.
     */
    private int maxTitleSize = 50;
    private int minTitleSize = 20;
    /**
     * Becomes true above 0.7 collapsed and false at 0.4 or below. Between those two values it
     * keeps its last value, so small scrolls around one threshold do not flip it.
     */
    boolean isCollapseReached = false;
    private AnimationDrawable loadingAnimation;

    @ViewInject(R.id.iv_loading)
    ImageView loadingIcon;

    /**
     * Set to true by the first toggleSport call and never set back to false in this class.
     */
    public boolean sportSwitched = false;
    private SubCountBean subCount;
    /**
     * Starts true. Only the EXPANDED app bar state makes it false, and every other state counts as
     * collapsed.
     */
    public boolean isAppBarCollapsed = true;

    /**
     * Set by toggleSport to the icon of the sport just chosen, then shown in contextIcon partway
     * through the switch animation.
     */
    private Drawable sportIcon;
    /**
     * Created lazily: initViews builds only the fragment for the stored sport, and
     * switchSportFragment builds the other one on the first switch. The basketball slot holds a
     * FootballVideoFragment and the football slot holds a FootballVideoFragment2, and the casts
     * below depend on that pairing.
     */
    private Fragment footballFragment;
    private Fragment basketballFragment;
    private Fragment currentFragment;
    private Typeface iconTypeface;

    /**
     * Reacts to both app bar state changes and continuous collapse progress. The progress callback
     * drives the title animation and whether the fragments may pull to refresh.
     */
    private AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // The collapsed bar takes the app background colour, while expanded and in-between
            // states use white.
            if (state == State.COLLAPSED) {
                NewHomeActivity.this.appBarLayout.setBackgroundColor(getResources().getColor(R.color.bg_App));
                isAppBarCollapsed = true;
            } else {
                //设置AppBatLayout背景颜色
                NewHomeActivity.this.appBarLayout.setBackgroundColor(getResources().getColor(R.color.color_fff));
                if (state == State.EXPANDED) {
                    if (sportType == 1) {
                    }
                    isAppBarCollapsed = false;
                } else {
                    isAppBarCollapsed = true;
                }
            }
        }

        @Override
        public void onPercentageChanged(State state, float percentage) {
            // Thresholds that give isCollapseReached its gap between 0.4 and 0.7.
            if (percentage > 0.7) {
                isCollapseReached = true;
            } else if (percentage > 0.4) {
            } else {
                isCollapseReached = false;
            }
            scrollOffset = percentage;
            // The subtitle fades twice as fast as the bar collapses. For example, at 0.25
            // collapsed the alpha is 0.5, and it reaches 0 at half collapse.
            contextTextView.setAlpha(1f - percentage * 2);
            if (isFirstOffset)
                isFirstOffset = false;
            // Pull-to-refresh is allowed only at exactly 0, when the bar is fully expanded, so a
            // downward drag first expands the bar before it can refresh the list.
            if (null != footballFragment) {
                ((FootballVideoFragment2) footballFragment).setPullRefreshEnabled(percentage == 0);
            }
            if (null != basketballFragment) {
                ((FootballVideoFragment) basketballFragment).setRefreshEnabled(percentage == 0);
            }
            applyCollapseProgress(percentage);
        }
    };

    @Bind(R.id.home_binner)
    VideoBinner home_binner;
    /**
     * Both animations scale width from 0 to full around the parent's horizontal centre and leave
     * height unchanged. Their 500 ms duration is set in initViews.
     */
    private ScaleAnimation frameAnimation = new ScaleAnimation(0.0f, 1f, 1f, 1f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    private ScaleAnimation iconAnimation = new ScaleAnimation(0.0f, 1f, 1f, 1f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);

    @Bind(R.id.horizontal_recycview)
    RecyclerView horizontal_recycview;
    @ViewInject(R.id.contextIvRl)
    RelativeLayout contextIconLayout;

    int sportType = 1;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.image_view)
    ImageView image_view;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_num_person)
    TextView tvNumPerson;
    @Bind(R.id.tv_num_sub)
    TextView tvNumSub;
    @Bind(R.id.tv_num_com)
    TextView tvNumCom;
    @Bind(R.id.tv_jifen_count)
    TextView tv_jifen_count;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.iv_sign)
    ImageView iv_sign;
    @Bind(R.id.iv_choujiang)
    ImageView iv_choujiang;
    @Bind(R.id.tv_choujiang)
    TextView tv_choujiang;
    @Bind(R.id.ll_homead)
    View ll_homead;
    @Bind(R.id.iv_message)
    View iv_message;

    /**
     * Reloaded from UserSp by updateUserInfo. A null value means no user is logged in, and most
     * drawer actions then open the login screen first.
     */
    private PersonBean.DataBean currentUser;
    /**
     * A 500 ms countdown whose finish stops the loading animation, so one setLoadingVisible call
     * shows the spinner for about half a second.
     */
    public CountDownTimer loadingTimer;
    /**
     * Built on first use and reused afterwards, so later popups show the window that was built
     * with the first sign response's data.
     */
    SignPopupWindow signPopup;
    /**
     * Built once, on the first onResume. defaultToastBg and toastBg come from its content view, so
     * they stay null until that first onResume.
     */
    FloatingActionButton floatingMenu;
    ImageView defaultToastBg;
    ImageView toastBg;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient googleClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("msg", "onCreate: 被启动1111");
        rootView = getLayoutInflater().inflate(R.layout.activity_new_home, null);
        setContentView(rootView);
        // Must run before the next line, which reads loadingIcon, and before initViews, which uses
        // most @ViewInject fields.
        x.view().inject(this);

        // The background of iv_loading in the layout must be an animation list, or this cast
        // throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        initViews();

        loadGuessGame();

        // @Bind fields are valid only from here on. onResume, which calls refreshAll and so
        // updateUserInfo, runs after onCreate returns, so it sees them bound.
        ButterKnife.bind(this);
        // Starts the chain that ends in checkSignDate. The sign popup is shown only when no update
        // dialog is shown.
        checkUpdate();
        /** 个推SDK初始化 **/
        PushManager.getInstance().initialize(this, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);


        // Built with the App Indexing API only. Connecting is left to onStart.
        googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        home_binner.loadBanner(3);

        // The stored flag is cleared right after the guide is shown, so the guide appears on the
        // first launch that reaches this point and not again.
        boolean first = PrefsHelper.isSearchGuide(getApplicationContext());
        if (first) {
            GuideDialog guideDialog = new GuideDialog(NewHomeActivity.this, 2);
            guideDialog.show();
            PrefsHelper.setSearchGuide(getApplicationContext(), false);
        }

    }

    /**
     * Time of the last back press that showed the exit hint. exitApp compares it against a 2000 ms
     * window.
     */
    private long lastBackPressTime = 0;

    /**
     * Shows toastBg in place of defaultToastBg, but only while toastBg is GONE. If toastBg is
     * already visible or INVISIBLE, this does nothing.
     */
    public void showDefaultBg() {
        if (toastBg.getVisibility() == View.GONE) {
            defaultToastBg.setVisibility(View.GONE);
            toastBg.setVisibility(View.VISIBLE);
        }
    }


    boolean isApiProd = true;

    /**
     * 切换运动
     */
    private void switchSportFragment() {
        // The target sport comes from currentFragment, not from the stored cat id. toggleSport
        // flips the cat id itself, so the two must already agree for the title and the fragment to
        // match.
        Fragment target, toHide;
        if (currentFragment == footballFragment) {
            toHide = footballFragment;
            // Puts the hidden fragment's player thumbnail back in view. Any exception from
            // reaching the player is swallowed, so the switch still goes ahead.
            try {
                ((FootballVideoFragment2) toHide).currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }

            if (null == basketballFragment)
                basketballFragment = new FootballVideoFragment();
            target = basketballFragment;
        } else {
            toHide = basketballFragment;
            try {
                ((FootballVideoFragment) toHide).currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
            if (null == footballFragment)
                footballFragment = new FootballVideoFragment2();
            target = footballFragment;
        }


        if (currentFragment != target) {
            currentFragment = target;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The first switch to a fragment adds it to the container. Later switches show the
        // existing instance and restart its playTimer. The previous fragment is hidden in both
        // cases, so it keeps its state.
        if (!target.isAdded()) {
            transaction.hide(toHide).add(R.id.ptr_class_framelayout, target).commit();
        } else {
            // The runtime type of target picks which stored fragment's timer to restart, which
            // relies on the slot-to-type pairing of the fragment fields.
            if (target instanceof FootballVideoFragment)
                ((FootballVideoFragment) basketballFragment).playTimer.start();
            else
                ((FootballVideoFragment2) footballFragment).playTimer.start();
            transaction.hide(toHide).show(target).commit();
        }
        // The icon scales in over 500 ms, and its drawable is swapped after 250 ms, halfway
        // through, so the new sport's icon appears mid-animation.
        contextIcon.startAnimation(iconAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contextIcon.setImageDrawable(sportIcon);
            }
        }, 250);
        ptrClassFrameLayout.startAnimation(frameAnimation);
    }


    /**
     * Asks the server for sign-in data and shows the sign popup at most once per stored day. The
     * tag is passed both to the ApiClient constructor and to getSign.
     */
    public void checkSignDate(String tag) {
        String time = "" + StatusBarUtils.getCurrentTime();
        // A null or empty tag is replaced by the current time as a string, so checkUpdate's
        // checkSignDate(null) calls still send a value.
        if (TextUtils.isEmpty(tag)) {
            tag = time;
        }

        ApiClient mApiClient = new ApiClient(getApplicationContext(), tag);
        ApiService apiclientservice = mApiClient.create(ApiService.class);
        Call<HttpSignBean> call = apiclientservice.getSign(tag);
        call.enqueue(new Callback<HttpSignBean>() {
            @Override
            public void onResponse(Call<HttpSignBean> call, Response<HttpSignBean> response) {
                // Only a body whose errno is "200" goes on. Any other response, and any network
                // failure, leaves the stored date unchanged, so the check runs again next time.
                if (null != response.body() && null != response.body().getErrno() && response.body().getErrno().equals("200")) {
                    final HttpSignBean httpSignBean = response.body();
                    if (httpSignBean.getErrno().equals("200")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //取出保存对象
                                DataSpBean dataBean = DataSp.getDataBean(getApplicationContext());
                                //判断保存的时间是否是今天
                                long saveTime = dataBean == null ? 0 : dataBean.getTime();
                                // A missing saved bean is read as time 0 and goes through the same
                                // isBeforeToday check. When the check passes, the popup is shown
                                // and the current time is saved.
                                if (DateUtils.isBeforeToday(saveTime)) {
                                    showSignPopup(httpSignBean);
                                    if (dataBean == null) {
                                        dataBean = new DataSpBean();
                                    }
                                    //保存时间
                                    dataBean.setTime(System.currentTimeMillis());
                                    // The time is saved as soon as the popup is shown, whether or
                                    // not the user signs, so later checks on the same day skip the
                                    // popup.
                                    DataSp.saveData(NewHomeActivity.this.getApplicationContext(), dataBean);
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<HttpSignBean> call, Throwable t) {
                org.xutils.common.util.LogUtil.d(t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null != drawerLayout) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT))
                drawerLayout.closeDrawers();
            else
                super.onBackPressed();
        }
    }

    /**
     * 显示签到弹窗
     */
    private void showSignPopup(HttpSignBean httpSignBean) {
        // Setup runs only when the popup is first built. The login listener keeps the first popup
        // instance and passes it to LoginUtils.
        if (null == signPopup) {
            signPopup = new SignPopupWindow(this, httpSignBean);
            signPopup.setOutsideTouchable(true);
            // A non-null background drawable is needed for a PopupWindow to close on a touch
            // outside it.
            signPopup.setBackgroundDrawable(new BitmapDrawable());
            signPopup.setFocusable(true);
            signPopup.setOutsideTouchable(true);
            signPopup.setOnLoginListener(new SignPopupWindow.OnLoginListener() {
                @Override
                public void onLogin(int type) {
                    // Maps the popup's login choice to a ShareSDK platform: 0 is WeChat, 1 is QQ
                    // and 2 is Weibo, each with its short code for LoginUtils. Any other value
                    // does nothing.
                    switch (type) {
                        case 0:
                            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                            new LoginUtils(NewHomeActivity.this, signPopup).authorize(wechat, "WX");
                            break;
                        case 1:
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            new LoginUtils(NewHomeActivity.this, signPopup).authorize(qq, "QQ");
                            break;
                        case 2:
                            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                            new LoginUtils(NewHomeActivity.this, signPopup).authorize(sina, "WB");
                            break;
                    }
                }
            });
        }

        // Centred in the window of contextTextView and shifted 550 px along the x axis.
        signPopup.showAtLocation(contextTextView, Gravity.CENTER, 550, 0);

        // Dims the whole activity window to 0.3 alpha behind the popup. The window stays dimmed
        // until its attributes are set again.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
    }

    boolean isRefreshing = false;

    private void initViews() {
        // Ticks every 100 ms but does nothing on a tick. Only onFinish matters: it stops the
        // animation if it is still running.
        loadingTimer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
            }
        };
        frameAnimation.setDuration(500);
        iconAnimation.setDuration(500);

        // The font is loaded from assets and applied to contextTextView, so main_contexted is
        // drawn with it.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        contextTextView.setText(getResources().getString(R.string.main_contexted));
        contextTextView.setTypeface(iconTypeface);

        // Stores today's year, month and day in UserSp each time the activity is created.
        CalendarDate date = new CalendarDate();
        HashMap<String, Integer> data = DateUtils.getCurrentDateParts();
        date.setYear(data.get("year"));
        date.setMonth(data.get("month"));
        date.setDay(data.get("day"));
        UserSp.saveDay(getApplicationContext(), date);

        initListeners();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.e("msg", "onDrawerSlide: ===" + slideOffset);
            }

            // Each time the drawer opens, the counters are reloaded and both floating background
            // views are hidden. Closing the drawer brings back only the default one. setClickable
            // stops touches passing through the drawer to the content behind it.
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerView.setClickable(true);
                loadSubCount();

                defaultToastBg.setVisibility(View.GONE);
                toastBg.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                defaultToastBg.setVisibility(View.VISIBLE);
                toastBg.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Log.e("msg", "onDrawerSlide: ===" + newState);
            }
        });
        toolbar.setTitle("");
        // The toolbar becomes the action bar with its own title hidden, because titleText shows
        // the sport name instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        appBarLayout.addOnOffsetChangedListener(appBarListener);

        titleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Cat id 1 selects the football slot and any other value the basketball slot. Only one
        // fragment is built here.
        if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
            footballFragment = new FootballVideoFragment2();
            currentFragment = footballFragment;
        } else {
            basketballFragment = new FootballVideoFragment();
            currentFragment = basketballFragment;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears anything already in the container before the chosen fragment goes in.
        ft.replace(R.id.ptr_class_framelayout, currentFragment).commit();

    }

    /**
     * collapsingToolbarLayout折叠过程中设置tooltitle字体动画
     *
     * @param percentage 折叠百分比
     */
    private void applyCollapseProgress(float percentage) {
        // The listener passes the collapse fraction, and any value outside 0 to 1 is ignored so
        // sizes are never extrapolated.
        if (percentage < 0 || percentage > 1) {
            return;
        }
        //依据折叠过程动态改变toolTitle字体大小，范围minTitleSize~maxTitleSize
        int percentageSize = maxTitleSize - minTitleSize;
        // Size = 30 × (1 − p) + 20. For example, p = 0 gives 50, p = 0.5 gives 35 and p = 1 gives
        // 20.
        titleText.setTextSize(percentageSize * (1 - percentage) + minTitleSize);

        //动态设置titleText高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        // The title's height shrinks with the bar, height × (1 − p), but never below the toolbar's
        // height.
        layoutParams.height = (int) (collapsingToolbar.getHeight() - collapsingToolbar.getHeight() * percentage);

        if (layoutParams.height < toolbar.getHeight()) {
            layoutParams.height = toolbar.getHeight();
        }
        RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) contextIconLayout.getLayoutParams();
        // Integer arithmetic on the bar height. For example, with a height of 420 this is 300 when
        // expanded and 300 − 280 = 20 when fully collapsed, and the clamp below then raises it to
        // the toolbar height.
        layoutParamss.height = (int) (((collapsingToolbar.getHeight() * 150 / 210) - collapsingToolbar.getHeight() * 140 / 210 * percentage));
        if (layoutParamss.height < toolbar.getHeight()) {
            layoutParamss.height = toolbar.getHeight();
        }

        float paddingBtm = 100;
        // Bottom padding goes from 100 px when expanded to 0 when collapsed, matching the initial
        // padding set in initListeners.
        titleText.setPadding(0, 0, 0, (int) (paddingBtm - paddingBtm * percentage));
        titleText.setLayoutParams(layoutParams);
        contextIconLayout.setLayoutParams(layoutParamss);
    }


    /**
     * 切换球类
     */
    public void toggleSport() {
        // Flips the stored cat id between 1 and 2, sets the new title and icon, and logs an
        // analytics event. Any stored value other than 1 is treated as basketball and becomes 1.
        if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
            titleText.setText("篮球");
            sportIcon = getResources().getDrawable(R.mipmap.icon_basketball);
            sportIcon.setBounds(0, 0, sportIcon.getMinimumWidth(), sportIcon.getMinimumHeight());
            PrefsHelper.setCatId(getApplicationContext(), 2);
            UmentUtil.addUmeng(getApplicationContext(), IdConstants.basketballId);


        } else {
            titleText.setText("足球");
            UmentUtil.addUmeng(getApplicationContext(), IdConstants.footballId);
            sportIcon = getResources().getDrawable(R.mipmap.icon_football);
            sportIcon.setBounds(0, 0, sportIcon.getMinimumWidth(), sportIcon.getMinimumHeight());
            PrefsHelper.setCatId(getApplicationContext(), 1);
        }
        // Called from click listeners on the UI thread, where runOnUiThread runs the switch at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchSportFragment();
            }
        });

        if (!sportSwitched)
            sportSwitched = true;
    }


    /**
     * The initial size of 50 and padding of 100 match applyCollapseProgress at p = 0, so nothing
     * jumps on the first offset callback.
     */
    private void initListeners() {

        titleText.setTextSize(maxTitleSize);
        titleText.setPadding(0, 0, 0, 100);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, search shows a toast instead of opening the search
                // screen.
                if (!AppUtils.isNetworkAvailable(NewHomeActivity.this)) {
                    showToast(getString(R.string.str_check_net));
                } else {
                    Map<String, String> args = new HashMap<>();
                    Analytics.trackEvent(getApplicationContext(), IdConstants.searchMenuId, args, 1);
                    launcherActivity(VideoSearchActivity.class, null);
                }
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoading is inherited. Taps are ignored while it is true, so the sport cannot
                // change during a load.
                if (!isLoading)
                    toggleSport();
            }
        });

        contextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading)
                    toggleSport();
            }
        });

        // Sets the starting title and icon from the same cat id that initViews used to pick the
        // fragment.
        if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
            titleText.setText("足球");
            contextIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_football));
        } else {
            titleText.setText("篮球");
            contextIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_basketball));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 刷新用户信息并设置悬浮入口
     */
    @Override
    protected void onResume() {
        // Runs on every return to the screen, so changes made in login, profile or settings
        // screens appear here.
        super.onResume();
        refreshAll();

        // The floating menu and its two background views are built only on the first resume.
        if (null != floatingMenu) {
        } else {
            View bgView = getLayoutInflater().inflate(R.layout.layout_bg_showtoast, null);
            defaultToastBg = (ImageView) bgView.findViewById(R.id.default_toast_bg);
            toastBg = (ImageView) bgView.findViewById(R.id.toast_bg);
            floatingMenu = new FloatingActionButton.a_2(this)
                    .b(6)
                    .a(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .a();
        }

        // Every resume resets the view to the default background. The click listeners are set
        // again each time, replacing the old ones, and both open the same browser page.
        defaultToastBg.setVisibility(View.VISIBLE);
        toastBg.setVisibility(View.GONE);

        toastBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHomeActivity.this, BrowserActivity.class);
                intent.putExtra("onject", new BrowserParams(0, "http://m.ballapp.example/hd/getrandindex", "积分大转盘"));
                startActivity(intent);
            }
        });

        defaultToastBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHomeActivity.this, BrowserActivity.class);
                intent.putExtra("onject", new BrowserParams(0, "http://m.ballapp.example/hd/getrandindex", "积分大转盘"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The user comes from local storage right away, and the counters arrive later through the
     * request's callback.
     */
    public void refreshAll() {
        updateUserInfo();
        loadSubCount();
    }


    /**
     * Draws the drawer counters from subCount. Each badge shows the count, shows "99+" above 99
     * (so 150 shows "99+" and 7 shows "7"), and is hidden at 0.
     */
    private void updateUserStats() {
        if (subCount != null) {
            tv_jifen_count.setText(subCount.getData().getTotal_point() + "");
        }
        titleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grzx));
        // titleIcon is first set to the plain icon and then switched to the icon_grzx_no variant
        // if any of subscriptions, comments or messages is above zero. That order must be kept for
        // the reset to work.
        if (null != subCount && subCount.getData().getSubscribecount() > 0) {
            if (subCount.getData().getSubscribecount() > 99)
                tvNumSub.setText("99+");
            else
                tvNumSub.setText(subCount.getData().getSubscribecount() + "");
            tvNumSub.setVisibility(View.VISIBLE);
            titleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grzx_no));
        } else
            tvNumSub.setVisibility(View.GONE);
        if (null != subCount && subCount.getData().getCommentcount() > 0) {
            if (subCount.getData().getCommentcount() > 99)
                tvNumCom.setText("99+");
            else
                tvNumCom.setText(subCount.getData().getCommentcount() + "");

            tvNumCom.setVisibility(View.VISIBLE);
            titleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grzx_no));
        } else
            tvNumCom.setVisibility(View.GONE);

        if (null != subCount && subCount.getData().getMessagecount() > 0) {
            iv_message.setVisibility(View.VISIBLE);
            titleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grzx_no));
        } else
            iv_message.setVisibility(View.GONE);

        // is_sign equal to 1 means already signed, and the text and button show that. Any other
        // value shows the not-yet-signed state.
        if (subCount.getData().getIs_sign() == 1) {
            tv_sign.setText("已签到");
            iv_sign.setImageResource(R.mipmap.btn_checked);
        } else {
            tv_sign.setText("待签到");
            iv_sign.setImageResource(R.mipmap.btn_check);
        }
    }

    /**
     * The 20 ids here are the same ones the binder wires to this method, so adding an id means
     * adding a case below.
     */
    @OnClick({R.id.iv_pic, R.id.tv_name, R.id.layout_person, R.id.tv_register, R.id.iv_ok, R.id.iv_news, R.id.tv_layout_jingju, R.id.layout_sub, R.id.layout_com, R.id.layout_like, R.id.tv_layout_set, R.id.image_view, R.id.iv_sign, R.id.tv_sign, R.id.ll_jifen, R.id.iv_choujiang, R.id.tv_choujiang, R.id.tv_tjhy, R.id.layout_rijian, R.id.tv_num_sub})
    public void onViewClicked(View view) {
        // For actions that need an account, a logged-out user is sent to login with a request
        // code. When login returns result 200, onActivityResult uses that code to finish the
        // original action.
        switch (view.getId()) {
            case R.id.tv_sign:
            case R.id.iv_sign:
                //签到
                if (currentUser == null) {
                    // After login, case 6 of onActivityResult calls signIn. When a user is logged
                    // in, signing happens only if the counters have loaded and is_sign is not 1.
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, requestSign);
                } else {
                    if (null != subCount && subCount.getData().getIs_sign() != 1) {
                        signIn(getApplicationContext());
                    }
                }
                break;
            case R.id.iv_ok:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.KEY_WEB_URL, "http://m.ballapp.example/hd/integral_declaration");
                intent.putExtra(WebActivity.KEY_TITLE, "积分攻略");
                startActivity(intent);
                break;
            case R.id.iv_news://新消息
                if (null == currentUser) {
                    Intent messageIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    // The literal 23 matches case 23 in onActivityResult, which opens the system
                    // news screen.
                    startActivityForResult(messageIntent, 23);
                } else {
                    Intent messageSubIntent = new Intent(NewHomeActivity.this, SystemNewsAcitivty.class);
                    startActivity(messageSubIntent);
                }
                break;
            case R.id.ll_jifen:
                if (null == currentUser) {
                    Intent messageIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    startActivityForResult(messageIntent, -1);
                } else {
                    Intent messageSubIntent = new Intent(NewHomeActivity.this, JiFenActivity.class);
                    startActivity(messageSubIntent);
                }
                break;
            //积分大转盘
            case R.id.iv_choujiang:
            case R.id.tv_choujiang:
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("onject", new BrowserParams(0, "http://m.ballapp.example/hd/getrandindex", "积分大转盘"));
                startActivity(intent);

                break;
            case R.id.tv_layout_jingju:
                Intent jingjuedIntent = new Intent(NewHomeActivity.this, JingJuActivity.class);
                startActivity(jingjuedIntent);
                break;
            case R.id.layout_com:
                if (null == currentUser) {
                    Intent commntIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    startActivityForResult(commntIntent, requestComment);
                } else {
                    // Clears the local comment count before opening the screen. The next
                    // successful loadSubCount replaces subCount with server data anyway.
                    if (null != subCount && subCount.getData().getCommentcount() > 0) {
                        subCount.getData().setCommentcount(0);
                    }
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.myCommentId);
                    Intent commntSubIntent = new Intent(NewHomeActivity.this, CommentActivity.class);
                    startActivity(commntSubIntent);
                }
                break;

            case R.id.layout_like:
                if (null == currentUser) {
                    Intent likeIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    startActivityForResult(likeIntent, requestCollect);
                } else {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.myCollectId);
                    Intent likeSbuIntent = new Intent(NewHomeActivity.this, CollectActivity.class);
                    startActivity(likeSbuIntent);
                }

                break;
            case R.id.iv_pic:
            case R.id.tv_name:
                // This check reads UserSp directly instead of currentUser. After login, request
                // code 5 closes the drawer.
                if (null == UserSp.getUser(getApplicationContext())) {
                    Intent personIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    startActivityForResult(personIntent, requestLogin);
                } else {
                    Intent personSubIntent = new Intent(NewHomeActivity.this, PersonInfoActivity.class);
                    startActivity(personSubIntent);
                }
                break;
            case R.id.layout_person:
                if (null == currentUser) {
                    Intent personIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    startActivityForResult(personIntent, requestPerson);
                } else {
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.personageId);
                    Intent personSubIntent = new Intent(NewHomeActivity.this, PersonInfoActivity.class);
                    startActivity(personSubIntent);
                }
                break;
            case R.id.tv_layout_set:
                UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.mySetId);
                Intent setIntent = new Intent(NewHomeActivity.this, SettingActivity.class);
                // onActivityResult has no case for 109, so returning from settings only reloads
                // the user info.
                startActivityForResult(setIntent, 109);
                break;
            case R.id.image_view:
                // The hint view is hidden, and its preference cleared, only when sportType is 2.
                if (sportType == 2) {
                    image_view.setVisibility(View.GONE);
                    PrefsHelper.setMainFirstSign(getApplicationContext(), false);
                }
                break;
            case R.id.tv_register:
                Intent intentregist = new Intent(NewHomeActivity.this, RegistActivity.class);
                // Registration reuses requestLogin, so a successful return closes the drawer just
                // as a login does.
                startActivityForResult(intentregist, requestLogin);
                break;
            case R.id.tv_tjhy:
                // 分享弹窗
                showShareDialog();
                break;
            case R.id.layout_rijian:
                // In a debuggable build only, alternates the global base URL on each tap and shows
                // the current one in tv_data; a released build stays on its server. It affects
                // every ApiClient created afterwards. isApiProd true means the next tap selects
                // the production host.
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) break;
                if (isApiProd) {
                    ApiConfig.baseUrl = "https://api.ballapi.example";
                    isApiProd = false;
                } else {
                    ApiConfig.baseUrl = "http://192.168.0.14:9101";
                    isApiProd = true;
                }
                tv_data.setText(ApiConfig.baseUrl);
                break;
            case R.id.layout_sub:
                if (null == currentUser) {
                    Intent subIntent = new Intent(NewHomeActivity.this, LoginActivity.class);
                    startActivityForResult(subIntent, requestSub);
                } else {
                    if (null != subCount && subCount.getData().getSubscribecount() > 0) {
                        subCount.getData().setSubscribecount(0);
                    }
                    UmentUtil.addPersonUmeng(getApplicationContext(), IdConstants.mySubscribeId);
                    Intent subSbuIntent = new Intent(NewHomeActivity.this, MySubActivity.class);
                    startActivity(subSbuIntent);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning screen and every result code, so login state is reloaded before
        // the result code is checked.
        updateUserInfo();
        // 200 is the success result code the child screens return. The case numbers match the
        // request code fields and the literal 23.
        if (resultCode == 200) {
            switch (requestCode) {
                case 1:
                    Intent personSubIntent = new Intent(NewHomeActivity.this, PersonInfoActivity.class);
                    startActivity(personSubIntent);
                    break;
                case 2:
                    Intent subSbuIntent = new Intent(NewHomeActivity.this, MySubActivity.class);
                    startActivity(subSbuIntent);
                    break;
                case 3:
                    Intent commntSubIntent = new Intent(NewHomeActivity.this, CommentActivity.class);
                    startActivity(commntSubIntent);
                    break;
                case 4:
                    Intent likeSbuIntent = new Intent(NewHomeActivity.this, CollectActivity.class);
                    startActivity(likeSbuIntent);
                    break;
                case 5:
                    if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.LEFT))
                        drawerLayout.closeDrawers();
                    break;
                case 6:
                    signIn(getApplicationContext());
                    break;
                case 23:
                    Intent messageSubIntent = new Intent(NewHomeActivity.this, SystemNewsAcitivty.class);
                    startActivity(messageSubIntent);
                    break;
            }

        } else if (requestCode == 102) {
            // Request 102 closes the open drawer only when its result is something other than 200.
            if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.LEFT))
                drawerLayout.closeDrawers();
        }


    }

    @Bind(R.id.tv_data)
    TextView tv_data;

    /**
     * Sends the stored cat id as a string. A 200 response replaces subCount and redraws the
     * counters, while a failure keeps the previous counters on screen.
     */
    private void loadSubCount() {
        ApiClient mApiClient = new ApiClient(getApplicationContext());
        ApiService apiclientservice = mApiClient.create(ApiService.class);
        Call<SubCountBean> call = apiclientservice.getSubCount(PrefsHelper.getCatId(this) + "");
        call.enqueue(new Callback<SubCountBean>() {
            @Override
            public void onResponse(Call<SubCountBean> call, Response<SubCountBean> response) {
                // getErrno is called with no null check, unlike in checkSignDate.
                if (null != response.body() && response.body().getErrno().equals("200")) {
                    subCount = response.body();
                    updateUserStats();
                }
            }

            @Override
            public void onFailure(Call<SubCountBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player when the screen is destroyed, so playback does not go on
        // without the fragments.
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Fetches share content from the server and opens the share dialog only on a 200 response. The
     * share URL is used both as the link and as the title link.
     */
    private void showShareDialog() {
        ApiClient mApiClient = new ApiClient(getApplicationContext());
        ApiService apiclientservice = mApiClient.create(ApiService.class);
        Call<PersonShareBean> call = apiclientservice.getShareInfo();
        call.enqueue(new Callback<PersonShareBean>() {
            @Override
            public void onResponse(Call<PersonShareBean> call, Response<PersonShareBean> response) {
                if (null != response.body() && response.body().getErrno().equals("200")) {
                    PersonShareBean share = response.body();
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(share.getData().getShare_desc());
                    shareBean.setTitle(share.getData().getShare_title());
                    shareBean.setUrl(share.getData().getShare_url());
                    shareBean.setImgUrl(share.getData().getShare_img());
                    shareBean.setTitleUrl(share.getData().getShare_url());
                    shareBean.setSource_type(6);
                    shareBean.setSource_id(1);
                    shareBean.setType(1);
                    shareBean.setShare_qiumi_type(1);
                    PersonShareDialog dialog = new PersonShareDialog(NewHomeActivity.this);
                    dialog.showDialog(shareBean);

                }
            }

            @Override
            public void onFailure(Call<PersonShareBean> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads currentUser from UserSp and redraws the profile header. Logged out shows the logo,
     * the login and register text and no sex icon. Logged in shows the avatar, the name, a sex
     * icon (1 is male, anything else female) and the points row.
     */
    public void updateUserInfo() {
        currentUser = UserSp.getUser(NewHomeActivity.this);
        if (currentUser == null) {
            ImageLoader.loadCircleResource(NewHomeActivity.this, R.mipmap.logo, ivPic);
            tvName.setText("登录 |");
            tv_register.setText(" 注册");
            tv_register.setVisibility(View.VISIBLE);
            ivSex.setVisibility(View.GONE);
        } else {
            if (currentUser.getUser_sex() == 1) {
                ivSex.setImageResource(R.mipmap.icon_male);
            } else {
                ivSex.setImageResource(R.mipmap.icon_female);
            }
            ivSex.setVisibility(View.VISIBLE);
            // The avatar is loaded as a centre-cropped bitmap. setResource wraps it in a circular
            // RoundedBitmapDrawable before ivPic shows it.
            Glide.with(NewHomeActivity.this)
                    .load(currentUser.getUser_avatar())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivPic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvName.setText(currentUser.getUser_name());
            tv_register.setVisibility(View.GONE);
            ll_jifen.setVisibility(View.VISIBLE);
        }
    }

    @Bind(R.id.ll_jifen)
    View ll_jifen;

    /**
     * Each path ends in exactly one of two things. A newer version with status "1" shows the
     * update dialog. Every other outcome, including errors and network failure, calls
     * checkSignDate(null), so the update dialog and the sign popup never appear together.
     */
    private void checkUpdate() {
        ApiClient mApiClient = new ApiClient(getApplicationContext());
        ApiService apiclientservice = mApiClient.create(ApiService.class);
        Call<UpdateBean> call = apiclientservice.getUpdate();
        call.enqueue(new Callback<UpdateBean>() {
            @Override
            public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
                if (null != response.body() && response.body().getErrno().equals("200")) {
                    // Versions are compared part by part as integers, so "1.3.0" is newer than
                    // "1.2.10". Parse errors fall through to the sign check.
                    String step[] = AppUtils.getAppVersionName(NewHomeActivity.this).split("\\.");
                    String step1[] = response.body().getData().getClient_version().split("\\.");

                    try {
                        if (AppUtils.compareVersion(step, step1) < 0) {
                            if (response.body().getData().getStatus().equals("1")) {
                                NewVersionDialog newVersionDialog = new NewVersionDialog(NewHomeActivity.this);
                                newVersionDialog.show(response.body());
                            } else {
                                checkSignDate(null);
                            }
                        } else {
                            checkSignDate(null);
                        }
                    } catch (Exception e) {
                        checkSignDate(null);
                    }

                } else {
                    checkSignDate(null);
                }
            }

            @Override
            public void onFailure(Call<UpdateBean> call, Throwable t) {
                checkSignDate(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down, with repeat count 0, goes to exitApp and is consumed.
        // Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出app
     */
    public void exitApp() {
        // The first press shows a hint and records the time, and a second press within 2000 ms
        // closes the app. For example, presses at 0 ms and 1500 ms exit, but a press at 2500 ms
        // only shows the hint again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, R.string.str_exit2, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process after finish, so other activities and services of
            // the app stop as well.
            System.exit(0);
        }
    }

    /**
     * A delay above 10 starts the loading animation and hides the search icon. Any other value
     * stops it and restores search. When the timer stops the animation on its own, the loading
     * icon stays visible until a call with a delay of 10 or less.
     */
    public void setLoadingVisible(int delay) {
        if (delay > 10) {
            if (!loadingAnimation.isRunning()) {
                // Cancelling before starting restarts the 500 ms countdown from its full length.
                loadingTimer.cancel();
                loadingIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                loadingAnimation.start();
                loadingTimer.start();
            }
        } else {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
        }
    }

    public void collapseAppBar() {
        appBarLayout.setExpanded(false);
    }


    /**
     * errno "200" reloads the counters and shows the points earned. The code handled next marks
     * the stored user as signed and redraws the profile. Any other non-null result shows the
     * server's error message, and null does nothing.
     */
    public void handleSignResult(UserSign userSign) {
        if (userSign != null
                && userSign.getErrno().equals("200")) {
            loadSubCount();
            userSign.getData();
            showToast(userSign.getData().getPoint());
        } else if (userSign != null
                && userSign.getErrno().equals("110037")) {
            /**重复签到设为已签到**/
            currentUser.setIs_sign(1);
            // The stored user data is cleared before the updated user is saved, so the saved copy
            // carries is_sign = 1.
            UserSp.clearUserDbData(getApplicationContext());
            UserSp.saveUser(getApplicationContext(), currentUser);
            updateUserInfo();
        } else if (userSign != null) {
            new ToastUtils(this).showFail(userSign.getErrmsg());
        }
    }

    /**
     * Sends the sign request and hands whatever body arrives to handleSignResult. A network
     * failure is ignored.
     */
    private void signIn(Context context) {
        ApiClient client = new ApiClient(context);
        ApiService service = client.create(ApiService.class);
        Call<UserSign> call = service.sign();
        call.enqueue(new Callback<UserSign>() {
            @Override
            public void onResponse(Call<UserSign> call, Response<UserSign> response) {
                handleSignResult(response.body());
            }

            @Override
            public void onFailure(Call<UserSign> call, Throwable t) {

            }
        });
    }

    /**
     * Decides whether to show the quiz entry icon. Status 0 hides it, and any other status shows
     * it and opens the server-given URL and title in BrowserActivity under the key "onject". A
     * non-200 body shows its error message.
     */
    private void loadGuessGame() {
        ApiClient apiClient = new ApiClient(this);
        ApiService apiService = apiClient.create(ApiService.class);
        Call<GuessGameBean> caller = apiService.getGuessGame();
        caller.enqueue(new Callback<GuessGameBean>() {
            @Override
            public void onResponse(Call<GuessGameBean> call, Response<GuessGameBean> response) {
                final GuessGameBean guessGame = response.body();
                if (guessGame != null && guessGame.getData() != null
                        && guessGame.getErrno().equals("200")) {
                    if (guessGame.getData().getStatus() == 0) {
                        jingcaiIcon.setVisibility(View.GONE);
                    } else {
                        jingcaiIcon.setVisibility(View.VISIBLE);
                        jingcaiIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("onject",
                                        new BrowserParams(1,
                                                guessGame.getData().getUrl(),
                                                guessGame.getData().getTitle()));
                                launcherActivity(BrowserActivity.class, bundle);
                            }
                        });
                    }
                } else if (guessGame != null) {
                    showToast(guessGame.getErrmsg());
                }

            }

            @Override
            public void onFailure(Call<GuessGameBean> call, Throwable t) {

            }
        });
    }

    /**
     * 构建App Indexing所用的Action
     */
    public Action buildAppIndexAction() {
        // A new Action is built on each call. onStart and onStop each build their own, and the two
        // have the same contents.
        Thing object = new Thing.Builder()
                .setName("NewHome Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before AppIndexApi.start uses it.
        googleClient.connect();
        AppIndex.AppIndexApi.start(googleClient, buildAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Indexing is ended while the client is still connected, and only then is the client
        // disconnected.
        AppIndex.AppIndexApi.end(googleClient, buildAppIndexAction());
        googleClient.disconnect();
    }
}
