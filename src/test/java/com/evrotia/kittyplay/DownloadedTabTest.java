/*
 * Downloads one wallpaper (item 3005, type 3) and two ringtones (items 10001 and 10002, type 10),
 * then works the downloaded tab like a user. It opens the wallpaper's detail page from its grid
 * cell and comes back. It deletes the ringtones with select all, then deletes the wallpaper alone,
 * checking each time that the group, the file and, for the wallpaper, the media store row are
 * gone. A second test builds a version-3 database by hand and checks that AppManagerDatabase keeps
 * its theme row. The static helpers showDetail and expand are package-visible and are used by
 * other tests.
 */
package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.widget.ExpandableListView;

import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.evrotia.kittyplay.manager.ImageGridLayout;
import com.evrotia.kittyplay.manager.TextLinearLayout;
import com.evrotia.kittyplay.provider.AppManagerDatabase;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The download manager's downloaded tab: items by type, an item's detail page, deleting the selected items (and their files). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadedTabTest {

	@Before
	public void start() {
		// Every test here relies on DownloadTest's common set-up, which runs before each one.
		DownloadTest.agreedAndServiceBound();
	}

	/** The detail page of another item, as the detail action opens it. */
	static void showDetail(MainActivity activity, int mapId, int type, String name) throws Exception {
		// Navigation returns before the page is filled, so the next line polls the whole window's
		// shown texts for the item's name for up to 10 s and fails through assertTrue if it never
		// appears.
		activity.getNavigationManager().showDetailPage(mapId, type);
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.texts(activity.getWindow().getDecorView()).contains(name), 10000));
	}

	@Test
	public void listOpenAndDeleteDownloaded() throws Exception {
		// These three downloads are why the tab later shows Wallpapers with 1 and Ringtones with
		// 2.
		final MainActivity activity = DownloadTest.openDetail(3005, 3).get();
		DownloadTest.clickDownload(activity);
		showDetail(activity, 10001, 10, "Meow Chime");
		DownloadTest.clickDownload(activity);
		showDetail(activity, 10002, 10, "Retro Beep");
		DownloadTest.clickDownload(activity);
		// Each item's notification, looked up by its id as text and as number, must appear within
		// 20 s before the manager is opened.
		for (int id : new int[] { 3005, 10001, 10002 }) {
			assertTrue(MainActivityTest.runUntil(() -> DownloadTest.notification(String.valueOf(id), id) != null, 20000));
		}

		DownloadTest.menu(activity, R.string.gomarket_appgame_menu_item_downloadmanager);
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.texts(activity.getWindow().getDecorView())
				.containsAll(List.of("Wallpapers", "1", "Ringtones", "2")), 10000));
		// Group 0 is the wallpapers and group 1 the ringtones, the order the following steps rely
		// on.
		ExpandableListView groups = MainActivityTest.find(activity.getWindow().getDecorView(), ExpandableListView.class);
		expand(groups, 0);
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.find(groups, ImageGridLayout.class) != null, 5000));
		// Pixel Grid is item 3005's name, so its detail page proves the cell opened the right
		// item.
		MainActivityTest.find(groups, ImageGridLayout.class).performClick();
		assertTrue(MainActivityTest.runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof DetailsFragment
				&& MainActivityTest.texts(activity.getWindow().getDecorView()).contains("Pixel Grid"), 10000));
		activity.goBack();
		// Checked right after goBack without waiting: the download manager must be back on top,
		// not home.
		assertTrue(activity.getNavigationManager().getTopFragment() instanceof DownloadFragment);

		// Read before the delete, while the database still has item 10001, so its file can be
		// checked afterwards.
		String ring = AppManagerDatabaseUtils.getInstance().getRingDatabaseHandler().checkRingtoneExist("10001").getmPath();
		expand(groups, 1);
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.texts(groups).contains("Retro Beep"), 5000));
		// A long press on a ringtone row starts selection, and select all then marks both
		// ringtones.
		MainActivityTest.find(groups, TextLinearLayout.class).performLongClick();
		activity.findViewById(R.id.select_deselcet_layout).performClick();
		DownloadTest.pick(R.string.gomarket_appgame_menu_item_select_all);
		activity.findViewById(R.id.kittyplay_manager_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
		assertTrue(MainActivityTest.runUntil(() -> !MainActivityTest.texts(activity.getWindow().getDecorView()).contains("Ringtones"), 10000));
		// Wallpapers stays, so the selection covered only the ringtones.
		assertTrue(MainActivityTest.texts(activity.getWindow().getDecorView()).contains("Wallpapers"));
		assertFalse(new File(ring).exists());

		// the wallpaper (the long press selects it): its file and its entry in the device's media store go too
		String wallpaper = AppManagerDatabaseUtils.getInstance().getWallPaperDatabaseHandler().checkWallPaperExist("3005", true).getSavePath();
		// One matching row before the delete makes the later 0 show that the delete removed it.
		assertEquals(1, images(activity, wallpaper));
		// Group 0 is still Wallpapers, since only the Ringtones group went away.
		expand(groups, 0);
		assertTrue(MainActivityTest.runUntil(() -> MainActivityTest.find(groups, ImageGridLayout.class) != null, 5000));
		// Here the long press alone is the selection, so no select-all step comes before the
		// delete.
		MainActivityTest.find(groups, ImageGridLayout.class).performLongClick();
		activity.findViewById(R.id.kittyplay_manager_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
		assertTrue(MainActivityTest.runUntil(() -> !MainActivityTest.texts(activity.getWindow().getDecorView()).contains("Wallpapers"), 10000));
		assertFalse(new File(wallpaper).exists());
		assertEquals(0, images(activity, wallpaper));
	}

	/** An install upgraded from database version 3 keeps its downloaded theme. */
	@Test
	public void upgradeFromVersion3KeepsDownloads() {
		Context context = RuntimeEnvironment.getApplication();
		// Deleting first lets the create statements below run on an empty file; create table fails
		// on a table that already exists.
		context.deleteDatabase("manager.db");
		SQLiteDatabase old = context.openOrCreateDatabase("manager.db", 0, null);
		// apps and rings are column lists shared by tables of the same shape: theme and widget use
		// apps, ringtone and notifiton use rings.
		String apps = "(typeId text,package text,name text,type text,small_url text,download_url text,is_download text,download_time numeric)";
		String rings = "(mapid text,name text,size text,author text,listenurl text,download_url text,path text,download_time numeric)";
		old.execSQL("create table picture(typeId text,small_url text,download_url text,is_download text,download_time numeric)");
		old.execSQL("create table theme" + apps);
		old.execSQL("create table widget" + apps);
		old.execSQL("create table icon_apk(typeId text,package text,name text,small_url text,download_url text,is_download text,download_time numeric)");
		old.execSQL("create table font(mapid text,name text,size text,author text,icon text,pic text,downloadurl text,path text,"
				+ "isdefault text,iscurrent text,package text,flipMaxSdk text,flipDownType text,download_time numeric)");
		old.execSQL("create table ringtone" + rings);
		old.execSQL("create table notifiton" + rings);
		old.execSQL("create table emojin(mapid text,name text,size text,author text,download_url text,path text,download_time numeric)");
		old.execSQL("create table icon_single(mapid text,name text,size text,author text,download_url text,is_download text,"
				+ "path text,download_time numeric,is_collected text)");
		// This downloaded theme row is the data the upgrade must keep.
		old.execSQL("insert into theme values('1', 'com.kittyplay.theme.cat', 'Cat', '1', 'http://s', 'http://d', 'true', 1)");
		// setVersion stores SQLite's user_version, which marks the file as version 3 for whatever
		// opens it next.
		old.setVersion(3);
		old.close();
		// Opening through AppManagerDatabase meets the version-3 file; a count of 1 shows the
		// theme row survived, and try-with-resources closes the cursor.
		try (Cursor themes = new AppManagerDatabase(context).getDatabase().rawQuery("select * from theme", null)) {
			assertEquals(1, themes.getCount());
		}
	}

	/** The media store's images of the file. */
	private static int images(MainActivity activity, String path) {
		// Counts image rows whose DATA column equals the path exactly; the null projection asks
		// for all columns.
		try (Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null)) {
			return images.getCount();
		}
	}

	/** Taps a group's header. */
	static void expand(ExpandableListView groups, int group) {
		// getPackedPositionForGroup packs the group number, and getFlatListPosition turns it into
		// an index among all rows, headers and shown children together.
		int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		// Child views exist only for visible rows, so the first visible position is subtracted.
		// Example: with group 0 expanded showing one child and the list at its top, group 1's flat
		// index is 2 and its view is child 2.
		groups.performItemClick(groups.getChildAt(flat - groups.getFirstVisiblePosition()), flat, group);
	}
}
