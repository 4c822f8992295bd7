/*
 * Flips through a set of child views vertically, using the anim_in and anim_out resources for
 * entering and leaving views, with both durations overridden to animDuration. Both constructors
 * install these animations and a 2000 ms flip interval, and setView replaces all children and
 * starts flipping.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.lib.qiuqu.app.qiuqu.R;

import java.util.List;

/**
 * 垂直 视图轮播控件
 */
public class VerticalViewFlipper extends ViewFlipper {

    public VerticalViewFlipper(Context context) {
        super(context);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        // The field initializers have already run at this point, since they execute before any
        // constructor body, so flipInterval, useCustomDuration and animDuration hold their
        // declared values.
        setFlipInterval(flipInterval);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_in);
        if (useCustomDuration) {
            anim.setDuration(animDuration);
        }

        setInAnimation(anim);

        anim = AnimationUtils.loadAnimation(context, R.anim.anim_out);
        if (useCustomDuration) {
            anim.setDuration(animDuration);
        }

        setOutAnimation(anim);
    }

    private boolean useCustomDuration = true;
    private int flipInterval = 2000;
    private int animDuration = 500;

    public VerticalViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAnimations(context);
    }

    public void setView(List<View> views) {
        // A null or empty list leaves the current children and flipping state as they are.
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        startFlipping();

    }

}
