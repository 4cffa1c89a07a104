/*
 * Tag and page that ThemeTagRequest writes into its request JSON.
 */
package unnamed;

public class ThemeTagParams {
    public int page;
    public String tag;
}
