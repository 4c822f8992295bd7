/*
 * The constructor builds all content in code: a vertical box holding a ProgressBar and a hidden
 * TextView on a rounded, translucent dark background. The window background is made transparent so
 * only the box shows. setMessage is the only way to change the dialog afterwards, and it switches
 * the text view between GONE and VISIBLE.
 */
package com.lib.qiuqu.app.qiuqu.view.calendarview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: a modal spinner on a dark rounded box, with an optional message under it.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content; otherwise the
        // window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        // GONE takes no space, so without a message the box wraps the spinner alone.
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
        // Touches outside the box do not dismiss it; back-key cancelling is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        // A transparent window background keeps the default dialog frame from showing around the
        // rounded box.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * An empty message shows the spinner alone.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // Null and empty strings both hide the text view.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
