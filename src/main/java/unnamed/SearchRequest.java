/*
 * Runs the search API and splits its reply by content category. parseResponse writes the
 * SearchParams fields into the outgoing JSON, and parseSearch reads the reply's data object into
 * one Search. For each category, Search.resultMap gets the item list and Search.countMap the
 * matching count, both keyed by the id of a SearchCategoryTab constant.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.livewp.Livewp;
import com.evrotia.kittyplay.model.ringtone.Ringtone;
import com.evrotia.kittyplay.model.search.Search;
import com.evrotia.kittyplay.model.subject.Subject;
import com.evrotia.kittyplay.model.theme.Theme;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends ApiRequest {

	public SearchRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setApiName() {
		apiName = "search";
	}

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// this.params must be a SearchParams; a null keyword is passed to put as null.
		SearchParams params = (SearchParams) this.params;
		resultJson.put("keyword", params.keyword);
		resultJson.put("type", params.type);
		resultJson.put("page", params.page);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseSearch(resultJson);
	}

	/**
	 * Returns a Search in every case: if the reply has no data object, both maps stay empty.
	 */
	protected Search parseSearch(JSONObject root) {
		Search search = new Search();
		JSONObject data = root.optJSONObject("data");
		if (data != null) {
			// wallpaper
			JSONArray wallpaperArray = data.optJSONArray("wp");
			// Each category is added only when its array exists and holds at least one JSON
			// object, so a category absent from resultMap means no results rather than an empty
			// list.
			if (wallpaperArray != null && wallpaperArray.length() > 0) {
				ArrayList<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
				int length = wallpaperArray.length();
				for (int i = 0; i < length; i++) {
					// Non-object entries are skipped; for example wp [{"id":5,"source":"a"}, 3]
					// produces one Wallpaper.
					JSONObject child = wallpaperArray.optJSONObject(i);
					if (child != null) {
						Wallpaper wp = new Wallpaper();
						wp.id = child.optInt("id");
						wp.source = child.optString("source");
						wallpapers.add(wp);
					}
				}
				if (!wallpapers.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Wallpaper.getId(),
							wallpapers);
					// The count comes from a separate wp_count field, reads 0 if missing, and is
					// stored as sent, so it can differ from the list size; with the example above
					// and wp_count 40 the map holds 40 against one item.
					int count = data.optInt("wp_count");
					search.countMap.put(SearchCategoryTab.Wallpaper.getId(), count);
				}
			}
			// theme
			JSONArray themeArray = data.optJSONArray("theme");
			if (themeArray != null && themeArray.length() > 0) {
				ArrayList<Theme> themes = new ArrayList<Theme>();
				int length = themeArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = themeArray.optJSONObject(i);
					if (child != null) {
						Theme theme = new Theme();
						theme.id = child.optInt("id");
						theme.source = child.optString("source");
						theme.name = child.optString("name");
						themes.add(theme);
					}
				}
				if (!themes.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Theme.getId(), themes);
					int count = data.optInt("theme_count");
					search.countMap.put(SearchCategoryTab.Theme.getId(), count);
				}
			}
			// livewp
			JSONArray livewpArray = data.optJSONArray("livewp");
			if (livewpArray != null && livewpArray.length() > 0) {
				ArrayList<Livewp> livewps = new ArrayList<Livewp>();
				int length = livewpArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = livewpArray.optJSONObject(i);
					if (child != null) {
						Livewp livewp = new Livewp();
						livewp.id = child.optInt("id");
						livewp.source = child.optString("source");
						livewp.name = child.optString("name");
						livewps.add(livewp);
					}
				}
				if (!livewps.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Livewallpaper.getId(),
							livewps);
					int count = data.optInt("livewp_count");
					search.countMap.put(SearchCategoryTab.Livewallpaper.getId(), count);
				}
			}
			// ringtone
			JSONArray ringtoneArray = data.optJSONArray("ringtone");
			if (ringtoneArray != null && ringtoneArray.length() > 0) {
				ArrayList<Ringtone> ringtones = new ArrayList<Ringtone>();
				int length = ringtoneArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = ringtoneArray.optJSONObject(i);
					if (child != null) {
						Ringtone ringtone = new Ringtone();
						ringtone.id = child.optInt("id");
						ringtone.source = child.optString("source");
						ringtone.name = child.optString("name");
						ringtone.size = child.optInt("size");
						// Only an is_message value of 1 counts as a message tone; 0, any other
						// number and a missing field all give false.
						ringtone.message = child.optInt("is_message") == 1 ? true
								: false;
						ringtones.add(ringtone);
					}
				}
				if (!ringtones.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Ringtone.getId(), ringtones);
					int count = data.optInt("ringtone_count");
					search.countMap.put(SearchCategoryTab.Ringtone.getId(), count);
				}
			}
			// icon
			JSONArray iconArray = data.optJSONArray("icon");
			if (iconArray != null && iconArray.length() > 0) {
				// Icons, widgets, icon packs and emoji have no model class of their own here and
				// are read as plain BaseData with id, source and, except emoji, name.
				ArrayList<BaseData> icons = new ArrayList<BaseData>();
				int length = iconArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = iconArray.optJSONObject(i);
					if (child != null) {
						BaseData icon = new BaseData();
						icon.id = child.optInt("id");
						icon.source = child.optString("source");
						icon.name = child.optString("name");
						icons.add(icon);
					}
				}
				if (!icons.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Icon.getId(), icons);
					int count = data.optInt("icon_count");
					search.countMap.put(SearchCategoryTab.Icon.getId(), count);
				}
			}
			// widget
			JSONArray widgetArray = data.optJSONArray("widget");
			if (widgetArray != null && widgetArray.length() > 0) {
				ArrayList<BaseData> widgets = new ArrayList<BaseData>();
				int length = widgetArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = widgetArray.optJSONObject(i);
					if (child != null) {
						BaseData widget = new BaseData();
						widget.id = child.optInt("id");
						widget.source = child.optString("source");
						widget.name = child.optString("name");
						widgets.add(widget);
					}
				}
				if (!widgets.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Widget.getId(), widgets);
					int count = data.optInt("widget_count");
					search.countMap.put(SearchCategoryTab.Widget.getId(), count);
				}
			}
			// icon set
			JSONArray iconpackArray = data.optJSONArray("iconpack");
			// The reply key is iconpack, but the results are filed under the Iconset tab id.
			if (iconpackArray != null && iconpackArray.length() > 0) {
				ArrayList<BaseData> iconpacks = new ArrayList<BaseData>();
				int length = iconpackArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = iconpackArray.optJSONObject(i);
					if (child != null) {
						BaseData iconpack = new BaseData();
						iconpack.id = child.optInt("id");
						iconpack.source = child.optString("source");
						iconpack.name = child.optString("name");
						iconpacks.add(iconpack);
					}
				}
				if (!iconpacks.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Iconset.getId(), iconpacks);
					int count = data.optInt("iconpack_count");
					search.countMap.put(SearchCategoryTab.Iconset.getId(), count);
				}
			}
			// subject
			JSONArray subjectArray = data.optJSONArray("subject");
			if (subjectArray != null && subjectArray.length() > 0) {
				ArrayList<Subject> subjects = new ArrayList<Subject>();
				int length = subjectArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = subjectArray.optJSONObject(i);
					if (child != null) {
						Subject subject = new Subject();
						subject.id = child.optInt("id");
						subject.name = child.optString("name");
						subject.source = child.optString("source");
						// Subjects also carry detail, and unlike SubjectRequest's parser no update
						// time is read here.
						subject.detail = child.optString("detail");
						subjects.add(subject);
					}
				}
				if (!subjects.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Subject.getId(), subjects);
					int count = data.optInt("subject_count");
					search.countMap.put(SearchCategoryTab.Subject.getId(), count);
				}
			}
			// emoji
			JSONArray emojiArray = data.optJSONArray("emoji");
			if (emojiArray != null && emojiArray.length() > 0) {
				ArrayList<BaseData> emojis = new ArrayList<BaseData>();
				int length = emojiArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject child = emojiArray.optJSONObject(i);
					if (child != null) {
						BaseData emoji = new BaseData();
						emoji.id = child.optInt("id");
						emoji.source = child.optString("source");
						emojis.add(emoji);
					}
				}
				if (!emojis.isEmpty()) {
					search.resultMap.put(SearchCategoryTab.Emoji.getId(), emojis);
					int count = data.optInt("emoji_count");
					search.countMap.put(SearchCategoryTab.Emoji.getId(), count);
				}
			}
		}
		return search;
	}

}
