/*
 * Home-screen widget provider that leaves all drawing to WidgetUpdateService: every update starts
 * the service and every deletion stops it.
 */
package com.evrotia.kittyplay.service;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Kitty play 桌面Widget
 * 
 */
public class KittyPlayWidget extends AppWidgetProvider {

	/**
	 * The ids are ignored, because the service updates all instances of this provider by component
	 * name.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		/**
		 * 开启服务
		 */
		context.startService(new Intent(context, WidgetUpdateService.class));

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		context.stopService(new Intent(context, WidgetUpdateService.class));
	}

}
