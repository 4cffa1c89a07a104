/*
 * Downloads item 10004, which the server refuses, and checks the failure in three places: the
 * notification title, the task's state and the absence of a saved file. A listener on the task
 * then records states while restarFailedTask retries it, and the test waits for the fail state
 * again. Last, the download manager page must show the row with the item's name and the network
 * failure text.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.download.view.DownLoadListItemView;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A download the server refuses (a withdrawn item answers 410). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FailedDownloadTest {

	@Before
	public void start() {
		DownloadTest.agreedAndServiceBound();
	}

	@Test
	public void serverErrorFailsDownload() throws Exception {
		final MainActivity activity = DownloadTest.openDetail(10004, 10).get();
		final DownloadManager manager = DownloadManager.getInstance(activity);
		DownloadTest.clickDownload(activity);
		assertTrue(MainActivityTest.runUntil(() -> DownloadTest.notification("10004", 10004) != null, 10000));
		// The notification title is the item's name, a space, then the failed string.
		assertEquals("Old Bell " + activity.getString(R.string.download_notification_failed),
				shadowOf(DownloadTest.notification("10004", 10004)).getContentTitle().toString());
		DownloadTask task = manager.getTaskById(10004);
		assertEquals(DownloadTask.STATE_FAIL, task.getState());
		// A refused download leaves no file at its save path.
		assertFalse(new File(task.getSaveFilePath()).exists());

		// the retry of failed tasks tries it again (and the server refuses it again)
		final List<Integer> states = new CopyOnWriteArrayList<Integer>();
		IDownloadListener listener = (t, state, code, arg, listeners) -> states.add(state);
		task.addListener(listener);
		manager.restarFailedTask();
		assertTrue(MainActivityTest.runUntil(() -> states.contains(DownloadTask.STATE_FAIL), 10000));
		// Removed so the listener does not stay on the task after the retry check.
		task.removeListener(listener);

		DownloadTest.menu(activity, R.string.gomarket_appgame_menu_item_downloadmanager);
		assertTrue(MainActivityTest.runUntil(() -> {
			DownLoadListItemView row = MainActivityTest.find(activity.getWindow().getDecorView(), DownLoadListItemView.class);
			// The row must show both the name and the network failure text, so a row for another
			// item or state would not pass.
			return row != null && MainActivityTest.texts(row).contains("Old Bell")
					&& MainActivityTest.texts(row).contains(activity.getString(R.string.kittyplay_feedback_test_net_fail));
		}, 10000));
	}
}
