/*
 * Spaces the cells of a RecyclerView grid by filling each item's offset Rect from its adapter
 * position, the item count and the span count of the parent's GridLayoutManager. Every item gets
 * leading spacing on top and left, and items on the far edges also get trailing spacing, so each
 * gap between neighbours and each outer border is one spacing wide.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel offset used for the left and right gaps; verticalSpacing plays the same role for top
     * and bottom.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the parent to use a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = manager.getItemCount();
        // Counts the items in the last, possibly partial, line: with 10 items and 3 spans residue
        // is 1, so only index 9 passes the check below; with 9 items residue is 0 and indexes 6 to
        // 8 do.
        int residue = itemCount % manager.getSpanCount();
        int index = parent.getChildAdapterPosition(view);
        int displayItemCount;
        //获取最后一行显示的个数
        switch (manager.getOrientation()){
            case GridLayoutManager.VERTICAL:
                //判断最后一行 显示个数
                if (residue == 0){
                    displayItemCount = manager.getSpanCount();
                    if (index > (itemCount - displayItemCount - 1)){
                        outRect.bottom = verticalSpacing;
                    }
                }else {
                    if (index > (itemCount - residue - 1)){
                        outRect.bottom = verticalSpacing;
                    }
                }
                //每一行的最后一个 需要对齐，可以根据(index + 1) % manager.getSpanCount() 判断是否占满一行
                if ((index + 1) % manager.getSpanCount() == 0){
                    outRect.right = horizontalSpacing;
                }
                outRect.top = verticalSpacing;
                outRect.left = horizontalSpacing;
                break;
            case GridLayoutManager.HORIZONTAL:
                // Horizontal grids swap the roles: the last column of items gets right spacing,
                // and the end of each span line gets bottom spacing.
                if (residue == 0){
                    displayItemCount = manager.getSpanCount();
                    if (index > (itemCount - displayItemCount - 1)){
                        outRect.right = horizontalSpacing;
                    }
                }else {
                    if (index > (itemCount - residue - 1)){
                        outRect.right = horizontalSpacing;
                    }
                }
                //每一行的最后一个 需要对齐，可以根据(index + 1) % manager.getSpanCount() 判断是否占满一行
                if ((index + 1) % manager.getSpanCount() == 0){
                    outRect.bottom = verticalSpacing;
                }
                outRect.top = verticalSpacing;
                outRect.left = horizontalSpacing;
                break;
        }
    }
}
