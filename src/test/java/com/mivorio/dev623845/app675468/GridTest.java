/*
 * Builds the dashboard at chosen screen sizes and reads the span count of its GridLayoutManager.
 * This covers both the fixed grid of MainActivity and an adaptive subclass.
 */
package com.mivorio.dev623845.app675468;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    /** The dashboard as an adaptive grid: columns of 100 or 200 px, 10 or 20 px apart, 5 at most. */
    public static class AdaptiveDashboard extends MainActivity {
        /**
         * Static because Robolectric creates the activity; it must be set before each build.
         */
        static boolean adaptive;

        @Override
        protected int getLayoutType() {
            return 2;
        }

        @Override
        protected int getMinColumnWidth() {
            return 100;
        }

        @Override
        protected int getMaxColumnWidth() {
            return 200;
        }

        @Override
        protected int getMaxSpanCount() {
            return 5;
        }

        @Override
        protected float getMinSpacing() {
            return 10.0f;
        }

        @Override
        protected float getMaxSpacing() {
            return 20.0f;
        }

        @Override
        protected boolean isAdaptiveEnabled() {
            return adaptive;
        }
    }

    private static RecyclerView list(Class<? extends MainActivity> type, String qualifiers) {
        // The qualifiers go in before the build so that the activity sees that display.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return Robolectric.buildActivity(type).setup().get().findViewById(R.id.recycler);
    }

    private static int spanCount(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void columnGridWidensOnWideDisplayAndSpacesItems() {
        // xhdpi is density 2, so 360 dp is 720 px wide.
        assertEquals(2, spanCount(list(MainActivity.class, "w360dp-h640dp-xhdpi")));

        RecyclerView wide = list(MainActivity.class, "w720dp-h640dp-xhdpi");
        assertEquals(4, spanCount(wide));
        // 4 dp at density 2: half of 8 px on every side.
        RecyclerView.LayoutManager layout = wide.getLayoutManager();
        assertEquals(4, layout.getLeftDecorationWidth(wide.getChildAt(0)));
        assertEquals(4, layout.getBottomDecorationHeight(wide.getChildAt(0)));

        // Detaching and re-adding the list lays it out again, and the span count must stay 4.
        ViewGroup parent = (ViewGroup) wide.getParent();
        parent.removeView(wide);
        parent.addView(wide);
        assertEquals(4, spanCount(wide));
    }

    @Test
    public void adaptiveGridFitsColumnsOfItsSetting() {
        AdaptiveDashboard.adaptive = true;
        // mdpi is density 1, so the list is 360 px wide: (360 + 10) / (100 + 10) = 3.36, floored
        // to 3.
        assertEquals(3, spanCount(list(AdaptiveDashboard.class, "w360dp-h640dp-mdpi")));
        // (720 + 10) / 110 = 6.6, which gives 6, capped at the maximum of 5.
        assertEquals(5, spanCount(list(AdaptiveDashboard.class, "w720dp-h640dp-mdpi")));
        AdaptiveDashboard.adaptive = false;
        // Non-adaptive uses 200 px columns 20 px apart: (360 + 20) / 220 = 1.7, so 1.
        assertEquals(1, spanCount(list(AdaptiveDashboard.class, "w360dp-h640dp-mdpi")));
    }
}
