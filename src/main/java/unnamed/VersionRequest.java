/*
 * Checks the app version under the API name version and parses the reply into a VersionInfo.
 * Parsing also writes each category's server version and the wallpaper timing switch into
 * preferences. So parseVersion changes stored state as well as returning a value.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionRequest extends ApiRequest {

	public VersionRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}
	
	/**
	 * Copies the eight per-category server versions into preferences under keys of the form
	 * name_server_cate_version. These keys are separate from keys such as emoji_cate_version,
	 * which EmojiCategoryRequest writes.
	 */
	private void saveServerVersions(VersionInfo vInfo) {
		PreferenceUtils.putPreference(context, "wp_server_cate_version", vInfo.wpCateVersion);
		PreferenceUtils.putPreference(context, "livewp_server_cate_version", vInfo.livewpCateVersion);
		PreferenceUtils.putPreference(context, "theme_server_cate_version", vInfo.themeCateVersion);
		PreferenceUtils.putPreference(context, "widget_server_cate_version", vInfo.widgetCateVersion);
		PreferenceUtils.putPreference(context, "ringtone_server_cate_version", vInfo.ringtoneCateVersion);
		PreferenceUtils.putPreference(context, "icon_server_cate_version", vInfo.iconCateVersion);
		PreferenceUtils.putPreference(context, "emoji_server_cate_version", vInfo.emojiCateVersion);
		PreferenceUtils.putPreference(context,
				"font_server_cate_version", vInfo.fontCateVersion);
	}
	
	/**
	 * The value comes from the reply key wp_auto_subject_switch.
	 */
	private void saveTimingSwitch(VersionInfo versionInfo) {
		PreferenceUtils.putPreference(context, "timing_wallpaper_source_switcher", versionInfo.timingSwitch);
	}

	@Override
	protected void setApiName() {
		apiName = "version";
	}

	/**
	 * app_id is always 1. params is sent as the app version.
	 */
	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("app_id", 1);
		jsonObject.put("app_version", params);
	}
	
	/**
	 * Missing keys become 0 or an empty string, and those values are still saved. For example, a
	 * reply without font_cate_version stores 0 under font_server_cate_version.
	 */
	protected VersionInfo parseVersion(JSONObject json) {
		VersionInfo versionInfo = new VersionInfo();
		versionInfo.version = json.optString("version");
		versionInfo.url = json.optString("url");
		versionInfo.log = json.optString("log");
		versionInfo.upgrade = json.optInt("upgrade");
		versionInfo.size = json.optInt("size");
		versionInfo.wpCateVersion = json.optInt("wp_cate_version");
		versionInfo.livewpCateVersion = json.optInt("livewp_cate_version");
		versionInfo.themeCateVersion = json.optInt("theme_cate_version");
		versionInfo.widgetCateVersion = json.optInt("widget_cate_version");
		versionInfo.ringtoneCateVersion = json.optInt("ringtone_cate_version");
		versionInfo.iconCateVersion = json.optInt("icon_cate_version");
		versionInfo.emojiCateVersion = json.optInt("emoji_cate_version");
		versionInfo.fontCateVersion = json.optInt("font_cate_version");
		versionInfo.timingSwitch = json.optInt("wp_auto_subject_switch");
		// Both saves run on every parse, before the result is returned.
		saveServerVersions(versionInfo);
		saveTimingSwitch(versionInfo);
		return versionInfo;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseVersion(json);
	}

}
