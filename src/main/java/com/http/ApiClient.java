/*
 * Builds Retrofit service proxies whose requests pass through one interceptor that adds the sso
 * and tag headers, and whose callbacks are posted to the main looper. Each create call builds a
 * new client derived from BASE, reads ApiConfig.baseUrl again and captures the stored user at that
 * moment. The constructors only store the context and tag, and nothing is sent until a returned
 * Call is executed.
 */
package com.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds ApiService on ApiConfig.baseUrl. Each request carries the signed-in user's sso and the
 * optional tag as headers; callbacks run on the main thread.
 */
public class ApiClient {

    /**
     * Each client made in create comes from this one through newBuilder, so all of them share its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient BASE = new OkHttpClient();

    private final Context context;
    private final String tag;

    public ApiClient(Context context) {
        this(context, null);
    }

    public ApiClient(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public <T> T create(Class<T> service) {
        // Retrofit rejects a base URL whose path does not end in "/", so a value without one gets
        // it appended.
        String url = ApiConfig.baseUrl.endsWith("/") ? ApiConfig.baseUrl : ApiConfig.baseUrl + "/";
        final Handler main = new Handler(Looper.getMainLooper());
        // Read now, so a call made just before the user is cleared (logout) still carries the sso.
        final PersonBean.DataBean user = UserSp.getUser(context);
        OkHttpClient client = BASE.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                if (user != null && user.getSso() != null) {
                    request.header("sso", user.getSso());
                }
                // A null or empty tag sends no tag header at all; header() replaces any value the
                // request already carried.
                if (tag != null && !tag.isEmpty()) {
                    request.header("tag", tag);
                }
                return chain.proceed(request.build());
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build()
                .create(service);
    }
}
