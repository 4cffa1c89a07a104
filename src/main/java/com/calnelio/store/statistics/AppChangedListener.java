package com.calnelio.store.statistics;

/**
 * A listener for AppChangedReceiver's package changes.
 */
public interface AppChangedListener extends AppChangedReceiver.AppChangedListener {
}
