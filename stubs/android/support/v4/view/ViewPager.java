// Stand-in for the support library's ViewPager: the framework's hidden copy
// (com.android.internal.widget.ViewPager in android-all) under the old name, with the
// multi-listener API (addOnPageChangeListener) and adapter-change callbacks it lacks.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private final ArrayList<OnPageChangeListener> pageListeners = new ArrayList<>();
    private final ArrayList<OnAdapterChangeListener> adapterListeners = new ArrayList<>();
    private OnPageChangeListener singleListener;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : listeners()) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : listeners()) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : listeners()) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private ArrayList<OnPageChangeListener> listeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>(pageListeners);
        if (singleListener != null) {
            // The single listener is told after the added ones, whereas the support ViewPager
            // calls it before them.
            all.add(singleListener);
        }
        return all;
    }

    /** Replaces the one listener set this way; listeners added with addOnPageChangeListener stay. */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        singleListener = listener;
    }

    /** Jumps without the smooth scroll, which only draw() drives to its end (Robolectric never draws). */
    @Override
    public void setCurrentItem(int item) {
        // The support ViewPager smooth-scrolls here once it has been laid out; this stub always
        // jumps.
        super.setCurrentItem(item, false);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterListeners.add(listener);
    }

    @Override
    public void setAdapter(com.android.internal.widget.PagerAdapter adapter) {
        com.android.internal.widget.PagerAdapter old = getAdapter();
        super.setAdapter(adapter);
        for (OnAdapterChangeListener l : new ArrayList<>(adapterListeners)) {
            l.onAdapterChanged(this, old instanceof PagerAdapter ? (PagerAdapter) old : null,
                    adapter instanceof PagerAdapter ? (PagerAdapter) adapter : null);
        }
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }
}
