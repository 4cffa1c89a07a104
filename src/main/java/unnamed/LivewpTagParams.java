/*
 * Holds the tag and page number sent by the live-wallpaper tag request.
 */
package unnamed;

public class LivewpTagParams {

	public String tag;
	public int page;

}
