// Stand-in for GeTui's PushManager (push SDK entry point). There is no push server here: calls
// are only logged and no client id is ever issued, so getClientid() stays null.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; GeTui starts its push service here.
     */
    public void initialize(Context context, Class<?> pushServiceClass) {
        Log.i(TAG, "initialize " + pushServiceClass.getName() + " (no push server)");
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        Log.i(TAG, "registerPushIntentService " + intentServiceClass.getName());
    }

    public void turnOnPush(Context context) {
        Log.i(TAG, "turnOnPush");
    }

    public void turnOffPush(Context context) {
        Log.i(TAG, "turnOffPush");
    }

    public String getClientid(Context context) {
        return null;
    }
}
