package com.evrotia.kittyplay.main;

/**
 * Calls a page takes from outside: show it (title bar) and load it again.
 */
public interface PageCallback {
    public void reportPageShow();

    public void retry();
}
