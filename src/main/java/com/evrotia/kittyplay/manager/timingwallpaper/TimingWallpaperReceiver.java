package com.evrotia.kittyplay.manager.timingwallpaper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/** The timed broadcast: starts TimingWallpaper holding a wake lock until it completes the intent. */
public class TimingWallpaperReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		startWakefulService(context, new Intent(context, TimingWallpaper.class));
	}
}
