/*
 * Sets up the R.id.recycler list for subclass screens. In onCreate the subclass's layout type
 * picks a column grid (1), an adaptive grid (2) or a linear list (0), along with a matching item
 * decoration. The adapter from createAdapter is then attached. completeStartup runs unless startup
 * must be delayed and is not yet ready. When returning from a shared-element transition, the enter
 * transition waits for the list's next pre-draw. Back presses stop any scroll first.
 */
package com.mivorio.dev623845.app675468;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class MivorioRecyclerActivity extends MivorioActivity {
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (useSharedElementTransition) {
            // The transition is postponed and then started from the pre-draw, so it runs once the
            // list has laid out its views. The listener removes itself so it fires only once, and
            // returning true lets that frame draw.
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Halts any fling before the activity handles back.
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler);
        // Tells RecyclerView that adapter changes do not change its own size, which spares it a
        // full relayout on each change.
        recyclerView.setHasFixedSize(true);
        // Layout types other than 0, 1 and 2 leave the list without a layout manager here.
        if (getLayoutType() == 1) {
            layoutManager = new ColumnGridLayoutManager(this, getSpanCount());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 2) {
            layoutManager = new AdaptiveGridLayoutManager(this, getMinColumnWidth(), getMaxColumnWidth(), getMaxSpanCount(), getMinSpacing(), getMaxSpacing(), isAdaptiveEnabled());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 0) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // For the linear list only decoration type 2 applies, as a platform divider that
            // follows the manager's orientation; a spacing decoration is never added.
            if (getDecorationType() == 2) {
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
            }
        }
        // The adapter is created and attached only after the layout manager and decorations are in
        // place.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Startup completes now when no delay is needed or readiness was already reached.
        if (!shouldDelayStartup(this) || startupReady) {
            completeStartup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract float getDecorationSpacing();

    protected abstract int getDecorationType();

    protected abstract int getLayoutType();

    protected abstract int getMaxColumnWidth();

    protected abstract int getMaxSpanCount();

    protected abstract float getMaxSpacing();

    protected abstract int getMinColumnWidth();

    protected abstract float getMinSpacing();

    protected abstract int getSpanCount();

    protected abstract boolean isAdaptiveEnabled();

    /**
     * Type 1 adds spacing with the given value, type 2 adds a divider and any other value adds
     * nothing.
     */
    private static void applyItemDecoration(RecyclerView recyclerView, int type, float spacing) {
        if (type == 1) {
            recyclerView.addItemDecoration(new ItemSpacingDecoration(recyclerView.getContext(), spacing));
        } else if (type == 2) {
            recyclerView.addItemDecoration(new ItemDividerDecoration(recyclerView.getContext()));
        }
    }
}
