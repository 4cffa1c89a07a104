package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.SearchFragment;
import com.evrotia.kittyplay.search.SearchHistoryBean;
import com.evrotia.kittyplay.search.SearchViewAdapater;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.PinnedSectionListView;
import com.evrotia.kittyplay.views.SearchListView;
import com.kittyplay.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Searches by keyword through MainActivity, against the content server (the page itself: SearchPageTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

	static final long WAIT = 20000;

	/**
	 * A tapped hot word, a tapped hot label and a typed keyword show their results by type; a blank
	 * keyword is refused, one with no match shows the empty state; a group's "see all" pages on
	 * scroll, and a result opens its detail page.
	 */
	@Test
	public void searchByKeyword() throws Exception {
		MainActivity activity = SettingsTest.startAtHome();
		openSearch(activity);
		tap(historyList(activity), historyList(activity).getChildAt(historyRows(activity).indexOf("Forest")));
		assertTrue(MainActivityTest.runUntil(() -> groups(activity).equals(Arrays.asList("Wallpapers(1)")), WAIT));
		assertEquals("Forest", activity.getTitleBar().getSearchText());

		activity.getTitleBar().getSearchEditText().setText("");
		View label = ((ViewGroup) ((ViewGroup) page(activity).findViewById(R.id.hot_label)).getChildAt(0)).getChildAt(0);
		String word = MainActivityTest.texts(label).get(0);
		label.performClick();
		assertTrue(MainActivityTest.runUntil(() -> !groups(activity).isEmpty(), WAIT));
		assertEquals(word, activity.getTitleBar().getSearchText());

		search(activity, "  ");
		assertEquals(activity.getString(R.string.gomarket_apps_management_search_word_null), ShadowToast.getTextOfLatestToast());
		assertTrue(historyList(activity).isShown());
		assertFalse(page(activity).findViewById(R.id.content).isShown());

		search(activity, "Zebra");
		assertTrue(MainActivityTest.runUntil(() -> page(activity).findViewById(R.id.tips).isShown(), WAIT));

		search(activity, "Nature");
		assertTrue(MainActivityTest.runUntil(() -> !groups(activity).isEmpty(), WAIT));
		assertEquals(Arrays.asList("Wallpapers(4)", "Themes(3)", "Ringtones(1)", "Emoji(1)", "Icons(1)"), groups(activity));

		search(activity, "e");
		assertTrue(MainActivityTest.runUntil(() -> groups(activity).contains("Wallpapers(9)"), WAIT));
		PinnedSectionListView results = MainActivityTest.find(page(activity).findViewById(R.id.content), PinnedSectionListView.class);
		results.setSelection(rows(activity).indexOf("Wallpapers(9)"));
		ShadowLooper.idleMainLooper();
		tap(results, results.getChildAt(0)); // the group's header: see all
		assertTrue(MainActivityTest.runUntil(() -> resultList(activity) != null && resultRows(activity) > 0, WAIT));
		assertEquals(2, resultRows(activity)); // a page of 3 in two columns
		BrowseTest.drag(resultList(activity), resultList(activity).getHeight() - 10, 10); // bottom to top
		assertTrue(MainActivityTest.runUntil(() -> resultRows(activity) == 4, WAIT)); // the sixth gets a row of its own
		BrowseTest.drag(resultList(activity), resultList(activity).getHeight() - 10, 10); // bottom to top
		assertTrue(MainActivityTest.runUntil(() -> resultRows(activity) == 5, WAIT));
		BrowseTest.drag(resultList(activity), resultList(activity).getHeight() - 10, 10); // bottom to top
		assertEquals(activity.getString(R.string.gomarket_appgame_list_end_tip), ShadowToast.getTextOfLatestToast());

		// settled after the pull at the end, where the last cell shows: cells carry their item's index as id
		assertTrue(MainActivityTest.runUntil(() -> resultList(activity).findViewById(8) != null && resultList(activity).findViewById(8).isShown(), WAIT));
		resultList(activity).findViewById(8).performClick();
		assertTrue(MainActivityTest.runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof DetailsFragment, WAIT));
	}

	/** A second result list that comes before any group was shown replaces the first; its group, without items, shows its title alone. */
	@Test
	public void updateTwiceBeforeShowing() {
		SearchViewManager manager = new SearchViewManager(RuntimeEnvironment.getApplication(), null);
		SearchResultItemBean wallpapers = new SearchResultItemBean();
		wallpapers.setType(3);
		manager.update(new ArrayList<SearchResultItemBean>(Arrays.asList(wallpapers)));
		manager.update(new ArrayList<SearchResultItemBean>(Arrays.asList(wallpapers)));
		assertEquals(1, manager.getDataSize());
		PinnedSectionListView list = (PinnedSectionListView) ((ViewGroup) manager.getView()).getChildAt(0);
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Opens the search from the title bar and waits for its hot labels and first history rows. */
	static void openSearch(MainActivity activity) throws Exception {
		activity.findViewById(R.id.action_bar_search).performClick();
		assertTrue(MainActivityTest.runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof SearchFragment && page(activity) != null
				&& ((ViewGroup) page(activity).findViewById(R.id.hot_label)).getChildCount() > 1 && historyRows(activity).size() == 3, WAIT));
	}

	/** Types word into the title bar and presses its search button. */
	static void search(MainActivity activity, String word) {
		activity.getTitleBar().getSearchEditText().setText(word);
		activity.findViewById(R.id.action_bar_search).performClick();
	}

	/** The view of the page on top (the home page below keeps views of the same ids). */
	static View page(MainActivity activity) {
		return activity.getNavigationManager().getTopFragment().getView();
	}

	static SearchListView historyList(MainActivity activity) {
		return (SearchListView) page(activity).findViewById(R.id.search_history);
	}

	/** The keywords the history list shows. */
	static List<String> historyRows(MainActivity activity) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = historyList(activity) == null ? null : historyList(activity).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof SearchHistoryBean) {
				rows.add(((SearchHistoryBean) adapter.getItem(i)).mKeyword);
			}
		}
		return rows;
	}

	/** The titles of the shown result groups. */
	private static List<String> groups(MainActivity activity) {
		List<String> titles = rows(activity);
		titles.removeAll(Collections.singleton(null));
		return titles;
	}

	/** The rows of the shown results: a group's title for its header, null for its items. */
	private static List<String> rows(MainActivity activity) {
		List<String> rows = new ArrayList<String>();
		PinnedSectionListView list = MainActivityTest.find(page(activity).findViewById(R.id.content), PinnedSectionListView.class);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItemViewType(i) != 0 ? null
					: ((SearchViewAdapater.SearchViewBean) list.getAdapter().getItem(i)).getISearchView().showTitle());
		}
		return rows;
	}

	private static SearchListView resultList(MainActivity activity) {
		return MainActivityTest.find(page(activity), SearchListView.class);
	}

	private static int resultRows(MainActivity activity) {
		return resultList(activity).getAdapter().getCount() - resultList(activity).getFooterViewsCount();
	}

	/** A finger down and up on child, through its parent. */
	static void tap(ViewGroup parent, View child) {
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
