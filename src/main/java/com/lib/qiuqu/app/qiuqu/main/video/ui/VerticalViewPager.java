/*
 * Extends ViewPager so a caller can replace its private page scroller, by reflection, with a
 * DurationScroller driven by an AccelerateInterpolator, making page changes animate over a chosen
 * duration.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.lib.qiuqu.app.qiuqu.utils.DurationScroller;

import java.lang.reflect.Field;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
    }
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 控制滚动速度
     *
     * @param duration 数值越大，滚动越慢
     */
    public void setSpeedScroller(int duration) {
        try {
            // The lookup depends on the support ViewPager keeping a private field named mScroller;
            // if that field is absent or cannot be set, the pager keeps its own scroller and the
            // duration is not applied.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(getContext(), new
                    AccelerateInterpolator());
            mScroller.set(this, scroller);
            scroller.setDuration(duration);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
