package com.evrotia.kittyplay.manager.timingwallpaper;

/**
 * Runs after the choice request answered or failed: sets the next wallpaper of the online list
 * (the new one, or the saved one after a failure), off the main thread since it may download, and
 * then releases the timed intent's wake lock.
 */
class ChoiceTask implements Runnable {
	private final TimingWallpaper service;

	ChoiceTask(TimingWallpaper service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.setNextOnlineWallpaper();
		TimingWallpaperReceiver.completeWakefulIntent(service.pendingIntent);
	}
}
