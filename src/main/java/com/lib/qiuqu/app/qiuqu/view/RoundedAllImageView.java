/*
 * Clips the ImageView's own drawing to a rounded rectangle rebuilt from the current size on every
 * draw, so the image never paints past the curved corners.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with all four corners rounded (radius 6dp).
 */
public class RoundedAllImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedAllImageView(Context context) {
        this(context, null);
    }

    public RoundedAllImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed at construction: 6dp is 18px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring after super.onDraw limits the clip to the image content, so whatever the view
        // draws after onDraw, such as the foreground, is not rounded.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
