// Stand-in for the support library's GridLayoutManager: the framework's hidden copy
// (com.android.internal.widget.GridLayoutManager in android-all) under the old name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
