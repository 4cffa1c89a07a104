package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calnelio.store.search.SearchActivity;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.SearchFragment;
import com.evrotia.kittyplay.fragments.SearchResultFragment;
import com.evrotia.kittyplay.search.SearchHistoryBean;
import com.evrotia.kittyplay.search.SearchViewAdapater;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.GuideView;
import com.evrotia.kittyplay.views.PinnedSectionListView;
import com.evrotia.kittyplay.views.SearchListView;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The search page and its results through MainActivity, against the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SearchTest {

	private static final long WAIT = 30000;

	private MainActivity mActivity;

	@Before
	public void startAtHome() throws Exception {
		TestServer.start();
		MainActivityTest.frameEvery16ms();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		System.out.println("T0 " + System.currentTimeMillis());
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("T1 " + System.currentTimeMillis() + " " + mActivity.getNavigationManager().getTopFragment());
		assertTrue(MainActivityTest.runUntilHome(mActivity));
		final View decor = mActivity.getWindow().getDecorView();
		Thread spy = new Thread(() -> {
			try {
				while (android.os.SystemClock.uptimeMillis() < 40000) Thread.sleep(50);
				for (int k = 0; k < 3; k++) { dumpAnim(decor, ""); System.out.println("======"); Thread.sleep(500); }
			} catch (Throwable e) { e.printStackTrace(); }
		});
		spy.setDaemon(true);
		spy.start();
		MainActivityTest.runUntil(() -> { System.out.println("TT " + System.currentTimeMillis() + " " + android.os.SystemClock.uptimeMillis() + " " + mActivity.getTitleBar().getWidth() + "x" + mActivity.getTitleBar().getHeight() + " " + mActivity.getWindow().getDecorView().getHeight()); return false; }, 20000);
	}

	static void dumpAnim(View v, String path) {
		String p = path + "/" + v.getClass().getSimpleName() + (v.getId() > 0 ? "#" + Integer.toHexString(v.getId()) : "");
		if (v.getAnimation() != null) System.out.println("ANIM " + p + " " + v.getAnimation() + " shown=" + v.isShown());
		if (v instanceof com.evrotia.kittyplay.views.RotateView && v.isShown()) System.out.println("ROTATE " + p);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpAnim(((ViewGroup) v).getChildAt(i), p);
	}

	/** The page shows a group of the server's hot labels, its hot words under the saved history, and the apps label. */
	@Test
	public void searchPageShowsHotLabelsHotWordsAndHistory() throws Exception {
		KtpDataManager.getInstance().saveSearchHistory("Pine");
		openSearch();
		List<String> shown = MainActivityTest.texts(mActivity.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Neon", "Cute", "Forest", "Clock"))
				|| shown.containsAll(Arrays.asList("Retro", "Ocean", "Cats", "Dark")));
		assertEquals(Arrays.asList("Pine", "Neon", "Cute"), historyRows());
		assertTrue(shown.contains(mActivity.getString(R.string.search_App_label)));
	}

	/** An entry's delete icon removes it; the footer first shows all entries, then clears them. */
	@Test
	public void historyEntryDeletedAndHistoryCleared() throws Exception {
		for (String word : new String[] { "Koi", "Pine", "Starfield", "Carbon" }) {
			KtpDataManager.getInstance().saveSearchHistory(word);
		}
		openSearch();
		View carbon = historyList().getChildAt(0);
		assertEquals("Carbon", MainActivityTest.texts(carbon).get(0));
		carbon.findViewById(R.id.delete_item).performClick();
		assertTrue(MainActivityTest.runUntil(() -> !historyRows().contains("Carbon"), WAIT));
		assertEquals(Arrays.asList("Starfield", "Pine", "Koi"), historyRows());

		mActivity.findViewById(R.id.clear).performClick(); // show all
		assertEquals(mActivity.getString(R.string.gomarket_appgame_clean_search_history),
				((android.widget.TextView) mActivity.findViewById(R.id.clean_history_button)).getText().toString());
		mActivity.findViewById(R.id.clear).performClick(); // clear
		assertTrue(KtpDataManager.getInstance().getLocalSearchHistory("").isEmpty());
		assertTrue(MainActivityTest.runUntil(() -> historyRows().equals(Arrays.asList("Neon", "Cute", "Forest")), WAIT));
	}

	/** A typed keyword gives one group per content type, each headed by its name and count. */
	@Test
	public void typedKeywordShowsResultsByType() throws Exception {
		openSearch();
		type("Nature");
		assertEquals(Arrays.asList("Wallpapers(4)", "Themes(3)", "Ringtones(1)", "Emoji(1)", "Icons(1)"), groups());
		assertEquals(Arrays.asList("Nature"), KtpDataManager.getInstance().getLocalSearchHistory(""));
	}

	/** A tapped hot label and a tapped hot word search for their word. */
	@Test
	public void tappedLabelAndHotWordSearch() throws Exception {
		openSearch();
		View label = ((ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.hot_label)).getChildAt(0)).getChildAt(0);
		String word = MainActivityTest.texts(label).get(0);
		label.performClick();
		assertTrue(MainActivityTest.runUntil(() -> !groups().isEmpty(), WAIT));
		assertEquals(word, mActivity.getTitleBar().getSearchText());

		mActivity.getTitleBar().getSearchEditText().setText("");
		assertTrue(MainActivityTest.runUntil(() -> historyRows().contains("Forest"), WAIT));
		tap(historyList(), historyList().getChildAt(historyRows().indexOf("Forest")));
		assertTrue(MainActivityTest.runUntil(() -> groups().equals(Arrays.asList("Wallpapers(1)")), WAIT));
		assertEquals("Forest", mActivity.getTitleBar().getSearchText());
	}

	/** "See all" of a group opens its results page, which loads the next page on each scroll to the end. */
	@Test
	public void seeAllPagesOnScroll() throws Exception {
		openSearch();
		type("e");
		PinnedSectionListView results = MainActivityTest.find(mActivity.findViewById(R.id.content), PinnedSectionListView.class);
		results.setSelection(rows().indexOf("Wallpapers(9)"));
		ShadowLooper.idleMainLooper();
		tap(results, results.getChildAt(0));
		assertTrue(MainActivityTest.runUntil(() -> resultList() != null && resultRows() > 0, WAIT));
		assertEquals(" e(Wallpapers)", ((TextView) mActivity.findViewById(R.id.action_bar_title)).getText().toString());
		assertEquals(2, resultRows()); // a page of 3 in two columns
		drag(resultList());
		assertTrue(MainActivityTest.runUntil(() -> resultRows() == 3, WAIT));
		drag(resultList());
		assertTrue(MainActivityTest.runUntil(() -> resultRows() == 5, WAIT));
		drag(resultList());
		assertEquals(mActivity.getString(R.string.gomarket_appgame_list_end_tip), ShadowToast.getTextOfLatestToast());
	}

	/** Tapping a result opens its detail page. */
	@Test
	public void resultOpensDetailPage() throws Exception {
		openSearch();
		type("Forest");
		PinnedSectionListView results = MainActivityTest.find(mActivity.findViewById(R.id.content), PinnedSectionListView.class);
		ViewGroup row = (ViewGroup) results.getChildAt(1);
		row.getChildAt(0).performClick();
		assertTrue(MainActivityTest.runUntil(() -> mActivity.getNavigationManager().getTopFragment() instanceof DetailsFragment, WAIT));
	}

	/** A keyword that matches nothing shows the empty state. */
	@Test
	public void noMatchShowsEmptyState() throws Exception {
		openSearch();
		type("Zebra");
		assertTrue(mActivity.findViewById(R.id.tips).isShown());
		assertFalse(mActivity.findViewById(R.id.content).isShown());
	}

	/** An empty keyword is refused with a toast: the page stays on the history and asks the server nothing. */
	@Test
	public void emptyKeywordRefused() throws Exception {
		openSearch();
		type("  ");
		assertEquals(mActivity.getString(R.string.gomarket_apps_management_search_word_null), ShadowToast.getTextOfLatestToast());
		assertTrue(historyList().isShown());
		assertFalse(mActivity.findViewById(R.id.content).isShown());
		assertTrue(KtpDataManager.getInstance().getLocalSearchHistory("").isEmpty());
	}

	/** The apps label starts the app store's search. */
	@Test
	public void appsLabelStartsStoreSearch() throws Exception {
		openSearch();
		ViewGroup labels = (ViewGroup) mActivity.findViewById(R.id.hot_label);
		labels.getChildAt(labels.getChildCount() - 1).performClick();
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
	}

	private void openSearch() throws Exception {
		mActivity.findViewById(R.id.action_bar_search).performClick();
		assertTrue(historyRows() + " " + MainActivityTest.texts(mActivity.getWindow().getDecorView()), MainActivityTest.runUntil(() -> mActivity.findViewById(R.id.hot_label) != null
				&& ((ViewGroup) mActivity.findViewById(R.id.hot_label)).getChildCount() > 1 && historyRows().size() == 3, WAIT));
	}

	/** Types word into the title bar and starts the search; waits for results or the empty state. */
	private void type(String word) throws Exception {
		mActivity.getTitleBar().getSearchEditText().setText(word);
		mActivity.findViewById(R.id.action_bar_search).performClick();
		MainActivityTest.runUntil(() -> !groups().isEmpty() || mActivity.findViewById(R.id.tips).isShown(), WAIT);
	}

	private SearchListView historyList() {
		return (SearchListView) mActivity.findViewById(R.id.search_history);
	}

	private List<String> historyRows() {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = historyList() == null ? null : historyList().getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof SearchHistoryBean) {
				rows.add(((SearchHistoryBean) adapter.getItem(i)).mKeyword);
			}
		}
		return rows;
	}

	/** The titles of the shown result groups. */
	private List<String> groups() {
		List<String> titles = rows();
		titles.removeAll(Collections.singleton(null));
		return titles;
	}

	/** The rows of the shown results: a group's title for its header, null for its items. */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		PinnedSectionListView list = MainActivityTest.find(mActivity.findViewById(R.id.content), PinnedSectionListView.class);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItemViewType(i) != 0 ? null
					: ((SearchViewAdapater.SearchViewBean) list.getAdapter().getItem(i)).getISearchView().showTitle());
		}
		return rows;
	}

	private SearchListView resultList() {
		return MainActivityTest.find(mActivity.findViewById(R.id.listview), SearchListView.class);
	}

	private int resultRows() {
		return resultList().getAdapter().getCount() - resultList().getFooterViewsCount();
	}

	/** A slow drag from the bottom of view to its top. */
	private static void drag(View view) {
		long now = SystemClock.uptimeMillis();
		int y = view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (; y > 10; y -= 20) {
			now += 100;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, y, 0));
	}

	/** A finger down and up on child, through its parent. */
	private static void tap(ViewGroup parent, View child) {
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
