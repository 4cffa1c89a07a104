package com.evrotia.kittyplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evrotia.kittyplay.crop.CropScreen;
import com.evrotia.kittyplay.crop.KittyplayCropActivity;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.main.AppEntranceManager;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The program started by other apps and the system with their intents, as Android starts it, against the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntranceTest {

	private static final List<String> WALLPAPERS = Arrays.asList("Misty Forest", "Ocean Blue", "Desert Dunes");

	@Before
	public void agreed() {
		sLast = null;
		DownloadTest.agreedAndServiceBound();
		// Frames come as the clock advances, so a running animation or spinner lets a bounded idle end
		ShadowChoreographer.setPaused(true);
	}

	/** The detail action opens the item's detail page; without a type the item is emoji. */
	@Test
	public void detailActionOpensTheItem() throws Exception {
		MainActivity activity = start(new Intent(AppEntranceManager.ACTION_KP_DETAIL).putExtra(AppEntranceManager.DETAIL_MAPID, 12002));
		until(() -> top(activity) instanceof DetailsFragment && texts(activity).contains("Pixel Faces"));
	}

	/** A launcher's wallpaper entry (SET_WALLPAPER with its wallpaper entrance) opens the wallpaper list. */
	@Test
	public void setWallpaperOpensTheWallpaperList() throws Exception {
		MainActivity activity = start(new Intent(Intent.ACTION_SET_WALLPAPER).putExtra(AppEntranceManager.APPS_MANAGEMENT_ENTRANCE_KEY,
				AppEntranceManager.ACCESS_FOR_APPCENTER_WALLPAPER));
		until(() -> lists(activity, WALLPAPERS));
	}

	/** The list action opens the list of its start type; the first-screen action and the icon store entrance open theirs. */
	@Test
	public void listFirstScreenAndLauncherEntries() throws Exception {
		MainActivity list = start(new Intent(AppEntranceManager.ACTION_LIST_PAGE).putExtra(AppEntranceManager.APPS_MANAGEMENT_START_TYPE_ID_KEY, 22));
		until(() -> lists(list, Arrays.asList("Clock Cat", "Weather Glass", "Battery Ring")));
		MainActivity home = start(new Intent(AppEntranceManager.ACTION_FIRST_SCREEN));
		assertTrue(MainActivityTest.runUntilHome(home));
		MainActivity icons = start(new Intent(Intent.ACTION_MAIN).putExtra(AppEntranceManager.APPS_MANAGEMENT_ENTRANCE_KEY,
				AppEntranceManager.ACCESS_FOR_ICONSTORE));
		until(() -> lists(icons, WALLPAPERS));
	}

	/** A tap on a download notification opens the download manager, on the running list or, when finished, the downloaded one. */
	@Test
	public void downloadNotificationsOpenTheirTab() throws Exception {
		MainActivity running = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pagetype", 8).putExtra("finished", false));
		until(() -> top(running) instanceof DownloadFragment && BrowseTest.pager(running).getCurrentItem() == 0);
		MainActivity finished = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pagetype", 8).putExtra("finished", true));
		until(() -> top(finished) instanceof DownloadFragment && BrowseTest.pager(finished).getCurrentItem() == 1);
	}

	/** An image pick: the user opens a wallpaper, downloads it and applies it; the caller gets the file. */
	@Test
	public void pickReturnsTheChosenWallpaper() throws Exception {
		MainActivity activity = start(new Intent(Intent.ACTION_PICK).setType("image/*"));
		applyWallpaper(activity, 3005, "Pixel Grid");
		ShadowActivity shadow = shadowOf(activity);
		until(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertTrue(new File(shadow.getResultIntent().getData().getPath()).length() > 0);
	}

	/** An image pick that asks for a crop: the chosen wallpaper goes through the crop screen and the cut is written where the caller asked. */
	@Test
	public void pickWithCropReturnsTheCut() throws Exception {
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.jpg");
		MainActivity activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra("crop", "true")
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)).putExtra("outputFormat", "JPEG"));
		applyWallpaper(activity, 3008, "Paper Waves");
		Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		KittyplayCropActivity crop = cut(cropIntent);
		shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(BitmapFactory.decodeFile(out.getPath()).getWidth() > 0);
	}

	/** The crop action cuts the given image, saves it where the caller asked and returns it as data. */
	@Test
	public void cropActionCutsTheImage() throws Exception {
		File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream stream = new FileOutputStream(in)) {
			Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.jpg");
		KittyplayCropActivity crop = cut(new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(in), "image/*")
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)).putExtra("outputFormat", "JPEG").putExtra("return-data", true));
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(((Bitmap) shadowOf(crop).getResultIntent().getParcelableExtra("data")).getWidth() > 0);
		assertTrue(BitmapFactory.decodeFile(out.getPath()).getWidth() > 0);
	}

	/** The activity started last, whose page a failed wait reports. */
	private static MainActivity sLast;

	private static MainActivity start(Intent intent) {
		return sLast = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The user opens a wallpaper's detail page, downloads the wallpaper and taps apply. */
	private static void applyWallpaper(MainActivity activity, int mapId, String name) throws Exception {
		assertTrue(MainActivityTest.runUntilHome(activity));
		DownloadedTabTest.showDetail(activity, mapId, 3, name);
		// The page is built again when the item's details arrive, which can swallow an early tap: tap until it downloads
		until(() -> {
			if (button(activity).getStatus() == DownloadButton.DownloadStatus.NOMARL && DownloadManager.getInstance(activity).getTaskById(mapId) == null) {
				DownloadTest.clickDownload(activity);
			}
			return button(activity).getStatus() == DownloadButton.DownloadStatus.APPLY;
		});
		DownloadTest.clickDownload(activity);
	}

	private static DownloadButton button(MainActivity activity) {
		return MainActivityTest.find(activity.getWindow().getDecorView(), DownloadButton.class);
	}

	/** Starts the crop screen with the intent, waits for the image and taps the button that cuts it. */
	private static KittyplayCropActivity cut(Intent intent) throws Exception {
		KittyplayCropActivity crop = Robolectric.buildActivity(KittyplayCropActivity.class, intent).setup().get();
		until(() -> crop.findViewById(R.id.kittyplay_crop_setwallpaper).isClickable());
		// Robolectric puts no window on a display: draw it once as the display would, which fits the image into the crop box
		View window = crop.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		assertTrue(((CropScreen) crop.findViewById(R.id.kittyplay_crop_drawview)).isInitFinish());
		crop.findViewById(R.id.kittyplay_crop_setwallpaper).performClick();
		until(crop::isFinishing);
		return crop;
	}

	private static boolean lists(MainActivity activity, List<String> names) {
		return top(activity) instanceof TabBrowserFragment && BrowseTest.names(BrowseTest.list(activity)).equals(names);
	}

	private static Fragment top(MainActivity activity) {
		return BrowseTest.top(activity);
	}

	private static List<String> texts(MainActivity activity) {
		return MainActivityTest.texts(activity.getWindow().getDecorView());
	}

	private static void until(Callable<Boolean> condition) throws Exception {
		boolean met = MainActivityTest.runUntil(condition, 60000);
		assertTrue(sLast == null ? "" : top(sLast) + " " + texts(sLast), met);
	}
}
