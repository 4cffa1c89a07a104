/*
 * An empty marker interface with no methods.
 */
package com.evrotia.kittyplay.fragments;

public interface IJavascriptInterface {

}
