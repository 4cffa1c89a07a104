/*
 * Opens detail pages of a font, a ringtone, an emoji pack and an icon pack through
 * DownloadTest.openDetail, downloads each one with the downloaded helper, then drives its apply
 * action. Each test starts from an accepted agreement and a bound download service, with the image
 * memory cache cleared. The font test works in a device folder named by the KITTYPLAY_DEVICE
 * environment variable, whose su.log records commands. The ringtone test binds MusicPlayerService
 * itself and reads the media store row that became the default ringtone. The emoji test waits for
 * the unpacked files, and the icon test reads the shortcut broadcast. runUntil, texts, find,
 * button and latestDialog come from other test classes and poll or search the view tree.
 */
package com.evrotia.kittyplay;

import static com.evrotia.kittyplay.DetailPagesTest.button;
import static com.evrotia.kittyplay.DetailPagesTest.latestDialog;
import static com.evrotia.kittyplay.MainActivityTest.find;
import static com.evrotia.kittyplay.MainActivityTest.runUntil;
import static com.evrotia.kittyplay.MainActivityTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrotia.kittyplay.imageload.MemoryImageCache;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.music.MusicPlayerService;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Detail pages of fonts, ringtones, emoji and icons with their apply actions, from the detail action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyPagesTest {

	@Before
	public void start() {
		// Accepts the agreement and binds the download service before any detail page opens.
		DownloadTest.agreedAndServiceBound();
		MemoryImageCache.getInstance().clear(); // as in a fresh process (DetailPagesTest says why)
	}

	/**
	 * The font's root apply on the stand-in rooted device (stubs/device: its su and /system): no settings app_fonts
	 * folder, so no flip-font; the code opens /system/fonts through su, copies the font in and offers to restart,
	 * and the restart goes to su.
	 */
	@Test
	public void aDownloadedFontIsCopiedIntoTheSystemFontsThroughRoot() throws Exception {
		// The device folder holds su.log and the system/fonts tree that the root copy writes into.
		File device = new File(System.getenv("KITTYPLAY_DEVICE"));
		File log = new File(device, "su.log");
		// Clearing the log first means a "reboot " line can only come from this test's restart.
		log.delete();
		MainActivity activity = DownloadTest.openDetail(7001, 7).get();
		final ImageView preview = activity.findViewById(R.id.kitty_detail_theme_img);
		// Waits up to 10 s for the preview image to load.
		assertTrue(runUntil(() -> preview.getDrawable() != null, 10000)); // the preview from the server
		DownloadButton button = downloaded(activity, "Round Hand");
		// The font database records where font 7001 was saved, and its file name is reused for the
		// target under system/fonts.
		File downloaded = new File(AppManagerDatabaseUtils.getInstance().getFontDatabaseHandler().checkFontExist("7001").getmPath());
		File font = new File(device, "system/fonts/" + downloaded.getName());
		// Removes any earlier copy, so the byte comparison below proves that this run made the
		// copy.
		font.delete();
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		// Finds the confirm dialog's button by its text.
		button(latestDialog(), activity.getString(R.string.gomarket_font_confirmation_text)).performClick();
		String restart = activity.getString(R.string.gomarket_font_restart_phone_prompt_text);
		// The restart prompt is awaited for up to 20 s; the font's bytes are compared only once it
		// shows.
		assertTrue(runUntil(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains(restart), 20000));
		// The installed file must match the downloaded one byte for byte.
		assertArrayEquals(Files.readAllBytes(downloaded.toPath()), Files.readAllBytes(font.toPath()));

		button(latestDialog(), activity.getString(R.string.gomarket_font_restart_text)).performClick();
		// The restart must reach su as the log line "reboot ", trailing space included.
		assertTrue(runUntil(() -> Files.readAllLines(log.toPath()).contains("reboot "), 10000));
	}

	/**
	 * Set as ringtone: the code's AudioManager inserts the file with its path (_data) into the media store (the
	 * stand-in) and makes the new entry the default ringtone.
	 */
	@Test
	public void aRingtonePlaysStopsAndIsSetAsTheRingtone() throws Exception {
		// Every media source reports 3000 ms of duration and no preparation delay, so playback can
		// start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerService.class);
		// Binding to MusicPlayerService returns the binder of a service built here, because
		// Robolectric does not start a service on bind by itself.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
				Robolectric.buildService(MusicPlayerService.class).create().get().onBind(bind));
		final MainActivity activity = DownloadTest.openDetail(10001, 10).get();
		activity.findViewById(R.id.ringtone_play_btn).performClick();
		// The progress bar and stop button appear once playback has started.
		assertTrue(runUntil(() -> activity.findViewById(R.id.ringtone_play_progress).isShown()
				&& activity.findViewById(R.id.ringtone_stop_btn).isShown(), 10000));
		activity.findViewById(R.id.ringtone_stop_btn).performClick();
		// Stopping shows the play button again at once.
		assertTrue(activity.findViewById(R.id.ringtone_play_btn).isShown());

		DownloadButton button = downloaded(activity, "Meow Chime");
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		// The apply dialog lists its choices in a ListView.
		final ListView ways = find(latestDialog().getWindow().getDecorView(), ListView.class);
		// Waits up to 5 s for the ringtone, notification and alarm choices.
		assertTrue(runUntil(() -> texts(ways).containsAll(List.of(activity.getString(R.string.gomarket_setting_ringtone),
				activity.getString(R.string.gomarket_setting_notificaiton), activity.getString(R.string.gomarket_setting_alarm))), 5000));
		// Row 0 is the ringtone choice.
		ways.getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.details_set_ringtone_succeed), ShadowToast.getTextOfLatestToast());
		// The default ringtone URI must point at the media store entry the code inserted.
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
		// try-with-resources closes the cursor even when an assert fails.
		try (Cursor entry = activity.getContentResolver().query(ringtone, null, null, null, null)) {
			assertTrue(entry.moveToFirst());
			// The entry's DATA column holds the path the ring database recorded for 10001.
			assertEquals(AppManagerDatabaseUtils.getInstance().getRingDatabaseHandler().checkRingtoneExist("10001").getmPath(),
					entry.getString(entry.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
			// The entry is flagged as a ringtone (1).
			assertEquals(1, entry.getInt(entry.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_RINGTONE)));
		}
	}

	@Test
	public void aDownloadedEmojiPackIsUnzippedWithItsGuide() throws Exception {
		MainActivity activity = DownloadTest.openDetail(12001, 12).get();
		DownloadButton button = downloaded(activity, "Happy Cats");
		// The pack is unpacked into EMOJI_UNZIP_FILE_PATH plus the item id, and the wait ends as
		// soon as the folder holds any file.
		assertTrue(runUntil(() -> new File(AppEnv.Path.EMOJI_UNZIP_FILE_PATH + "12001").list().length > 0, 10000));
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		// Clicking the apply button opens the guide dialog, recognised by its title.
		assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.kittyplay_detail_emoji_dailog_title)));
	}

	@Test
	public void aDownloadedIconBecomesALauncherShortcut() throws Exception {
		// the code checks the card and its room before it keeps an icon
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Reports 100 blocks in total, free and available, so the free-space check on the card
		// passes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		final MainActivity activity = DownloadTest.openDetail(14001, 14).get();
		DownloadButton button = downloaded(activity, "Paw Phone");
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		final View apply = latestDialog().getWindow().getDecorView();
		// The icon grid fills asynchronously; the wait lasts up to 10 s.
		assertTrue(runUntil(() -> find(apply, GridView.class).getChildCount() > 0, 10000));
		// Selects the first icon, then applies it as a single replacement.
		find(apply, GridView.class).getChildAt(0).findViewById(R.id.app_icon_rel).performClick();
		apply.findViewById(R.id.icon_single_replace_layout).performClick();
		// Waits up to 5 s for the completion toast.
		assertTrue(runUntil(() -> activity.getString(R.string.kittyplay_icon_single_create_completed).equals(ShadowToast.getTextOfLatestToast()), 5000));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is taken to be the shortcut request.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		// The shortcut's intent opens MainActivity.
		assertEquals(new ComponentName(activity, MainActivity.class),
				((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
	}

	/** Downloads the page's item once its data has come and returns its button once it offers to apply. */
	private static DownloadButton downloaded(final MainActivity activity, String name) throws Exception {
		// Waits for the item's name in the detail content, so the click acts on loaded data.
		assertTrue(runUntil(() -> texts(activity.findViewById(R.id.detail_content)).contains(name), 10000));
		DownloadTest.clickDownload(activity);
		// Takes the first DownloadButton found in the window.
		final DownloadButton button = find(activity.getWindow().getDecorView(), DownloadButton.class);
		// Waits up to 20 s for the download to finish and the button to switch to APPLY and be
		// shown.
		assertTrue(runUntil(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY
				&& button.findViewById(R.id.kittyplay_detail_widget_download_btn).isShown(), 20000));
		return button;
	}
}
