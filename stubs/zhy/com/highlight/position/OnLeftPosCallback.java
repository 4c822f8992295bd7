// Stand-in for hongyang's OnLeftPosCallback: the tip sits left of the anchor, tops aligned.
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class OnLeftPosCallback extends OnBaseCallback {

    public OnLeftPosCallback(float offset) {
        super(offset);
    }

    @Override
    public PointF getPosition(RectF anchor, int tipWidth, int tipHeight) {
        return new PointF(anchor.left - tipWidth - offset, anchor.top);
    }
}
