/*
 * Shows one bundled photo. The intent's index picks a file name from a resource array, and
 * ImageLoader either returns the image from its cache or delivers it later through
 * ImageLoadCallback.
 */
package com.mivorio.dev623845.app675468;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Photo detail screen: the photo at the "index_position" extra, fitted inside the screen.
 */
public class Gallery105568_Content extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view, so the findViewById call below depends on running
        // after it.
        super.onCreate(savedInstanceState);
        // Without the extra, the first photo is shown. The index must lie within the photo array.
        int index = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery105568" + "/" + "gallery_" + "0" + "/"
                + getResources().getStringArray(R.array.Gallery105568_photo_files)[index];
        ImageView photo = findViewById(R.id.photo);
        // The tag marks the view as waiting for this path. The callback draws only while the tag
        // still matches, and a cache hit clears it at once.
        photo.setTag(path);
        BitmapDrawable d = ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadCallback(photo, path));
        if (d != null) {
            photo.setImageDrawable(d);
            photo.setTag(null);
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
        return true;
    }

    @Override
    protected final String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery105568_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
