// Stand-in for the tracking analytics SDK (com.tracking.analytics.Analytics): no analytics
// service here, events are only logged.
package com.tracking.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {

    public static void onEvent(Context context, String eventId, Map<String, String> attrs, int value) {
        Log.d("Analytics", "event " + eventId + " " + attrs + " value=" + value);
    }
}
