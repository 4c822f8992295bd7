/*
 * Checks one runtime permission per method (camera, body sensors, read external storage) and
 * requests it when it is missing. On API 23 and later, a missing permission triggers
 * requestPermissions and false is returned at once. The user's answer arrives later in the
 * activity's onRequestPermissionsResult, under the request code passed here. Below API 23 the
 * methods return true without checking.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {
    public static boolean checkCameraPermission(Activity activity) {
        boolean state = false;
        if (Build.VERSION.SDK_INT >= 23) {
            int readCalendarPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);//相机权限
            if (readCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                // False here means a request is now pending, not that the user refused. Each
                // method uses its own request code, so the result callback can tell the three
                // requests apart.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2015091401);
            } else {
                state = true;
            }
        } else {
            state = true;
        }
        return state;
    }

    public static boolean checkBodySensorsPermission(Activity activity) {
        boolean state = false;
        if (Build.VERSION.SDK_INT >= 23) {
            int readCalendarPermission = activity.checkSelfPermission(Manifest.permission.BODY_SENSORS);//传感器权限
            if (readCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.BODY_SENSORS}, 2015091406);
            } else {
                state = true;
            }
        } else {
            state = true;
        }
        return state;
    }

    public static boolean checkReadStoragePermission(Activity activity) {
        boolean state = false;
        if (Build.VERSION.SDK_INT >= 23) {
            int readCalendarPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);//读取存储权限
            if (readCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2015091408);
            } else {
                state = true;
            }
        } else {
            state = true;
        }
        return state;
    }
}
