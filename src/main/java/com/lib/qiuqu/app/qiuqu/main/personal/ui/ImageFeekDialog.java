/*
 * Shows one picture full screen. The constructor builds a black, fit-center ImageView that fills a
 * fullscreen-themed dialog and closes the dialog on tap. showDialog loads a URL into that view
 * with Glide and then shows the dialog.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 反馈图片大图预览: the feedback picture full screen on black; a tap closes it.
 */
public class ImageFeekDialog extends Dialog {
    private final ImageView imageView;

    public ImageFeekDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window background is set black too, so the window matches the view's black
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    public void showDialog(String imgUrl) {
        // Glide loads asynchronously, so the dialog appears first and the picture fills in once it
        // has loaded.
        Glide.with(getContext()).load(imgUrl).into(imageView);
        show();
    }
}
