/*
 * Converts the reference width to pixels and compares the display width against it.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;

/**
 * Span counts are made for a reference screen 360 dp wide.
 */
public final class ScreenUtils {
    private static final float REFERENCE_WIDTH_DP = 360.0f;

    public static int getReferenceWidth(Context context) {
        return Math.round(REFERENCE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public static boolean shouldAdjustColumns(Context context) {
        // The comparison is strict: at density 2, a 720 px display returns false and a 721 px
        // display returns true.
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
