/*
 * Gives every item the same inset on all four sides, computed once from dp.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing in dp around each item: half of it on every side, so neighbours are one spacing apart.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public ItemSpacingDecoration(Context context, float spacing) {
        // 4 dp at density 2 is 8 px, giving 4 px per side. 3 dp at density 1 is 1.5 px, which
        // rounds up to 2.
        this.halfSpacing = Math.round(spacing * context.getResources().getDisplayMetrics().density / 2.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
