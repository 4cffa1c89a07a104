/*
 * Wraps one SharedPreferences file. Getters read the file directly, while every put and remove
 * goes through a single editor that edit() creates on first use and then keeps. Changes therefore
 * collect in that editor and reach the file, and so the getters, only when commit() runs.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One preferences file with its own editor: the put methods gather changes that commit() writes.
 */
public class PreferencesManager {
	private final SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;

	/** The app's default preferences file. */
	public PreferencesManager(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public PreferencesManager(Context context, String name) {
		// Private mode is used when no mode is given.
		this(context, name, Context.MODE_PRIVATE);
	}

	public PreferencesManager(Context context, String name, int mode) {
		mPreferences = context.getSharedPreferences(name, mode);
	}

	public SharedPreferences.Editor edit() {
		// The editor is created once and then reused, so values put through different methods land
		// in the same batch.
		if (mEditor == null) {
			mEditor = mPreferences.edit();
		}
		return mEditor;
	}

	public boolean commit() {
		// Going through edit() means a commit with nothing put still works. The result is false
		// when the write to storage fails.
		return edit().commit();
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return mPreferences.getLong(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		edit().putString(key, value);
	}

	public void putInt(String key, int value) {
		edit().putInt(key, value);
	}

	public void putLong(String key, long value) {
		edit().putLong(key, value);
	}

	public void putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
	}

	public void remove(String key) {
		edit().remove(key);
	}
}
