/*
 * Cycles a list of strings through a TextSwitcher, sliding each new line in from below while the
 * old one leaves upward. setTextStyle must come before setAnimTime, which installs this view as
 * the factory, so the switcher builds its TextViews from the style set at that moment.
 * setTextStillTime creates the Handler that drives the loop and must come before startAutoScroll.
 * Message 0 shows the next string and re-posts itself, and message 1 cancels the pending tick.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直 文字轮播控件
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;
    private float textSize = 16;
    private int textColor = Color.BLACK;
    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    private int padding = 5;
    /**
     * 设置文字样式
     * @param textSize 字体大小
     * @param padding 边距
     * @param textColor 字体颜色
     */
    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
    }
    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }
    /**
     * 设置动画
     * @param time 动画时间
     */
    public void setAnimTime(long time) {
        //设置动画
        setFactory(this);
        //进入动画
        Animation animInAnimation = new TranslateAnimation(0,0,time,0);
        // The same time value is the duration in milliseconds and, in both TranslateAnimations,
        // the slide distance in pixels. With time 500, the new line starts 500 px below and
        // reaches its place in 500 ms, while the old one moves 500 px up over the same 500 ms.
        animInAnimation.setDuration(time);
        animInAnimation.setInterpolator(new AccelerateInterpolator());
        //动画消逝
        Animation animOutAnimation = new TranslateAnimation(0,0,0,-time);
        animOutAnimation.setDuration(time);
        animOutAnimation.setInterpolator(new AccelerateInterpolator());

        setInAnimation(animInAnimation);
        setOutAnimation(animOutAnimation);
    }

    private Handler handler;

    public void setTextStillTime(final long time) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if(textList.size() > 0) {
                            // currentIndex grows without bound, and the modulo picks the string.
                            // With three strings and currentIndex starting at -1, the lines shown
                            // are 0, 1, 2, 0, and so on.
                            currentIndex++;
                            try {
                                setText(textList.get(currentIndex % textList.size()));
                            } catch (Exception e) {
                                org.xutils.common.util.LogUtil.d("cuo");
                            }
                        }
                        // The tick re-posts even when the list is empty, which keeps the loop
                        // alive, so strings given later to setTextList start showing without
                        // another start call.
                        handler.sendEmptyMessageDelayed(0, time);
                        break;
                    case 1:
                        // Only the pending tick is removed and currentIndex is kept, so a later
                        // start continues with the next string.
                        handler.removeMessages(0);
                        break;
                }
            }
        };
    }

    private int currentIndex = -1;
    private ArrayList<String> textList ;
    public void setTextList(List<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    public void startAutoScroll() {
        handler.sendEmptyMessage(0);
    }

    public void stopAutoScroll() {
        if(null != handler) {
            handler.sendEmptyMessage(1);
        }
    }
    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        t.setMaxLines(1);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentIndex stays -1 until the first tick has shown a string, so taps before
                // then report nothing.
                if (null != itemClickListener && textList.size() > 0 && currentIndex != -1) {
                    itemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return t;
    }
    /**
     *  设置文字内容的点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    private OnItemClickListener itemClickListener;
    /**
     *文字内容的点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
