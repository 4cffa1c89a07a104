/*
 * Holds the id and type that DownloadStatRequest writes into its JSON object.
 */
package unnamed;

public class DownloadStatParams {
	public int id;
	public int type;
}
