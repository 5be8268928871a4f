// Stand-in for a class of Android 16 that the host lacks: Robolectric 4.18.1's
// ShadowWallpaperManager names it in method signatures, and the SDK 35 jar does not hold it, so
// without it Java cannot resolve that shadow and WallpaperManager fails to load under Robolectric.
// Empty: nothing on SDK 35 creates or reads one.
package android.app.wallpaper;

public final class WallpaperDescription {
}
