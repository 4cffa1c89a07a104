package com.calnelio.store.statistics;

/**
 * The AppChangedReceiver the store's main view registers while it is shown.
 */
public class AppChangedDynamicReceiver extends AppChangedReceiver {
}
