/*
 * Holds the category id and page number that the ringtone listing request sends.
 */
package unnamed;

public class RingtoneNewParams {

	public int cateId, page;

}
