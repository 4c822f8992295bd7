// Stand-in for the support library's RecyclerView: the framework's hidden copy
// (com.android.internal.widget.RecyclerView in android-all) under the old name. Nested types
// (Adapter, ViewHolder, LayoutManager, State, LayoutParams, RecycledViewPool) are inherited; the
// callback classes the app overrides with RecyclerView parameters are re-declared as bridges.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * When the framework base draws or scrolls, it calls the overrides that take its own type. Each
 * override casts the parent and calls the same-named overload, so an app's override of the
 * support-typed method is the one that runs.
 */
public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract static class ItemDecoration extends com.android.internal.widget.RecyclerView.ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            super.onDraw(c, parent, state);
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            super.onDrawOver(c, parent, state);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDraw(Canvas c, com.android.internal.widget.RecyclerView parent, State state) {
            onDraw(c, (RecyclerView) parent, state);
        }

        @Override
        public void onDrawOver(Canvas c, com.android.internal.widget.RecyclerView parent, State state) {
            onDrawOver(c, (RecyclerView) parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }

    public abstract static class OnScrollListener extends com.android.internal.widget.RecyclerView.OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(com.android.internal.widget.RecyclerView recyclerView, int newState) {
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        @Override
        public void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }
}
