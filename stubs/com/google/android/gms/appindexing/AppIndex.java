// Stand-in for Google app indexing's AppIndex entry point: the API token and an AppIndexApi
// that only logs the page views it is told of (no Play services).
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
            // Only logs; nothing is sent to Google.
            Log.d("AppIndex", "start " + action.object.name);
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "end " + action.object.name);
        }
    };

    private AppIndex() {
    }
}
