package com.calnelio.store.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnelio.core.statistics.BaseSeq103OperationStatistic;
import com.calnelio.store.main.recommend.RecommendUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Package added, removed and replaced: records the install and uninstall statistics waiting for
 * the package, drops the cached list of installed packages and tells the registered listeners.
 * An update arrives as removed and added with EXTRA_REPLACING, followed by replaced; only the
 * replaced broadcast is passed on for it.
 */
public class AppChangedReceiver extends BroadcastReceiver {

	public interface AppChangedListener {
		void onAppInstalled(String pkgName);

		void onAppUninstalled(String pkgName);

		void onAppReplaced(String pkgName);
	}

	private static final List<AppChangedListener> sListeners = new ArrayList<AppChangedListener>();

	public static void registerDynamicListener(AppChangedListener listener) {
		synchronized (sListeners) {
			if (listener != null && !sListeners.contains(listener)) {
				sListeners.add(listener);
			}
		}
	}

	public static void unRegisterListener(AppChangedListener listener) {
		synchronized (sListeners) {
			sListeners.remove(listener);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		String action = intent.getAction();
		String pkgName = intent.getData().getSchemeSpecificPart();
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		List<AppChangedListener> listeners;
		synchronized (sListeners) {
			listeners = new ArrayList<AppChangedListener>(sListeners);
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
			RecommendUtil.doWhenPkgChanged();
			BaseSeq103OperationStatistic.uploadInstallAppStatistic(context, pkgName);
			for (AppChangedListener listener : listeners) {
				listener.onAppInstalled(pkgName);
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
			RecommendUtil.doWhenPkgChanged();
			BaseSeq103OperationStatistic.uploadUnInstallAppStatistic(context, pkgName);
			for (AppChangedListener listener : listeners) {
				listener.onAppUninstalled(pkgName);
			}
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			for (AppChangedListener listener : listeners) {
				listener.onAppReplaced(pkgName);
			}
		}
	}
}
