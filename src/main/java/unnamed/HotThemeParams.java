package unnamed;

/**
 * Holds the page, category id and type sent by HotThemeRequest.
 */
public class HotThemeParams {
	public int page;
	public int cateId;
	public int type;
}
