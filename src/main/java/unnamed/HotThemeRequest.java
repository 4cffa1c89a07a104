package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.theme.Theme;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the get_theme_hot API with a HotThemeParams and parses the reply into a list of Theme
 * objects through JsonParser.
 */
public class HotThemeRequest extends ApiRequest {

    public HotThemeRequest(Context context, DataListener listener,
            ResultCallback callback) {
        super(context, listener, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_theme_hot";
    }

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// params must be a HotThemeParams, or this cast throws ClassCastException; its fields are
		// sent under cate_id, page and type.
		resultJson.put("cate_id", ((HotThemeParams) params).cateId);
		resultJson.put("page", ((HotThemeParams) params).page);
		resultJson.put("type", ((HotThemeParams) params).type);
	}

	protected ArrayList parseThemes(JSONObject root) {
		return JsonParser.parseDataList(root, Theme.class);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseThemes(resultJson);
	}

}
