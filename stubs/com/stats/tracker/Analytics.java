// Stand-in for the session-tracking analytics SDK (com.stats.tracker.Analytics): no analytics
// service here, page sessions are only logged.
package com.stats.tracker;

import android.content.Context;
import android.util.Log;

public class Analytics {

    public static void onResume(Context context) {
        Log.d("Analytics", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("Analytics", "pause " + context.getClass().getSimpleName());
    }
}
