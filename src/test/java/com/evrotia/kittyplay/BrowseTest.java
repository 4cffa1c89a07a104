package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.WrapperListAdapter;

import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.GuideView;
import com.evrotia.kittyplay.views.ListViewPage;
import com.kittyplay.ex.R;
import com.kittyplay.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Browsing from home through MainActivity and its NavigationManager, against the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BrowseTest {

	private MainActivity mActivity;

	@Before
	public void startAtHome() throws Exception {
		TestServer.start();
		MainActivityTest.frameEvery16ms();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivityTest.runUntilHome(mActivity));
	}

	/** A wallpaper list shows the server's wallpapers, appends the next page at the end and starts over on a pull. */
	@Test
	public void wallpaperListPagesAndRefreshes() throws Exception {
		mActivity.findViewById(R.id.item_wallpapers).performClick();
		assertTrue(until(() -> names(list()).size() == 3));
		assertEquals(Arrays.asList("Misty Forest", "Ocean Blue", "Desert Dunes"), names(list()));
		drag(list(), 300, 100);
		assertTrue(until(() -> names(list()).size() == 6));
		assertEquals("Neon Grid", names(list()).get(3));
		drag(list(), 100, 400);
		assertTrue(until(() -> names(list()).size() == 3));
	}

	private boolean until(Callable<Boolean> condition) throws Exception {
		return MainActivityTest.runUntil(condition, 20000);
	}

	/** The list on the current page of the top page's pager. */
	private ListViewPage list() {
		Fragment top = mActivity.getNavigationManager().getTopFragment();
		ViewPager pager = top.getView() == null ? null : (ViewPager) top.getView().findViewById(R.id.viewpager);
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return MainActivityTest.find(page, ListViewPage.class);
			}
		}
		return null;
	}

	/** The names of the items a list holds (not its rows). */
	private static List<String> names(ListViewPage list) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = list == null ? null : list.getAdapter();
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof com.evrotia.kittyplay.views.BaseNumColumnAdapter) {
			for (int i = 0; i < ((com.evrotia.kittyplay.views.BaseNumColumnAdapter<?>) adapter).getDataCount(); i++) {
				names.add(((ListDataBean) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	/** A slow drag on the list from y0 to y1, so it ends without a fling. */
	private static void drag(View view, int y0, int y1) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y0, 0));
		int step = y1 > y0 ? 10 : -10;
		for (int y = y0 + step; y1 > y0 ? y <= y1 : y >= y1; y += step) {
			time += 50;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, y1, 0));
	}
}
