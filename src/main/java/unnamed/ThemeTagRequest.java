/*
 * Requests themes for a tag from get_theme_tag. parseResponse writes tag and page from a
 * ThemeTagParams into the request JSON, and parseData turns the response's data list into Theme
 * objects via JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.theme.Theme;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeTagRequest extends ApiRequest {

    public ThemeTagRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_theme_tag";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // Writes tag and page into the outgoing JSON. params must be a ThemeTagParams, or the cast
        // throws ClassCastException.
        ThemeTagParams params = (ThemeTagParams) this.params;
        data.put("tag", params.tag);
        data.put("page", params.page);
    }

    protected ArrayList parseList(JSONObject data) {
        // Theme.class tells JsonParser which model type to build for each element.
        ArrayList themes = JsonParser.parseDataList(data, Theme.class);
        return themes;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseList(data);
    }

}
