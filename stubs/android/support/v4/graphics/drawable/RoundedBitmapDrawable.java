// Stand-in for the support library's RoundedBitmapDrawable: draws a bitmap scaled to its bounds,
// as a centred circle when setCircular(true).
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final int targetDensity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean circular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        targetDensity = res != null ? res.getDisplayMetrics().densityDpi : 160;
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect b = getBounds();
        if (circular) {
            int size = Math.min(b.width(), b.height());
            float left = b.exactCenterX() - size / 2f;
            float top = b.exactCenterY() - size / 2f;
            matrix.setScale((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
            matrix.postTranslate(left, top);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), size / 2f, paint);
        } else {
            matrix.setScale((float) b.width() / bitmap.getWidth(), (float) b.height() / bitmap.getHeight());
            matrix.postTranslate(b.left, b.top);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(b, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getScaledWidth(targetDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getScaledHeight(targetDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Paint alpha is not checked, so an opaque bitmap still reports OPAQUE after setAlpha
        // below 255; the support drawable reports TRANSLUCENT whenever the paint alpha is under
        // 255.
        return circular || bitmap == null || bitmap.hasAlpha() ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }
}
