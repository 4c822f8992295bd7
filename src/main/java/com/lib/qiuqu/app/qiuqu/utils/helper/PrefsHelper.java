package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.content.Context;

import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;

/**
 * The type Prefs helper.
 */
public class PrefsHelper {

    /**
     * Set cat id.
     *
     * @param context the context
     * @param content the content
     */
    public static void setCatId(Context context, int content) {
        // All values live in the "spsosq" file opened with mode 0 (private); every key in this
        // class shares that one file, so key names must stay unique. commit() writes synchronously
        // and blocks the calling thread until the write lands.
        context.getSharedPreferences("spsosq", 0).edit().putInt("cat_id", content).commit();
    }

    /**
     * Gets cat id.
     *
     * @param context the context
     * @return the cat id, 1 if it cannot be read
     */
    public static int getCatId(Context context) {
        // Falls back to 1 both when the key is absent and when reading throws, for example if
        // "cat_id" was once stored under another type.
        int num = 1;
        try {
            num = context.getSharedPreferences("spsosq", 0).getInt("cat_id",1);
        } catch (Exception ex) {

        }
        return num;
    }


    /**
     * Set pre is first.
     *
     * @param context the context
     * @param flag    the flag
     */
    public static void setIsFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("is_first", flag).commit();
    }

    /**
     * Gets pre is first.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isFirst(Context context) {
        // Defaults to true, so a first-run flag reads as "first" until setIsFirst(context, false)
        // is called once.
        return context.getSharedPreferences("spsosq", 0).getBoolean("is_first", true);
    }


    /**
     * Set client id.
     *
     * @param context  the context
     * @param clientId the client id
     */
    public static void setClientId(Context context, String clientId) {
        // The stored value is also copied into QiumiApplication.channelName, so the in-memory
        // field matches the stored one only after this call in the current process.
        context.getSharedPreferences("spsosq", 0).edit().putString("client_id", clientId).commit();
        QiumiApplication.channelName = clientId;
    }

    /**
     * Gets client id.
     *
     * @param context the context
     * @return the client id, empty if not set
     */
    public static String getClientId(Context context) {
        // Returns "" rather than null when nothing was stored.
        return context.getSharedPreferences("spsosq", 0).getString("client_id", "");
    }

    /**
     * Gets device id: made once (a random UUID) and kept in the same file, so it stays stable
     * for this install.
     *
     * @param context the context
     * @return the device id
     */
    public static String getDeviceId(Context context) {
        String id = context.getSharedPreferences("spsosq", 0).getString("device_id", "");
        if (id.length() == 0) {
            id = java.util.UUID.randomUUID().toString();
            context.getSharedPreferences("spsosq", 0).edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * Set more tj is first.
     *
     * @param context the context
     * @param flag    the flag
     */
    public static void setMoreTjFirst(Context context, boolean flag) {
        // The key is spelled "more_tj_fist"; the getter reads the same spelling, and renaming it
        // would reset the flag for existing installs.
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("more_tj_fist", flag).commit();
    }

    public static boolean isMoreTjFirst(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("more_tj_fist", true);
    }


    public static void setAllmanFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("allman_first", flag).commit();
    }

    public static boolean isAllmanFirst(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("allman_first", true);
    }

    public static void setMainFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("main_first", flag).commit();
    }

    public static boolean isMainFirst(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("main_first", true);
    }

    public static void setMainFirstSign(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("main_firstsign", flag).commit();
    }

    public static boolean isMainFirstSign(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("main_firstsign", true);
    }

    public static void setNewsFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("news_first", flag).commit();
    }

    public static boolean isNewsFirst(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("news_first", true);
    }

    public static void setVideoFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("video_first", flag).commit();
    }

    public static boolean isVideoFirst(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("video_first", true);
    }


    public static void setVideoInfoFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("video_info_first", flag).commit();
    }

    public static boolean isVideoInfoFirst(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("video_info_first", true);
    }

    /**
     * Only a setter exists for "team_first" here; nothing in this class reads it back.
     */
    public static void setTeamFirst(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("team_first", flag).commit();
    }


    public static void setSearchGuide(Context context, boolean flag) {
        context.getSharedPreferences("spsosq", 0).edit().putBoolean("search_guide", flag).commit();
    }

    public static boolean isSearchGuide(Context context) {
        return context.getSharedPreferences("spsosq", 0).getBoolean("search_guide", true);
    }
}
