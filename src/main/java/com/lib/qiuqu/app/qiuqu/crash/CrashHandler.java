package com.lib.qiuqu.app.qiuqu.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获: an uncaught exception's report (time, device, stack trace) is written to
 * files/crash/crash-TIME.log, then handed on to the previous default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly as one instance, so init from every screen shares the same saved previous
     * handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Every screen calls it: keeps the current application and, unless it already is the default
     * handler, installs itself in front of the one in place (never in front of itself).
     */
    public synchronized void init(Context context) {
        // The application context is kept so a stored crash handler never holds an activity alive.
        // The given context is the fallback when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Without this check, a second init would save this handler as mDefaultHandler, and
        // uncaughtException would call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing the report is caught, so the previous handler is still always
        // reached.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "saveCrashInfo failed", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        // Locale.US keeps the file name in ASCII digits, whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File dir = new File(mContext.getFilesDir(), "crash");
        // A failed mkdirs is only logged; the FileWriter below then throws, and uncaughtException
        // catches it.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "mkdirs error: " + dir);
        }
        File file = new File(dir, "crash-" + time + ".log");
        // Closing in finally releases the file even when printing the trace fails.
        PrintWriter pw = new PrintWriter(new FileWriter(file));
        try {
            pw.println("time=" + time);
            pw.println("thread=" + thread.getName());
            pw.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            ex.printStackTrace(pw);
        } finally {
            pw.close();
        }
        Log.e(TAG, "crash saved to " + file, ex);
    }
}
