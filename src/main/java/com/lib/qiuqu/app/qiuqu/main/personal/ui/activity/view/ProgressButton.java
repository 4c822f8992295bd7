package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 下载进度按钮: while a download runs (0 &lt; progress &lt; 100) the button fills from the left and
 * shows the percentage; initState() makes it a plain button again.
 */
public class ProgressButton extends Button {
    private int progress;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black, about 30% alpha, that darkens the filled part under the text.
        fillPaint.setColor(0x4D000000);
    }

    /**
     * Accepts 0 to 99; a negative value or 100 and above is ignored and the last value stays, so
     * the caller ends a download with initState.
     */
    public void setProgress(int progress) {
        if (progress < 0 || progress >= 100) {
            return;
        }
        this.progress = progress;
        setText("下载中 " + progress + "%");
        invalidate();
    }

    /**
     * Removes only the fill; the percentage text stays until the caller sets new text.
     */
    public void initState() {
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super so the text paints over the fill; for example, width 300 at progress
        // 40 fills 120 px.
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
