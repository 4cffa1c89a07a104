/*
 * Holds the category id and page that FontNewRequest sends as cate_id and page.
 */
package unnamed;

public class FontNewParams {
	public int cateId;
	public int page;
}
