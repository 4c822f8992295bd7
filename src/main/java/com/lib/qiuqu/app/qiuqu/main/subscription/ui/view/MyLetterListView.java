/*
 * A vertical index strip that draws "#" and then A to Z in equal slots and turns a touch into a
 * slot index. onDraw and onTouchEvent share touched, the highlighted index, which is -1 while no
 * finger is down. Every touch event except up and cancel runs the same hit test, so taps and drags
 * behave the same way. Only a change of slot reaches the listener and triggers a redraw.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z 索引条: the letters top to bottom; touching or dragging over a letter reports it once each
 * time the touched letter changes. The touched letter is drawn highlighted.
 */
public class MyLetterListView extends View {
    /**
     * The slot count for drawing and for hit testing both come from this array's length (27), so
     * adding a symbol keeps the two in step.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    /**
     * Index of the highlighted letter. It is -1 when nothing is pressed and is reset on up or
     * cancel.
     */
    private int touched = -1;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height. The text size is capped at 80% of a slot
        // or 12sp, whichever is smaller; for example, a 540 px height gives 20 px slots and at
        // most 16 px text.
        float slot = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(slot * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? 0xFFFF4E4E : 0xFF666666);
            paint.setFakeBoldText(i == touched);
            // Ascent is negative and descent positive, so subtracting their average moves the
            // baseline until the glyph's middle sits on the slot's middle.
            float baseline = slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Lifting or cancelling only clears the highlight; the listener is not told that the touch
        // ended.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            invalidate();
            return true;
        }
        // Maps y to a slot: with a 540 px height, y = 100 gives 100/540*27 = 5, which is "E". The
        // clamp keeps drags above or below the view on "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Reporting only on a change stops a drag inside one slot from firing the listener again.
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Returning true for every action keeps the move events coming to this view.
        return true;
    }

    public interface OnLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
