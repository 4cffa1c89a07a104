package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.theme.Theme;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the get_theme_new API with a NewThemeParams and parses the reply into a list of Theme
 * objects through JsonParser.
 */
public class NewThemeRequest extends ApiRequest {

    public NewThemeRequest(Context context, DataListener listener,
            ResultCallback callback) {
        super(context, listener, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_theme_new";
    }

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// params must be a NewThemeParams, or the cast throws; cateId goes out as cate_id and page
		// as page.
		resultJson.put("cate_id", ((NewThemeParams) params).cateId);
		resultJson.put("page", ((NewThemeParams) params).page);
	}

	protected ArrayList parseThemes(JSONObject root) {
		return JsonParser.parseDataList(root, Theme.class);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseThemes(resultJson);
	}

}
