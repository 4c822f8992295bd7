// Stand-in for the support library's ViewCompat: the constant the app reads, from the framework View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static final int SCROLL_AXIS_VERTICAL = View.SCROLL_AXIS_VERTICAL;

    private ViewCompat() {
    }
}
