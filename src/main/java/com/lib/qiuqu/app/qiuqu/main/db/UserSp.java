/*
 * Keeps the user's profile and a calendar day as Java-serialized strings in two private
 * preferences files, plus a guide flag in a third. The points overload reads the stored profile,
 * updates its points, empties the user file and writes the profile back through saveUser(Context,
 * ...). That save then triggers push registration, as in DataSp. Strings use the same
 * byte-to-ISO-8859-1-then-URL-encode scheme as DataSp.
 */
package com.lib.qiuqu.app.qiuqu.main.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.CalendarDate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserSp {

    private static final String USER_FILE_NAME = "user_info";
    /**
     * Used as a preferences file name, not a key; the day is stored inside it under
     * KEY_USER_SERIALIZE.
     */
    private static final String KEY_DAY_INFO = "day_serialize";
    private static final String KEY_USER_SERIALIZE = "user_serialize";
    /**
     * Serves both as the file name and as the boolean's key inside that file.
     */
    private static final String KEY_FINISH_GUIDE = "guide_station";

    /**
     * ss is shown in a toast and stored as point, and posint is stored as total_point; any
     * exception in these steps is caught and ignored, so the call never throws.
     */
    public static void saveUser(BaseActivity context, int posint, int ss) {
        try {
            Log.e("msgs", "saveUser: posint=="+posint+" ss=="+ss);
            context.showToast(ss);
            PersonBean.DataBean localBean = getUser(context);
            localBean.setPoint(ss);
            localBean.setTotal_point(posint);
            // Clearing empties the whole user_info file before the rewrite, so afterwards only the
            // serialized profile remains in it.
            clearUserDbData(context);
            saveUser(context, localBean);
        } catch (Exception e) {
        }
    }

    public static void saveUser(Context context, PersonBean.DataBean userInfo) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        try {
            // On an IOException the earlier string is kept, and addPush still runs afterwards.
            String str = serializeObject(userInfo);
            sp.edit().putString(KEY_USER_SERIALIZE, str).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        addPush(context);
    }

    public static void saveDay(Context context, CalendarDate calendarDate) {
        // The day lives in its own file under the same key name the user file uses, so the two
        // values never overwrite each other.
        SharedPreferences sp = context.getSharedPreferences(KEY_DAY_INFO, Context.MODE_PRIVATE);
        try {
            String str = serializeObject(calendarDate);
            sp.edit().putString(KEY_USER_SERIALIZE, str).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context, when nothing is stored, or when decoding fails, so callers
     * must handle null.
     */
    public static PersonBean.DataBean getUser(final Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        String str = sp.getString(KEY_USER_SERIALIZE, "");
        if (!TextUtils.isEmpty(str)) {
            try {
                return (PersonBean.DataBean) deSerializationObject(str);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same null cases as getUser, but reads the day file.
     */
    public static CalendarDate getDay(final Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(KEY_DAY_INFO, Context.MODE_PRIVATE);
        String str = sp.getString(KEY_USER_SERIALIZE, "");
        if (!TextUtils.isEmpty(str)) {
            try {
                return (CalendarDate) deSerializationObject(str);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 序列化Java对象
     */
    private static String serializeObject(SerializableBean obj) throws IOException {
        long startTime = System.currentTimeMillis();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);
        // Each of the 256 byte values becomes one char, and URL-encoding then turns the non-ASCII
        // chars into ASCII %XX sequences for storage as text.
        String string = bo.toString("ISO-8859-1");
        string = URLEncoder.encode(string, "UTF-8");
        oo.close();
        bo.close();
        long endTime = System.currentTimeMillis();
        System.out.println("序列化耗时为:" + (endTime - startTime));
        return string;
    }

    /**
     * 反序列化为Java对象
     */
    private static SerializableBean deSerializationObject(String str) throws IOException,
            ClassNotFoundException {
        long startTime = System.currentTimeMillis();
        // URL-decoding must come before getBytes with ISO-8859-1 so that each char maps back to
        // its original byte.
        str = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bi = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        ObjectInputStream oi = new ObjectInputStream(bi);
        SerializableBean bean = (SerializableBean) oi.readObject();
        oi.close();
        bi.close();
        long endTime = System.currentTimeMillis();
        return bean;
    }

    public static void saveGiude(Context context, boolean login) {
        SharedPreferences file = context.getSharedPreferences(KEY_FINISH_GUIDE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = file.edit();
        edit.putBoolean(KEY_FINISH_GUIDE, login);
        edit.commit();
    }

    /**
     * Returns false when the flag was never saved or when reading throws.
     */
    public static boolean getGuide(Context context) {
        try {
            SharedPreferences file = context.getSharedPreferences(KEY_FINISH_GUIDE, Context.MODE_PRIVATE);
            boolean isFirst = file.getBoolean(KEY_FINISH_GUIDE, false);
            return isFirst;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Removes every entry in the user file, not just the profile key; the day and guide files are
     * untouched.
     */
    public static void clearUserDbData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static void addPush(Context context) {
        String versionName = AppUtils.getAppVersionName(context);
        if(!CommentTextHelper.isNullOrEmpty(PrefsHelper.getClientId(context))){
            ApiClient apiClient = new ApiClient(context);
            ApiService client = apiClient.create(ApiService.class);
            client.registerPush(PrefsHelper.getClientId(context), "android", versionName).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }
}
