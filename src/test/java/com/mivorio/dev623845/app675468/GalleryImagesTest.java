/*
 * Robolectric checks of image loading and the photo view. Gallery thumbnails and the detail photo
 * arrive through ImageLoader's background thread, and AspectRatioImageView is measured directly
 * under given constraints.
 */
package com.mivorio.dev623845.app675468;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryImagesTest {

    /** Runs the main looper until the image has been handed over, as loading ends off it. */
    static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds in all. The sleep lets the loader thread
        // decode, and idle runs the main-thread post that sets the drawable.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null tag shows the image came through the callback or a cache hit, since both clear
        // it.
        assertNull(view.getTag());
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void galleryCellsShowThumbnails() throws InterruptedException {
        Gallery105568 gallery = Robolectric.buildActivity(Gallery105568.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recycler);
        // The gallery lays out three cells.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = list.getChildAt(i).findViewById(R.id.thumbnail);
            // Each thumbnail's decoded asset is 32 px wide.
            assertEquals(32, awaitImage(thumbnail).getBitmap().getWidth());
        }
    }

    @Test
    public void tapOnSecondCellShowsSecondPhoto() throws InterruptedException {
        Gallery105568 gallery = Robolectric.buildActivity(Gallery105568.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recycler);
        // Position 1 opens the detail screen; the recorded intent is then used to build it.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery105568_Content.class.getName(), detail.getComponent().getClassName());

        Gallery105568_Content content = Robolectric.buildActivity(Gallery105568_Content.class, detail).setup().get();
        BitmapDrawable shown = awaitImage((ImageView) content.findViewById(R.id.photo));
        // The cache returns the same drawable for the second photo's path, so the callback is
        // never used and null can be passed.
        assertSame(shown, ImageLoader.getInstance(content).loadDrawable("Gallery105568/gallery_0/photo_2.jpg", null));
    }

    @Test
    public void photoViewFitsImageInsideBox() {
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.photo_content_main, null);
        AspectRatioImageView photo = layout.findViewById(R.id.photo);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(200);
        image.setIntrinsicHeight(200);
        photo.setImageDrawable(image);
        // A 200 by 200 image within at most 400 by 300 is expected to measure 300 by 300, the
        // smaller bound deciding.
        photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(300, photo.getMeasuredWidth());
        assertEquals(300, photo.getMeasuredHeight());
    }

    @Test
    public void photoViewMeasuresUncappedWhenNoAncestorHasTargetId() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ratio target names the share menu id, which no ancestor of this view carries.
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioTarget, "@id/share")
                .addAttribute(R.attr.ratioWidth, "0.5")
                .build();
        AspectRatioImageView photo = new AspectRatioImageView(activity, attributes);
        activity.setContentView(photo);
        photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // With no matching ancestor found, the exact 400 px width is kept as given.
        assertEquals(400, photo.getMeasuredWidth());
    }
}
