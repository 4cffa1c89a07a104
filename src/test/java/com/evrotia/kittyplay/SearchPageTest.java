package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evrotia.kittyplay.data.KtpDataManager;
import com.kittyplay.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The search page through MainActivity, against the content server (one start per class: see SecondStartTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchPageTest {

	/**
	 * The page shows a group of the server's hot labels and the saved history, the server's hot
	 * words after it once all are shown; an entry's delete icon removes it, the footer clears the
	 * history.
	 */
	@Test
	public void hotLabelsHotWordsAndHistory() throws Exception {
		MainActivity activity = SettingsTest.startAtHome();
		for (String word : new String[] { "Koi", "Pine", "Moss", "Starfield", "Carbon" }) {
			KtpDataManager.getInstance().saveSearchHistory(word);
		}
		SearchTest.openSearch(activity);
		List<String> shown = MainActivityTest.texts(SearchTest.page(activity).findViewById(R.id.hot_label));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Neon", "Cute", "Forest", "Clock"))
				|| shown.containsAll(Arrays.asList("Retro", "Ocean", "Cats", "Dark")));
		assertEquals(Arrays.asList("Carbon", "Starfield", "Moss"), SearchTest.historyRows(activity));

		View footer = SearchTest.page(activity).findViewById(R.id.clear);
		footer.performClick(); // see all
		assertTrue(MainActivityTest.runUntil(() -> SearchTest.historyRows(activity).contains("Neon"), SearchTest.WAIT));
		assertEquals(Arrays.asList("Carbon", "Starfield", "Moss", "Pine", "Koi", "Neon"), SearchTest.historyRows(activity).subList(0, 6));

		SearchTest.historyList(activity).getChildAt(0).findViewById(R.id.delete_item).performClick();
		assertTrue(MainActivityTest.runUntil(() -> !SearchTest.historyRows(activity).contains("Carbon"), SearchTest.WAIT));
		assertEquals(Arrays.asList("Starfield", "Moss", "Pine", "Koi"), SearchTest.historyRows(activity));

		assertTrue(footer.isShown());
		assertEquals(activity.getString(R.string.gomarket_appgame_clean_search_history),
				((TextView) footer.findViewById(R.id.clean_history_button)).getText().toString());
		footer.performClick(); // clear
		assertTrue(KtpDataManager.getInstance().getLocalSearchHistory("").isEmpty());
		assertTrue(MainActivityTest.runUntil(() -> SearchTest.historyRows(activity).equals(Arrays.asList("Neon", "Cute", "Forest")), SearchTest.WAIT));
	}
}
