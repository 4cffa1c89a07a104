package com.evrotia.kittyplay.ui.views;

/**
 * Listener of a load-next expandable list; see OnLoadNextListener.
 */
public interface OnExpandableLoadNextListener extends OnLoadNextListener {
}
