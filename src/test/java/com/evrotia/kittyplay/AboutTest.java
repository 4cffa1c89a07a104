/*
 * Checks the about page's version against releases served by the content server. The test opens
 * home, creates AppCoreService and opens the about page from the menu. It then calls
 * versionClickAfterCheck three times with a different server release each time. That helper clears
 * the stored check result, fires the next scheduled alarm and waits until a new result is stored.
 * It then taps the version view and returns the activity intent that was started, if any. The
 * returned intents are fed into VersionUpdateDialogActivity to check the cancellable prompt and
 * the forced one.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.KeyEvent;

import com.evrotia.kittyplay.fragments.AboutFragment;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.version.AppCoreService;
import com.evrotia.kittyplay.version.VerisonManager;
import com.evrotia.kittyplay.version.VersionUpdateDialogActivity;
import com.kittyplay.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The about page's version, with the versions the background service's check finds on the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {

	/**
	 * Set by the test and read by versionClickAfterCheck, which needs the about page open in this
	 * activity.
	 */
	private MainActivity mActivity;

	/**
	 * The same version on the server: the page says it is the newest. A newer one: a prompt the
	 * user may cancel. A forced one: no cancel, and back closes the program.
	 */
	@Test
	public void aboutChecksVersion() throws Exception {
		mActivity = SettingsTest.startAtHome();
		// The service must exist before the helper fires the next scheduled alarm, which the
		// helper takes to be its check.
		Robolectric.buildService(AppCoreService.class).create();
		SettingsTest.menu(mActivity, R.string.gomarket_appgame_menu_item_about, false);
		assertTrue(mActivity.getNavigationManager().getTopFragment() instanceof AboutFragment);
		// The page shows the version label followed by " 1.0", the installed version.
		assertTrue(MainActivityTest.texts(mActivity.getWindow().getDecorView()).contains(
				mActivity.getString(R.string.gomarket_apk_version) + " 1.0"));

		// Release "1" equals the installed version, so the tap starts no dialog and shows a toast
		// instead.
		assertNull(versionClickAfterCheck("1"));
		assertEquals(mActivity.getString(R.string.gomarket_is_newest_version), ShadowToast.getTextOfLatestToast());

		Intent prompt = versionClickAfterCheck("2");
		// Action 2 is the cancellable update; the forced release below gets action 1.
		assertEquals(2, prompt.getIntExtra(VersionUpdateDialogActivity.UPDATE_ACTION_KEY, 0));
		// The new version code matches the release the server offered.
		assertEquals(2, prompt.getIntExtra(VersionUpdateDialogActivity.NEW_VERSION_CODE_KEY, 0));
		// Builds the dialog from the captured intent, since Robolectric records the start without
		// launching it.
		VersionUpdateDialogActivity dialog = Robolectric.buildActivity(VersionUpdateDialogActivity.class, prompt).setup().get();
		assertTrue(MainActivityTest.texts(dialog.getWindow().getDecorView()).contains("A new version of KittyPlay is ready."));
		dialog.findViewById(R.id.cancel_update_btn).performClick();
		// Cancel finishes only the dialog; home stays open.
		assertTrue(dialog.isFinishing());

		Intent forced = versionClickAfterCheck("3");
		assertEquals(1, forced.getIntExtra(VersionUpdateDialogActivity.UPDATE_ACTION_KEY, 0));
		dialog = Robolectric.buildActivity(VersionUpdateDialogActivity.class, forced).setup().get();
		// The forced prompt has no cancel button at all.
		assertNull(dialog.findViewById(R.id.cancel_update_btn));
		// Checked before back is pressed, so the next assert proves that back closed home.
		assertFalse(mActivity.isFinishing());
		// Back on the forced dialog finishes the home activity, not just the dialog.
		dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(mActivity.isFinishing());
	}

	/**
	 * Lets the service's timed check (its alarm) ask the server offering release, then taps the
	 * about page's version; returns the update dialog's intent, or null.
	 */
	private Intent versionClickAfterCheck(String release) throws Exception {
		// The server picks the release it offers from this system property.
		System.setProperty("kittyplay.server.release", release);
		final PreferencesManager cache = new PreferencesManager(mActivity, "preference_gogame_apk");
		// Without removing the old result, the wait below would pass at once on the previous
		// check's value.
		cache.remove(VerisonManager.PRE_UPDATE_CHECK_KEY);
		// Writes the removal before the alarm fires, so the new value can only come from the check
		// that follows.
		cache.commit();
		ShadowAlarmManager alarms = Shadows.shadowOf(mActivity.getSystemService(AlarmManager.class));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Waits up to 10 s for the fired check to store its result.
		assertTrue(MainActivityTest.runUntil(() -> cache.getString(VerisonManager.PRE_UPDATE_CHECK_KEY, null) != null, 10000));
		mActivity.findViewById(R.id.versionView).performClick();
		// Gives the click's posted work 500 ms of looper time to start any activity.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Accepts no start, or the update dialog only; any other started activity fails.
		assertTrue(started == null || VersionUpdateDialogActivity.class.getName().equals(started.getComponent().getClassName()));
		return started;
	}
}
