/*
 * Platform checks and intents shared by the screens: whether the wallpaper may be set, and a share
 * chooser.
 */
package com.mivorio.dev623845.app675468;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class DeviceCheck {
    /**
     * True when the platform forbids this app to set the wallpaper (API 24 and up).
     */
    public static boolean isWallpaperBlocked() {
        // The check stops early below API 24, where isSetWallpaperAllowed is absent. Above that,
        // the context comes from MivorioApplication, so its onCreate must already have run.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app's name and store page as text.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
