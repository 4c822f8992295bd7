/*
 * Plays one of two animations on a target view when a touch gesture moves vertically past a
 * 20-pixel threshold. The caller feeds every MotionEvent into handleTouch. A visible flag records
 * which animation ran last, so each one starts once per direction change rather than on every move
 * event.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lib.qiuqu.app.qiuqu.R;

public class ScrollHideHelper {
        /**
         * Touch Y positions in pixels; downY is set only on ACTION_DOWN, so each move is measured
         * from the start of the gesture.
         */
        float downY = 0;
        float currentY = 0;
        boolean visible = true;

    private View target;

    public ScrollHideHelper(View target) {
        this.target = target;
    }

    public void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentY = event.getY();
            // Finger moved up, e.g. downY 300 and currentY 270 gives 30 > 20. Moves of 20 pixels
            // or less either way change nothing.
            if (downY - currentY > 20) {
                if (visible) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.animation);
                    target.startAnimation(loadAnimation);
                    visible = false;
                }

            } else if (currentY - downY > 20) {
                // Finger moved down past the threshold; the second animation runs only if the
                // first one ran last.
                if (!visible) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.animation2);
                    target.startAnimation(loadAnimation);
                    visible = true;
                }

            }
        }
    }
}
