package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, and SDK
 * 35 lacks it: without this empty class the shadow fails to load and WallpaperManager with it.
 */
public final class WallpaperDescription {
}
