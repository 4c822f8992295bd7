/*
 * Shows ad banners as ViewPager pages, one per ad item, and reports taps as item indexes. The
 * constructor inflates every page view up front. instantiateItem reuses those views by index,
 * wrapping out-of-range positions onto the list. It fills each view's ImageView from the item's
 * image URL, or with a default image when there is none. Taps go to an optional
 * OnBannerClickListener, which is read only at click time, so one set after the pages exist still
 * gets the events.
 */
package com.lib.qiuqu.app.qiuqu.main.video.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.bean.AdListBean.DataBean.ListdataBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * One view per data item, so index i here pairs with index i in data.
     */
    private List<View> views = new ArrayList<View>();
    private List<ListdataBean> data;
    /**
     * Page count reported to the ViewPager; it starts at the item count and is changed by
     * instantiateItem when a position is wrapped or negated.
     */
    private int count = 0;
    private Activity activity ;
    private Context context;
    private final LayoutInflater inflater;

    public BannerAdapter(Activity activity, List<ListdataBean> data) {
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
        this.inflater = ((LayoutInflater) this.context
                .getSystemService("layout_inflater"));
        this.data = data;
        // For null or empty data nothing is inflated and count stays 0, so the pager shows no
        // pages.
        if ((data != null) && (data.size() > 0)) {
            for (int i = 0; i < data.size(); i++) {
                this.views.add(this.inflater.inflate(R.layout.simico_viewpager_banner_item,
                        null));

            }
            this.count = data.size();
        } else {
            this.views = new ArrayList<View>();
        }
    }

    public int getCount() {
        return this.count;
    }

    public Object instantiateItem(ViewGroup container, final int index) {
        int position = index;
        // Wraps a position past the view list, e.g. index 5 with 3 views becomes 2; the size check
        // avoids a modulo by zero.
        if ((position >= views.size()) && (views.size() != 0)) {
            position %= views.size();
            count++;
        }
        if (position < 0) {
            position = -position;
            count--;
        }
        // Final copy, so the click reports the wrapped index, not the raw pager index.
        final int clickedPosition = position;

        // Any exception while binding or adding the view is swallowed, and the view is still
        // returned below.
        try {
            View view = views.get(position);
            String imgUrl = data.get(position).getImg_url();
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.glo_city_banner_img);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(clickedPosition);
                    }
                }
            });
            if (!CommentTextHelper.isNullOrEmpty(imgUrl)) {
                ImageLoader.loadImage(context,imgUrl,imageView);
            } else {
                imageView
                        .setImageResource(R.mipmap.default01);
            }

            ((ViewPager) container).addView(views.get(position), 0);
        } catch (Exception e) {
        }
        // The page key is the view itself, which isViewFromObject matches by identity; it is null
        // when there are no views.
        return views.size() > 0 ? views.get(position) : null;
    }

    OnBannerClickListener listener;

    public void setBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Identity match works because instantiateItem returns the page view as the key.
     */
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        if ((position >= this.views.size())
                && (this.views.size() != 0)) {
            position %= this.views.size();
        }
        if (position < 0) {
            position = -position;
        }
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }

}
