package com.evrotia.kittyplay.home;

/**
 * Told by CountDownView when its time has run out.
 */
public interface CountDownListener {
    public void onFinish();
}
