// Stand-in for Google Play services' GoogleApiClient (app indexing only): there is no Play
// services connection here, connect/disconnect do nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    GoogleApiClient() {
    }

    /**
     * Does nothing; the library connects asynchronously.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
