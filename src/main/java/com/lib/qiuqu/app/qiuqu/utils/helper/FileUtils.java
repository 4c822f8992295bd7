/*
 * Saves a Bitmap as a JPEG file in a given directory, and returns the external storage root path.
 * saveBitmap creates the directory if needed and compresses the image in memory. It then writes
 * the bytes to the file in one call, logging failures instead of throwing them.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 存储的工具类
 */

public class FileUtils {
    /**
     * 将Bitmap保存到SD卡中
     *
     * @param bitmap       原bitmap
     * @param absolutePath 绝对路径
     * @param bitName      存储到本地的名字
     * @return
     */
    public static File saveBitmap(Bitmap bitmap, String absolutePath, String bitName) {
        File file = null;
        // A null bitmap returns null. Otherwise the File is returned even when creating the
        // directory or writing failed, so it may not exist on disk.
        if (bitmap != null) {
            Log.e("absolutePath ", absolutePath);
            File dir = new File(absolutePath);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e("mkdirs error:", absolutePath);
                }
            }
            file = new File(absolutePath + "/" + bitName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流
            // Quality is 85 on the 0-100 scale. The whole image is compressed into memory before
            // the file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] bytes = baos.toByteArray();//字节数组
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(bytes);
            } catch (FileNotFoundException e) {
                Log.e("msg", e.getMessage().toString());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("msgs", e.getMessage().toString());
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether or not the write succeeded.
                CloseUtils.closeQuietly(outputStream);
            }

        }
        return file;
    }

    /**
     * 获取外部存储卡的根路径
     *
     * @return 外部存储卡路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().toString();
    }

}
