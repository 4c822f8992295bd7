/*
 * Runs one download at a time. onStartCommand reads the URL and version extras, sets the
 * downloading flag and starts a worker thread. That thread calls download, stores the resulting
 * file, then clears the flag and stops the service with its startId. download picks the external
 * Download dir, falling back to internal files, streams the HTTP body to a file named after the
 * version and broadcasts percent progress to this app only. A bound client reads the file through
 * DownloadBinder and getApkFile.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本: fetches the file at extra "downloadurl" on a worker thread into the app's external
 * files dir (Download), broadcasting "com.load.qiumi" with int extra "data" = percent; 100 ends
 * the download (also sent after a failure, so the screen can offer a retry).
 */
public class DownLoadService extends Service {
    public static final String ACTION_PROGRESS = "com.load.qiumi";
    private static final String TAG = "DownLoadService";

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Marked volatile because the worker thread clears it while onStartCommand reads it on the
     * main thread.
     */
    private volatile boolean downloading;
    private File apkFile;

    public class DownloadBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent != null ? intent.getStringExtra("downloadurl") : null;
        final String version = intent != null ? intent.getStringExtra("version") : null;
        if (url == null || downloading) {
            // One download at a time; a second start while one runs is ignored.
            return START_NOT_STICKY;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no version extra the file is update_new.apk; version "2.1" gives
                    // update_2.1.apk. A later run with the same name overwrites the earlier file,
                    // since FileOutputStream truncates it.
                    apkFile = download(url, "update_" + (version == null ? "new" : version) + ".apk");
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + url, e);
                    sendProgress(100);
                } finally {
                    downloading = false;
                    // stopSelf(startId) stops the service only if no later start has arrived since
                    // this one.
                    stopSelf(startId);
                }
            }
        }, "DownLoadService").start();
        return START_NOT_STICKY;
    }

    /** The downloaded file, or null until a download has finished. */
    public File getApkFile() {
        return apkFile;
    }

    private File download(String url, String fileName) throws Exception {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal files.
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "mkdirs error: " + dir);
        }
        File file = new File(dir, fileName);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length; total then stays
            // non-positive, so no intermediate percent is sent, only the final 100.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done * 100 is computed as a long before dividing, so large files don't
                    // overflow; for example, 4,194,304 of 8,388,608 bytes gives 50.
                    int percent = (int) (done * 100 / total);
                    // Only changes are sent, and 100 only once the file is complete.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        sendProgress(percent);
                    }
                }
            }
            out.flush();
        } finally {
            if (out != null) out.close();
            if (in != null) in.close();
            conn.disconnect();
        }
        // Reached only when the loop and the closing of the streams finish without an exception; a
        // thrown exception skips it, and the caller's catch sends 100 instead.
        sendProgress(100);
        return file;
    }

    private void sendProgress(int percent) {
        Intent intent = new Intent(ACTION_PROGRESS);
        // setPackage limits the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("data", percent);
        sendBroadcast(intent);
    }
}
