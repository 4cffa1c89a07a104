/*
 * Fetches the newest widgets for a category from get_widget_new. cate_id and page come from a
 * WidgetNewParams, and the data list is parsed into BaseData items. WidgetHotRequest changes only
 * the API name.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetNewRequest extends ApiRequest {

    public WidgetNewRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_widget_new";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params must be a WidgetNewParams; WidgetHotRequest inherits this cast too.
        WidgetNewParams params = (WidgetNewParams) this.params;
        data.put("cate_id", params.cateId);
        data.put("page", params.page);
    }

    protected ArrayList parseList(JSONObject data) {
        // Items are built as the generic BaseData type rather than a widget-specific model.
        ArrayList list = JsonParser.parseDataList(data, BaseData.class);
        return list;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseList(data);
    }
}
