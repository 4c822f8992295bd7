/*
 * Static helpers with no state. They validate the phone and password fields, showing a toast and
 * returning false on bad input, and they check network availability and hide the soft keyboard.
 * They also read the app's version name, compare split version strings and read the UMENG_CHANNEL
 * manifest meta-data. validateMobile relies on isPhoneNumber, and both validators use
 * CommentTextHelper.isNullOrEmpty before looking at the text.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lib.qiuqu.app.qiuqu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {


    //验证用户手机号
    public static boolean validateMobile(Context context, String str) {
        boolean isReg = false;
        // Shows exactly one toast per failure: the empty-number message first, otherwise the
        // format message. True is returned only after isPhoneNumber accepts the text.
        if (CommentTextHelper.isNullOrEmpty(str)) {
            Toast.makeText(context, R.string.register_mobile_empty, Toast.LENGTH_SHORT).show();

        } else {
            if (!AppUtils.isPhoneNumber(str)) {
                Toast.makeText(context, R.string.register_phone_err, Toast.LENGTH_SHORT).show();

            } else {
                isReg = true;
            }
        }
        return isReg;
    }

    //验证用户密码是否合法
    public static boolean validatePassword(Context context, String str) {
        boolean isReg = false;
        if (CommentTextHelper.isNullOrEmpty(str)) {
            Toast.makeText(context, R.string.register_psw_empty, Toast.LENGTH_SHORT).show();
        } else if (str.length() < 6) {
            Toast.makeText(context, R.string.less_num6, Toast.LENGTH_SHORT).show();

        } else {

            isReg = true;
        }
        return isReg;
    }
    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null active network or any exception thrown while querying gives false.
        try {
            ConnectivityManager connectMgr= (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // 判断当前网络是否可用
                if (mNetworkInfo.isAvailable()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 隐藏键盘(隐藏输入法)
     *
     * @param activity 当前的activity对象
     */
    public static void hideKeyboard(Activity activity) {
        // Hiding needs the focused view's window token, so with no activity or no focused view
        // nothing is done.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager)
                activity.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 验证手机号有效性
     *
     * @param phoneNumber 手机号
     * @return 布尔值
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // The ^ and $ anchors make find() match the whole string: exactly 11 digits starting with
        // 1. Ten or twelve digits, or a leading "+", fail.
        Pattern p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        Matcher m = p.matcher(phoneNumber);
        return m.find();
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // When the package lookup throws, the caller gets this string resource instead of
            // null.
            versionName = context.getString(R.string.can_not_find_version_name);
        }
        return versionName;
    }

    /**
     * Compares two versions split at their dots, one segment at a time, each read as an integer;
     * a missing segment counts as 0. Negative when now is older than online, so "1.2.10" is older
     * than "1.3.0". A segment that is not a number throws NumberFormatException.
     */
    public static int compareVersion(String[] now, String[] online) {
        // Looping to the longer length pads the shorter array with zeros, so {"1","2"} against
        // {"1","2","0"} returns 0.
        for (int i = 0; i < Math.max(now.length, online.length); i++) {
            int a = i < now.length ? Integer.parseInt(now[i]) : 0;
            int b = i < online.length ? Integer.parseInt(online[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 获取应用市场渠道: the manifest meta-data UMENG_CHANNEL, "" when it is not set.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns any meta-data value into text, so a channel declared as a
            // number comes back as its decimal string.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



}
