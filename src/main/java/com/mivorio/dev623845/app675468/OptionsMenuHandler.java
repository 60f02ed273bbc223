/*
 * Static helpers with no per-activity state apart from one process-wide counter.
 */
package com.mivorio.dev623845.app675468;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Options menu handling shared by every screen, and ids that stay unique while the app runs.
 */
public final class OptionsMenuHandler {
    private static int lastId = 0;

    /**
     * Synchronized, so no two callers get the same id. The context is unused, and ids start at 1.
     */
    public static synchronized int generateId(Context context) {
        return ++lastId;
    }

    /**
     * The up arrow finishes the activity. Any other item is left to the caller.
     */
    public static boolean handleItemSelected(Activity activity, MenuItem menuItem) {
        // android.R.id.home is the id the up arrow reports.
        if (menuItem.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
