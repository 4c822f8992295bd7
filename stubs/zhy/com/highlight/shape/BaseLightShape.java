// Stand-in for hongyang's HighLight light-shape base: draws the lit (cleared) area over an anchor.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class BaseLightShape {

    public abstract void draw(Canvas canvas, RectF anchor, Paint paint);
}
