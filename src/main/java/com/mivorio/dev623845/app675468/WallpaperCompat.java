/*
 * Fixed answers for this device, plus a chooser over the platform's wallpaper-setting activities.
 */
package com.mivorio.dev623845.app675468;

import android.app.Activity;
import android.content.Intent;

/**
 * How the wallpaper is set on this device: through the "set as" chooser, and with no fallback
 * handler of the app's own.
 */
public final class WallpaperCompat {
    public static boolean forceChooser() {
        return false;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void showFallback(Activity activity) {
        // The chooser lists every activity that handles ACTION_SET_WALLPAPER and is titled from
        // set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
