/*
 * Stops a running download in the download manager, ends the activity, and imitates a new process
 * by clearing the DownloadManager singleton and running MainApp.onCreate again. The new activity's
 * download manager page must list the same task, still stopped. Resuming it from its row must
 * finish the download. The checks on the partial ".tmp" file and on the final size show that the
 * saved bytes are still there at the new start and that the resumed download ends with the full
 * file.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.view.DownLoadListItemView;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

/** A download stopped in the download manager is saved on exit, restored at the next start and resumed there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadRestartTest {

	@Before
	public void start() {
		DownloadTest.agreedAndServiceBound();
	}

	/**
	 * The first download row in the activity's views, or null while the manager page shows none.
	 */
	static DownLoadListItemView row(MainActivity activity) {
		return MainActivityTest.find(activity.getWindow().getDecorView(), DownLoadListItemView.class);
	}

	@Test
	public void stoppedDownloadRestoredAfterRestart() throws Exception {
		ActivityController<MainActivity> controller = DownloadTest.openDetail(3002, 3);
		final MainActivity first = controller.get();
		DownloadTest.clickDownload(first);
		DownloadTest.menu(first, R.string.gomarket_appgame_menu_item_downloadmanager);
		// Waits until some bytes have arrived, so that stopping leaves a partial file behind.
		assertTrue(MainActivityTest.runUntil(() -> row(first) != null
				&& DownloadManager.getInstance(first).getTaskById(3002).getAlreadyDownloadPercent() > 0, 10000));
		// On a running task the row's op_start button stops it.
		row(first).findViewById(R.id.op_start).performClick();
		final DownloadTask stopped = DownloadManager.getInstance(first).getTaskById(3002);
		assertTrue(MainActivityTest.runUntil(() -> stopped.getState() == DownloadTask.STATE_STOP, 10000));
		final String saved = stopped.getSaveFilePath();
		// Partial data is kept in the save path plus ".tmp"; its size must lie strictly between 0
		// and the full 740 KiB (757,760 bytes).
		long part = new File(saved + ".tmp").length();
		assertTrue(part > 0 && part < 740 * 1024);

		// exit, then a new process: a new download manager and the application's start
		controller.pause().stop().destroy();
		// With the static instance set to null, getInstance builds a new manager, which can only
		// know the task from what was saved.
		Field instance = DownloadManager.class.getDeclaredField("sDownloadmanager");
		instance.setAccessible(true);
		instance.set(null, null);
		((MainApp) RuntimeEnvironment.getApplication()).onCreate();
		final MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivityTest.runUntilHome(second));
		DownloadTest.menu(second, R.string.gomarket_appgame_menu_item_downloadmanager);
		assertTrue(MainActivityTest.runUntil(() -> row(second) != null, 10000));
		assertTrue(MainActivityTest.texts(row(second)).contains("Desert Dunes"));
		// The restored task stays stopped; nothing resumes it without the tap below.
		assertEquals(DownloadTask.STATE_STOP, DownloadManager.getInstance(second).getTaskById(3002).getState());

		row(second).findViewById(R.id.op_start).performClick();
		// The completion notification is tagged with the id as a string; it appears only when the
		// download finishes.
		assertTrue(MainActivityTest.runUntil(() -> DownloadTest.notification("3002", 3002) != null, 20000));
		assertEquals(740 * 1024, new File(saved).length());
	}
}
