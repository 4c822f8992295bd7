/*
 * Ad banner that fetches ads for a type and shows them through BannerAdapter, with dot indicators
 * and timed paging. loadBanner hides the view and then requests ads. A response with errno "200"
 * fills adList and calls showAds, which builds the dots and adapter and starts autoplay when there
 * is more than one item. Autoplay works in three steps: autoScroll posts a message and advances
 * currentIndex, the handler moves the pager there, and onPageSelected posts autoScroll again.
 * Detaching drops all pending work, and reattaching restarts autoplay.
 */
package com.lib.qiuqu.app.qiuqu.main.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.getui.GeTuiBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.AdListBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.AdListBean.DataBean.ListdataBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.GeTuiRouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoBinner extends FrameLayout {

    /**
     * Set to autoScroll by showAds when there is more than one item; it is null before that.
     */
    private Runnable autoPlayTask;
    private ViewPager viewPager;
    private LinearLayout indicatorGroup;
    private ImageView[] dots;
    private ImageView lastDot = null;
    /**
     * Copy of the ads that the adapter and page listener index into.
     */
    private List<ListdataBean> items = new ArrayList<ListdataBean>();
    private BannerAdapter bannerAdapter;
    /**
     * Delay in milliseconds before each automatic page change.
     */
    private int intervalMillis = 3000;
    /**
     * Page the next handler message moves to; autoScroll advances it and onPageSelected sets it to
     * the shown page.
     */
    private int currentIndex = 0;
    /**
     * Latest list from the API; the default click handler looks up the tapped entry here by index.
     */
    List<ListdataBean> adList = new ArrayList<>();
    private View binnerLayout;
    Context context;
    private LinearLayout closeLayout;

    public VideoBinner(Context context) {
        super(context);
        initView(context, true);
    }

    public VideoBinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, true);
    }

    public VideoBinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, true);
    }

    public void loadBanner(int type) {
        // Stored before the request, so showAds shows the close button only for type 1.
        this.type = type;
        hide();
        requestAds(type);
    }

    private void initView(Context context, boolean attachToRoot) {
        // Passing this as root adds the layout's views as children of this FrameLayout.
        inflate(context, R.layout.search_binner, this);
        this.context = context;
        viewPager = (ViewPager) findViewById(R.id.home_bannerviewpager);
        indicatorGroup = (LinearLayout) findViewById(R.id.home_banner_indicator_group);
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        binnerLayout = (View) findViewById(R.id.ll_binner);

        // Close stops autoplay, hides the banner and also hides the inner ll_binner view.
        closeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
                binnerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The message is queued before the index moves, so the handler sees the advanced index. E.g.
     * with 3 items at index 2, the index becomes 3, wraps to 0, and the pager goes to page 0. The
     * runnable does not post itself again; onPageSelected does that.
     */
    private Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (items != null && !items.isEmpty()) {
                handler.sendEmptyMessage(1);
                currentIndex++;
                if (currentIndex >= items.size()) {
                    currentIndex = currentIndex % items.size();
                }
            }
        }
    };

    private void showAds(List<ListdataBean> bannerBeanList) {
        if (bannerBeanList == null || bannerBeanList.size() == 0) {
            hide();
            return;
        }
        // hide() sets the pager to GONE, so each loadBanner leads to a full rebuild here; while
        // the pager is visible, this only posts autoplay again.
        if (viewPager.getVisibility() != View.VISIBLE || items == null) {
            indicatorGroup.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            indicatorGroup.removeAllViews();
            int length;
            if (bannerBeanList != null && bannerBeanList.size() != 0) {
                items.clear();
                items.addAll(bannerBeanList);
                length = items != null && items.size() > 0 ? items.size() : 1;
            } else {
                length = 1;
            }
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                lastDot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 0, 10, 0);
                lastDot.setLayoutParams(lp);

                dots[i] = lastDot;
                if (i == 0) {
                    dots[i].setImageResource(R.drawable.shape_vp_dot_selected);
                } else {
                    dots[i].setImageResource(R.drawable.shape_vp_dot_unselected);
                }
                indicatorGroup.addView(dots[i]);
            }
            // The cast requires the view's context to be an Activity.
            bannerAdapter = new BannerAdapter(((Activity) getContext()), items);
            // Default tap behaviour: builds a GeTuiBean from the tapped ad and opens it through
            // GeTuiRouter.
            bannerAdapter.setBannerClickListener(new BannerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    ListdataBean mBean = adList.get(position);
                    GeTuiBean bean = new GeTuiBean(mBean.getType(),
                            mBean.getSource_id(), mBean.getTitle(),
                            mBean.getSource_type(), mBean.getShare_url(),
                            mBean.getShare_title(), mBean.getShare_img(),
                            mBean.getShare_desc());

                    GeTuiRouter.startActivityFromBean(context, bean);
                }
            });
            // A listener given through setOnBinnerClickListener replaces the default one.
            if (binnerClickListener != null) {
                bannerAdapter.setBannerClickListener(binnerClickListener);
            }
            viewPager.setAdapter(bannerAdapter);
            viewPager.addOnPageChangeListener(new BinnerPageListener());

            // A single ad gets no autoplay, and its indicator is hidden but keeps its space.
            if (length > 1) {
                this.autoPlayTask = autoScroll;
                handler.postDelayed(autoPlayTask, intervalMillis);
            } else {
                indicatorGroup.setVisibility(View.INVISIBLE);
            }
            this.setVisibility(View.VISIBLE);
            if (type == 1) {
                closeLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (viewPager.getVisibility() == View.VISIBLE && items != null) {
                if (items.size() > 1) {
                    handler.postDelayed(this.autoPlayTask, intervalMillis);
                }
            }
        }
    }

    BannerAdapter.OnBannerClickListener binnerClickListener;

    /**
     * Applies at once to the current adapter, and to later adapters through showAds.
     */
    public void setOnBinnerClickListener(BannerAdapter.OnBannerClickListener binnerClickListener) {
        this.binnerClickListener = binnerClickListener;
        if (bannerAdapter != null) {
            bannerAdapter.setBannerClickListener(binnerClickListener);
        }
    }

    class BinnerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            int index = arg0;
            // Wraps indexes past the item list, as the adapter does.
            if (index >= items.size()) {
                index = index % items.size();
            }
            currentIndex = index;
            // Removing before posting keeps a single pending autoplay run.
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, intervalMillis);
            dots[index].setImageResource(R.drawable.shape_vp_dot_selected);
            for (int i = 0; i < dots.length; i++) {
                if (index != i) {
                    dots[i].setImageResource(R.drawable.shape_vp_dot_unselected);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentIndex);
        }
    };

    /**
     * Leaving the pager GONE here makes the next showAds rebuild everything.
     */
    public void hide() {
        try {
            handler.removeCallbacks(autoPlayTask);
            indicatorGroup.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            this.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int visibleState = 0;

    private int type = 1;

    /**
     * Only affects the close button at the next showAds; loadBanner overwrites it.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The parameter is the ad type, passed straight to getAdList.
     */
    private void requestAds(int position) {
        ApiService apiService = new ApiClient(context).create(ApiService.class);
        apiService.getAdList(position).enqueue(new Callback<AdListBean>() {
            @Override
            public void onResponse(Call<AdListBean> call, Response<AdListBean> response) {
                // Only a non-null body with errno "200" is applied; other responses and failures
                // leave the banner as loadBanner left it, hidden.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    adList.clear();
                    adList.addAll(response.body().getData().getListdata());
                    showAds(adList);
                }
            }

            @Override
            public void onFailure(Call<AdListBean> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // On touch down, asks the parent not to intercept, so a scrolling parent does not take
            // swipes that start on the banner.
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * true lets the parent intercept again, and false blocks it.
     */
    private void setParentScrollAble(boolean flag) {
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay after reattach only when it was set up for more than one visible item.
        if (autoPlayTask != null && viewPager.getVisibility() == View.VISIBLE
                && items != null && items.size() > 1) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, intervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending autoScroll run and page message, so nothing runs
        // against a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


}
