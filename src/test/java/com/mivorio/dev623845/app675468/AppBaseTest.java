/*
 * Robolectric checks of the shared screen base and its helpers: the up arrow, the preference
 * switch and the wallpaper check.
 */
package com.mivorio.dev623845.app675468;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void upArrowClosesGallery() {
        Gallery105568 gallery = Robolectric.buildActivity(Gallery105568.class).setup().get();
        // clickMenuItem returns true because OptionsMenuHandler consumed the home item, which also
        // finishes the screen.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void settingsEnablePagesByNoneOrStoredKey() {
        Application app = RuntimeEnvironment.getApplication();
        MivorioActivity.SettingsHelper settings = new MivorioActivity.SettingsHelper();
        assertTrue(settings.isEnabled(app, "none"));
        // Nothing is stored yet, so the default of false applies.
        assertFalse(settings.isEnabled(app, "page_key"));
        // commit writes synchronously, so the next read sees the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("page_key", true).commit();
        assertTrue(settings.isEnabled(app, "page_key"));
    }

    @Test
    public void wallpaperBlockedWhenPlatformForbidsIt() {
        // The shadow allows setting by default, so the check starts out false. It can only flip to
        // true when the run is at API 24 or above.
        assertFalse(DeviceCheck.isWallpaperBlocked());
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        assertTrue(DeviceCheck.isWallpaperBlocked());
    }
}
