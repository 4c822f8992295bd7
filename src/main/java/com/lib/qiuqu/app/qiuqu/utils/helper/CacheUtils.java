/*
 * Measures and clears the app's cache: the internal cache directory plus, while external storage
 * is mounted, the external cache directory. getTotalCacheSize adds up file lengths with the
 * recursive getFileSize and turns the byte count into a label with formatFileSize. clearCache
 * removes both trees depth-first through deleteRecursive. Nothing is kept between calls.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 先定义两个获取缓存文件的路径，可能我们都知道，缓存一般分为两种，
 * 1是/data/data/应用包名目录下的缓存
 * 2是SD卡中的缓存，而且是我们平时用文件管理器都看不到的缓存
 */
public class CacheUtils {

    /**
     * 获取缓存总大小（/data/data/应用包名目录下的缓存，以及SD卡中的缓存）
     *
     * @param context 上下文
     * @throws Exception
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFileSize(context.getCacheDir());
        //获取外部缓存目录也就是SD卡中的缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When storage is not mounted, only the internal cache is counted.
            cacheSize += getFileSize(context.getExternalCacheDir());
        }

        return formatFileSize(cacheSize);
    }

    /**
     * 通过传入上下文对缓存进行删除操作
     *
     * @param context
     * @return true是删除了成功
     */
    public static boolean clearCache(Context context) {
        boolean flag = false;
        // Nothing is deleted unless external storage is mounted. The returned flag reflects only
        // the external directory; the internal deletion result is discarded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getCacheDir());
            flag = deleteRecursive(context.getExternalCacheDir());
        }
        return flag;
    }

    /**
     * 通过深度遍历对缓存进行删除
     *
     * @param fileOrDirectory 删除的文件
     * @return 布尔值
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean flag = false;
        if (fileOrDirectory == null) {
            return flag;
        }
        // Children go before their directory, because File.delete fails on a non-empty directory.
        // The first child that cannot be removed stops the walk with false and leaves the rest in
        // place.
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++)
                if (!deleteRecursive(new File(fileOrDirectory, children[i])))
                    return flag;
        }

        // The given directory itself is deleted as well, not just emptied.
        return fileOrDirectory.delete();
    }

    /**
     * 通过递归调用对当个文件进行大小获取
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or a missing path. The resulting exception
            // is caught, so such input counts as 0, and a failure partway keeps the sum gathered
            // so far.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    /**
     * 通过对文件大小的格式化
     *
     * @param fileS 具体的文件大小
     * @return 十分智能的字符串
     */
    public static String formatFileSize(double fileS) {
        String fileSizeString = "";

        // Each step divides by 1024 and rounds half-up to two decimals. Under 1024 bytes gives
        // "0M", 1536 bytes gives "1.50K" and 5242880 bytes gives "5.00M".
        double kb = fileS / 1024;
        if (kb < 1) {
            fileSizeString = "0M";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(kb));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                fileSizeString = bd.toPlainString() + "K";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal bd = new BigDecimal(Double.toString(mb));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = bd.toPlainString() + "M";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal bd = new BigDecimal(Double.toString(gb));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = bd.toPlainString() + "GB";
                    } else {
                        // 很不幸这个竟然不小于1
                        BigDecimal bd = new BigDecimal(tb);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = bd.toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }
}
