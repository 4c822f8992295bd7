// Stand-in for hongyang's HighLight guide overlay: show() adds a dimmed, clickable layer over the activity's content
// (or the anchor() view group) with a lit shape on each anchor view and its tip layout placed by the position
// callback; in enableNext() mode one tip shows at a time and next() steps on, removing the layer after the last.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.BaseLightShape;

/**
 * show() does nothing while a layer is already up, when no tips were added, or when there is no
 * view group to add to, meaning anchor() was not given a ViewGroup and no Activity can be
 * unwrapped from the context. A click calls the click callback if one is set, and otherwise calls
 * next() in enableNext() mode. With autoRemove left at its default of true, the layer is also
 * removed on every click, so stepping through tips by clicking needs autoRemove(false). Each tip
 * is clamped to stay inside the layer.
 */
public class HighLight {
    private static final int MASK_COLOR = 0xCC000000;

    private final Context context;
    private final List<Tip> tips = new ArrayList<Tip>();
    private View anchor;
    private boolean autoRemove = true;
    private boolean next;
    private int current;
    private HighLightInterface.OnClickCallback clickCallback;
    private Overlay overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    /** The view group the layer is added to (default: the activity's content view). */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** Whether a click on the layer removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Show one tip at a time, stepping on with next(). */
    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnBaseCallback position, BaseLightShape shape) {
        tips.add(new Tip(view, decorLayoutId, position, shape));
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    public void show() {
        ViewGroup root = root();
        if (overlay != null || root == null || tips.isEmpty()) {
            return;
        }
        overlay = new Overlay(context);
        for (Tip tip : tips) {
            tip.tipView = LayoutInflater.from(context).inflate(tip.layoutId, overlay, false);
            overlay.addView(tip.tipView);
        }
        current = 0;
        updateVisibleTips();
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the next tip (enableNext mode), or removes the layer after the last one. */
    public void next() {
        if (overlay == null) {
            return;
        }
        if (next && current < tips.size() - 1) {
            current++;
            updateVisibleTips();
        } else {
            remove();
        }
    }

    private void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private ViewGroup root() {
        if (anchor instanceof ViewGroup) {
            return (ViewGroup) anchor;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (ViewGroup) ((Activity) c).findViewById(android.R.id.content) : null;
    }

    private boolean isVisible(int index) {
        return !next || index == current;
    }

    private void updateVisibleTips() {
        for (int i = 0; i < tips.size(); i++) {
            tips.get(i).tipView.setVisibility(isVisible(i) ? View.VISIBLE : View.GONE);
        }
        overlay.requestLayout();
        overlay.invalidate();
    }

    private void onLayerClick() {
        if (clickCallback != null) {
            clickCallback.onClick();
        } else if (next) {
            next();
        }
        if (autoRemove) {
            remove();
        }
    }

    private static final class Tip {
        final View view;
        final int layoutId;
        final OnBaseCallback position;
        final BaseLightShape shape;
        View tipView;

        Tip(View view, int layoutId, OnBaseCallback position, BaseLightShape shape) {
            this.view = view;
            this.layoutId = layoutId;
            this.position = position;
            this.shape = shape;
        }
    }

    private final class Overlay extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            clearPaint.setColor(Color.BLACK);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLayerClick();
                }
            });
        }

        /** The anchor's bounds in this layer's coordinates. */
        private RectF anchorRect(View view) {
            int[] at = new int[2];
            int[] own = new int[2];
            view.getLocationInWindow(at);
            getLocationInWindow(own);
            float left = at[0] - own[0];
            float top = at[1] - own[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            for (int i = 0; i < tips.size(); i++) {
                Tip tip = tips.get(i);
                if (!isVisible(i)) {
                    continue;
                }
                View child = tip.tipView;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                PointF p = tip.position.getPosition(anchorRect(tip.view), w, h);
                int x = (int) Math.max(0, Math.min(p.x, getWidth() - w));
                int y = (int) Math.max(0, Math.min(p.y, getHeight() - h));
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (int i = 0; i < tips.size(); i++) {
                if (isVisible(i)) {
                    tips.get(i).shape.draw(canvas, anchorRect(tips.get(i).view), clearPaint);
                }
            }
            canvas.restoreToCount(saved);
            super.dispatchDraw(canvas);
        }
    }
}
