/*
 * Starts the dashboard the way the launcher would, then follows a tap on its only cell and the
 * share menu item to the intents they start.
 */
package com.mivorio.dev623845.app675468;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherDashboardOpensGalleryAndSharesApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.mivorio.dev623845.app675468");
        // The component comes from the package manager's resolution of the launcher intent, so it
        // is the manifest's launcher activity.
        launch.setComponent(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.getComponentName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity dashboard = controller.get();

        RecyclerView list = dashboard.findViewById(R.id.recycler);
        TextView cell = (TextView) list.getChildAt(0);
        // activity_000_classes holds one page, whose cell shows the gallery's title.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(dashboard.getString(R.string.Gallery105568_activity_title), cell.getText().toString());

        // The click starts the page through ActivityLauncher; the shadow records the intent
        // instead of launching it.
        cell.performClick();
        assertEquals(Gallery105568.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Share opens a chooser whose wrapped send intent carries the app's text.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The app name, a space, then the store link ending in the package name.
        assertEquals("Space Wallpaper https://play.google.com/store/apps/details?id=com.mivorio.dev623845.app675468",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
