// Stand-in for CircularFloatingActionMenu's FloatingActionButton: a FrameLayout holding the given content view,
// attached to a corner/edge of the activity's content view. a_2 = its Builder (b = setPosition,
// a(View, params) = setContentView, a() = build).
package com.oguzdev.circularfloatingactionmenu.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Gives the button no background of its own, while the library's builder supplies a default round
 * themed background. Size and margin are fixed in code here, whereas the library's builder also
 * accepts layout params for them.
 */
public class FloatingActionButton extends FrameLayout {
    public static final int POSITION_TOP_CENTER = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_RIGHT_CENTER = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_BOTTOM_CENTER = 5;
    public static final int POSITION_BOTTOM_LEFT = 6;
    public static final int POSITION_LEFT_CENTER = 7;
    public static final int POSITION_TOP_LEFT = 8;

    public FloatingActionButton(Activity activity, int position, View contentView,
                                FrameLayout.LayoutParams contentParams) {
        super(activity);
        if (contentView != null) {
            addView(contentView, contentParams != null ? contentParams
                    : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setClickable(true);
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // a floating action button's size, 56 dp, 16 dp in from the corner
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(56 * density),
                Math.round(56 * density), gravityOf(position));
        int margin = Math.round(16 * density);
        params.setMargins(margin, margin, margin, margin);
        root.addView(this, params);
    }

    private static int gravityOf(int position) {
        switch (position) {
            case POSITION_TOP_CENTER:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case POSITION_RIGHT_CENTER:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            case POSITION_BOTTOM_CENTER:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case POSITION_LEFT_CENTER:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            default:
                return Gravity.BOTTOM | Gravity.RIGHT;
        }
    }

    /** The button's Builder under its obfuscated name. */
    public static class a_2 {
        private final Activity activity;
        private int position = POSITION_BOTTOM_RIGHT;
        private View contentView;
        private FrameLayout.LayoutParams contentParams;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 b(int position) {
            this.position = position;
            return this;
        }

        public a_2 a(View contentView, FrameLayout.LayoutParams params) {
            this.contentView = contentView;
            this.contentParams = params;
            return this;
        }

        public FloatingActionButton a() {
            return new FloatingActionButton(activity, position, contentView, contentParams);
        }
    }
}
