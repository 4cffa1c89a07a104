/*
 * Checks the whole favourite cycle for one item by driving MainActivity through its navigation
 * manager. The item is favourited on its detail page, found in the favourites page, opened from
 * its grid cell, un-favourited, and finally missed on the way back. Each step waits on the UI
 * through MainActivityTest's polling helpers, because pages and lists fill in asynchronously.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.MyCollectFragment;
import com.evrotia.kittyplay.manager.ImageGridLayout;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Collecting on a detail page; my favourites lists it, opens it, and loses it once removed there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCollectTest {

	@Before
	public void start() {
		// Shared setup from DownloadTest, run before each test method; openDetail below relies on
		// what it leaves in place.
		DownloadTest.agreedAndServiceBound();
	}

	@Test
	public void collectListOpenRemove() throws Exception {
		// get() yields the MainActivity once the detail page requested by openDetail is showing.
		final MainActivity activity = DownloadTest.openDetail(3006, 3).get();
		activity.findViewById(R.id.kitty_detail_praise).performClick();
		// The praise tap swaps in the unpraise button, so its visibility shows that the item is
		// now collected.
		assertTrue(activity.findViewById(R.id.kitty_detail_unpraise).getVisibility() == View.VISIBLE);

		activity.getNavigationManager().showMyCollection();
		// Passes only once the favourites page is on top and its texts include both the group
		// title and "1".
		assertTrue(MainActivityTest.runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof MyCollectFragment
				&& MainActivityTest.texts(activity.getWindow().getDecorView()).containsAll(List.of("Wallpapers", "1")), 10000));
		ExpandableListView groups = MainActivityTest.find(activity.getWindow().getDecorView(), ExpandableListView.class);
		// Groups start collapsed, and the grid cell appears only after group 0 is expanded, hence
		// the wait that follows.
		DownloadedTabTest.expand(groups, 0);
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.find(groups, ImageGridLayout.class) != null, 5000));
		MainActivityTest.find(groups, ImageGridLayout.class).performClick();
		assertTrue(MainActivityTest.runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof DetailsFragment
				&& MainActivityTest.texts(activity.getWindow().getDecorView()).contains("Midnight Lines"), 10000));

		// Looks inside the top fragment's view because the first detail page, lower in the stack,
		// may hold a view with the same id.
		activity.getNavigationManager().getTopFragment().getView().findViewById(R.id.kitty_detail_unpraise).performClick();
		activity.goBack();
		// Back on the favourites page, the empty text shows only if the un-favourite tap took
		// effect.
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.texts(activity.getWindow().getDecorView())
				.contains(activity.getString(R.string.no_favorites)), 10000));
	}
}
