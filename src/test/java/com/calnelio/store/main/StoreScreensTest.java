/*
 * Drives store screens in Robolectric against a content server that is started once for the class.
 * The ranking test opens GameRateFragmentActivity with a module id and name, waits until its list
 * has a row, then reads the title bar and each row's title. The cache tests go through
 * tabWithCache, which fetches module 101's answer from the server and saves a copy with its card
 * renamed, together with a chosen save time. It then shows RecommendFragment and selects its page.
 * A save time of now keeps the cached card with no request running, and one six minutes old ends
 * with the server's card. The helpers poll by idling the main looper and yielding, with a 10 s
 * limit.
 */
package com.calnelio.store.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.framework.XStoreCacheFileUtils;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.games.rate.GameRateFragmentActivity;
import com.calnelio.store.main.recommend.RecommendFragment;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.kittyplay.server.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Store screens against the content server: a ranking page, and a tab's cache-then-network rule. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

	@BeforeClass
	public static void startServer() {
		// Runs once before any test in the class, so every activity below can reach the server.
		TestServer.start();
	}

	@Test
	public void gameRankingShowsItsFirstPage() {
		Bundle extra = new Bundle();
		// The activity reads its module id and name from a bundle nested under the intent's
		// "start_extra" key, not from top-level extras.
		extra.putInt("module_id", 1032);
		extra.putString("module_name", "Top games");
		Intent intent = new Intent().putExtra("start_extra", extra);
		// setup() takes the activity through create, start and resume, so its views exist before
		// findViewById.
		Activity activity = Robolectric.buildActivity(GameRateFragmentActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.app_rate_list);
		// Loading is asynchronous, so the list is empty until the looper has run the answer's
		// callbacks.
		await(list, 1);

		assertEquals("Top games", ((TextView) activity.findViewById(R.id.category_top_bar_title)).getText());
		List<String> titles = new ArrayList<String>();
		// Skips header rows at the start and footer rows at the end; with 1 header, 4 games and 1
		// footer, i runs from 1 to 4.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// A null convertView makes the adapter inflate and bind a fresh row, so the title
			// comes from the item itself and not from what is on screen.
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_title)).getText().toString());
		}
		// One page (4) of games, most downloaded first.
		assertEquals("[1. Yarn Run, 2. Cat Puzzle, 3. Mouse Chase, 4. Kitty Kart]", titles.toString());
	}

	@Test
	public void freshCacheIsShownWithoutRequest() throws Exception {
		// A save time of now makes the cache fresh.
		RecommendFragment tab = tabWithCache(System.currentTimeMillis());
		assertEquals("Cached picks", cardNames(tab).get(1));
		// The flag is false, so no network request was started after the cached answer was shown.
		assertFalse(tab.mIsDataRequesting);
	}

	@Test
	public void staleCacheIsRefreshed() throws Exception {
		// 6 * 60 * 1000 = 360000 ms, a save time six minutes in the past, which the test expects
		// to count as stale.
		RecommendFragment tab = tabWithCache(System.currentTimeMillis() - 6 * 60 * 1000);
		// Shown with the cache, the request for fresh cards went out at once.
		long end = System.currentTimeMillis() + 10000;
		// Runs until the request flag clears or 10 s pass; if the answer never comes, the next
		// assert fails on the cached name.
		while (tab.mIsDataRequesting && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.yield();
		}
		// Card 1 carries "Editor's picks" only in the server's answer, so seeing it proves the
		// network result replaced the cached one.
		assertEquals("Editor's picks", cardNames(tab).get(1));
	}

	/** The recommend tab (module 101) once it has shown a cached answer saved at the given time. */
	private RecommendFragment tabWithCache(long savedAt) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Saving to the sdcard needs mounted storage, so this must come before the save below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Uses the server's real answer for module 101 so that the cached copy has exactly the
		// format the tab parses.
		String answer = new StoreRequestHeader().getHttpData(activity, "1", 101, 1);
		// The renamed card marks the cached copy, letting the assertions tell which source the
		// shown cards came from.
		XStoreCacheFileUtils.saveCacheDataToSdcard("101", answer.replace("Editor's picks", "Cached picks"), true);
		// This is the time the tab compares with now to decide whether the cache is fresh.
		StoreRequestHeader.saveRequestDataSTime(activity, "101", savedAt);

		RecommendFragment tab = new RecommendFragment(activity, null);
		// Attaching the fragment to the activity's content gives its list a window in which to lay
		// out.
		activity.setContentView(tab, new FrameLayout.LayoutParams(-1, -1));
		tab.handleMessage(MainScreenConstant.MSG_ID_PAGE_SELECTED, 1);
		// Waits for one card, whether it comes from the cache or the network.
		await(tab.mListView, 1);
		return tab;
	}

	private static List<String> cardNames(RecommendFragment tab) {
		List<String> names = new ArrayList<String>();
		// Counts every adapter item, with no header or footer subtraction as in await.
		for (int i = 0; i < tab.mBaseAdapter.getCount(); i++) {
			names.add(((CardBean) tab.mBaseAdapter.getItem(i)).getModuleName());
		}
		return names;
	}

	/** Runs the main looper until the list holds the rows (at most 10 s). */
	private static void await(ListView list, int rows) {
		long end = System.currentTimeMillis() + 10000;
		// Counts only data rows, leaving out the list's header and footer views.
		while (list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < rows
				&& System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.yield();
		}
		// Fails when the 10 s ran out before enough rows arrived.
		assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= rows);
	}
}
