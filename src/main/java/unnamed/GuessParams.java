/*
 * Holds the id, type and page that GuessRequest sends under the same keys.
 */
package unnamed;

public class GuessParams {
	public int id;
	public int type;
	public int page;
}
