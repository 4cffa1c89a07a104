/*
 * Drives the app's detail pages against the test server and checks what each page's controls lead
 * to. Each test starts at home through startAtHome. It opens a page either by tapping a home event
 * (openFromHome) or by loading a list column's first page and handing one entry to the navigation
 * manager (openFromList). It then taps the page's controls and checks the results: started
 * intents, dialogs, toasts, the wallpaper manager or the evaluate database. Images, server answers
 * and downloads arrive later, so every check waits in a runUntil poll with a time limit, and a
 * timed-out poll fails its assert.
 */
package com.evrotia.kittyplay;

import static com.evrotia.kittyplay.MainActivityTest.find;
import static com.evrotia.kittyplay.MainActivityTest.runUntil;
import static com.evrotia.kittyplay.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.crop.CropScreen;
import com.evrotia.kittyplay.crop.KittyplayCropActivity;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.detail.ThemePreviewActivity;
import com.evrotia.kittyplay.detail.WallpaperViewActivity;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.home.HomeCardView;
import com.evrotia.kittyplay.imageload.MemoryImageCache;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.views.AdLayout;
import com.evrotia.kittyplay.views.photoview.PhotoView;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.google.gson.Gson;
import com.kittyplay.ex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Detail pages of apps, themes and wallpapers with their actions, opened from home and the server's lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPagesTest {

	/**
	 * Built fresh in startAtHome before every test; the tests read its views and its navigation
	 * manager.
	 */
	private MainActivity mActivity;

	@Before
	public void startAtHome() throws Exception {
		// Done before the activity is built, so that its first start already finds the server, the
		// media store, the agreement and the bound download service.
		DownloadTest.agreedAndServiceBound();
		// As in a fresh process: images the last test cached would show at once and start home's fades
		// before any frame time (Robolectric draws no window), and these would ask for frames without end
		MemoryImageCache.getInstance().clear();
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// runUntilHome reports whether home appeared in time; a false answer fails the setup
		// itself, before any test body runs.
		assertTrue(MainActivityTest.runUntilHome(mActivity));
	}

	@Test
	public void themePageShowsItsDataScreenshotsAndRecommendations() throws Exception {
		// Column 201's first entry is the theme the texts below name.
		final View page = openFromList(mActivity, 201, 0);
		assertTrue(texts(page).containsAll(List.of("Candy Paws", "Sweet pastel icons with paw prints.")));
		// The preview image and the recommendations card load separately, so the poll waits for
		// both before either is used.
		assertTrue(runUntil(() -> ((ImageView) page.findViewById(R.id.kitty_detail_preview_img)).getDrawable() != null
				&& find(page, HomeCardView.class) != null, 10000));
		ViewGroup recommended = find(page, HomeCardView.class).findViewById(R.id.card_content_layout);
		// Only the count is fixed, so the tap below may open any of the three names the next poll
		// accepts.
		assertEquals(3, recommended.getChildCount()); // the server's most downloaded others of type 2, in any order
		// The tap replaces the page's content with the recommended theme, which is why the poll
		// reads detail_content afresh from the activity.
		recommended.getChildAt(0).findViewById(R.id.home_card_item).performClick();
		assertTrue(runUntil(() -> {
			List<String> shown = texts(mActivity.findViewById(R.id.detail_content));
			return shown.contains("Neon Night") || shown.contains("Koi Pond") || shown.contains("Retro Arcade");
		}, 10000));
		// Back returns to the theme shown before, whose name the next poll looks for.
		back(mActivity);
		assertTrue(runUntil(() -> texts(mActivity.findViewById(R.id.detail_content)).contains("Candy Paws"), 5000));

		// Under Robolectric the tap only records the intent; the test builds ThemePreviewActivity
		// from it to see a screenshot load.
		mActivity.findViewById(R.id.kitty_detail_preview_layout).performClick();
		Intent preview = Shadows.shadowOf(mActivity).getNextStartedActivity();
		final View screens = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get().getWindow().getDecorView();
		assertTrue(runUntil(() -> find(screens, ImageView.class) != null && find(screens, ImageView.class).getDrawable() != null, 10000));
	}

	@Test
	public void reportAndPraiseReachTheServer() throws Exception {
		View page = openFromList(mActivity, 201, 0);
		page.findViewById(R.id.kittyplay_detail_content_report).performClick();
		// The first dialog offers the report choice; tapping it shows the form dialog, which
		// latestDialog then returns.
		button(latestDialog(), mActivity.getString(R.string.kittyplay_detail_reporrt)).performClick();
		Dialog report = latestDialog();
		((EditText) report.findViewById(R.id.input_email_edittext)).setText("cat@mail.example");
		((EditText) report.findViewById(R.id.input_report_content_edittext)).setText("The preview is broken");
		button(report, mActivity.getString(R.string.kittyplay_detail_reporrt)).performClick();
		// Success is known only from the toast shown after the server answers.
		assertTrue(runUntil(() -> mActivity.getString(R.string.kittyplay_report_content_send_success).equals(ShadowToast.getTextOfLatestToast()), 10000));

		page.findViewById(R.id.kitty_detail_praise).performClick();
		// The praise is written to the evaluate database under the entry's id, so the poll asks
		// that table instead of the page.
		assertTrue(runUntil(() -> AppManagerDatabaseUtils.getInstance().getEvaluateDatabaseHandler().checkEvaluateExist("1002"), 10000));
	}

	@Test
	public void shareOpensTheShareDialogAndSendsTheShareIntent() throws Exception {
		final View page = openFromList(mActivity, 201, 0);
		// The share button is tapped only after the preview image has loaded.
		assertTrue(runUntil(() -> ((ImageView) page.findViewById(R.id.kitty_detail_preview_img)).getDrawable() != null, 10000));
		page.findViewById(R.id.kitty_detail_share).performClick();
		final Dialog share = latestDialog();
		// The dialog's "more" button gets its click listener some time after it is shown, so
		// clicking earlier would do nothing.
		assertTrue(runUntil(() -> share.findViewById(R.id.share_btn_more).hasOnClickListeners(), 10000));
		share.findViewById(R.id.share_btn_more).performClick();
		Intent chooser = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real share intent in EXTRA_INTENT; that inner intent must be a
		// send.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void aDownloadedThemeAsksForItsLauncherThenAppliesThroughIt() throws Exception {
		// Registers the theme's own package with an activity for the launcher's theme action,
		// before its page (column 201, entry 1) opens.
		install("com.kittyplay.theme.neonnight", ThemeActionConst.GO_LAUNCHER_THEME_ACTION);
		final DownloadButton button = find(openFromList(mActivity, 201, 1), DownloadButton.class);
		DownloadTest.clickDownload(mActivity);
		// Download tasks are kept by the entry's id, here 1001.
		assertNotNull(DownloadManager.getInstance(mActivity).getTaskById(1001));
		// The download must finish and the button turn to APPLY; the limit is longer than
		// elsewhere because a whole file is fetched.
		assertTrue(runUntil(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY, 20000));
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		Dialog notInstalled = latestDialog();
		assertTrue(texts(notInstalled.getWindow().getDecorView()).contains(
				mActivity.getString(R.string.kittyplay_theme_not_install, mActivity.getString(R.string.theme_app_go_launcher))));
		// Cancel closes the dialog and leaves the button in APPLY, so it can be tapped again.
		button(notInstalled, mActivity.getString(R.string.gomarket_cancel)).performClick();

		// With the launcher's package now present, the same tap starts the launcher's theme
		// activity instead of showing the dialog.
		install(ThemeActionConst.GO_THEME_PACKAGE, Intent.ACTION_MAIN);
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		Intent apply = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals(ThemeActionConst.GO_THEME_PACKAGE, apply.getPackage());
		assertEquals("com.gau.go.launcherex.MyThemes", apply.getAction());
	}

	@Test
	public void aStoreAppOpensItsStorePage() throws Exception {
		openFromList(mActivity, 1300, 2); // Photo Frame, offered through the store
		// A store entry starts no download task; the button sends the user to the store's page for
		// the package.
		DownloadTest.clickDownload(mActivity);
		Intent store = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("market://details?id=com.kittyplay.app.photoframe", store.getDataString());
	}

	@Test
	public void theWallpaperOfTheWeekShowsItsTagsAndOpensFullScreen() throws Exception {
		View page = openFromHome(mActivity, "Wallpaper of the week");
		assertTrue(texts(page).containsAll(List.of("Ocean Blue", "Nature")));
		// The image's tap only records the intent; WallpaperViewActivity is built from it to check
		// the full-screen view.
		page.findViewById(R.id.kitty_detail_item_layout).performClick();
		Intent full = Shadows.shadowOf(mActivity).getNextStartedActivity();
		final WallpaperViewActivity view = Robolectric.buildActivity(WallpaperViewActivity.class, full).setup().get();
		// The progress bar is hidden once loading is over, and only then is the PhotoView's
		// drawable checked.
		assertTrue(runUntil(() -> view.findViewById(R.id.progerss_bar).getVisibility() == View.GONE, 10000));
		assertNotNull(((PhotoView) view.findViewById(R.id.image)).getDrawable());
	}

	/** A home event that opens a web page (action 10) opens its address, with the language added, in the browser. */
	@Test
	public void aWebPageEventOpensInTheBrowser() throws Exception {
		// Walks up from the title's view until an ancestor contains the event's clickable layout.
		View item = BrowseTest.withText(mActivity.getWindow().getDecorView(), "Wallpaper of the week");
		while (item.findViewById(R.id.event_content_layout) == null) {
			item = (View) item.getParent();
		}
		View event = item.findViewById(R.id.event_content_layout);
		// Replaces the tag that the click reads with a web-page event and a fixed address, so the
		// test does not rest on home's own data.
		event.setTag(new Gson().fromJson("{\"rid\": 7, \"type\": 1, \"acttype\": 10, \"actvalue\": \"https://events.example/week?id=7\"}",
				ListDataBean.class));
		event.performClick();
		// The browser is started from the application's context, so the intent is read from the
		// application's shadow, not the activity's.
		Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The address already has a query, so the language is joined with "&"; only the start is
		// compared, as its value varies.
		assertTrue(browser.getDataString().startsWith("https://events.example/week?id=7&lang="));
	}

	/**
	 * Both ways set the wallpaper (Robolectric's wallpaper manager holds it): the crop screen its cut, fitted to the
	 * screen's height, the plain set the downloaded image as it is.
	 */
	@Test
	public void aDownloadedWallpaperIsCroppedOrSet() throws Exception {
		final DownloadButton button = find(openFromHome(mActivity, "Wallpaper of the week"), DownloadButton.class);
		DownloadTest.clickDownload(mActivity);
		assertTrue(runUntil(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY, 20000));
		// Position 1 in the dialog's list is the crop screen; position 0, used further down, sets
		// the image as it is.
		pickWallpaperSetting(button, 1);
		Intent crop = Shadows.shadowOf(mActivity).getNextStartedActivity();
		final KittyplayCropActivity cropper = Robolectric.buildActivity(KittyplayCropActivity.class, crop).setup().get();
		final View screen = cropper.findViewById(R.id.kittyplay_crop_drawview);
		// The set button becomes clickable only once the crop screen has its image.
		assertTrue(runUntil(() -> cropper.findViewById(R.id.kittyplay_crop_setwallpaper).isClickable(), 10000));
		// Robolectric draws no window, so the screen is drawn once into an off-screen bitmap;
		// isInitFinish is checked only after this draw.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888))); // as shown
		assertTrue(((CropScreen) screen).isInitFinish());
		// The cut is read before setting, because only its width-to-height ratio is needed for the
		// check further down.
		Rect cut = ((CropScreen) screen).getHandleRect();
		cropper.findViewById(R.id.kittyplay_crop_setwallpaper).performClick();
		assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(mActivity.getString(R.string.kp_set_wallpaper_tips)));
		final ShadowWallpaperManager wallpapers = Shadows.shadowOf(WallpaperManager.getInstance(mActivity));
		// The wallpaper is set asynchronously, after the tips dialog appears.
		assertTrue(runUntil(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null, 10000));
		final Bitmap set = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The crop intent's data points at the downloaded file.
		Bitmap file = BitmapFactory.decodeFile(crop.getData().getPath()); // the downloaded image, one colour
		assertEquals(ScreenUtils.getDisplayRealSize(mActivity)[1], set.getHeight());
		int left = 0; // the cut keeps its shape: fitted to the screen's height, centred between empty sides
		// Scans the middle row from the left until a pixel matches the file's single colour; the
		// count is the width of the empty band.
		while (!near(set.getPixel(left, set.getHeight() / 2), file.getPixel(0, 0))) {
			left++;
		}
		// The scaled cut is H·cw/ch wide, and each side gets half of what is left. For example, a
		// 1080×1920 screen and a 300×800 cut give 720 px of image and 180 px per side, within 2
		// px.
		assertEquals((set.getWidth() - set.getHeight() * cut.width() / (float) cut.height()) / 2, left, 2);

		pickWallpaperSetting(button, 0);
		assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(mActivity.getString(R.string.kp_set_wallpaper_tips)));
		// The wallpaper is compared by reference: the poll ends when a different bitmap object
		// replaces the cropped one.
		assertTrue(runUntil(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != set, 10000));
		// sameAs compares size, configuration and pixels, so the file must be set unscaled.
		assertTrue(file.sameAs(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))); // the image as it is
		final String done = mActivity.getString(R.string.gomarket_gostore_set_wallpaper_succeed);
		assertTrue(runUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000)); // the page's own end of the job
	}

	/**
	 * Sums the red, green and blue differences, ignores alpha, and accepts totals under 24. For
	 * example, (200,100,50) and (210,95,50) give 10+5+0 = 15, so they count as near; this absorbs
	 * small shifts that scaling can make at the cut's edges.
	 */
	private static boolean near(int color, int other) {
		return Math.abs(Color.red(color) - Color.red(other)) + Math.abs(Color.green(color) - Color.green(other))
				+ Math.abs(Color.blue(color) - Color.blue(other)) < 24;
	}

	@Test
	public void theDetailAdSlotTakesTheNoFillPath() throws Exception {
		// the live wallpapers of home's hot picks: their browser finds that ads can show (a working WebView store)
		BrowseTest.tap(mActivity.getWindow().getDecorView(), "Live wallpapers");
		// The tap opens the live wallpapers' browser; the test waits for it to be on top before
		// opening a page from column 501.
		assertTrue(runUntil(() -> mActivity.getNavigationManager().getTopFragment() instanceof TabBrowserFragment, 10000));
		View page = openFromList(mActivity, 501, 0);
		assertTrue(texts(page).contains("Koi Pond"));
		AdLayout slot = mActivity.findViewById(R.id.detail_page_admob);
		// The slot's last child must be the AdMob view, which shows that the page went the way
		// that loads an ad.
		assertTrue(slot.getChildAt(slot.getChildCount() - 1) instanceof com.google.android.gms.ads.AdView);
		// One second of main-looper time lets the ad request end without an ad.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// adMobLoaded stays false when no ad is filled.
		assertFalse(slot.adMobLoaded());
	}

	/** Taps the apply button of a downloaded wallpaper and the way to set it in the dialog that follows. */
	private static void pickWallpaperSetting(DownloadButton button, int position) throws Exception {
		// On a downloaded wallpaper the apply tap opens a dialog listing the ways to set it.
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		final ListView ways = find(latestDialog().getWindow().getDecorView(), ListView.class);
		// The list's rows exist only after layout, so the poll waits for both before one is
		// clicked by position.
		assertTrue(runUntil(() -> ways.getChildCount() == 2, 5000));
		ways.getChildAt(position).performClick();
	}

	/** Taps the home event with the title and returns the detail page it opens. */
	private static View openFromHome(final MainActivity activity, String title) throws Exception {
		View item = BrowseTest.withText(activity.getWindow().getDecorView(), title);
		// The same upward walk as in the web-page test, from the title to the clickable event
		// layout.
		while (item.findViewById(R.id.event_content_layout) == null) {
			item = (View) item.getParent();
		}
		item.findViewById(R.id.event_content_layout).performClick();
		// The fragment can be on top before its views are made, so the poll also waits for
		// detail_and_share_info.
		assertTrue(runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof DetailsFragment
				&& activity.findViewById(R.id.detail_and_share_info) != null, 10000));
		return activity.findViewById(R.id.detail_content);
	}

	/**
	 * Opens the detail page of a list column's entry as a tap on a list item does (ListTab.toAppsDetail):
	 * the column's first page from the server, then NavigationManager.showDetailPage. Returns the page.
	 */
	static View openFromList(final MainActivity activity, long column, int index) throws Exception {
		// A one-element array lets the anonymous listener hand back either the page or the
		// VolleyError.
		final Object[] answer = new Object[1];
		KtpDataManager.getInstance().queryForListClassifyData(column, 1, 0, 0, new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {
			@Override
			public void onDataListner(KtpPageDataBean page) {
				answer[0] = page;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				answer[0] = error;
			}
		});
		// Either answer ends the wait; an error then fails at the cast below with a
		// ClassCastException.
		assertTrue(runUntil(() -> answer[0] != null, 10000));
		DetailDataBean detail = new DetailDataBean();
		// The column's entries are keyed by the column's id inside the page; index chooses which
		// entry the page starts on.
		detail.init(index, ((KtpPageDataBean) answer[0]).get(column).getListDataBeanList(), 1, 1, column);
		activity.getNavigationManager().showDetailPage("", detail);
		assertTrue(runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof DetailsFragment
				&& activity.findViewById(R.id.detail_and_share_info) != null, 10000));
		return activity.findViewById(R.id.detail_content);
	}

	/** The back key, as MainActivity takes it. */
	static void back(MainActivity activity) {
		// Sends only the key-down event, which is what MainActivity handles in onKeyDown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The latest shown dialog. */
	static Dialog latestDialog() {
		// Searches from the newest dialog back, skipping those already dismissed; returns null
		// when none is showing.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** The shown button of the dialog (MyDialog's) with the text. */
	static Button button(Dialog dialog, String text) {
		// MyDialog's three button ids; hidden buttons are skipped, so a label that is present but
		// not shown does not match.
		for (int id : new int[] {R.id.ok_btn, R.id.cancel_btn, R.id.one_btn}) {
			Button button = dialog.findViewById(id);
			if (button != null && button.isShown() && text.equals(button.getText().toString())) {
				return button;
			}
		}
		// The error lists every text in the dialog, to show which labels were there.
		throw new AssertionError(text + " not among " + texts(dialog.getWindow().getDecorView()));
	}

	/** Installs a package with an activity answering action (in the DEFAULT category), as the user would. */
	static void install(String packageName, String action) {
		// The activity's class name is made up from the package name; only its intent filter
		// matters to the app.
		ComponentName activity = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		packages.installPackage(info);
		packages.addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(action);
		// Implicit intents given to startActivity resolve only to activities in the DEFAULT
		// category, so the filter needs it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(activity, filter);
	}
}
