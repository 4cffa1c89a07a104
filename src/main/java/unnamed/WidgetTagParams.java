/*
 * Tag and page that WidgetTagRequest writes into its request JSON.
 */
package unnamed;

public class WidgetTagParams {
    public int page;
    public String tag;
}
