// Stand-in for a HighLight position callback under its obfuscated name zhy.com.highlight.b.d: the tip sits right of
// the anchor, tops aligned.
package zhy.com.highlight.b;

import android.graphics.PointF;
import android.graphics.RectF;

import zhy.com.highlight.position.OnBaseCallback;

public class d extends OnBaseCallback {

    public d(float offset) {
        super(offset);
    }

    @Override
    public PointF getPosition(RectF anchor, int tipWidth, int tipHeight) {
        return new PointF(anchor.right + offset, anchor.top);
    }
}
