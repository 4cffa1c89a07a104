/*
 * Looks up resource ids by name in the calling app's own package, one method per resource type.
 * Each returns 0 when no resource of that name and type exists, so callers must check for 0 before
 * using the id.
 */
package com.calnelio.core.tools.util;

import android.content.Context;

public class ResUtil {
	public static int getDrawable(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "drawable", context.getPackageName());
	}
	
	public static int getLayout(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "layout", context.getPackageName());
	}

	public static int getString(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "string", context.getPackageName());
	}

	public static int getColor(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "color", context.getPackageName());
	}

	public static int getId(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "id", context.getPackageName());
	}
	
	public static int getRaw(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "raw", context.getPackageName());
	}
	
	public static int getAnim(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "anim", context.getPackageName());
	}

	public static int getStyle(Context context, String resourceName) {
		return context.getResources().getIdentifier(resourceName, "style",
				context.getPackageName());
	}

	public static int getXml(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "xml", context.getPackageName());
	}

	/**
	 * The "attr" type resolves attribute ids declared by this package, not theme values.
	 */
	public static int getAttr(Context context, String resourceName) {
		return context.getResources().getIdentifier(
				resourceName, "attr", context.getPackageName());
	}
}
