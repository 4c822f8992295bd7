package com.lib.qiuqu.app.qiuqu.emoji.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lib.qiuqu.app.qiuqu.view.DensityUtils;

/**
 * 表情面板与软键盘切换: the emoji button swaps between the soft keyboard and the emoji panel
 * (the panel takes the keyboard's height, so the input row stays where it was); touching the
 * edit box brings the keyboard back. reset() hides both.
 */
public class KeyboardHelper {
    /** The input row given to bind. */
    public View infoView;
    /** The emoji panel given to bind. */
    public View panelView;
    private final Activity activity;
    private final InputMethodManager inputManager;
    private BackEditText editText;
    private KeyViewShowListener keyViewShowListener;

    private KeyboardHelper(Activity activity) {
        this.activity = activity;
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE shrinks the window, so the visible frame reveals the keyboard's height.
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static KeyboardHelper with(Activity activity) {
        return new KeyboardHelper(activity);
    }

    /**
     * Called whenever the keyboard or the emoji panel is brought up.
     */
    public void setKeyViewShowListener(KeyViewShowListener keyViewShowListener) {
        this.keyViewShowListener = keyViewShowListener;
    }

    public void bind(View infoView, BackEditText editText, ImageView emojiButton, FrameLayout emojiPanel) {
        this.infoView = infoView;
        this.editText = editText;
        this.panelView = emojiPanel;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This acts only on release and only while the panel is open; otherwise the touch
                // is left alone.
                if (event.getAction() == MotionEvent.ACTION_UP && panelView.isShown()) {
                    panelView.setVisibility(View.GONE);
                    showKeyboard();
                }
                // Returning false lets the edit box still handle the touch for focus and the
                // cursor.
                return false;
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelView.isShown()) {
                    panelView.setVisibility(View.GONE);
                    showKeyboard();
                } else {
                    showPanel();
                }
            }
        });
    }

    /**
     * Hides the emoji panel and the soft keyboard.
     */
    public void reset() {
        // This works before bind, while the fields may still be null.
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
        if (editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showPanel() {
        // The height is measured before the keyboard is hidden; afterwards it would read 0.
        int keyboardHeight = keyboardHeight();
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        // When the keyboard is closed (0), the panel keeps whatever height it already has.
        if (keyboardHeight > 0 && params != null) {
            params.height = keyboardHeight;
        }
        // The panel takes the keyboard's height before the keyboard hides, so the input row does
        // not jump.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        panelView.setVisibility(View.VISIBLE);
        notifyShown();
    }

    private void showKeyboard() {
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
        notifyShown();
    }

    private void notifyShown() {
        if (keyViewShowListener != null) {
            keyViewShowListener.OnkeyViewShow();
        }
    }

    /**
     * The height the soft keyboard covers now, or 0 when it is closed.
     */
    private int keyboardHeight() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Root height minus the bottom of the visible frame is the strip covered at the bottom of
        // the screen.
        int height = decor.getRootView().getHeight() - visible.bottom;
        // Gaps of 100dp or less, such as a navigation bar, count as no keyboard.
        return height > DensityUtils.dpToPx(100) ? height : 0;
    }

    public interface KeyViewShowListener {
        void OnkeyViewShow();
    }
}
