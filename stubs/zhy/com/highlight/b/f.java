// Stand-in for a HighLight position callback under its obfuscated name zhy.com.highlight.b.f: the tip sits below the
// anchor, left edges aligned.
package zhy.com.highlight.b;

import android.graphics.PointF;
import android.graphics.RectF;

import zhy.com.highlight.position.OnBaseCallback;

public class f extends OnBaseCallback {

    public f(float offset) {
        super(offset);
    }

    @Override
    public PointF getPosition(RectF anchor, int tipWidth, int tipHeight) {
        return new PointF(anchor.left, anchor.bottom + offset);
    }
}
