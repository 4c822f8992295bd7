// Stand-in for hongyang's CircleLightShape: lights a circle around the anchor's centre.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleLightShape extends BaseLightShape {

    @Override
    public void draw(Canvas canvas, RectF anchor, Paint paint) {
        canvas.drawCircle(anchor.centerX(), anchor.centerY(), Math.max(anchor.width(), anchor.height()) / 2, paint);
    }
}
