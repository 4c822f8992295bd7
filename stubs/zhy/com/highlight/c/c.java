// Stand-in for a HighLight light shape under its obfuscated name zhy.com.highlight.c.c: lights an oval over the anchor.
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.shape.BaseLightShape;

public class c extends BaseLightShape {

    @Override
    public void draw(Canvas canvas, RectF anchor, Paint paint) {
        canvas.drawOval(anchor, paint);
    }
}
