// Stand-in for hongyang's OnTopPosCallback: the tip sits above the anchor, left edges aligned.
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public PointF getPosition(RectF anchor, int tipWidth, int tipHeight) {
        return new PointF(anchor.left, anchor.top - tipHeight - offset);
    }
}
