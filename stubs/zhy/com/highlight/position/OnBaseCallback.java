// Stand-in for hongyang's HighLight position callback base: places a tip next to its anchor, offset px away.
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public abstract class OnBaseCallback {
    protected final float offset;

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    /** Top-left corner of a tip of the given size for an anchor with these bounds (layer coordinates). */
    public abstract PointF getPosition(RectF anchor, int tipWidth, int tipHeight);
}
