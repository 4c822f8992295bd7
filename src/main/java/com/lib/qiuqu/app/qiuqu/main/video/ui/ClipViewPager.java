/*
 * A ViewPager that moves to whichever child page the user lifts a finger over, and that can
 * install a DurationScroller to change how long page changes take. On each ACTION_UP,
 * dispatchTouchEvent asks findChildAt for the child under the touch. It uses that child's position
 * among the pager's children as the item to select. It then passes the event on to the normal
 * ViewPager handling.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.lib.qiuqu.app.qiuqu.utils.DurationScroller;

import java.lang.reflect.Field;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View temp = findChildAt(event);
            if (temp != null) {
                int index = indexOfChild(temp);

                // Selecting the item only when it differs avoids restarting a page change to the
                // page already shown.
                if (getCurrentItem() != index) {
                    setCurrentItem(indexOfChild(temp));
                }
            }
        }
        // The event always reaches the superclass as well, so ordinary swipes and drags keep
        // working after a tap has changed the page.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the first child whose screen x range and this pager's top-to-bottom range contain
     * the touch, or null if none does. Screen positions are shifted into this pager's own
     * coordinates before they are compared with the event.
     */
    private View findChildAt(MotionEvent ev) {
        View temp;
        int itemCount = getChildCount();

        int x1[] = new int[2];
        int self[] = new int[2];
        getLocationOnScreen(self);
        for (int i = 0; i < itemCount; i++) {
            temp = getChildAt(i);

            temp.getLocationOnScreen(x1);
            // Despite their names, top and bottom hold the child's left and right edges relative
            // to the pager. For example, a pager at screen x 100 and a child at screen x 400 with
            // width 300 give the range 300 to 600.
            int top = x1[0] - self[0];
            int top1 = 0;

            int bottom = top + temp.getWidth();

            int bottom1 = getHeight();
            float width = ev.getX();
            float height = ev.getY();

            // The comparisons are strict, so a touch exactly on a shared edge matches neither
            // neighbouring child.
            if (width > top && width < bottom && height > top1 && height < bottom1) {
                return temp;
            }
        }
        return null;
    }


    /**
     * Replaces ViewPager's private mScroller field through reflection with a DurationScroller that
     * uses an accelerating interpolator, then sets the duration on it. If the field lookup or
     * assignment throws, the exception is dropped and the pager keeps the scroller it had.
     */
    public void setSpeedScroller(int duration){
        try{
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(getContext(),new AccelerateInterpolator());
            mScroller.set(this,durationScroller);
            durationScroller.setDuration(duration);
         }catch(NoSuchFieldException | IllegalArgumentException | IllegalAccessException e){

         }
    }


}
