/*
 * Holds the tag and page that EmojiTagRequest sends under the same keys.
 */
package unnamed;

public class TagParams {
	public String tag;
	public int page;
}
