/*
 * Handles the push SDK's callbacks. A new client id is stored through PrefsHelper and then passed
 * on with DataSp.addPush. A message payload is decoded as UTF-8, parsed into GeTuiBean and routed
 * to an Intent, which is wrapped in a PendingIntent and posted as a notification. A null payload,
 * a parse failure, a null bean or a null intent each ends the method without posting anything.
 */
package com.lib.qiuqu.app.qiuqu.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lib.qiuqu.app.qiuqu.main.db.DataSp;
import com.lib.qiuqu.app.qiuqu.utils.helper.GeTuiRouter;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.nio.charset.Charset;

/**
 * 个推消息接收: keeps the client id and registers it with the server; a pass-through message
 * (GeTuiBean JSON) becomes a notification that opens the screen GeTuiRouter picks for it.
 */
public class DemoIntentService extends GTIntentService {
    private static final String TAG = "DemoIntentService";
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientId);
        PrefsHelper.setClientId(context, clientId);
        DataSp.addPush(context);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        String json = new String(payload, Charset.forName("UTF-8"));
        Log.e(TAG, "onReceiveMessageData -> " + json);
        GeTuiBean bean;
        try {
            bean = new Gson().fromJson(json, GeTuiBean.class);
        } catch (Exception e) {
            Log.e(TAG, "解析错误" + e.getMessage());
            return;
        }
        Intent intent = bean == null ? null : GeTuiRouter.createIntent(context, bean);
        if (intent == null) {
            return;
        }
        // The intent is started from a notification, outside any activity, so it needs its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists only from API 23 on, so it is added only there.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The millisecond clock truncated to int serves as both the request code and the
        // notification id. Each message therefore gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT does not overwrite earlier ones; two messages within the same
        // millisecond share one id.
        int id = (int) System.currentTimeMillis();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, flags);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26 on. Creating a channel that already exists again does not
            // change it, so calling this for every message is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Falls back to a platform icon when the application info has no icon set.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_more)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getShare_desc())
                .setContentIntent(pending)
                .setAutoCancel(true);
        nm.notify(id, builder.build());
    }
}
