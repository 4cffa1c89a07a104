package unnamed;

import android.content.Context;

/** The screen locker's switch, kept in the app's preferences. */
public class LockerManager {

	public static void setLockerEnabled(Context context, boolean enabled) {
		PreferenceUtils.putPreference(context, "locker_enabled", enabled);
	}
}
