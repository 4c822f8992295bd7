/*
 * Stores one DataSpBean in a private preferences file as a Java-serialized string and reads it
 * back the same way. Saving turns each serialized byte into one ISO-8859-1 character and then
 * URL-encodes the result. Reading undoes those two steps in reverse order. Every save then asks
 * the server to register the device's push client id.
 */
package com.lib.qiuqu.app.qiuqu.main.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DataSp extends SerializableBean {

    private static final String DAY_LOGIN = "day_login";
    private static final String KEY_DAY_LOGIN = "key_day_login";

    /**
     * commit writes synchronously; a serialization failure is only printed and leaves the previous
     * value, and addPush still runs.
     */
    public static void saveData(Context context, DataSpBean dateBean) {
        SharedPreferences sp = context.getSharedPreferences(DAY_LOGIN, Context.MODE_PRIVATE);
        try {
            String str = serializeObject(dateBean);
            sp.edit().putString(KEY_DAY_LOGIN, str).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        addPush(context);
    }

    /**
     * Returns null for a null context, when nothing is stored, or when the stored string cannot be
     * decoded or its class is not found.
     */
    public static DataSpBean getDataBean(final Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(DAY_LOGIN, Context.MODE_PRIVATE);
        String str = sp.getString(KEY_DAY_LOGIN, "");
        if (!TextUtils.isEmpty(str)) {

            try {
                return (DataSpBean) deSerializationObject(str);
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
        // ISO-8859-1 maps each byte value 0–255 to exactly one char, so no byte is lost; for
        // example, byte 0xE9 becomes 'é', which URL-encoding in UTF-8 turns into "%C3%A9".
        String string = bo.toString("ISO-8859-1");
        string = URLEncoder.encode(string, "UTF-8");
        oo.close();
        bo.close();
        long endTime = System.currentTimeMillis();
        // The elapsed milliseconds go to standard output, not to the log.
        System.out.println("序列化耗时为:" + (endTime - startTime));
        return string;
    }

    /**
     * 反序列化为Java对象
     */
    private static SerializableBean deSerializationObject(String str) throws IOException,
            ClassNotFoundException {
        long startTime = System.currentTimeMillis();
        // Decoding "%C3%A9" gives 'é' again, and getBytes with ISO-8859-1 turns it back into 0xE9,
        // so these steps must run in exactly this reverse order.
        str = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bi = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        ObjectInputStream oi = new ObjectInputStream(bi);
        SerializableBean bean = (SerializableBean) oi.readObject();
        oi.close();
        bi.close();
        long endTime = System.currentTimeMillis();
        return bean;
    }


    public static void addPush(Context context) {
        String versionName = AppUtils.getAppVersionName(context);
        LogUtil.d("当前版本号==" + versionName);
        // Registration happens only once a client id is stored; the request is enqueued
        // asynchronously and both callbacks are empty, so its outcome is ignored.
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
