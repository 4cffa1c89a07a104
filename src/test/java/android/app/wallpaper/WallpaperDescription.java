package android.app.wallpaper;

/**
 * Stand-in for the SDK 36 class of this name, which the SDK 35 platform lacks: Robolectric 4.18.1's
 * WallpaperManager shadow names it, so without it WallpaperManager.getInstance fails with
 * NoClassDefFoundError. Nothing on SDK 35 uses it; it stays empty.
 */
public final class WallpaperDescription {
}
