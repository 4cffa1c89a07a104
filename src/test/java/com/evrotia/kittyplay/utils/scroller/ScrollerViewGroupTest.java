/*
 * Drives ScrollerViewGroup over three 480x800 screens without gaps. Its listener is a dynamic
 * proxy that records each call as the method name plus its arguments. One test picks screen 2
 * before the first measure and layout, then checks the child offsets, the scroll position and the
 * screen-change callback. The other feeds a slow leftward drag and checks that it settles on
 * screen 1.
 */
package com.evrotia.kittyplay.utils.scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScrollerViewGroupTest {

	private final List<String> calls = new ArrayList<String>();

	/** Three 480x800 screens without gaps; the listener records its calls. */
	private ScrollerViewGroup pager(int screen) {
		ScreenScrollerListener listener = (ScreenScrollerListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ScreenScrollerListener.class },
				(proxy, method, args) -> {
					calls.add(method.getName() + Arrays.toString(args));
					// A proxy that returns null for a primitive return type throws
					// NullPointerException, so int methods get 0.
					return method.getReturnType() == int.class ? 0 : null;
				});
		ScrollerViewGroup pager = new ScrollerViewGroup(RuntimeEnvironment.getApplication(), listener);
		pager.setIsNeedGap(false);
		pager.setScreenCount(3);
		for (int i = 0; i < 3; i++) {
			pager.addScreenView(new View(pager.getContext()));
		}
		// This is called before measure and layout, so the chosen screen must survive the first
		// layout.
		pager.gotoViewByIndex(screen);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		return pager;
	}

	@Test
	public void screenChosenBeforeLayoutIsShownAfterIt() {
		ScrollerViewGroup pager = pager(2);

		// Screen 2 starts at 2 * 480 = 960, with no gaps between screens.
		assertEquals(960, pager.getChildAt(2).getLeft());
		assertEquals(960, pager.getScrollX());
		assertTrue(calls.toString(), calls.contains("onScreenChanged[2, 0]"));
	}

	@Test
	public void slowDragPastHalfAScreenSettlesOnTheNextOne() {
		ScrollerViewGroup pager = pager(0);
		long t = SystemClock.uptimeMillis();
		// x falls by 460 px in steps 1 s apart. That is too slow for a fling, but more than half
		// of the 480 px screen.
		float[] xs = { 470, 450, 300, 10 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, action, xs[i], 400, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 10, 400, 0));
		// Advancing the clock by 1 s lets the settle scroll run out. computeScroll is then called
		// by hand to apply its position.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();

		// Screen 1 starts at 1 * 480 = 480.
		assertEquals(calls.toString(), 480, pager.getScrollX());
		assertTrue(calls.toString(), calls.contains("onScrollFinish[1]"));
	}
}
