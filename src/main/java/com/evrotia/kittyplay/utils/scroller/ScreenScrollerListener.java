package com.evrotia.kittyplay.utils.scroller;

/**
 * What a ScreenScroller drives: the view it moves (scrollBy, invalidate, getScrollX/Y) and the
 * events of a scroll, positions in pixels and screens by index.
 */
public interface ScreenScrollerListener {
	ScreenScroller getScreenScroller();

	void setScreenScroller(ScreenScroller scroller);

	void onFlingIntercepted();

	void onScrollStart();

	void onFlingStart();

	void onScrollChanged(int newScroll, int oldScroll);

	void onScreenChanged(int newScreen, int oldScreen);

	void onScrollFinish(int currentScreen);

	void invalidate();

	void scrollBy(int x, int y);

	int getScrollX();

	int getScrollY();
}
