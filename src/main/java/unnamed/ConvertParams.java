/*
 * Holds the type and ids values that ConvertMapIdRequest puts into its JSON object.
 */
package unnamed;

public class ConvertParams {
	public int type;
	public String ids;
}
