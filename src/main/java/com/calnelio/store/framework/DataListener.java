package com.calnelio.store.framework;

/**
 * A screen whose data waits for the network: XStoreBroadcastReceiver tells it when connectivity
 * changes, so it can load what it could not.
 */
public interface DataListener extends XStoreBroadcastReceiver.XStoreReceiverListener {
}
