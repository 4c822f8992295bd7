/*
 * TextView that, after each draw, shrinks its text size in 1 px steps until the text fits the
 * width left after padding and compound drawables. The size never grows back, because each pass
 * starts from the size the last pass set.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoTextView extends TextView {

    private float textSize;
    private Paint paint;

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context) {
        super(context);
    }

    /**
     * 调整字体
     *
     * @param text
     * @param textWidth
     */
    private void fitTextToWidth(String text, int textWidth) {
        // A width of 0, as before the first layout, skips fitting entirely.
        if (textWidth > 0) {
            textSize = getTextSize();
            // Measuring with a copy of the view's paint keeps trial sizes from changing the paint
            // used for drawing.
            paint = new Paint();
            paint.set(getPaint());
            Drawable[] drawables = getCompoundDrawables();
            int drawableWidth = 0;
            // Sums the bound widths of all four slots: left, top, right and bottom.
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawableWidth += drawables[i].getBounds().width();
                }
            }

            textWidth = textWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawableWidth;
            float textWidth2 = measureTextWidth(textSize, text);
            // Shrinks 1 px per step, but not below 0 px: when the available width is zero or
            // negative, no size fits, and the loop stops at the smallest step (1 px or less).
            while (textWidth2 > textWidth && textSize > 1) {
                // With 200 px available and text 230 px wide at 40 px, the size steps down to 39,
                // 38 and so on until the measured width is 200 or less.
                textSize--;
                textWidth2 = measureTextWidth(textSize, text);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 测量指定字号下文字的宽度
     *
     * @param textSize
     * @param text
     * @return
     */
    private float measureTextWidth(float textSize, String text) {
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(getText().toString(), getWidth());
    }
}
