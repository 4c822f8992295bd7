package com.lib.qiuqu.app.qiuqu;

import backend.BackendServer;

import com.http.ApiConfig;

/** Starts the backend stand-in (stubs/server) and points the app's ApiConfig at it. */
public final class TestBackend {
    private static final String DEFAULT_URL = ApiConfig.baseUrl;

    private TestBackend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        ApiConfig.baseUrl = server.url();
        return server;
    }

    public static void stop(BackendServer server) {
        if (server != null) {
            server.stop();
        }
        ApiConfig.baseUrl = DEFAULT_URL;
    }
}
