package com.calnelio.core.tools.phonemachine;

import android.os.Build;

/**
 * PhoneMachine's helpers (isNetworkOK) plus the platform level.
 */
public class Machine extends PhoneMachine {

	public static final boolean IS_SDK_ABOVE_L = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
}
