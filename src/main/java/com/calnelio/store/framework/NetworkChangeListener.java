package com.calnelio.store.framework;

/**
 * A listener for XStoreBroadcastReceiver's connectivity changes.
 */
public interface NetworkChangeListener extends XStoreBroadcastReceiver.XStoreReceiverListener {
}
