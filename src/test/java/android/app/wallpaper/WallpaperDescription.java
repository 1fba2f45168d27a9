package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the
 * SDK 35 android-all jar lacks, so without it every WallpaperManager call fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
