package com.evrotia.kittyplay.ui.views;

/**
 * Listener of a load-next list: asked for the next page when the list is scrolled to its end,
 * told when the end is reached with nothing more to load.
 */
public interface OnLoadNextListener {

    void onRefresh();

    void onLoadNextEnd();
}
