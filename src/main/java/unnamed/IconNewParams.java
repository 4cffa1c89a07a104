/*
 * Holds the category id and page number that the icon listing request sends.
 */
package unnamed;

public class IconNewParams {

	public int cateId, page;

}
