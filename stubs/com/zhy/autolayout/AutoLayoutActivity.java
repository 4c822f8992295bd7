// Stand-in for AutoLayout's AutoLayoutActivity: as the real one, inflates FrameLayout/LinearLayout/RelativeLayout
// tags as their Auto* versions. It also turns a system image-picker result into the photo picker's "select_result"
// extra before subclasses read it (see com.lidong.photopicker.intent.PhotoPickerIntent).
package com.zhy.autolayout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import com.lidong.photopicker.intent.PhotoPickerIntent;

public class AutoLayoutActivity extends AppCompatActivity {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("FrameLayout".equals(name)) {
            return new AutoFrameLayout(context, attrs);
        }
        if ("LinearLayout".equals(name)) {
            return new AutoLinearLayout(context, attrs);
        }
        if ("RelativeLayout".equals(name)) {
            return new AutoRelativeLayout(context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            PhotoPickerIntent.fillSelectResult(this, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
