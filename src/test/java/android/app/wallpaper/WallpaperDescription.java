package android.app.wallpaper;

/**
 * Empty stand-in for an Android 16 class that the SDK 35 jar lacks. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in method signatures, so without it Java cannot resolve that
 * shadow and WallpaperManager fails to load. Nothing on SDK 35 creates or reads one.
 */
public final class WallpaperDescription {
}
