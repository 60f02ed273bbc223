/*
 * Shows a grid of image thumbnails read from bundled assets and lets the user open one, set it as
 * wallpaper, or share it. PhotoAdapter builds each thumbnail's asset path from a string array and
 * hands clicks back to the activity through PhotoClickListener. A tap opens a detail activity with
 * the grid index, and a long press opens a context menu whose item id carries the adapter
 * position. The wallpaper action checks the storage write permission, keeps the position in
 * pendingPosition, then either copies the asset to public storage and offers a system "set as"
 * chooser, or writes the asset stream straight to WallpaperManager. wallpaperPending links a
 * direct write to WallpaperReceiver, which shows a success toast when the system reports the
 * change.
 */
package com.mivorio.dev623845.app675468;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery105568 extends MivorioActivity implements PhotoClickListener {

    /**
     * Static flags read by both the activity and ThumbnailHolder's menu code. wallpaperEnabled is
     * fixed once per process from DeviceCheck, and shareEnabled is not reassigned anywhere in this
     * class.
     */
    static private boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
    static private boolean shareEnabled = true;
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * -1 means no id has been generated yet; onCreate fills it in from OptionsMenuHandler.
     */
    int galleryId = -1;
    private int lastIndex = -1;
    /**
     * Set to 2 just before the rationale dialog, whose OK button passes it to requestPermissions,
     * so the result arrives in the case 2 branch of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Holds the grid position across the asynchronous permission request, so the wallpaper can
     * still be applied after the user grants access.
     */
    private int pendingPosition;
    /**
     * Set to true right before a direct WallpaperManager write and cleared on IOException or by
     * WallpaperReceiver after it shows its toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Computed in onCreate from the display size; columnWidth becomes the square thumbnail size
     * handed to PhotoAdapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout with spacing decoration; 0 and any other value select a
     * single-column list.
     */
    private int layoutType = 1;

    private Uri copyAssetToStorage(int selectedIndex, boolean isForWallpaper) {
        Uri copiedUri = null;
        final String assetPath = getAssetPath(selectedIndex);
        if (assetPath != ""){
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                final String fileName = assetUri.getLastPathSegment();
                File picDirectory;
                String targetFileName = "image";
                // Takes everything from the last dot onward, for example ".jpg" from "m31.jpg".
                String targetFileExtension = fileName.substring(fileName.lastIndexOf("."));

                if (isForWallpaper) {
                    targetFileName = "wallpaper";
                    if (fileName != null && !"".equals(fileName)) {
                        targetFileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        targetFileExtension = ".jpg";
                    }
                } else {
                    if (fileName != null && !"".equals(fileName)) {
                        targetFileName = fileName;
                        targetFileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        targetFileExtension = ".jpg";
                    }
                }

                // From API 8 the public Pictures directory comes from the platform call; older
                // releases build the same path by hand under the external storage root.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO) {
                    picDirectory = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Space Wallpaper");
                }
                else {
                    picDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Space Wallpaper");
                }

                // Creates the subfolder and any missing parents on first use, so the existence
                // checks in uniqueFileUrl see the real target directory.
                if (!picDirectory.exists()) {
                    picDirectory.mkdirs();
                }

                String uniqueFileUrl = picDirectory.getAbsolutePath();
                if (uniqueFileUrl != null) {
                    uniqueFileUrl = uniqueFileUrl(uniqueFileUrl, targetFileName, targetFileExtension);
                }

                if (uniqueFileUrl != null){
                    copiedUri = Uri.parse(uniqueFileUrl);
                }
                File targetFile = null;
                if (copiedUri != null) {
                    targetFile = new File(copiedUri.getPath());
                }
                if (targetFile != null) {
                    try {
                        // The scan broadcast follows the copy so the media store can index the
                        // finished file; findMediaUri later looks the file up by this same path.
                        copyStream(getResources().getAssets().openFd(assetPath), targetFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        targetFile.delete();
                    }
                }
            }
        }
        // An IOException during the copy is logged, the partial file is deleted and the Uri is
        // still returned. Callers cannot assume the file exists; findMediaUri returns null for a
        // missing file.
        return copiedUri;
    }

    /**
     * Resolves a file on disk to a MediaStore content Uri by querying the image row whose DATA
     * column equals the absolute path. For a row with _ID 42, the result is EXTERNAL_CONTENT_URI
     * with "/42" appended. If no row exists yet, for example because the scan has not finished, a
     * row is inserted when the file exists. The result is null when the file is missing.
     */
    private static Uri findMediaUri(Context context, File mediaFile) {
        final String path = mediaFile.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();
        final Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{path}, null
        );
        // moveToFirst is false for an empty result. The cursor is closed on both branches before
        // anything is returned.
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            final int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (mediaFile.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUrl(String filePath, String baseFileName, String extension) {
        int count = 0;
        String fileName = baseFileName + extension;
        File file = new File(filePath, fileName);
        while (file.exists()) {
            count++;
            fileName = baseFileName + count + extension;
            file = new File(filePath, fileName);
        }
        return "file://" + filePath + File.separator + fileName;
    }

    /**
     * Streams the asset into outputFile through an 8 KB buffer. Each write uses only the count
     * returned by read, so the last partial chunk is not padded, and -1 ends the loop. Exceptions
     * are logged and rethrown, which lets copyAssetToStorage delete the partial target.
     */
    private static void copyStream(AssetFileDescriptor assetDescriptor, File outputFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte data[] = new byte[8192];
            input = new BufferedInputStream(assetDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outputFile));
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw(e);
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw(e);
            }
        }
    }

    /**
     * Maps a grid position to an asset path by taking the name from the photo_files array and
     * prefixing the gallery folder, so "a.jpg" becomes "Gallery105568/gallery_0/a.jpg". The index
     * comes from the adapter, which reads photo_index_files, so both arrays must list the photos
     * in the same order. An index past the end throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int selectedIndex) {
        String[] photoFileNames = this.getResources().getStringArray(R.array.Gallery105568_photo_files);
        String filePath = photoFileNames[selectedIndex];
        if (filePath != "") {
            filePath = "Gallery105568" + "/" + "gallery_" + "0" + "/" + photoFileNames[selectedIndex];
        }
        return filePath;
    }

    /**
     * Does nothing unless wallpaperEnabled is set. On API 9 and later, or when WallpaperCompat
     * forces it, the user picks a handler through the "set as" chooser; otherwise the asset bytes
     * are written to the wallpaper directly.
     */
    @SuppressWarnings("deprecation")
    private void applyWallpaper(int photoPosition) {
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
                    || WallpaperCompat.forceChooser()) {
                openSetAsChooser(photoPosition);
            } else {
                // set the wallpaper directly from the asset stream
                String assetPath = getAssetPath(photoPosition);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // this causes finds it set. The stream is closed in the finally block even
                        // when setStream throws.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager wp = WallpaperManager.getInstance(this);
                            wp.setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to public storage, resolves it to a content Uri and offers it to any app
     * that handles ACTION_ATTACH_DATA for images. When no such app exists, it falls back to
     * WallpaperCompat's handler or to a direct WallpaperManager write.
     */
    @SuppressWarnings("deprecation")
    private void openSetAsChooser(int selectedIndex) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(selectedIndex);
            if (assetPath != "") {
                // This code runs only when wallpaperEnabled is true, so the copy is always written
                // under the "wallpaper" base name.
                Uri uriToCopy = copyAssetToStorage(selectedIndex, wallpaperEnabled);
                Uri contentUri = findMediaUri(this, new File(uriToCopy.getPath()));
                // A null content Uri, which findMediaUri returns when the copied file is missing,
                // means no chooser is shown.
                if (contentUri != null) {
                    Intent askWallIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    askWallIntent.setDataAndType(contentUri, "image/*");
                    askWallIntent.putExtra("mimeType", "image/*");
                    // Read and write grants let whichever app the user picks open the MediaStore
                    // entry without holding storage permission itself.
                    askWallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(askWallIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // launch intent from non activity context

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperCompat.hasFallbackHandler()) {
                            WallpaperCompat.showFallback(this);
                        }
                        else{
                            try {
                                if (assetPath != "") {
                                    // Same direct path as in applyWallpaper; only this fallback
                                    // raises wallpaperPending, so a wallpaper set through the
                                    // chooser app produces no success toast here.
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager wp = WallpaperManager.getInstance(this);
                                        wp.setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                }
                            } catch (IOException ioException) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Request code 2 is the storage write request made from the wallpaper menu item. When the
     * request is granted, the wallpaper is applied for the position saved in pendingPosition. A
     * denial or an empty result array does nothing, and other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Supplies one square thumbnail per entry of photo_index_files. The names are read once in the
     * constructor, so the item count stays fixed for the adapter's lifetime.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private PhotoClickListener clickListener; //  click helper
        Resources resources;
        String[] fileNames;
        private int thumbSize;
        int arrayResId = R.array.Gallery105568_photo_index_files;  //get array
        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener)
        {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            fileNames = resources.getStringArray(arrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        /**
         * Builds the same folder-prefixed asset path that getAssetPath uses and tags the thumbnail
         * with it before asking ImageLoader. When loadDrawable returns a drawable at once, it is
         * shown immediately and the tag is cleared; otherwise ImageLoadCallback receives the view
         * and path.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder)viewHolder;

            if (holder != null && holder.thumbnail != null){
                String path="Gallery105568" + "/" + "gallery_" + "0" + "/" + fileNames[position];
                ImageLoadCallback icb = new ImageLoadCallback(holder.thumbnail, path);
                holder.thumbnail.setTag(path);

                BitmapDrawable d = imageLoader.loadDrawable(path, icb);
                if (d != null) {
                    holder.thumbnail.setImageDrawable(d);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Each holder gets thumbSize, the column width computed in onCreate, and the activity as
         * click listener.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new ThumbnailHolder(v, thumbSize, clickListener);
        }

        /**
         * Routes a tap to openPhotoDetail and builds the long-press menu. The context menu
         * listener is attached only when at least one of its two actions is enabled, so otherwise
         * no menu appears.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener listener;
            public ThumbnailHolder(View v, int thumbSize, PhotoClickListener clickListener) {
                super(v);
                listener = clickListener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square layout params make every thumbnail exactly one column wide and
                    // equally tall.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The item id carries the adapter position and the group id selects the action:
                // group 1 for wallpaper, group 3 for share. onContextItemSelected decodes both
                // values.
                int position = getAdapterPosition();

                // Setze Menü Titel
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                // Füge Kontext Menü Einträge hinzu (Set Wallpaper / Share)
                if (wallpaperEnabled) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }


    }

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery105568_activity_title);
    }

    /**
     * Looks up the detail activity class by name at runtime and starts it through ActivityLauncher
     * with the tapped index in the "index_position" extra. CLEAR_TOP reuses an existing instance
     * of that activity in the task. If the class cannot be found, the tap has no effect.
     */
    @Override
    public void openPhotoDetail(int imageIndex)
    {
        try{
            Class<?> contentClass = Class.forName("com.mivorio.dev623845.app675468.Gallery105568_Content");
            Intent newAct=new Intent(this, contentClass);
            newAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newAct.putExtra("index_position", imageIndex);

            ActivityLauncher.start(this, newAct);
        }
        catch (ClassNotFoundException e)
        {
            // do nothing
        }
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        LinearLayout nativeAdContainer = findViewById(R.id.contentAdLayout);
        AdLoader.loadNativeAd(this, nativeAdContainer);
    }

    /**
     * Uses the group id to choose the action and the item id as the grid position, matching how
     * ThumbnailHolder builds the menu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Ermittle Index aus Menü ID
        final int currentPosition = item.getItemId();
        // Ermittle Aufrufer des Kontext Menüs
        if (currentPosition == RecyclerView.NO_POSITION) {
            // The holder reports NO_POSITION when it was not bound at the time the menu opened.
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            // Set as Wallpaper
            case 1:
                if (wallpaperEnabled ) {
                    // Versuche auf Datein zuzugreifen WRITE_EXTERNAL_STORAGE
                    permissionRequestCode = 2;
                    // Saved before the permission check so both the immediate path and the later
                    // permission callback apply the same position.
                    pendingPosition = currentPosition;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the dialog's OK button requests the permission
                        // and Cancel leaves it unrequested. Without a rationale, the request is
                        // made at once. Both routes use code 2, which onRequestPermissionsResult
                        // handles.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery105568.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            String message = getString(R.string.file_save_permission_request);
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is applied immediately.
                        applyWallpaper(pendingPosition);
                    }
                }
                return true;

            // Group 2 is consumed without any action; ThumbnailHolder never creates items in this
            // group.
            case 2:

                return true;

            // share
            case 3:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        String currentPath;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        currentPath = getAssetPath(currentPosition);
                        if (currentPath != "") {
                            // Points EXTRA_STREAM at the app's asset provider with the asset path
                            // appended. The receiving app reads the bytes through that provider,
                            // so nothing is copied to storage. The type is declared as image/jpeg
                            // whatever the file extension.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app675468.provider.FileAssetProvider/" + currentPath));
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }
                    // intent stays null when the asset path is empty, and then no chooser is
                    // started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }


    /**
     * Registers the wallpaper receiver and assigns galleryId before setupActivity runs, then sizes
     * and fills the grid when the layout contains the RecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (galleryId == -1) {
            galleryId = OptionsMenuHandler.generateId(this);
        }
        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // setup the grid with images/gallery
            Display display = ((WindowManager) getSystemService(
                    WINDOW_SERVICE)).getDefaultDisplay();

            // Layout Columns
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Worked example at 1080x1920: columnWidth = min(360, 640) = 360, and spanCount = 1080
            // / 360 = 3. Since 3 is not below 3.0, the count stays 3.
            spanCount = (display.getWidth() / columnWidth);

            // Ensure whole screen is utilised
            if (spanCount < (double) display.getWidth() / (double) columnWidth)
                spanCount++;
            // Spreads the width over the final count. At 1920x1080, columnWidth = min(640, 360) =
            // 360 and 1920 / 360 = 5. Because 5 < 5.33, the count rises to 6 and columnWidth
            // becomes 1920 / 6 = 320, so the columns fill the full width.
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutType keeps its initial value 1 in this class, so the grid branch is the one
            // taken here.
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Append the adapter for the recycler view
            adapter = new PhotoAdapter(this, columnWidth, this);
            // Spacing between cells is added only for the grid layout.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0F));
            recyclerView.setAdapter(adapter);
        }

        LinearLayout nativeAdContainer = findViewById(R.id.contentAdLayout);
        AdLoader.loadNativeAd(this, nativeAdContainer);
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change. The toast appears only while this
     * activity has a direct write pending, and clearing the flag afterwards keeps a later change
     * from repeating it.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
