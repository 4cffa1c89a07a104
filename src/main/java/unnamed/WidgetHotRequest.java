/*
 * Reuses WidgetNewRequest's WidgetNewParams request and BaseData list parsing, but calls
 * get_widget_hot with a matching resultKey.
 */
package unnamed;

import android.content.Context;

public class WidgetHotRequest extends WidgetNewRequest {

    public WidgetHotRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_widget_hot";
        resultKey = "get_widget_hot";
    }
}
