/*
 * Tests both settings pages through the title bar's menu and gives the other page tests their
 * start helper. startAtHome prepares the server and the first-run flags, starts MainActivity, and
 * waits for home. The test then reopens the first page to check that the picked download mode
 * persists. On the last page it checks the shortcut broadcast and the market launch that follows
 * the update check. menu opens the popup and picks an entry by its string id. text reads views
 * through mActivity, so it only works after the test has set that field.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.fragments.SettingFragment;
import com.evrotia.kittyplay.fragments.TabSettingFrame;
import com.evrotia.kittyplay.tools.OneKeyBlurActivity;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.CommonListDialog;
import com.evrotia.kittyplay.views.GuideView;
import com.kittyplay.ex.R;
import com.kittyplay.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The two settings pages, opened from the title bar's menu (one start per class: see SecondStartTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Set by the test so that text can find views; it stays null outside settingsPagesWork.
	 */
	private MainActivity mActivity;

	/** A start after the first run, against the content server, until home shows. */
	static MainActivity startAtHome() throws Exception {
		TestServer.start();
		MainActivityTest.frameEvery16ms();
		// Marks the guide as read and the agreement as accepted before the activity is built, so
		// the start goes straight to home.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Fails the calling test here if home never shows, so callers can rely on a home-ready
		// activity.
		assertTrue(MainActivityTest.runUntilHome(activity));
		return activity;
	}

	/**
	 * The first settings page: the download mode picked in the list dialog shows and is read back
	 * when the page opens again. The last: its shortcut to OneKeyBlurActivity goes to the launcher;
	 * its update check finds the server's newer version and opens the market.
	 */
	@Test
	public void settingsPagesWork() throws Exception {
		mActivity = startAtHome();
		menu(mActivity, R.string.gomarket_appgame_menu_item_setting, false);
		assertTrue(mActivity.getNavigationManager().getTopFragment() instanceof TabSettingFrame);
		mActivity.findViewById(R.id.provincial_traffic_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CommonListDialog);
		ListView list = (ListView) dialog.findViewById(R.id.common_list_dialog_listView);
		// Taps the third mode, passing the adapter's row view, position 2 and id 2.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		String[] modes = mActivity.getResources().getStringArray(R.array.gomarket_network_flow_select_item);
		assertEquals(modes[2], text(R.id.provincial_traffic_layout_content));
		// Leaves and reopens the page, so the second check reads the stored mode rather than the
		// same view as before.
		mActivity.getNavigationManager().goBack();
		menu(mActivity, R.string.gomarket_appgame_menu_item_setting, false);
		assertEquals(modes[2], text(R.id.provincial_traffic_layout_content));
		mActivity.getNavigationManager().goBack();

		// The settings text appears more than once in the menu; last picks the later entry, the
		// second settings page.
		menu(mActivity, R.string.gomarket_appgame_menu_item_setting, true);
		assertTrue(mActivity.getNavigationManager().getTopFragment() instanceof SettingFragment);
		mActivity.findViewById(R.id.createShortcut).performClick();
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		// The shortcut request is the newest broadcast, so the last element is taken.
		Intent install = app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		// The broadcast carries the launch intent in EXTRA_SHORTCUT_INTENT; its target must be
		// OneKeyBlurActivity.
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(OneKeyBlurActivity.class.getName(), shortcut.getComponent().getClassName());

		// Set before the tap, so anything that reads the property during the check sees it.
		System.setProperty("kittyplay.server.release", "2");
		mActivity.findViewById(R.id.check_update).performClick();
		// A one-element array, because the lambda cannot assign a local variable but can store
		// into an array.
		final Intent[] market = new Intent[1];
		assertTrue(MainActivityTest.runUntil(() -> (market[0] = app.getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_VIEW, market[0].getAction());
		assertEquals("com.android.vending", market[0].getPackage());
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	/** Opens the title bar's menu and taps the entry with the text (the last such entry when last). */
	static void menu(MainActivity activity, int textId, boolean last) {
		activity.findViewById(R.id.action_bar_menu).performClick();
		// The popup's content is a ListView whose items are Integer string resource ids.
		ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int position = -1;
		for (int i = 0; i < list.getCount(); i++) {
			// With last false, only the first match is kept because position is no longer negative
			// after it; with last true, every match overwrites. For matches at 1 and 3, false
			// gives 1 and true gives 3. With no match, position stays -1 and the getView call
			// below fails.
			if ((Integer) list.getItemAtPosition(i) == textId && (position < 0 || last)) {
				position = i;
			}
		}
		// Builds a fresh row from the adapter, since the popup's list may have laid out no
		// children in the test.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		// Runs the main looper for 500 ms, so the chosen page is on top before the caller checks
		// the top fragment.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}
}
