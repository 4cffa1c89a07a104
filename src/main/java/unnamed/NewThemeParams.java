package unnamed;

/**
 * Holds the page and category id sent by NewThemeRequest.
 */
public class NewThemeParams {
	public int page;
	public int cateId;
}
