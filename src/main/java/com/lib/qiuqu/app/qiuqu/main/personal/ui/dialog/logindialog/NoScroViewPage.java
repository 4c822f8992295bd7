/*
 * A ViewPager that ignores swipe gestures by refusing touch events, while its pages can still be
 * switched from code.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的ViewPager: pages change only through setCurrentItem.
 */
public class NoScroViewPage extends ViewPager {

    public NoScroViewPage(Context context) {
        super(context);
    }

    public NoScroViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false without calling super skips ViewPager's drag handling, so a swipe never
     * moves a page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Never intercepting lets touches pass straight through to the child views of the current
     * page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
