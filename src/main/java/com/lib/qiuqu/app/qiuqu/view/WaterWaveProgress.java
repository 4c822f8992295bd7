/*
 * onDraw paints three layers in order: the water clipped to the inner circle, then the ring track
 * with its progress arc, then the percentage text. The wave has no timer: while waving is set and
 * water is visible, each onDraw advances wavePhase and posts the next frame. The loop therefore
 * pauses when progress or the water alpha drops to 0 and resumes on the next redraw once water
 * shows again. It stops for good on detach, until startWave is called again. The setters only
 * store or clamp state and invalidate.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度: a round progress ring (0-100, clockwise from the top) around a circle filled with
 * water up to the progress level, whose surface waves once startWave() runs, and an optional
 * percentage in the middle. The splash skip button and the next-video countdown use it.
 */
public class WaterWaveProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final RectF ringRect = new RectF();
    /**
     * Always kept between 0 and 100 by setProgress.
     */
    private int progress;
    private boolean showProgress = true;
    private boolean showNumerical = true;
    private boolean waving;
    /**
     * Sideways shift of the sine wave in radians; it grows by 0.15 per animated frame.
     */
    private float wavePhase;

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        waterPaint.setColor(0xFF3DA0F5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        // Clamped like the rating: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    public void setShowNumerical(boolean showNumerical) {
        this.showNumerical = showNumerical;
        invalidate();
    }

    /**
     * @param colorRes a color resource id
     */
    public void setWaterColor(int colorRes) {
        // setColor also replaces the alpha with the color's own, so the current alpha is saved and
        // put back, keeping any setWaterAlpha value across color changes.
        int alpha = waterPaint.getAlpha();
        // An id that is not a color resource makes getColor throw Resources.NotFoundException.
        waterPaint.setColor(getResources().getColor(colorRes));
        waterPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * @param alpha 0 (invisible) to 255
     */
    public void setWaterAlpha(int alpha) {
        waterPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Starts the wave motion of the water surface.
     */
    public void startWave() {
        waving = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag ends the self-posting frame loop; after reattaching, startWave must be
        // called again.
        waving = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The radius leaves room for the stroke: a 100x80 view at density 2 has a 4px stroke and a
        // radius of 36px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // With no visible water, the wave frame loop at the end of onDraw is not continued either.
        boolean waterVisible = waterPaint.getAlpha() > 0 && progress > 0;
        if (waterVisible) {
            // Water surface: a sine wave at the progress level, clipped to the inner circle.
            float level = cy + radius - 2 * radius * progress / 100f;
            // At 100% the surface is flat, so the full circle is filled with no dips at the top.
            float amplitude = progress < 100 ? radius / 10 : 0;
            wavePath.reset();
            // The path runs from the bottom-left, along the wave in 2px steps, then down to the
            // bottom-right, and closes; this encloses the water below the surface, and the circle
            // clip trims its square corners.
            wavePath.moveTo(cx - radius, cy + radius);
            for (float x = cx - radius; x <= cx + radius; x += 2) {
                // The angle (x - cx) / radius * π runs from -π to π across the diameter, so one
                // full wave spans the circle.
                wavePath.lineTo(x, level + amplitude * (float) Math.sin((x - cx) / radius * Math.PI + wavePhase));
            }
            wavePath.lineTo(cx + radius, cy + radius);
            wavePath.close();
            canvas.save();
            Path circle = new Path();
            circle.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(circle);
            canvas.drawPath(wavePath, waterPaint);
            canvas.restore();
        }
        if (showProgress) {
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            ringPaint.setColor(0x33FFFFFF);
            canvas.drawCircle(cx, cy, radius, ringPaint);
            ringPaint.setColor(0xFFFF4E4E);
            // The arc starts at -90° (the top) and sweeps 3.6° per percent: 25% sweeps 90°.
            canvas.drawArc(ringRect, -90, 360 * progress / 100f, false, ringPaint);
        }
        if (showNumerical) {
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on cy.
            canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // The wave only moves while there is visible water to draw.
        if (waving && waterVisible) {
            wavePhase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
