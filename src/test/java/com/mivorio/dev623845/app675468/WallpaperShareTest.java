/*
 * Drives the gallery's long-press menu under Robolectric. The first entry sets a photo as
 * wallpaper: it copies the photo into a public Pictures folder, or sets it through
 * WallpaperManager when no activity can take the chooser. The second entry shares the bundled file
 * through a content provider. The storage permission, its rationale dialog and a denial are
 * covered as well.
 */
package com.mivorio.dev623845.app675468;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A subfolder of the public Pictures directory where the set-as copies are expected.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Space Wallpaper");

    private static Gallery105568 gallery() {
        return Robolectric.buildActivity(Gallery105568.class).setup().get();
    }

    /** Long-presses the cell at position and picks the context menu's entry at index. */
    private static void pick(Gallery105568 gallery, int position, int index) {
        RecyclerView list = gallery.findViewById(R.id.recycler);
        // ContextMenuBuilder is the platform's internal menu class. Filling it through
        // createContextMenu runs the gallery's context menu setup, as a long press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        list.getChildAt(position).createContextMenu(menu);
        MenuItem item = menu.getItem(index);
        // In these tests, index 0 sets the wallpaper and index 1 shares.
        assertTrue(gallery.onContextItemSelected(item));
    }

    private static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until the end of the stream, then closes it.
        for (int n; (n = input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        input.close();
        return bytes.toByteArray();
    }

    private byte[] asset(String name) throws IOException {
        return read(app.getAssets().open("Gallery105568/gallery_0/" + name));
    }

    @Test
    public void setAsWallpaperCopiesPhotoAndOpensChooser() throws IOException {
        // Granted up front, so no permission request interrupts the pick.
        shadowOf(app).grantPermissions(WRITE);
        Gallery105568 gallery = gallery();
        pick(gallery, 1, 0);

        File copy = new File(saved, "wallpaper.jpg");
        // Cell 1 holds photo_2.jpg, and the copy must match it byte for byte.
        assertArrayEquals(asset("photo_2.jpg"), read(new FileInputStream(copy)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent points at a MediaStore image entry, not at the file itself.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        pick(gallery, 0, 0);
        // A second copy does not overwrite the first; it is written as wallpaper1.jpg.
        assertArrayEquals(asset("photo_1.jpg"), read(new FileInputStream(new File(saved, "wallpaper1.jpg"))));

        // As on a device, Pictures lies in the external storage root; the provider reads its
        // roots anew, as a new process would.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The copy must lie under a path that the fileprovider authority exposes, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(app, "com.mivorio.dev623845.app675468.fileprovider", copy);
        assertEquals("content", uri.getScheme());
        assertArrayEquals(asset("photo_2.jpg"), read(app.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void permissionRationaleAsksAndDenialSetsNothing() {
        Gallery105568 gallery = gallery();
        // When a rationale is due, the gallery asks through a dialog before making any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        pick(gallery, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is requested until the dialog's positive button is pressed.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the click posted, before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{WRITE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        // Clears the intents recorded so far, so that only the denial's effect is checked.
        shadowOf(gallery).clearNextStartedActivities();
        // Request code 2 is the one the gallery uses, as the next test asserts.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(saved, "wallpaper.jpg").exists());
    }

    @Test
    public void grantWithoutChooserAppSetsWallpaperDirectly() {
        Gallery105568 gallery = gallery();
        pick(gallery, 2, 0);
        // Without the permission, picking first asks for it with request code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(WRITE);
        // From here on, starting an intent that no installed activity handles throws. The chooser
        // cannot open, so the bitmap is expected on WallpaperManager instead.
        shadowOf(app).checkActivities(true);
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts yield one toast, so the success message is shown only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsPhotoThroughAssetProvider() throws IOException {
        Gallery105568 gallery = gallery();
        // Entry 1 of cell 2 shares photo_3.jpg.
        pick(gallery, 2, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(uri));
        // The provider answers queries with the asset's display name and byte size.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(asset("photo_3.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertArrayEquals(asset("photo_3.jpg"), read(resolver.openInputStream(uri)));

        Uri missing = Uri.parse("content://com.mivorio.dev623845.app675468.provider.FileAssetProvider/Gallery105568/none.jpg");
        // A nonexistent asset fails with FileNotFoundException, carrying the unable_to_open_file
        // message built from the URI.
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
