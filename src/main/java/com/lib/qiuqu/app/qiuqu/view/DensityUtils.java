/*
 * Converts dp and sp sizes to whole pixels using the system display metrics.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.res.Resources;

/**
 * 转换工具类
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int spToPx(float sp) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }
}
