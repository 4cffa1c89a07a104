package com.calnelio.core.tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class LoadImageUtil {

	/**
	 * An unknown name gives id 0, so openRawResource throws and null is returned. Out-of-memory
	 * also returns null, after requesting a GC.
	 */
	public static Bitmap loadImgInAppRes(Context context, String resname) {
		Bitmap bitmap = null;
		try {
			int drawableId = ResUtil.getDrawable(context, resname);
			InputStream is = context.getResources().openRawResource(drawableId);
			BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), is);
			bitmap = bmpDraw.getBitmap();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public static Bitmap loadAppIconByPkgName(Context context, String pkgName) {
		Bitmap bitmap = null;
		try {
			Drawable drawable = null;
			PackageManager pm = context.getPackageManager();
			ApplicationInfo il = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			if (il != null) {
				drawable = pm.getApplicationIcon(il);
			}
			if (drawable != null) {
				// The cast assumes a BitmapDrawable; other drawable types throw
				// ClassCastException, which is not caught here. Zero-size icons yield null.
				if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		} 
		return bitmap;
	}
}
