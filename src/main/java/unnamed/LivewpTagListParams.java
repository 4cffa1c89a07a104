/*
 * Holds the tag and page number sent by the live-wallpaper tag list request.
 */
package unnamed;

public class LivewpTagListParams {

	public String tag;
	public int page;

}
