/*
 * Static helpers shared by the request classes. One maps a reply's data object into a GpDetail,
 * and the other maps a data array into items of a given BaseData class.
 */
package unnamed;

import android.text.TextUtils;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.GpDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	public static GpDetail parseGpDetail(JSONObject json) {
		GpDetail detail = null;
		JSONObject jo = json.optJSONObject("data");
		if (jo != null) {
			detail = new GpDetail();
			detail.id = jo.optInt("id");
			detail.name = jo.optString("name");
			detail.packageName = jo.optString("packagename");
			detail.downloadCount = jo.optInt("download");
			detail.detail = jo.optString("detail");
			String sources = jo.optString("source");
			if (!TextUtils.isEmpty(sources)) {
				detail.sources = sources.split("\\|");
			}
			String tags = jo.optString("tag");
			if (!TextUtils.isEmpty(tags)) {
				detail.tags = tags.split(",");
			}
			// A size of 0 or less, including text that optInt cannot read as a number, falls back
			// to the raw string. A positive size is formatted by FileSizeFormatter.
			int size = jo.optInt("size");
			if (size > 0) {
				detail.size = FileSizeFormatter.formatFileSize(size);
			} else {
				detail.size = jo.optString("size");
			}
		}
		return detail;
	}

	/**
	 * clazz must be BaseData or a subclass of it with an accessible no-argument constructor.
	 * Another class makes the cast throw, and a failed instantiation prints the stack trace and
	 * skips that entry. Returns null when data is missing or empty.
	 */
	public static ArrayList parseDataList(JSONObject json, Class clazz) {
		ArrayList list = null;
		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null && jsonArray.length() > 0) {
			list = new ArrayList();
			JSONObject jo = null;
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				jo = jsonArray.optJSONObject(i);
				if (jo != null) {
					try {
						BaseData data = (BaseData) clazz.newInstance();
						data.id = jo.optInt("id");
						data.source = jo.optString("source");
						data.name = jo.optString("name");
						list.add(data);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return list;
	}

}
