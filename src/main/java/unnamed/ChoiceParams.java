/*
 * Holds the version and page that WallpaperChoice2Request sends as JSON.
 */
package unnamed;

public class ChoiceParams {
    public int version;
    public int page;
}
