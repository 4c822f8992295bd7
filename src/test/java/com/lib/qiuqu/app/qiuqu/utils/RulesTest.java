/*
 * Robolectric unit tests for static helpers: phone and password validation in AppUtils, list-date
 * formatting in DateUtils, and cache size and clearing in CacheUtils. The validators return a
 * boolean and also show a toast, which is read back through ShadowToast, so each check of a
 * message must come right after the call that showed it.
 */
package com.lib.qiuqu.app.qiuqu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The input and display rules that the account, list and settings screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneMustBeElevenDigitsStartingWithOne() {
        assertTrue(AppUtils.validateMobile(context, "13800138000"));
        assertFalse(AppUtils.validateMobile(context, ""));
        // The empty case has its own message, checked before the format rules. Of the two bad
        // numbers below, only the second one's toast is asserted.
        assertEquals(context.getString(R.string.register_mobile_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.validateMobile(context, "1380013800"));
        assertFalse(AppUtils.validateMobile(context, "23800138000"));
        assertEquals(context.getString(R.string.register_phone_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordMustHaveSixCharacters() {
        assertTrue(AppUtils.validatePassword(context, "abc123"));
        assertFalse(AppUtils.validatePassword(context, "abc12"));
        // Five characters fail with the too-short message, while empty input gets the separate
        // empty message checked below.
        assertEquals(context.getString(R.string.less_num6), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.validatePassword(context, ""));
        assertEquals(context.getString(R.string.register_psw_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listDatesDropTheYearOnlyForThisYear() {
        // The calendar keeps the current year and time of day, so 14 May of this year formats
        // without a year.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, Calendar.MAY);
        c.set(Calendar.DAY_OF_MONTH, 14);
        assertEquals("05-14", DateUtils.formatDateWithoutYear(c.getTimeInMillis()));
        // One year back, the same date gains its year prefix, for example "2023-05-14" when run in
        // 2024, and counts as before today.
        c.add(Calendar.YEAR, -1);
        assertEquals(c.get(Calendar.YEAR) + "-05-14", DateUtils.formatDateWithoutYear(c.getTimeInMillis()));
        assertTrue(DateUtils.isBeforeToday(c.getTimeInMillis()));
        assertFalse(DateUtils.isBeforeToday(System.currentTimeMillis()));
        // The ten-digit value in seconds and the thirteen-digit value in milliseconds are the same
        // instant, so formatTimestamp must accept either unit.
        assertEquals(DateUtils.formatTimestamp("1431568200"), DateUtils.formatTimestamp("1431568200000"));
    }

    @Test
    public void cacheSizeIsShownInUnitsAndClearingEmptiesIt() throws Exception {
        // 1000 bytes is under 1024 and shows as "0M", 1536 is 1.5 x 1024 and shows as "1.50K", and
        // 2 x 1024 x 1024 shows as "2.00M".
        assertEquals("0M", CacheUtils.formatFileSize(1000));
        assertEquals("1.50K", CacheUtils.formatFileSize(1536));
        assertEquals("2.00M", CacheUtils.formatFileSize(2 * 1024 * 1024));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A single 3 x 1024 byte file in the cache folder gives "3.00K"; after clearCache the
        // total is back to "0M".
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.png"));
        out.write(new byte[3 * 1024]);
        out.close();
        assertEquals("3.00K", CacheUtils.getTotalCacheSize(context));
        CacheUtils.clearCache(context);
        assertEquals("0M", CacheUtils.getTotalCacheSize(context));
    }
}
