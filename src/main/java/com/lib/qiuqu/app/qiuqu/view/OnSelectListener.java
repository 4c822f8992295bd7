/*
 * Callback interface that hands the chosen item to the listener as a single int.
 */
package com.lib.qiuqu.app.qiuqu.view;

public interface OnSelectListener {
    public void onSelect(int which);
}
