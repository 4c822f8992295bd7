// Stand-in for a HighLight position callback under its obfuscated name zhy.com.highlight.b.b: the tip sits below the
// anchor, right edges aligned.
package zhy.com.highlight.b;

import android.graphics.PointF;
import android.graphics.RectF;

import zhy.com.highlight.position.OnBaseCallback;

public class b extends OnBaseCallback {

    public b(float offset) {
        super(offset);
    }

    @Override
    public PointF getPosition(RectF anchor, int tipWidth, int tipHeight) {
        return new PointF(anchor.right - tipWidth, anchor.bottom + offset);
    }
}
