/*
 * The grid recomputes its column count on every layout pass from its current width. A resize or a
 * re-attach therefore updates the columns before any children are placed.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose span count is the number of columns that fit its width: columns of the minimum width
 * and spacing when adaptive, else of the maximum ones, at least 1 and at most maxSpanCount.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    private final int columnWidth;
    private final float spacing;
    private final int maxSpanCount;

    public AdaptiveGridLayoutManager(Context context, int minColumnWidth, int maxColumnWidth, int maxSpanCount, float minSpacing, float maxSpacing, boolean adaptive) {
        super(context, 1);
        this.columnWidth = adaptive ? minColumnWidth : maxColumnWidth;
        this.spacing = adaptive ? minSpacing : maxSpacing;
        this.maxSpanCount = maxSpanCount;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first measure the width is 0, so the count stays as it was: 1, as set by the
        // constructor.
        if (width > 0) {
            // This is the floor of (width + spacing) / (column + spacing), because n columns need
            // n widths and n - 1 gaps. For 360 px, 100 px columns and 10 px gaps, 370 / 110 gives
            // 3.
            int columns = (int) ((width + spacing) / (columnWidth + spacing));
            setSpanCount(Math.max(1, Math.min(maxSpanCount, columns)));
        }
        super.onLayoutChildren(recycler, state);
    }
}
