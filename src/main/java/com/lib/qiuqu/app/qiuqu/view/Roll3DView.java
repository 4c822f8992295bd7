package com.lib.qiuqu.app.qiuqu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D翻转: shows one of its bitmaps; startRoll() turns to the next one, either sliding it in
 * (Roll2D) or turning both faces like a cube (Whole3D). Direction 0 rolls upwards, 1 to the left.
 */
public class Roll3DView extends View {

    /**
     * Roll2D slides both bitmaps along the axis; Whole3D turns them like two faces of a cube.
     */
    public enum RollMode {
        Roll2D, Whole3D
    }

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private RollMode rollMode = RollMode.Roll2D;
    private int rollDirection;
    private int current;
    private float rollProgress;
    private ValueAnimator animator;

    public Roll3DView(Context context) {
        this(context, null);
    }

    public Roll3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        invalidate();
    }

    public void setRollMode(RollMode rollMode) {
        this.rollMode = rollMode;
        invalidate();
    }

    /**
     * @param rollDirection 0 vertical, 1 horizontal
     */
    public void setRollDirection(int rollDirection) {
        this.rollDirection = rollDirection;
        invalidate();
    }

    /**
     * Rolls to the next bitmap (after the last comes the first again).
     */
    public void startRoll() {
        // A next bitmap needs at least two. A call during a running roll is ignored rather than
        // restarting it.
        if (bitmaps.size() < 2 || (animator != null && animator.isRunning())) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rollProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index advances only at the end, so during the roll current is the leaving
                // face and current + 1 the incoming one. It wraps to 0 after the last bitmap.
                current = (current + 1) % bitmaps.size();
                // Progress 0 means at rest, and onDraw then draws only the current bitmap.
                rollProgress = 0;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmaps.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap face = bitmaps.get(current);
        if (rollProgress == 0) {
            drawFace(canvas, face, 0, 0, 0);
            return;
        }
        Bitmap next = bitmaps.get((current + 1) % bitmaps.size());
        boolean vertical = rollDirection == 0;
        float w = getWidth(), h = getHeight(), p = rollProgress;
        if (rollMode == RollMode.Roll2D) {
            // Both bitmaps move by p of the view size. On a 400px-high view at p = 0.25, face is
            // at -100 and next at 300.
            drawFace(canvas, face, vertical ? 0 : -w * p, vertical ? -h * p : 0, 0);
            drawFace(canvas, next, vertical ? 0 : w * (1 - p), vertical ? h * (1 - p) : 0, 0);
        } else {
            // The shared edge of the two faces moves from the bottom (right) edge to the top (left).
            drawFace(canvas, face, vertical ? 0 : w * (1 - p), vertical ? h * (1 - p) : 0, 90 * p);
            // Both faces use the same shared-edge position. Face turns 0 to 90 about its
            // bottom/right edge while next turns -90 to 0 about its top/left edge, so at p = 1
            // next lies flat.
            drawFace(canvas, next, vertical ? 0 : w * (1 - p), vertical ? h * (1 - p) : 0, -90 * (1 - p));
        }
    }

    /**
     * Draws a bitmap scaled to the view. With an angle, it is turned about the edge it shares with
     * the other face (its bottom/right edge for a positive angle, its top/left for a negative one),
     * that edge being placed at (dx, dy) along the roll axis.
     */
    private void drawFace(Canvas canvas, Bitmap bitmap, float dx, float dy, float angle) {
        float w = getWidth(), h = getHeight();
        boolean vertical = rollDirection == 0;
        matrix.reset();
        if (angle == 0) {
            // The flat case stretches the bitmap to the view without keeping its aspect ratio.
            matrix.setScale(w / bitmap.getWidth(), h / bitmap.getHeight());
            matrix.postTranslate(dx, dy);
        } else {
            camera.save();
            if (vertical) {
                camera.rotateX(angle);
            } else {
                camera.rotateY(-angle);
            }
            camera.getMatrix(matrix);
            camera.restore();
            float pivotX = vertical ? w / 2 : (angle > 0 ? w : 0);
            float pivotY = vertical ? (angle > 0 ? h : 0) : h / 2;
            // Pre-operations apply first to the bitmap. It is scaled to the view, shifted so the
            // pivot edge sits at the origin (the camera turns about the origin), then rotated.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.preScale(w / bitmap.getWidth(), h / bitmap.getHeight());
            // Moves the pivot edge to dx or dy on the roll axis and re-centres the other axis.
            matrix.postTranslate(vertical ? w / 2 : dx, vertical ? dy : h / 2);
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
