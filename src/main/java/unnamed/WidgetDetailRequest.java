/*
 * Loads one widget's detail from get_widget_detail, sending params as id. It hands the whole
 * response object to JsonParser.parseGpDetail to build a GpDetail.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.GpDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetDetailRequest extends ApiRequest {

    public WidgetDetailRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_widget_detail";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params itself is the widget id.
        data.put("id", params);
    }

    protected GpDetail parseGpDetail(JSONObject data) {
        GpDetail detail = null;
        // The whole response is passed, not its data child, unlike WallpaperDetailRequest, which
        // unwraps data itself.
        detail = JsonParser.parseGpDetail(data);
        return detail;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseGpDetail(data);
    }
}
