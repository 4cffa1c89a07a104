package com.calnelio.store.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnelio.core.tools.phonemachine.PhoneMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity receiver of the store: each change is passed to the registered listeners with
 * whether a network is now connected.
 */
public class XStoreBroadcastReceiver extends BroadcastReceiver {

	public interface XStoreReceiverListener {
		void onNetworkChanged(boolean isConnected);
	}

	private static final List<XStoreReceiverListener> sListeners = new ArrayList<XStoreReceiverListener>();

	/**
	 * A listener already registered is not added twice.
	 */
	public static void registerListener(XStoreReceiverListener listener) {
		synchronized (sListeners) {
			if (listener != null && !sListeners.contains(listener)) {
				sListeners.add(listener);
			}
		}
	}

	public static void unRegisterListener(XStoreReceiverListener listener) {
		synchronized (sListeners) {
			sListeners.remove(listener);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = PhoneMachine.isNetworkOK(context);
		List<XStoreReceiverListener> listeners;
		// A listener may unregister itself while being told, so a copy is walked.
		synchronized (sListeners) {
			listeners = new ArrayList<XStoreReceiverListener>(sListeners);
		}
		for (XStoreReceiverListener listener : listeners) {
			listener.onNetworkChanged(connected);
		}
	}
}
