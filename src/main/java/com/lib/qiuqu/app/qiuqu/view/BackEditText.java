/*
 * EditText that tells a listener when the back key arrives before the input method handles it, and
 * keeps the keyboard's action key enabled.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class BackEditText extends EditText {

    private OnBackListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnBackListener {
        public void back(EditText text);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // This fires for every event with the back key code, so both the down and the up of one
        // press reach the listener; returning false still lets the keyboard handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.back(this);
            }
        }
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = null;
        connection = super.onCreateInputConnection(outAttrs);
        if (null != connection) {
            // Clearing this flag lets the keyboard show the editor action instead of a plain enter
            // key, also on multi-line fields.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }


}
