/*
 * Searches widgets by tag through get_widget_tag, sending tag and page from a WidgetTagParams. It
 * returns the response data list as BaseData items from JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetTagRequest extends ApiRequest {

    public WidgetTagRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_widget_tag";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params must be a WidgetTagParams, or the cast throws ClassCastException; tag and page go
        // into the request JSON.
        WidgetTagParams params = (WidgetTagParams) this.params;
        // Same request shape as WallpaperTagRequest; only the API name and parsed item type
        // differ.
        data.put("tag", params.tag);
        data.put("page", params.page);
    }

    protected ArrayList parseList(JSONObject data) {
        ArrayList list = JsonParser.parseDataList(data, BaseData.class);
        return list;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseList(data);
    }
}
