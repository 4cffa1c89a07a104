package unnamed;

import android.content.Context;

/**
 * Reuses WidgetNewRequest's WidgetNewParams and parsing; only the API name differs.
 */
public class WidgetHotRequest extends WidgetNewRequest {

    public WidgetHotRequest(Context context, RequestParams tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        mApiName = "get_widget_hot";
        mResultKey = "get_widget_hot";
    }
}
