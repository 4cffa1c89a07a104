/*
 * Holds the keyword, content type and page sent by SearchRequest.
 */
package unnamed;

public class SearchParams {
	public int page;
	public int type;
	public String keyword;
}
