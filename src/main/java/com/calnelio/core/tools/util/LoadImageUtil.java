/*
 * Loads bitmaps either from this app's drawable resources, looked up by name through ResUtil, or
 * from the icon of an installed package. Both methods return null on failure rather than throw.
 */
package com.calnelio.core.tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class LoadImageUtil {

	/**
	 * Resolves the drawable id by name and decodes the raw resource stream. A name with no match
	 * gives id 0, which makes openRawResource throw; that is caught and yields null.
	 */
	public static Bitmap loadImgInAppRes(Context context, String resname) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			int drawableId = ResUtil.getDrawable(context, resname);
			is = context.getResources().openRawResource(drawableId);
			BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), is);
			bitmap = bmpDraw.getBitmap();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
			// After an out-of-memory error, null is returned and a garbage collection is
			// requested.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns the bitmap of an installed package's icon. An unknown package, or running out of
	 * memory, gives null. Other runtime exceptions are not caught here.
	 */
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
				// Only a BitmapDrawable is cast; other drawable types yield null.
				// Zero-size icons yield null.
				if (drawable instanceof BitmapDrawable
						&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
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
