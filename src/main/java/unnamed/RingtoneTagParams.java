/*
 * Holds the tag and page number sent by the ringtone tag request.
 */
package unnamed;

public class RingtoneTagParams {

	public String tag;
	public int page;

}
