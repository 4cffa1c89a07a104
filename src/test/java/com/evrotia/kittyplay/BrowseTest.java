package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.fragments.TagFragment;
import com.evrotia.kittyplay.music.MusicPlayView;
import com.evrotia.kittyplay.music.MusicPlayerService;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.views.AdLayout;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.views.ListViewPage;
import com.google.android.gms.ads.AdView;
import com.kittyplay.ex.R;
import com.kittyplay.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Browsing from home through MainActivity and its NavigationManager, against the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

	private MainActivity mActivity;

	@Before
	public void startAtHome() throws Exception {
		// As on a device, the connectivity broadcast is sticky: a receiver gets the current state when it registers
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Frames come as the clock advances, so a running animation or spinner lets a bounded idle end
		ShadowChoreographer.setPaused(true);
		mActivity = SettingsTest.startAtHome();
	}

	/**
	 * A wallpaper list shows the server's wallpapers, the first as a big picture, the rest two a row at
	 * their proportion; it appends the next page at the end and starts over on a pull.
	 */
	@Test
	public void wallpaperListPagesAndRefreshes() throws Exception {
		open(R.id.item_wallpapers);
		lists(Arrays.asList("Misty Forest", "Ocean Blue", "Desert Dunes"));
		// the big picture has id 0, a grid cell its item's index
		until(() -> list().findViewById(2) != null);
		proportion(list().findViewById(0).findViewById(R.id.wallpaper_adapter_banner), 0.5f);
		proportion(list().findViewById(2).findViewById(R.id.wallpaper_adapter_banner), 1.65f);
		drag(list(), 300, 100);
		until(() -> names(list()).size() == 6);
		assertEquals("Neon Grid", names(list()).get(3));
		drag(list(), 100, 400);
		until(() -> names(list()).size() == 3);
	}

	/** The list ad slot asks the ad stand-in, gets no fill and stays hidden; the list shows. */
	@Test
	public void listAdSlotTakesNoFill() throws Exception {
		open(R.id.item_wallpapers);
		lists(Arrays.asList("Misty Forest", "Ocean Blue", "Desert Dunes"));
		AdLayout slot = (AdLayout) top().getView().findViewById(R.id.list_tab_page_admob);
		boolean asked = false;
		for (int i = 0; i < slot.getChildCount(); i++) {
			asked |= slot.getChildAt(i) instanceof AdView;
		}
		assertTrue(asked);
		assertEquals(View.GONE, slot.getVisibility());
		assertTrue(list().isShown());
	}

	/** A category tab lists the categories; a tap opens that category's own list. */
	@Test
	public void categoryTabOpensCategoryList() throws Exception {
		open(R.id.item_themes);
		until(() -> pager() != null && pager().getAdapter() != null);
		pager().setCurrentItem(2, false);
		until(() -> texts().containsAll(Arrays.asList("Cute", "Dark")));
		tap(top().getView(), "Dark");
		until(() -> top() instanceof TabBrowserFragment && ((TabBrowserFragment) top()).getTypeID() == 2102);
		lists(Arrays.asList("Neon Night", "Retro Arcade", "Carbon"));
		until(() -> list().findViewById(2) != null);
		proportion(list().findViewById(2).findViewById(R.id.three_grid_adapter_banner), 1.65f);
	}

	/** Home's Topics section lists the server's topics; a tap opens the topic's list, the last of an even count too. */
	@Test
	public void homeTopicOpensItsList() throws Exception {
		until(() -> texts().contains("Nature"));
		tap(mActivity.getWindow().getDecorView(), "Nature");
		until(() -> top() instanceof TabBrowserFragment && ((TabBrowserFragment) top()).getTypeID() == 3101);
		lists(Arrays.asList("Misty Forest", "Ocean Blue", "Desert Dunes"));
		until(() -> list().findViewById(1) != null); // laid out: a grid cell carries its item's index as id
		drag(list(), 300, 100);
		until(() -> names(list()).size() == 4);
		drag(list(), list().getHeight() - 10, 10);
		until(() -> list().findViewById(3) != null && list().findViewById(3).isShown());
	}

	/** The emoji, font and ringtone lists show their items; a tap opens the item's detail page. */
	@Test
	public void emojiFontAndRingtoneListsOpenDetails() throws Exception {
		open(R.id.item_emotions);
		lists(Arrays.asList("Happy Cats", "Pixel Faces", "Weather Icons"));
		pager().setCurrentItem(1, false);
		lists(Arrays.asList("Round Hand", "Soft Serif", "Block Mono"));
		pager().setCurrentItem(2, false);
		lists(Arrays.asList("Meow Chime", "Retro Beep", "Rain Drops"));
		// a row whose track fails to load returns to its play button
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerService.class);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
				Robolectric.buildService(MusicPlayerService.class).create().get().onBind(bind));
		until(() -> MainActivityTest.find(list(), MusicPlayView.class) != null);
		final MusicPlayView play = MainActivityTest.find(list(), MusicPlayView.class);
		ShadowMediaPlayer.addException(DataSource.toDataSource(play.getmTask().getmPath()), new IOException("unreachable"));
		play.findViewById(R.id.ringtone_play_btn).performClick();
		until(() -> play.findViewById(R.id.ringtone_play_btn).isShown() && !play.findViewById(R.id.ringtone_loading).isShown());
		until(() -> withText(list(), "Rain Drops") != null);
		tap(list(), "Rain Drops");
		until(() -> top() instanceof DetailsFragment && texts().contains("Rain Drops"));
	}

	/** A tag's list page shows the items carrying the tag; a tap opens the item's detail page. */
	@Test
	public void tagListOpensDetail() throws Exception {
		mActivity.getNavigationManager().showTagBrowserFragment("Nature", TagFragment.WALLPAPER_TAG, 3, 3003);
		until(() -> top().getView() != null && names(top().getView().findViewById(R.id.listview))
				.equals(Arrays.asList("Misty Forest", "Ocean Blue", "Desert Dunes")));
		ViewGroup list = (ViewGroup) top().getView().findViewById(R.id.listview);
		// a grid row's cells carry their item's index as id
		until(() -> list.findViewById(1) != null);
		list.findViewById(1).performClick();
		until(() -> top() instanceof DetailsFragment && texts().contains("Ocean Blue"));
	}

	/** Without the server the list shows the load-failed state, without a network the no-network one; retry loads it. */
	@Test
	public void failedListRetries() throws Exception {
		TestServer.stop();
		open(R.id.item_tools);
		until(() -> top().getView() != null && top().getView().findViewById(R.id.appgame_error_feedback).isShown());
		ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		top().getView().findViewById(R.id.retry_button).performClick();
		until(() -> texts().contains(mActivity.getString(R.string.gomarket_appgame_network_error_message)));
		assertFalse(top().getView().findViewById(R.id.appgame_error_feedback).isShown());
		Shadows.shadowOf(cm).setActiveNetworkInfo(network);
		TestServer.start();
		top().getView().findViewById(R.id.retry_button).performClick();
		lists(Arrays.asList("Clock Cat", "Weather Glass", "Battery Ring"));
	}

	/** The menu's red dot shows when the server's update time of the open list is newer than the one seen, and goes on refresh. */
	@Test
	public void redDotFollowsServerUpdateTime() throws Exception {
		open(R.id.item_wallpapers);
		until(() -> names(list()).size() == 3);
		View dot = mActivity.findViewById(R.id.refresh_red_dot);
		assertEquals(View.GONE, dot.getVisibility());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until(() -> dot.getVisibility() == View.VISIBLE);
		SettingsTest.menu(mActivity, R.string.gomarket_appgame_menu_item_refresh, false);
		assertEquals(View.GONE, dot.getVisibility());
		MainActivityTest.runUntil(() -> false, 2000); // the refresh stores the server's times
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		MainActivityTest.runUntil(() -> false, 2000); // the check finds them unchanged
		assertEquals(View.GONE, dot.getVisibility());
	}

	/** A shown picture fills its width at the proportion (height to width) of its cell. */
	private static void proportion(View picture, float proportion) {
		assertTrue(picture.isShown() && picture.getWidth() > 0);
		assertEquals((int) (picture.getWidth() * proportion), picture.getHeight());
	}

	/** Runs the program until the condition holds; fails with the shown texts after 20 s. */
	private void until(Callable<Boolean> condition) throws Exception {
		boolean met = MainActivityTest.runUntil(condition, 20000);
		assertTrue(top() + " " + texts(), met);
	}

	/** Runs the program until the list on the shown page holds these items. */
	private void lists(List<String> names) throws Exception {
		until(() -> names(list()).equals(names));
	}

	/** Taps a home section once home shows it. */
	private void open(int id) throws Exception {
		until(() -> mActivity.findViewById(id) != null);
		mActivity.findViewById(id).performClick();
	}

	private Fragment top() {
		return top(mActivity);
	}

	static Fragment top(MainActivity activity) {
		return activity.getNavigationManager().getTopFragment();
	}

	private List<String> texts() {
		return MainActivityTest.texts(mActivity.getWindow().getDecorView());
	}

	private ViewPager pager() {
		return pager(mActivity);
	}

	static ViewPager pager(MainActivity activity) {
		View page = top(activity) == null ? null : top(activity).getView();
		return page == null ? null : (ViewPager) page.findViewById(R.id.viewpager);
	}

	private ListViewPage list() {
		return list(mActivity);
	}

	/** The list on the current page of the top page's pager. */
	static ListViewPage list(MainActivity activity) {
		ViewPager pager = pager(activity);
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return MainActivityTest.find(page, ListViewPage.class);
			}
		}
		return null;
	}

	/** The names of the items a list (ListViewPage or ListView) holds, not its rows. */
	static List<String> names(View list) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = list instanceof ListViewPage ? ((ListViewPage) list).getAdapter()
				: list instanceof ListView ? ((ListView) list).getAdapter() : null;
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseNumColumnAdapter) {
			for (int i = 0; i < ((BaseNumColumnAdapter<?>) adapter).getDataCount(); i++) {
				names.add(((ListDataBean) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	/** Taps the shown view carrying the text, as a finger would: the nearest clickable view around it. */
	static void tap(View root, String text) {
		View view = withText(root, text);
		while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	static View withText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A slow drag on the list from y0 to y1, so it ends without a fling. */
	static void drag(View view, int y0, int y1) {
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
