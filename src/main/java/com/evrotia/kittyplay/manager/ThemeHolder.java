package com.evrotia.kittyplay.manager;

/**
 * Grid holder type that ThemeInflater creates with the pair 351, 586 and reports as its holder
 * class.
 */
class ThemeHolder extends BaseGridHolder {

	public ThemeHolder(int width, int height) {
		super(width, height);
	}
}
