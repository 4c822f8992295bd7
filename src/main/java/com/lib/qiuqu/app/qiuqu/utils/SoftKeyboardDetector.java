package com.lib.qiuqu.app.qiuqu.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lib.qiuqu.app.qiuqu.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a view's window for the soft keyboard: when the visible part of the window is more
 * than 200dp shorter than the window, the keyboard counts as open. Listeners hear each change.
 */
public class SoftKeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<SoftKeyboardListener> listeners = new ArrayList<>();
    /**
     * Remembers the last reported state, so listeners hear only changes, not every layout pass.
     */
    private boolean opened;

    public SoftKeyboardDetector(View rootView) {
        this.rootView = rootView;
        // Registers itself at construction; each layout pass of the view tree re-checks the
        // keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(SoftKeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The difference also holds the status bar, which the visible frame excludes; the 200dp
        // threshold leaves room for it. Root 1920 and visible 1100 give 820.
        int heightDiff = rootView.getRootView().getHeight() - visible.height();
        if (!opened && heightDiff > DensityUtils.dpToPx(200)) {
            opened = true;
            for (SoftKeyboardListener listener : listeners) {
                // Listeners receive the measured difference, bars included, not only the keyboard.
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (opened && heightDiff <= DensityUtils.dpToPx(200)) {
            opened = false;
            for (SoftKeyboardListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
