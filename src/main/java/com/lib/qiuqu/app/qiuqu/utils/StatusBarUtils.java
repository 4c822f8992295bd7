package com.lib.qiuqu.app.qiuqu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lib.qiuqu.app.qiuqu.utils.helper.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

/**
 * 状态栏/屏幕尺寸, counts and month names for display, sign-calendar timestamps (unix seconds),
 * and saving a picture to the gallery.
 */
public class StatusBarUtils {
    /**
     * Index 0 is January, matching Calendar.MONTH.
     */
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    public static int getStatusBarHeight(Activity activity) {
        return getStatusBarHeight(activity.getResources());
    }

    /**
     * System resources need no Activity, so this works from anywhere.
     */
    public static int getStatusBarHeight() {
        return getStatusBarHeight(Resources.getSystem());
    }

    private static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen height below the status bar.
     */
    public static int getBarHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    /**
     * Counts below 10000 as plain digits (negative shown as 0); larger ones as "1.2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        // Locale.US keeps a dot as decimal point; 12345 gives "1.2万", and 99999 rounds to "10.0万".
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /**
     * @param month zero-based month, as Calendar.MONTH gives it
     */
    public static String formatMonth(int month) {
        // Wraps any int into 0 to 11: -1 gives 十二月, 13 gives 二月.
        return MONTHS[(month % 12 + 12) % 12];
    }

    /**
     * Unix seconds of the start of the day; month is 1-based.
     */
    public static String toTimestamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clears the current time fields, so the result is midnight in the device's default time
        // zone.
        calendar.clear();
        // Calendar is lenient, so day 0 or month 13 rolls into the neighbouring month or year.
        calendar.set(year, month - 1, day);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }

    /**
     * Now, in unix seconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Downloads the picture into the public Pictures folder and tells the media scanner. Blocks,
     * so call it off the UI thread. True when the file was written; false without an SD card.
     */
    public static boolean saveImage(Context context, String url) {
        if (url == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The current millis name the file so repeated saves do not clash; only a ".gif" url end
        // keeps that extension.
        File file = new File(dir, System.currentTimeMillis() + (url.toLowerCase().endsWith(".gif") ? ".gif" : ".jpg"));
        InputStream in = null;
        OutputStream out = null;
        try {
            // Inside the try, so the finally block still runs.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            in = new URL(url).openStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("StatusBarUtils", "saveImage failed: " + url, e);
            // Deletes the partial file after a failed download or write.
            file.delete();
            return false;
        } finally {
            // Both streams are closed even when one was never opened.
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(out);
        }
        // Tells the media scanner so the picture appears in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // An empty download returns false.
        return file.length() > 0;
    }
}
