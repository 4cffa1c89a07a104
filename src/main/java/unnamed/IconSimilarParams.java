/*
 * Holds the type and id that the similar-icons request sends.
 */
package unnamed;

public class IconSimilarParams {

	public int type, id;

}
