// Stand-in for the obfuscated Umeng MobclickAgent (com.b.a.b) the app calls for analytics events:
// no analytics service here, events are only logged.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b {

    /** Custom event with attributes and a counted value (Umeng onEventValue). */
    public static void a(Context context, String eventId, Map<String, String> attrs, int value) {
        Log.d("Analytics", "event " + eventId + " " + attrs + " value=" + value);
    }
}
