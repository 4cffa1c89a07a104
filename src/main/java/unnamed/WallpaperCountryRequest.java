/*
 * Requests country-specific wallpapers from get_wp_country and builds its own HTTP parameters.
 * buildParams assembles the request JSON from the app version, app id 1, a location, and the page
 * added by parseResponse. It then adds the request id, the action, the serialized param and an
 * optional signature. The response data list is parsed into Wallpaper objects.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.manager.tab.CountryHelper;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperCountryRequest extends ApiRequest {

    public WallpaperCountryRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_country";
        resultKey = "get_wp_country";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // The params value itself is the page number.
        data.put("page", params);
    }

    protected ArrayList parseList(JSONObject data) {
        ArrayList wallpapers = JsonParser.parseDataList(data, Wallpaper.class);
        return wallpapers;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseList(data);
    }

    /**
     * parseResponse runs after the fixed fields, so page lands in the same JSON object that is
     * serialized into param.
     */
    @Override
    protected Map buildParams() {
        Map params = new HashMap();
        JSONObject reqJsonParam = new JSONObject();
        try {
            reqJsonParam.put("app_version", appVersion);
            reqJsonParam.put("app_id", 1);
            reqJsonParam.put("location", buildLocation(context));
            parseResponse(reqJsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", requestId);
        params.put("action", apiName);
        params.put("param", reqJsonParam.toString());
        // sig is added only when signEnabled is set and signing succeeds; a
        // NoSuchAlgorithmException leaves it out.
        if (signEnabled) {
            try {
                params.put("sig", sign(requestId, reqJsonParam));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * The country part prefers the MCC country from CountryHelper and falls back to the default
     * locale's country in lower case. For example, an empty MCC with locale en_US gives us_en.
     */
    public static String buildLocation(Context context) {
        StringBuilder locationSb = new StringBuilder();
        Locale locale = Locale.getDefault();
        String mccCountry = CountryHelper.getMccCountry(context);
        locationSb.append(TextUtils.isEmpty(mccCountry) ? locale.getCountry().toLowerCase(
                Locale.ENGLISH) : mccCountry);
        locationSb.append("_").append(
                locale.getLanguage().toLowerCase(Locale.ENGLISH));
        return locationSb.toString();
    }

}
