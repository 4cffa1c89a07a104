/*
 * Opens SearchActivity in Robolectric, with the content server started once for the class, along
 * two paths. An intent carrying a direct-start flag and a keyword goes straight to the result
 * list, and text typed into the search box fills the suggestion drop-down. Both tests read the
 * shown app names through awaitNames, which idles the main looper until the list has rows. It then
 * maps each adapter item to its name, for either of the two item types.
 */
package com.calnelio.store.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.calnelio.store.R;
import com.calnelio.store.search.data.DropDownBoxItemInfo;
import com.calnelio.store.search.data.SearchResultItemInfo;
import com.kittyplay.server.TestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The search screen against the content server: results of a keyword, suggestions while typing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	@Test
	public void searchByKeywordShowsMatchingApps() {
		// With "direct_start_search" set, the activity searches for "search_word" at once, with no
		// typing.
		Intent intent = new Intent().putExtra("direct_start_search", true).putExtra("search_word", "cat");
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.search_result_list);
		List<String> names = awaitNames(list);

		// Checks that the results pane is visible, not just that its list is filled.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.appcenter_searchresult_interface).getVisibility());
		// The apps whose name holds the keyword, most downloaded first.
		assertEquals("[Cat Puzzle, Cat Race, Cat Calculator, Cat Album]", names.toString());
		// The keyword from the intent is also written into the search box.
		assertEquals("cat", activity.searchBox.getText().toString());
	}

	@Test
	public void typedTextShowsSuggestions() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Setting the text fires the box's text-change handling, whose suggestion request is
		// delayed.
		activity.searchBox.setText("kit");
		// The suggestions are asked for 100 ms after the last keystroke.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		List<String> names = awaitNames((ListView) activity.findViewById(R.id.search_drop_down_box_list));

		// Confirms the drop-down is showing, not only that its adapter has items.
		assertTrue(activity.isDropDownShown());
		assertEquals("[Kitty Cam, Kitty Kart]", names.toString());
	}

	/** Runs the main looper until the list holds rows (at most 10 s); their app names. */
	private static List<String> awaitNames(ListView list) {
		long end = System.currentTimeMillis() + 10000;
		// Stops at the first row or after 10 s; a timeout is not asserted here, so an empty list
		// yields an empty name list and the caller's equals fails.
		while (rows(list) == 0 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.yield();
		}
		List<String> names = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < rows(list); i++) {
			Object item = adapter.getItem(i);
			// The drop-down's adapter holds DropDownBoxItemInfo and the result list's holds
			// SearchResultItemInfo; any other item type would throw ClassCastException.
			names.add(item instanceof DropDownBoxItemInfo ? ((DropDownBoxItemInfo) item).getName()
					: ((SearchResultItemInfo) item).getName());
		}
		return names;
	}

	private static int rows(ListView list) {
		// Counts adapter items minus header and footer views, so only data rows are counted.
		return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}
}
