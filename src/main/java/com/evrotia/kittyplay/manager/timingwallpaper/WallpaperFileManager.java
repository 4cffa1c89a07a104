package com.evrotia.kittyplay.manager.timingwallpaper;

import android.content.Context;

import java.io.File;

/**
 * Files of the timing wallpaper under the app's files directory: the state file, the downloaded
 * online list in "online/", and each superpage's wallpapers in "superpage/<name>/".
 */
class WallpaperFileManager {
	private final File root;

	WallpaperFileManager(Context context) {
		root = new File(context.getFilesDir(), "timingwallpaper");
		new File(root, "online").mkdirs();
	}

	File getStateFile() {
		return new File(root, "state");
	}

	boolean hasStateFile() {
		return getStateFile().exists();
	}

	String getOnlineFilePath(String fileName) {
		return new File(new File(root, "online"), fileName).getPath();
	}

	boolean onlineFileExists(String fileName) {
		return new File(getOnlineFilePath(fileName)).exists();
	}

	String getSuperpageDir(String superpage) {
		return new File(new File(root, "superpage"), superpage).getPath();
	}

	String getSuperpageFilePath(String superpage, String fileName) {
		return new File(getSuperpageDir(superpage), fileName).getPath();
	}

	boolean superpageFileExists(String superpage, String fileName) {
		return new File(getSuperpageFilePath(superpage, fileName)).exists();
	}

	boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
