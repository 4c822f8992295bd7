// Stand-in for hongyang's RectLightShape: lights the anchor's rectangle.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {

    @Override
    public void draw(Canvas canvas, RectF anchor, Paint paint) {
        canvas.drawRect(anchor, paint);
    }
}
