/*
 * Handles requests from other apps to pick or crop an image. isOutImages() classifies the incoming
 * intent and records in the singleton whether its extras ask for a wallpaper. result() then either
 * returns the chosen file at once or forwards it to KittyplayCropActivity. goBack() returns the
 * crop result and drops the singleton. Because the wallpaper flag lives in the instance,
 * isOutImages() must run before result() for the same request.
 */
package com.evrotia.kittyplay.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evrotia.kittyplay.crop.KittyplayCropActivity;

import java.io.File;

/**
 * @Description: 处理外部应用的选图与裁切请求
 */

public class OutImagesUtil {

	private static OutImagesUtil sInstance;
	public static final String IMAGE_TYPE = "image/*";
	public static final String EXTERNAL = "external";
	public static final String IMAGE_CROP = "com.android.camera.action.CROP";
	/**
	 * Left unchanged when an intent has no extras, so it keeps an earlier request's value until
	 * goBack() clears the instance.
	 */
	private boolean mSetWallpaper;

	private OutImagesUtil() {

	}

	public static synchronized OutImagesUtil getInstance() {
		if (sInstance == null) {
			sInstance = new OutImagesUtil();
		}
		return sInstance;
	}

	/**
	 * @Description: 确认是否为外部请求 主要两种一般是选图 or 裁剪(包含设置壁纸)
	 * @return boolean
	 */
	public boolean isOutImages(Intent intent) {
		boolean isOutImages = false;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mSetWallpaper = iSwallpaper(bundle);
			}

			final String action = intent.getAction();
			if (filterOutAction(action)) {
				isOutImages = true;
			}
		}
		return isOutImages;
	}

	/**
	 * @param activity
	 *            处理返回结果
	 */
	public void result(Activity activity, String selectedimage, Intent intent) {
		if (activity != null) {
			Intent cropImageIntent = new Intent(activity, KittyplayCropActivity.class);
			Bundle bundle = null;
			if (intent != null) {
				bundle = intent.getExtras();
			}
			if (bundle == null) {
				bundle = new Bundle();
			}

			Uri imageUri = Uri.fromFile(new File(selectedimage));
			cropImageIntent.setDataAndType(imageUri, IMAGE_TYPE);

			// Bundle.getBoolean() yields false when the key holds a String, so both the string
			// "true" and a boolean are accepted, under either "crop" or "Crop".
			if ("true".equals(bundle.getString("crop")) || bundle.getBoolean("crop")
					|| bundle.getBoolean("Crop") || "true".equals(bundle.getString("Crop"))) {
				if (mSetWallpaper) {
					bundle.putBoolean("setWallpaper", mSetWallpaper);
				}
				bundle.putBoolean(EXTERNAL, true);
				cropImageIntent.putExtras(bundle);
				// The caller's extras travel on to the crop screen, marked with EXTERNAL so that
				// internalCrop() can test for it later.
				activity.startActivityForResult(cropImageIntent, EXTERNAL_RESULT);

			} else {
				// No crop was asked for, so the file URI goes back to the caller with empty extras
				// and this activity ends.
				Bundle bundle1 = new Bundle();
				cropImageIntent.putExtras(bundle1);
				activity.setResult(Activity.RESULT_OK, cropImageIntent);
				activity.finish();
			}
		}
	}

	private void destroy() {
		sInstance = null;
	}

	/**
	 * @param activity
	 *            裁剪结果返回
	 */
	public void goBack(Activity activity, Intent intent) {
		if (activity != null) {
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			// Dropping the singleton makes the next request start from a fresh instance, with the
			// wallpaper flag false.
			destroy();
		}
	}

	/**
	 * @Description: 是否为设置壁纸
	 * @param bundle
	 * @return boolean
	 */
	public boolean iSwallpaper(Bundle bundle) {
		boolean iswallpaper = false;
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				// Matches any key containing "Wallpaper" or "wallpaper", such as "setWallpaper".
				// Other casings, such as "WALLPAPER", do not match.
				if (key.contains("Wallpaper") || key.contains("wallpaper")) {
					iswallpaper = true;
				}
			}
		}
		return iswallpaper;
	}

	/**
	 * @Description: 过滤外部调用action 1主题动作裁剪 2公模图片选择或打开资源管理器选图
	 * @param action
	 * @return
	 *         boolean
	 */
	private boolean filterOutAction(final String action) {
		boolean isOutAction = false;
		if (isCropAction(action) || isSelectImage(action)) {
			isOutAction = true;
		}
		return isOutAction;
	}

	public static final int EXTERNAL_RESULT = 546;

	public boolean isCropAction(final String action) {
		if (action != null && action.equals(IMAGE_CROP)) {
			return true;
		}
		return false;
	}

	public boolean isSelectImage(final String action) {
		if (action != null
				&& (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT))) {
			return true;
		}
		return false;
	}

	public boolean isSetWallpaper(Intent intent) {
		boolean result = false;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			Uri uri = intent.getData();

			// Needs both a data URI and a wallpaper key in the extras. A null bundle counts as
			// having no key.
			if (uri != null && iSwallpaper(bundle)) {
				result = true;
			}
		}
		return result;

	}

	/**
	 * @Description: 内嵌裁剪需要返回给外部用的
	 * @param intent
	 *            不管是否外部应用调用我们作为裁剪内嵌时都需要返回
	 * @return
	 *         boolean
	 */
	public boolean internalCrop(Intent intent) {
		boolean result = false;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.getBoolean(EXTERNAL)
					&& getInstance().iSwallpaper(bundle)) {
				result = true;
			}
		}
		return result;
	}

}
