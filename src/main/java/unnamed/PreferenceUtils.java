/*
 * Wraps one private SharedPreferences file named "preferences" for all callers. Writes are
 * committed synchronously before returning. The runtime type of the value or default decides which
 * typed setter or getter is used.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Encapsulates shared preference operations.
 */
public final class PreferenceUtils {
    
	public static void removePreference(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				"preferences", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove(key);
		// commit blocks until the removal is stored.
		editor.commit();
	}
	
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Only Integer, Long, Float, String and Boolean are stored. Any other type, or null,
        // writes nothing, though the empty edit is still committed.
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);

        editor.commit();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);
        Object result = null;
        // The default's type picks the getter, so a caller reading a long must pass a Long
        // default. A null or unsupported default returns null without reading.
        if (defaultValue instanceof Integer)
            result = preferences.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long)
            result = preferences.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof Float)
            result = preferences.getFloat(key, (Float) defaultValue);
        else if (defaultValue instanceof String)
            result = preferences.getString(key, (String) defaultValue);
        else if (defaultValue instanceof Boolean)
            result = preferences.getBoolean(key, (Boolean) defaultValue);

        // SharedPreferences raises ClassCastException if the key holds a different type from the
        // one the default selects.
        return result;
    }
}
