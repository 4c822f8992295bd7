package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 系统裁剪: the result comes back to onActivityResult as request REQUEST_CROP, with the cropped
 * Bitmap in the "data" extra.
 */
public class ImageCropUtil {
    /**
     * Request code to match in onActivityResult.
     */
    public static final int REQUEST_CROP = 2003;

    public static void cropImage(Activity activity, Uri src, int outW, int outH) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        // Lets the crop app read the source uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect equals the output size, so the crop box keeps the output's ratio.
        intent.putExtra("aspectX", outW);
        intent.putExtra("aspectY", outH);
        intent.putExtra("outputX", outW);
        intent.putExtra("outputY", outH);
        intent.putExtra("scale", true);
        // The cropped bitmap comes back inside the result Intent, so a large outW and outH can
        // exceed the Binder transaction limit.
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // No crop app on the device: the avatar simply stays unchanged.
            Log.e("ImageCropUtil", "no crop activity", e);
        }
    }
}
