/*
 * Requests the get_subject_detail API for one subject id and parses the reply into a SubjectDetail
 * with grouped wallpapers and ringtones.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.ringtone.Ringtone;
import com.evrotia.kittyplay.model.subject.SubjectDetail;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailRequest extends ApiRequest {

	public SubjectDetailRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_subject_detail";
	}

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// params is sent as the subject id.
		resultJson.put("id", params);
	}

	/**
	 * With no data object the result is an empty SubjectDetail; otherwise id, packagename, detail,
	 * name and cover are copied from data.
	 */
	protected SubjectDetail parseSubjectDetail(JSONObject root) {
		SubjectDetail subject = new SubjectDetail();
		JSONObject data = root.optJSONObject("data");
		if (data != null) {
			subject.id = data.optInt("id");
			subject.packageName = data.optString("packagename");
			subject.detail = data.optString("detail");
			subject.name = data.optString("name");
			subject.cover = data.optString("cover");
			// wallpaper
			JSONArray wallpaperArray = data.optJSONArray("wp");
			// A present but empty wp array gives an empty list, while a missing one leaves
			// subject.wallpapers unset.
			if (wallpaperArray != null) {
				int length = wallpaperArray.length();
				ArrayList<HashMap> wps = new ArrayList<HashMap>();
				for (int i = 0; i < length; i++) {
					JSONObject child = wallpaperArray.optJSONObject(i);
					if (child != null) {
						// Each group becomes a map with wp_name and wp_detail; the data key is put
						// only when the group's nested list is non-empty, so readers must allow it
						// to be absent.
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("wp_name", child.optString("name"));
						map.put("wp_detail", child.optString("detail"));
						JSONArray wallpaperList = child.optJSONArray("data");
						if (wallpaperList != null && wallpaperList.length() > 0) {
							int count = wallpaperList.length();
							ArrayList<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
							for (int j = 0; j < count; j++) {
								// For example, group {"name":"A","data":[{"id":2,"source":"s"}]}
								// becomes {wp_name:"A", wp_detail:"", data:[Wallpaper 2]}.
								JSONObject iii = wallpaperList.optJSONObject(j);
								if (iii != null) {
									Wallpaper wp = new Wallpaper();
									wp.id = iii.optInt("id");
									wp.source = iii.optString("source");
									wallpapers.add(wp);
								}
							}
							map.put("data", wallpapers);
						}
						wps.add(map);
					}
				}
				subject.wallpapers = wps;
			}
			// ringtones
			JSONArray ringtoneArray = data.optJSONArray("ringtone");
			if (ringtoneArray != null) {
				int length = ringtoneArray.length();
				ArrayList<HashMap> rts = new ArrayList<HashMap>();
				for (int i = 0; i < length; i++) {
					JSONObject child = ringtoneArray.optJSONObject(i);
					if (child != null) {
						// Ringtone groups carry only ringtone_name, and the same rule holds: data
						// is put only for a non-empty nested list.
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ringtone_name", child.optString("name"));
						JSONArray ringtoneList = child.optJSONArray("data");
						if (ringtoneList != null && ringtoneList.length() > 0) {
							int count = ringtoneList.length();
							ArrayList<Ringtone> ringtones = new ArrayList<Ringtone>();
							for (int j = 0; j < count; j++) {
								JSONObject jjj = ringtoneList.optJSONObject(j);
								if (jjj != null) {
									// Ringtones here get id, name, size and source; the message
									// flag is not read.
									Ringtone rt = new Ringtone();
									rt.id = jjj.optInt("id");
									rt.name = jjj.optString("name");
									rt.size = jjj.optInt("size");
									rt.source = jjj.optString("source");
									ringtones.add(rt);
								}
							}
							map.put("data", ringtones);
						}
						rts.add(map);
					}
				}
				subject.ringtones = rts;
			}
		}
		return subject;
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseSubjectDetail(resultJson);
	}

}
