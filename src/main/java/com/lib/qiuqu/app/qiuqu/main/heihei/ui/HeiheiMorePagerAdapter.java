/*
 * Pages through a list of image items in a ViewPager and adds one extra trailing page that shows
 * four title-and-image entries. Each list entry is a map whose "view" key holds a prebuilt
 * ImageView and whose "heiheidetails" key holds the content bean with its URL. instantiateItem
 * loads that image and wires tap and long-press callbacks to the listener, while destroyItem only
 * detaches the view, so the map's ImageView is reused. The trailing page is inflated again each
 * time it is instantiated and caches its four slots in fields, so setMoreData must run after that
 * page exists.
 */
package com.lib.qiuqu.app.qiuqu.main.heihei.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiDetailBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiMoreBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class HeiheiMorePagerAdapter extends PagerAdapter {

    /**
     * Each map supplies a prebuilt ImageView under "view" and a detail content bean under
     * "heiheidetails"; the adapter never creates image views itself.
     */
    List<Map<String, Object>> items;
    BaseActivity activity;
    /**
     * bindViews reassigns these slots every time the trailing page is inflated, so setMoreData
     * writes into whichever set was bound last.
     */
    private ImageView moreImageView1, moreImageView2, moreImageView3, moreImageView4;
    private TextView moreTextView1, moreTextView2, moreTextView3, moreTextView4;
    private View moreView;
    private HeiheiMoreListener listener;
    HttpHeiHeiMoreBean moreBean;

    public HeiheiMorePagerAdapter(List<Map<String, Object>> items, BaseActivity activity, HeiheiMoreListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One page more than the list: with 5 items the count is 6 and position 5 is the trailing
        // page. An empty list gives a count of 1, with only the trailing page.
        return items.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position equal to the list size is the trailing page. It is removed through moreView,
        // which holds the most recently inflated trailing view.
        if (position == items.size()) {
            container.removeView(moreView);
        } else {
            ImageView view = (ImageView) items.get(position)
                    .get("view");
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.removeView(view);
        }
    }


    private void bindViews(View view) {
        moreImageView1 = (ImageView) view.findViewById(R.id.moreIv1);
        moreImageView2 = (ImageView) view.findViewById(R.id.moreIv2);
        moreImageView3 = (ImageView) view.findViewById(R.id.moreIv3);
        moreImageView4 = (ImageView) view.findViewById(R.id.moreIv4);
        moreTextView1 = (TextView) view.findViewById(R.id.moreTv1);
        moreTextView2 = (TextView) view.findViewById(R.id.moreTv2);
        moreTextView3 = (TextView) view.findViewById(R.id.moreTv3);
        moreTextView4 = (TextView) view.findViewById(R.id.moreTv4);
        // onInitMoreClick fires once as soon as the page is bound and again on each tap of
        // initMoreTv. The host can therefore request data for the slots both on first display and
        // on demand.
        listener.onInitMoreClick();
        view.findViewById(R.id.initMoreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInitMoreClick();
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (position == items.size()) {
            moreView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_heiheimore, container, false);
            bindViews(moreView);
            // AutoUtils.auto scales the inflated layout; it runs after the slots are bound and
            // before the page is added to the container.
            AutoUtils.auto(moreView);
            container.addView(moreView, 0);
            return moreView;
        } else {
            final ImageView image_news = (ImageView) items.get(position).get("view");
            image_news.setScaleType(ImageView.ScaleType.FIT_CENTER);
            HttpHeiHeiDetailBean.DataBean.ContentBean bean = (HttpHeiHeiDetailBean.DataBean.ContentBean) items.get(position).get("heiheidetails");
            // Position 0 goes through ImageLoader.loadImage, and every later position goes through
            // loadGifOrImage.
            if (position == 0) {
                ImageLoader.loadImage(activity, bean.getUrl(), image_news);
            } else {
                ImageLoader.loadGifOrImage(activity, bean.getUrl(), image_news);
            }
            image_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final when the page is created, so the callback
                    // reports the index the page had at instantiation.
                    listener.onItemClick(position);
                }
            });
            image_news.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(position, image_news);
                    // Returning true consumes the long click, so the normal click does not also
                    // fire.
                    return true;
                }
            });
            container.addView(image_news, 0);
            // Returns the same ImageView that was added, so the identity check in isViewFromObject
            // matches the page to its key.
            return (ImageView) items.get(position).get("view");
        }
    }

    /**
     * Reads the first four listdata entries, in order, into slots one to four, and ignores a null
     * bean. listdata needs at least four entries, or get(3) throws IndexOutOfBoundsException. Each
     * pic_id goes through Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    public void setMoreData(HttpHeiHeiMoreBean moreBean) {
        if (moreBean != null) {
            this.moreBean = moreBean;
            bindItem(moreTextView1, moreBean.getData().getListdata().get(0).getTitle(), moreBean.getData().getListdata().get(0).getImg_url(), moreImageView1, Integer.parseInt(moreBean.getData().getListdata().get(0).getPic_id()));
            bindItem(moreTextView2, moreBean.getData().getListdata().get(1).getTitle(), moreBean.getData().getListdata().get(1).getImg_url(), moreImageView2, Integer.parseInt(moreBean.getData().getListdata().get(1).getPic_id()));
            bindItem(moreTextView3, moreBean.getData().getListdata().get(2).getTitle(), moreBean.getData().getListdata().get(2).getImg_url(), moreImageView3, Integer.parseInt(moreBean.getData().getListdata().get(2).getPic_id()));
            bindItem(moreTextView4, moreBean.getData().getListdata().get(3).getTitle(), moreBean.getData().getListdata().get(3).getImg_url(), moreImageView4, Integer.parseInt(moreBean.getData().getListdata().get(3).getPic_id()));
        }
    }

    /**
     * Sets the slot's title and image, and makes an image tap open a detail screen for the given
     * id, passed in the bundle under "id".
     */
    private void bindItem(TextView textView, String title, String url, ImageView imageView, final int id) {
        textView.setText(title);
        ImageLoader.loadImageWithPlaceholder(activity, url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                // A HeiheiDetail host opens NewHeiheiDetail, and any other host opens
                // HeiheiDetail. Both branches finish the current activity, so the new screen
                // replaces it rather than stacking on top.
                if (activity instanceof HeiheiDetail) {
                    activity.launcherActivity(NewHeiheiDetail.class, bundle);
                    activity.finish();
                } else {
                    activity.launcherActivity(HeiheiDetail.class, bundle);
                    activity.finish();
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Implemented by the host. Page taps and long presses report the list position, and
     * onInitMoreClick asks the host to load the trailing page's data.
     */
    public interface HeiheiMoreListener {
        void onItemLongClick(int position, View v);

        void onItemClick(int position);

        void onInitMoreClick();
    }
}
