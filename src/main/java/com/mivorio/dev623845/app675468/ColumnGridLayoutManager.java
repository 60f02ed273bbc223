package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid whose span count may be raised on attach so columns stay near a reference width. The view
 * is held weakly so a detached view is not kept alive.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int currentSpanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    /**
     * One-shot listener. It recomputes the span count after the first layout when the width was
     * still 0 at attach time.
     */
    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(currentSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int baseSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return baseSpanCount;
        }
        // A width of 0 means the view has not been laid out yet. The current count is kept and the
        // count is recomputed after the next global layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(recyclerView));
            return baseSpanCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.shouldAdjustColumns(context)) {
            // Pick the span count whose column width is closest to the reference column width
            int width = recyclerView.getWidth();
            // baseSpanCount must be positive, or this division by zero throws. The loop tries counts
            // base to base+8 and stops once the difference grows. Example: width 1200, reference 600
            // and base 2 give a target of 300; counts 2, 3, 4 and 5 differ by 300, 100, 0 and 60,
            // so the result is 4.
            int targetColumnWidth = ScreenUtils.getReferenceWidth(context) / baseSpanCount;
            int bestDifference = Integer.MAX_VALUE;
            int bestSpanCount = baseSpanCount;
            int previousDifference = Integer.MAX_VALUE;
            for (int step = 0; step < 9; step++) {
                int spanCount = baseSpanCount + step;
                int difference = Math.abs(width / spanCount - targetColumnWidth);
                if (difference < bestDifference) {
                    bestSpanCount = spanCount;
                    bestDifference = difference;
                } else if (difference > previousDifference) {
                    return bestSpanCount;
                }
                previousDifference = difference;
            }
            return bestSpanCount;
        }
        return baseSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        super.setSpanCount(computeSpanCount(this.currentSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Records the count a caller set; it is the base for every recomputation, whose result is
        // applied without being recorded.
        this.currentSpanCount = spanCount;
    }
}
