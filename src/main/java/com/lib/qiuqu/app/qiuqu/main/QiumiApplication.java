/*
 * Application entry point that keeps a static reference to itself for getInstance. It holds a
 * stack of live activities that BaseActivity adds to and removes from, and it exposes shared
 * static settings. In onCreate it records the instance, sets up the utility library and database,
 * starts sharing and layout support, reads the channel and device id, and starts the web-view core
 * with a logging callback.
 */
package com.lib.qiuqu.app.qiuqu.main;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Stack;

import org.xutils.DbManager;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class QiumiApplication extends Application{

    /**
     * Null until onCreate runs, so getInstance returns null for any caller that runs earlier.
     */
    private static QiumiApplication instance ;
    /**
     * Set by initXUtils during onCreate and shared by the whole process.
     */
    public static DbManager dbManager;


    public static QiumiApplication getInstance(){
        return  instance;
    }
    public static boolean isDebug = true;

    public static String channelName = ""; // 应用市场
    public static String deviceId = ""; // 渠道 - 版本号

    public static boolean isCrashReportEnabled = true; // 是否开启异常捕获工具

    public static int sessionType = 1;
    public static long lastSyncTime = -1;

    private Stack<Activity> activityStack;

    /**
     * The stack is created on first use, and the same activity added twice appears twice.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Returns the most recently added activity that is still present, or null when none have been
     * added.
     */
    public Activity getTopActivity() {
        return activityStack != null && !activityStack.isEmpty() ? activityStack.lastElement() : null;
    }

    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            // Removes only the first matching entry.
            activityStack.remove(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the later setup steps can already call getInstance.
        instance = this;
        x.Ext.init(this);
        x.Ext.setDebug(org.xutils.BuildConfig.DEBUG);
        initXUtils();
        ShareSDK.initSDK(this,"YOUR_SHARESDK_APP_KEY");
        AutoLayoutConifg.getInstance().b();

        appContext = (QiumiApplication) getApplicationContext();
        channelName = AppUtils.getChannelName(this);
        // Read once at start into static fields, so later changes in preferences are not seen
        // here.
        deviceId = PrefsHelper.getDeviceId(this);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override

            public void onViewInitFinished(boolean arg0) {

                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

                Log.e("app"," onViewInitFinished is " + arg0);

            }

            @Override

            public void onCoreInitFinished() {

            }

        };

        //x5内核初始化接口

        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

    protected void initXUtils(){
        // Database version 1 with an empty upgrade listener, so raising the version changes no
        // tables by itself.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("jingyou_tab")
                .setDbVersion(1)
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Write-ahead logging is turned on each time the database is opened.
                        db.getDatabase().enableWriteAheadLogging();// 开启写前日志
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });
        dbManager = x.getDb(daoConfig);
    }


    public ImageOptions imageOptions = new ImageOptions.Builder()
            .a(ImageView.ScaleType.CENTER_CROP)
            .c(false)
            .build();
    public  boolean useCache = true;
    private static QiumiApplication appContext;


}
