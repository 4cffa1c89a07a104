/*
 * Builds the widget's RemoteViews and applies them to all KittyPlayWidget instances each time the
 * service is started. requestUpdate inflates widget_view and makes its icon open MainActivity.
 * onStart then pushes that layout by component name rather than per widget id.
 */
package com.evrotia.kittyplay.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evrotia.kittyplay.MainActivity;
import com.kittyplay.ex.R;

public class WidgetUpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so binding yields no interface; the widget provider drives this service
		// with startService and stopService.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		RemoteViews rv = requestUpdate(this);
		if (rv != null) {
			// Construct the ComponentName pointing to the provider
			ComponentName cn = new ComponentName(this, KittyPlayWidget.class);
			AppWidgetManager.getInstance(this).updateAppWidget(cn, rv);
		}
	}

	public RemoteViews requestUpdate(Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_view);
		// 开启APP
		views.setOnClickPendingIntent(R.id.icon_view,
				PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
		return views;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

}
