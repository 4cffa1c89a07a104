package com.evrotia.kittyplay.main;

/**
 * An entry of NavigationManager's back stack. NavigationManager only peeks, pops and clears
 * entries and reads nothing from them, so an entry holds no data.
 */
public class NavigationState {
}
