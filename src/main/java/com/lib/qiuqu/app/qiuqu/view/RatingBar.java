/*
 * Each star is drawn from one shared Path that buildStar rebuilds for the star's square, so paths
 * are never stored per star. setStar clamps the rating and invalidates. onMeasure and onDraw use
 * the same star size (height minus padding) and the same quarter-star gap, so the measured width
 * fits the drawn row. Each star is painted grey first, and then the filled version is painted over
 * it, clipped to the filled fraction.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级: five stars in a row, filled up to the rating (partial stars filled in part). Filled
 * stars use the drawable given to setStarFillDrawable, or a plain red star until then; empty
 * stars are grey.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private Drawable starFillDrawable;
    /**
     * Rating from 0 to STAR_COUNT; the fractional part sets how much of one star is filled.
     */
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFF4E4E);
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
        invalidate();
    }

    public void setStar(float star) {
        // Out-of-range input is clamped: 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred star size is 14dp, which is 28px at density 2; an exact height from the parent
        // overrides it.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // Five stars plus four gaps of a quarter star each: a 28px star gives 5*28 + 7*4 = 168px,
        // plus padding.
        int width = resolveSize(starSize * STAR_COUNT + starSize / 4 * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        int gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each slot advances by size + gap; with size 28 and gap 7, star 2 starts 70px right
            // of the left padding.
            int left = getPaddingLeft() + i * (size + gap);
            int top = getPaddingTop();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // Fill fraction of star i: for a rating of 3.5, stars 0 to 2 get 1, star 3 gets 0.5
            // and star 4 gets -0.5, which is skipped.
            float fill = Math.min(1f, star - i);
            if (fill <= 0) {
                continue;
            }
            // The save/restore pair keeps this star's clip from cutting off the stars drawn after
            // it.
            canvas.save();
            // The clip keeps only the left fill fraction of the square, so the drawable or red
            // star appears partly filled.
            canvas.clipRect(left, top, left + size * fill, top + size);
            if (starFillDrawable != null) {
                // The drawable is stretched over the whole square; the clip decides how much of it
                // shows.
                starFillDrawable.setBounds(left, top, left + size, top + size);
                starFillDrawable.draw(canvas);
            } else {
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float left, float top, float size) {
        // The outer points lie on half the size, and the inner corners on 0.4 of that radius.
        float cx = left + size / 2, cy = top + size / 2, outer = size / 2, inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting at -90° (straight up) and alternating outer and
            // inner radius, give a five-pointed star with its tip at the top.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
