package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.calnelio.store.search.SearchActivity;
import com.kittyplay.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The search page's apps label (one start per class: see SecondStartTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreSearchTest {

	/** The apps label, last under the hot labels, starts the app store's search. */
	@Test
	public void appsLabelStartsStoreSearch() throws Exception {
		MainActivity activity = SettingsTest.startAtHome();
		SearchTest.openSearch(activity);
		ViewGroup labels = (ViewGroup) SearchTest.page(activity).findViewById(R.id.hot_label);
		labels.getChildAt(labels.getChildCount() - 1).performClick();
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
	}
}
