/*
 * Full-screen popup with save and cancel buttons for an image: cancel dismisses it, the caller's
 * listener handles save, and releasing a touch above the panel closes it as well.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lib.qiuqu.app.qiuqu.R;

public class SaveImagePopup extends PopupWindow {
    private View contentView;

    public SaveImagePopup(Context context, final View.OnClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_img_save, null);
        contentView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.saveBtn).setOnClickListener(listener);

        // Touches outside the popup window may dismiss it, while inside the full-screen content
        // the touch listener below handles taps above the panel.
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release point with the top of pop_layout: with the panel top at 900
                // and a tap released at y 300, the popup dismisses. Returning true consumes every
                // event that reaches the root view.
                int top = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        //动画效果
        setAnimationStyle(R.style.save_img_anim);
    }
}
