/*
 * ViewPager that pages on vertical swipes. Each touch hook copies the event with
 * MotionEvent.obtain, swaps its axes and passes the copy to the superclass, so the caller's event
 * is left unchanged.
 */
package com.lib.qiuqu.app.qiuqu.main.video.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Maps the vertical position onto the horizontal axis (and back) so the pager reacts to vertical swipes.
    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Scales each coordinate to the other axis's range, e.g. in a 1080x1920 view, y = 960 maps
        // to x = 960 / 1920 * 1080 = 540.
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;
        event.setLocation(newX, newY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(swapAxes(MotionEvent.obtain(ev)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapAxes(MotionEvent.obtain(ev)));
    }
}
