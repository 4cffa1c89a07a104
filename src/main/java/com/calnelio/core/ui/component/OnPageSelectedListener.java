package com.calnelio.core.ui.component;

/**
 * Told which page of a HorizonPagerFragmentTabView is now shown.
 */
public interface OnPageSelectedListener {
	void onPageSelected(int index);
}
