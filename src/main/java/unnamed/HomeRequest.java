/*
 * Fetches the home screen feed, times the round trip, and turns the reply into a list of sections.
 * execute stamps the start time, and both handleResponse and onErrorResponse report the elapsed
 * time before passing on. A parsed reply goes through parseAndCache, which saves the raw JSON text
 * in preferences and flags whether it matches the previous copy. parseHome then builds one inner
 * list per section.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.model.HomeAlbum;
import com.evrotia.kittyplay.model.HomeSubject;
import com.evrotia.kittyplay.model.livewp.Livewp;
import com.evrotia.kittyplay.model.ringtone.Ringtone;
import com.evrotia.kittyplay.model.theme.Theme;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequest extends ApiRequest {

	/**
	 * Set by execute and read by reportDuration; it stays 0 until execute runs.
	 */
	private long requestStartTime;
	private Context appContext;
	
	public HomeRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
		this.appContext = context;
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_home";
	}

	@Override
	public void handleResponse(String response) {
		reportDuration();
		super.handleResponse(response);
	}
	
	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// Adds the caller's params value to the given JSON object under the key "time".
		json.put("time", params);
	}

	/**
	 * Compares the reply's full JSON text with the copy saved by the last call. An identical
	 * string sets home_version_is_same to true. Otherwise the flag becomes false and the new text
	 * replaces the saved copy. The check is on exact text, so any textual difference counts as a
	 * new version.
	 */
	protected ArrayList parseAndCache(JSONObject json) {
	    String lastJson = (String) PreferenceUtils.getPreference(appContext, "home_last_data_json", "");
	    
	    if(lastJson.equals(json.toString())) {
	        PreferenceUtils.putPreference(appContext, "home_version_is_same", true);
	    } else {
            PreferenceUtils.putPreference(appContext, "home_version_is_same", false);
            PreferenceUtils.putPreference(appContext, "home_last_data_json", json.toString());
        }
	    return parseHome(json);
	}
	
	@Override
	public void execute() {
		requestStartTime = SystemClock.uptimeMillis();//日志用户，统计加载时长
		super.execute();
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseAndCache(json);
	}

	/**
	 * Builds a list of lists in the fixed order wallpapers, themes, live wallpapers, ringtones,
	 * search words, albums, subjects. A section that is absent or empty, or a blank search string,
	 * is left out rather than added empty, so positions shift: with only theme and album present,
	 * index 0 holds themes and index 1 albums. Returns null when the reply has no "data" object.
	 */
	public static ArrayList parseHome(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		ArrayList homeData = null;
		if (data != null) {
			homeData = new ArrayList();

			JSONArray jarray = data.optJSONArray("wp");
			if (jarray != null && jarray.length() > 0) {
				ArrayList temp = new ArrayList();
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jwp = jarray.optJSONObject(i);
					// Array entries that are not objects are skipped. A section's list can
					// therefore be shorter than its JSON array, and it is still added even if
					// every entry was skipped.
					if (jwp != null) {
						Wallpaper wp = new Wallpaper();
						wp.id = jwp.optInt("id");
						wp.source = jwp.optString("source");
						temp.add(wp);
					}
				}
				homeData.add(temp);
			}

			jarray = data.optJSONArray("theme");
			if (jarray != null && jarray.length() > 0) {
				ArrayList temp = new ArrayList();
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jwp = jarray.optJSONObject(i);
					if (jwp != null) {
						Theme theme = new Theme();
						theme.id = jwp.optInt("id");
						theme.source = jwp.optString("source");
						theme.name = jwp.optString("name");
						temp.add(theme);
					}
				}
				homeData.add(temp);
			}

			jarray = data.optJSONArray("livewp");
			if (jarray != null && jarray.length() > 0) {
				ArrayList temp = new ArrayList();
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jwp = jarray.optJSONObject(i);
					if (jwp != null) {
						Livewp livewp = new Livewp();
						livewp.id = jwp.optInt("id");
						livewp.source = jwp.optString("source");
						livewp.name = jwp.optString("name");
						temp.add(livewp);
					}
				}
				homeData.add(temp);
			}

			jarray = data.optJSONArray("ringtone");
			if (jarray != null && jarray.length() > 0) {
				ArrayList temp = new ArrayList();
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jwp = jarray.optJSONObject(i);
					if (jwp != null) {
						Ringtone ringtone = new Ringtone();
						ringtone.id = jwp.optInt("id");
						ringtone.size = jwp.optInt("size");
						ringtone.source = jwp.optString("source");
						ringtone.name = jwp.optString("name");
						temp.add(ringtone);
					}
				}
				homeData.add(temp);
			}

			String search = data.optString("search");
			if (!TextUtils.isEmpty(search)) {
				// Search words arrive as one comma-separated string, so "a,b" gives ["a", "b"].
				// split keeps inner empty pieces but drops trailing ones.
				String[] searchs = search.split(",");
				ArrayList temp = new ArrayList();
				for (String s : searchs) {
					temp.add(s);
				}
				homeData.add(temp);
			}

			jarray = data.optJSONArray("album");
			if (jarray != null && jarray.length() > 0) {
				ArrayList temp = new ArrayList();
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jwp = jarray.optJSONObject(i);
					if (jwp != null) {
						HomeAlbum album = new HomeAlbum();
						album.id = jwp.optInt("id");
						// The album's image URL goes into a new Wallpaper used as its cover, not
						// onto the album itself.
						album.cover = new Wallpaper();
						album.cover.source = jwp.optString("source");
						album.name = jwp.optString("name");
						album.type = jwp.optInt("type");

						temp.add(album);
					}
				}
				homeData.add(temp);
			}
			
			jarray = data.optJSONArray("subject");
			if (jarray != null && jarray.length() > 0) {
				ArrayList temp = new ArrayList();
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jwp = jarray.optJSONObject(i);
					if (jwp != null) {
						HomeSubject subject = new HomeSubject();
						subject.id = jwp.optInt("id");
						subject.source = jwp.optString("source");
						subject.name = jwp.optString("name");
						subject.detail = jwp.optString("detail");

						temp.add(subject);
					}
				}
				homeData.add(temp);
			}
		}
		return homeData;
	}

	private void reportDuration() {
		// Uptime is not affected by wall-clock changes during the request; the long difference is
		// narrowed to int milliseconds.
		int duration = (int) (SystemClock.uptimeMillis() - requestStartTime);
		StatisticsEvents.logHomeLoad(appContext, duration);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request is timed the same way as a successful one.
		reportDuration();
		super.onErrorResponse(error);
	}

    @Override
    public void onResponse(Object response) {
      // The response must be a String; any other type fails the cast with ClassCastException.
      handleResponse((String)response);
    }
	
}
