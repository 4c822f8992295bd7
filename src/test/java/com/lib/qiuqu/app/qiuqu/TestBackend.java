package com.lib.qiuqu.app.qiuqu;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import com.http.ApiConfig;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.lang.reflect.Field;

/** Starts the backend stand-in (stubs/server) and points the app's ApiConfig at it. */
public final class TestBackend {
    /**
     * Read when the class loads, before any test changes baseUrl, so stop can put it back.
     */
    private static final String DEFAULT_URL = ApiConfig.baseUrl;

    private TestBackend() {
    }

    /** Also clears what a test process keeps in statics that a fresh app process would not have. */
    public static BackendServer start() {
        freshProcess();
        BackendServer server = BackendServer.start();
        // Set before any screen starts, so the app's first request already goes to this server.
        ApiConfig.baseUrl = server.url();
        return server;
    }

    /**
     * ButterKnife drops taps until a runnable it posted has run, and the shared GSY player outlives an
     * activity; a test that ended first leaves both so for the next one.
     */
    private static void freshProcess() {
        try {
            // The click guard is a private static field, so it can only be reset by reflection.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * A null server is skipped. baseUrl is restored either way.
     */
    public static void stop(BackendServer server) {
        if (server != null) {
            server.stop();
        }
        ApiConfig.baseUrl = DEFAULT_URL;
    }
}
