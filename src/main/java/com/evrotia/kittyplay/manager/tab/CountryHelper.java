package com.evrotia.kittyplay.manager.tab;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CountryHelper {

	/** Lower-case country code of the SIM's mobile country code, "" without a SIM. */
	public static String getMccCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = tm == null ? null : tm.getSimCountryIso();
		return iso == null ? "" : iso.toLowerCase(Locale.ENGLISH);
	}
}
