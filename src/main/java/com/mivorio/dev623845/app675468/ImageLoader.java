/*
 * There is one loader per application context. loadDrawable returns a cached drawable at once;
 * otherwise it queues the decode on a single background thread. The finished drawable is cached
 * and handed over on the main thread through ImageLoadCallback. The cache evicts its least
 * recently used entries once their bitmap bytes pass the limit.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread and keeps them in a memory cache sized by bitmap bytes.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        this.context = context;
        // The limit is an eighth of the heap maximum, capped to fit an int: a 256 MB heap maximum
        // gives a 32 MB cache.
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        this.cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries weigh their bitmap bytes, so a 32 by 32 bitmap at four bytes per pixel
                // counts as 4096.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * One loader per application.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context, as with a new Application instance, gets a fresh loader
        // with an empty cache.
        if (instance == null || instance.context != application) {
            instance = new ImageLoader(application);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the path, or null after starting a load that hands the
     * drawable to the callback on the main thread. A path that can't be opened hands nothing.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // There is one thread, so loads run one at a time in request order. A path requested twice
        // before its first load ends is decoded twice.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    InputStream input = context.getAssets().open(assetPath);
                    try {
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                } catch (IOException e) {
                    // An unreadable asset or a failed decode posts nothing and caches nothing, so
                    // the next request for that path tries again.
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
