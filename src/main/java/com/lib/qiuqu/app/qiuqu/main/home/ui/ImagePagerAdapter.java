/*
 * A ViewPager adapter over a list of maps, each holding a prebuilt RoundedAllImageView under
 * "view" and an image address under "url". instantiateItem binds the url to the view through the
 * xUtils image loader, using the application's shared imageOptions, and adds the view to the
 * container. destroyItem only detaches the view, so the map's view is reused. setListener must be
 * called before any page is tapped, because taps report their position through it.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.utils.IndexCallback;
import com.lib.qiuqu.app.qiuqu.view.RoundedAllImageView;

import java.util.List;
import java.util.Map;

import org.xutils.x;

public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    List<Map<String, Object>> items;

    public ImagePagerAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        RoundedAllImageView view = (RoundedAllImageView) items.get(position)
                .get("view");
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RoundedAllImageView image_news = (RoundedAllImageView) items.get(
                position).get("view");
        image_news.setScaleType(ImageView.ScaleType.FIT_CENTER);
        x.image().bind(image_news,
                items.get(position).get("url").toString(),
                QiumiApplication.getInstance().imageOptions);
        image_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position the page had when it was instantiated as the tapped index.
                listener.onIndexChanged(position);
            }
        });
        container.addView(image_news, 0);
        // Returns the same view that was added, so the identity check in isViewFromObject holds
        // for this page.
        return (RoundedAllImageView) items.get(position).get("view");
    }

    private IndexCallback listener;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }
}
