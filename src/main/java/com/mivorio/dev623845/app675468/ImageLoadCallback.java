/*
 * Hands a loader's drawable to one view, matched through the view's tag.
 */
package com.mivorio.dev623845.app675468;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded image on its view, unless the view has been given another path since.
 */
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // A recycled view that now carries another path keeps its image. Clearing the tag tells
        // later checks that no load is pending.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
