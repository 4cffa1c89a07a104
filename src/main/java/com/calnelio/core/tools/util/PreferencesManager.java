package com.calnelio.core.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file: values are put into a pending edit and written by commit().
 */
public class PreferencesManager {

	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;

	public PreferencesManager(Context context, String fileName, int mode) {
		mPreferences = context.getSharedPreferences(fileName, mode);
		mEditor = mPreferences.edit();
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		mEditor.putString(key, value);
	}

	/**
	 * Writes the values put since the last commit; false when the write failed.
	 */
	public boolean commit() {
		return mEditor.commit();
	}
}
