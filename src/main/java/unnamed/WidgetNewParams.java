/*
 * Category id and page read by WidgetNewRequest and WidgetHotRequest.
 */
package unnamed;

public class WidgetNewParams {
    public int cateId;
    public int page;
}
