/*
 * Keeps the search history as one JSON string array in private preferences and rewrites it whole
 * on every change. Each public method is synchronized and reloads the array first, so a load,
 * modify and save never interleaves within one instance.
 */
package com.evrotia.kittyplay.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.search.SearchHistoryBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地搜索历史，最近搜索的在前，以JSON数组保存在SharedPreferences中
 */
public class KtpSearchHistoryCache {

	private static final String PREFERENCE_NAME = "search_history";
	private static final String KEY_HISTORY = "history";

	/**
	 * 包含key的历史（不区分大小写），key为空时返回全部
	 */
	public synchronized List<SearchHistoryBean> getSearchHistory(String key) {
		// A null or blank key becomes an empty filter, which every keyword contains. For example,
		// the key " Cat " matches "catalog".
		String filter = key == null ? "" : key.trim().toLowerCase(Locale.getDefault());
		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();
		for (String keyword : load()) {
			if (keyword.toLowerCase(Locale.getDefault()).contains(filter)) {
				result.add(new SearchHistoryBean(SearchHistoryBean.SEARCH_KEYWORD_TYPE_HISTORY, keyword));
			}
		}
		return result;
	}

	/**
	 * 保存到最前面，已有的同一关键字移到最前
	 */
	public synchronized void saveSearchHistory(String keyword) {
		List<String> history = load();
		// remove drops the first equal entry, and matching is case-sensitive, so "Cat" and "cat"
		// are kept as separate entries. Because saving removes before inserting, a keyword written
		// through this class is stored at most once.
		history.remove(keyword);
		history.add(0, keyword);
		save(history);
	}

	public synchronized void deleteSearchHistory(String keyword) {
		List<String> history = load();
		history.remove(keyword);
		save(history);
	}

	public synchronized void cleanSearchHistory() {
		save(new ArrayList<String>());
	}

	private List<String> load() {
		List<String> history = new ArrayList<String>();
		try {
			// A missing entry defaults to an empty array. Invalid JSON is logged and the keywords
			// read so far are returned.
			JSONArray array = new JSONArray(getPreferences().getString(KEY_HISTORY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				history.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return history;
	}

	private void save(List<String> history) {
		// commit writes synchronously on the calling thread.
		getPreferences().edit().putString(KEY_HISTORY, new JSONArray(history).toString()).commit();
	}

	private SharedPreferences getPreferences() {
		return MainApp.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
