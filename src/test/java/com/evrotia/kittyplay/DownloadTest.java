/*
 * Tests a download begun on a detail page, with the service bound in-process through
 * agreedAndServiceBound. The static helpers here prepare the process, open a detail page, tap
 * download, pick menu entries and read notifications, and DetailPagesTest and DownloadRestartTest
 * call them too. downloadFromDetailPage follows one task through progress, shown both in the
 * notification and in the download manager row. It then cancels the task from the notification,
 * which must remove the task, the notification, the row and the partial file, and downloads again
 * until the completion notification appears. closedPageLetsGoOfItsDownload checks the task's
 * weakly held listeners before and after the page's activity is destroyed.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.download.impl.DownloadService;
import com.evrotia.kittyplay.download.view.DownLoadListItemView;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.GuideView;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;
import com.kittyplay.device.MediaStoreProvider;
import com.kittyplay.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/** A download from a detail page: progress, cancel from the notification, finish (the service runs in-process). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

	@Before
	public void start() {
		agreedAndServiceBound();
	}

	/** The server and the device's media store; agreement given (a later start); binding DownloadService reaches the service itself. */
	static void agreedAndServiceBound() {
		TestServer.start();
		MediaStoreProvider.register();
		MainActivityTest.frameEvery16ms();
		Context app = RuntimeEnvironment.getApplication();
		// commit writes at once, so the preference is in place before any activity reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.buildService(DownloadService.class).create().get().onBind(null));
	}

	/** Starts the program on an item's detail page (the detail action) and waits for its download button. */
	static ActivityController<MainActivity> openDetail(int mapId, int type) throws Exception {
		// The detail action names the item through its map id and type extras.
		Intent intent = new Intent("com.kittyplay.ex.action.detail").putExtra("mapid", mapId).putExtra("type", type);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		final MainActivity activity = controller.get();
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.find(activity.getWindow().getDecorView(), DownloadButton.class) != null, 20000));
		return controller;
	}

	static void clickDownload(MainActivity activity) throws Exception {
		// Waits for the button, then taps its start part instead of the button itself.
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.find(activity.getWindow().getDecorView(), DownloadButton.class) != null, 10000));
		MainActivityTest.find(activity.getWindow().getDecorView(), DownloadButton.class)
				.findViewById(R.id.kittyplay_detail_widget_download_btn_start).performClick();
	}

	/** Opens the title bar's menu (menu key) and picks the entry with that text. */
	static void menu(MainActivity activity, int text) {
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		pick(text);
	}

	/** Picks the entry with that text in the menu shown last. */
	static void pick(int text) {
		// The menu is the latest popup window, and its content view is expected to be a ListView.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through the adapter rather than read from the list's children, so
			// entries not laid out can still be matched.
			View item = list.getAdapter().getView(i, null, list);
			if (((TextView) item.findViewById(R.id.appgame_menu_item_textview)).getText().equals(list.getContext().getString(text))) {
				list.performItemClick(item, i, i);
				// Lets the pick's posted work run before the caller continues.
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				return;
			}
		}
		throw new AssertionError("no menu entry " + list.getContext().getString(text));
	}

	static Notification notification(String tag, long id) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification manager keys notifications by tag and int id; progress notifications
		// use a null tag, completion ones the id as a string.
		return shadowOf(manager).getNotification(tag, (int) id);
	}

	/** The progress notification's custom view as the system would show it. */
	static View progressView(long id) {
		Notification notification = notification(null, id);
		// Inflates the RemoteViews into a real view, so the tests can read its texts and press its
		// buttons.
		return notification == null ? null : notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
	}

	static int notifiedPercent(long id) {
		View view = progressView(id);
		// Returns -1 while no notification exists, so checks for a value above 0 keep waiting.
		return view == null ? -1 : ((ProgressBar) view.findViewById(R.id.download_notification_progress)).getProgress();
	}

	@Test
	public void downloadFromDetailPage() throws Exception {
		final MainActivity activity = openDetail(3001, 3).get();
		final DownloadManager manager = DownloadManager.getInstance(activity);
		clickDownload(activity);
		// Strictly between 0 and 100: the download is under way but not finished.
		assertTrue(MainActivityTest.runUntil(() -> notifiedPercent(3001) > 0 && notifiedPercent(3001) < 100, 10000));
		assertEquals("Misty Forest", ((TextView) progressView(3001).findViewById(R.id.download_notification_name)).getText().toString());

		menu(activity, R.string.gomarket_appgame_menu_item_downloadmanager);
		assertTrue(MainActivityTest.runUntil(() -> {
			DownLoadListItemView row = MainActivityTest.find(activity.getWindow().getDecorView(), DownLoadListItemView.class);
			return row != null && MainActivityTest.texts(row).contains("Misty Forest")
					&& ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress() > 0;
		}, 10000));

		// The path is read before cancelling, as afterwards the task is gone.
		String saved = manager.getTaskById(3001).getSaveFilePath();
		progressView(3001).findViewById(R.id.cancel_download).performClick();
		assertTrue(MainActivityTest.runUntil(() -> manager.getTaskById(3001) == null && notification(null, 3001) == null
				&& MainActivityTest.find(activity.getWindow().getDecorView(), DownLoadListItemView.class) == null, 10000));
		// Cancelling also deletes the partial ".tmp" file.
		assertFalse(new File(saved + ".tmp").exists());

		// Leaves the download manager page and returns to the detail page, so its button can be
		// tapped again.
		activity.goBack();
		clickDownload(activity);
		assertTrue(MainActivityTest.runUntil(() -> notification("3001", 3001) != null, 20000));
		assertEquals("Misty Forest " + activity.getString(R.string.gomarket_appgame_notification_ticker_complete_text),
				shadowOf(notification("3001", 3001)).getContentTitle().toString());
		// The finished file is the full 860 KiB (880,640 bytes).
		assertEquals(860 * 1024, new File(saved).length());

		menu(activity, R.string.gomarket_appgame_menu_item_downloadmanager);
		// After the download finishes, the manager page shows the wallpaper label.
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.texts(activity.getWindow().getDecorView())
				.contains(activity.getString(R.string.gomarket_gostore_wallpaper)), 10000));
	}

	/** A closed detail page (a wallpaper's, a ringtone's) leaves its running download: the task keeps none of the page's listeners. */
	@Test
	public void closedPageLetsGoOfItsDownload() throws Exception {
		// Each pair is a map id and a type: a wallpaper (type 3) and a ringtone (type 10).
		for (final int[] item : new int[][] {{3007, 3}, {10001, 10}}) {
			ActivityController<MainActivity> page = openDetail(item[0], item[1]);
			final DownloadManager manager = DownloadManager.getInstance(page.get());
			clickDownload(page.get());
			assertTrue(MainActivityTest.runUntil(() -> manager.getTaskById(item[0]) != null, 10000));
			DownloadTask task = manager.getTaskById(item[0]);
			// While the page is open, exactly one listener from the page's binder is registered on
			// the task.
			assertEquals(1, pageListeners(task));
			page.pause().stop().destroy();
			assertEquals(0, pageListeners(task));
			// Cancels with true so the running download ends here and does not carry into the next
			// pair.
			manager.cancelDownloadById(item[0], true);
		}
	}

	/**
	 * Counts listeners still alive whose class is nested in DetailPageBinder or one of its
	 * subclasses; cleared references count as gone.
	 */
	private static int pageListeners(DownloadTask task) {
		int count = 0;
		for (WeakReference<IDownloadListener> listener : task.getListenerList()) {
			// getEnclosingClass is null for top-level classes, so such listeners are not counted.
			Class<?> owner = listener.get() == null ? null : listener.get().getClass().getEnclosingClass();
			if (owner != null && DetailPageBinder.class.isAssignableFrom(owner)) {
				count++;
			}
		}
		return count;
	}
}
