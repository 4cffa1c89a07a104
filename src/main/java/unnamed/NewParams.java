/*
 * Category id and page read by WallpaperNewRequest and its subclasses.
 */
package unnamed;

public class NewParams {
    public int cateId;
    public int page;
}
