/*
 * Holds the category id and page number that EmojiNewRequest sends as cate_id and page.
 */
package unnamed;

public class EmojiNewParams {
	public int cateId;
	public int page;
}
