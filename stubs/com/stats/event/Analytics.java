// Stand-in for the event analytics SDK (com.stats.event.Analytics): no analytics service here,
// events are only logged.
package com.stats.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {

    public static void trackEvent(Context context, String eventId, Map<String, String> attrs, int value) {
        Log.d("Analytics", "event " + eventId + " " + attrs + " value=" + value);
    }
}
