/*
 * Tag and page that WallpaperTagRequest writes into its request JSON.
 */
package unnamed;

public class WallpaperTagParams {
    public int page;
    public String tag;
}
