/*
 * Turns the locker on through LockerManager whenever any broadcast reaches this receiver, without
 * checking the intent's action or extras.
 */
package com.evrotia.kittyplay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LockerManager;

public class LockerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LockerManager.setLockerEnabled(context, true);
    }
}
