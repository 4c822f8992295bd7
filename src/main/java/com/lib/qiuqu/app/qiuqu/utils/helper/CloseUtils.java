package com.lib.qiuqu.app.qiuqu.utils.helper;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流的工具类
 */
public class CloseUtils {

    /**
     * Closes the stream if it is not null; an IOException on close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so callers can close streams that were never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
