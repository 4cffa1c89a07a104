/*
 * Holds the category id and page number that the live-wallpaper listing request sends.
 */
package unnamed;

public class LivewpNewParams {
	public int cateId, page;

}
