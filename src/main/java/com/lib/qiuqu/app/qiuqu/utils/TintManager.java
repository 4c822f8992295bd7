package com.lib.qiuqu.app.qiuqu.utils;

/**
 * 状态栏着色管理: only the type of BaseActivity.tintManager, which nothing assigns or calls.
 */
public class TintManager {
}
