/*
 * A single-line TextView that scrolls its text as an endless marquee. Each of the three
 * constructors lets the superclass build the view and then calls initMarquee.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动舞动文本
 */
public class AutoMarqueeTextView extends TextView {
    public AutoMarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    public void initMarquee(){
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop forever instead of stopping after a few
        // passes.
        setMarqueeRepeatLimit(-1);
        // Marquee scrolling runs only while the view is selected or focused, so selecting it here
        // starts the scroll without the view needing focus.
        setSelected(true);
        setSingleLine(true);
    }
}
