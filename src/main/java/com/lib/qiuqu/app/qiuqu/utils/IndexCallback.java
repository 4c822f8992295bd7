package com.lib.qiuqu.app.qiuqu.utils;

/**
 * Reports a tapped index: a pager page, or an article id.
 */
public interface IndexCallback {
    /**
     * What index means is up to each caller: a page position or an article id.
     */
    void onIndexChanged(int index);
}
