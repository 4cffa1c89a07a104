package com.evrotia.kittyplay;

import static com.evrotia.kittyplay.MainActivityTest.find;
import static com.evrotia.kittyplay.MainActivityTest.frameEvery16ms;
import static com.evrotia.kittyplay.MainActivityTest.runUntil;
import static com.evrotia.kittyplay.MainActivityTest.runUntilHome;
import static com.evrotia.kittyplay.MainActivityTest.texts;
import static com.evrotia.kittyplay.MainActivityTest.toGuideEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.detail.ThemePreviewActivity;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.impl.DownloadService;
import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.home.HomeCardView;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;
import com.kittyplay.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Detail pages of apps, themes, widgets, live wallpapers and wallpapers, opened from the server's lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPagesTest {

	private MainActivity mActivity;

	@Before
	public void startAtHome() throws Exception {
		TestServer.start();
		frameEvery16ms();
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		toGuideEnd(mActivity).performClick();
		assertTrue(runUntilHome(mActivity));
		// From here frames come as the clock advances, so a page's spinners let a bounded idle end
		ShadowChoreographer.setPaused(true);
		bindDownloadService(mActivity);
	}

	@Test
	public void themePageShowsItsDataScreenshotsAndRecommendations() throws Exception {
		final View page = openDetail(mActivity, 201, 0);
		List<String> shown = texts(page);
		assertTrue(shown.toString(), shown.contains("Candy Paws"));
		assertTrue(shown.toString(), shown.contains("Sweet pastel icons with paw prints."));
		final ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.kitty_detail_layout)).getChildAt(0);
		assertTrue(runUntil(() -> {
			ImageView first = (ImageView) page.findViewById(R.id.kitty_detail_preview_img);
			return first.getDrawable() != null && find(page, HomeCardView.class) != null;
		}, 10000));
		ViewGroup recommended = (ViewGroup) find(page, HomeCardView.class).findViewById(R.id.card_content_layout);
		assertEquals(3, recommended.getChildCount());
		recommended.getChildAt(0).findViewById(R.id.home_card_item).performClick();
		assertTrue(runUntil(() -> {
			List<String> names = texts(mActivity.findViewById(R.id.detail_content));
			return names.contains("Neon Night") || names.contains("Koi Pond") || names.contains("Retro Arcade");
		}, 10000));
		mActivity.onBackPressed();
		assertTrue(runUntil(() -> texts(mActivity.findViewById(R.id.detail_content)).contains("Candy Paws"), 5000));

		mActivity.findViewById(R.id.kitty_detail_preview_layout).performClick();
		Intent preview = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
		final ThemePreviewActivity screens = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get();
		assertTrue(runUntil(() -> find(screens.getWindow().getDecorView(), ImageView.class) != null
				&& find(screens.getWindow().getDecorView(), ImageView.class).getDrawable() != null, 10000));
	}

	@Test
	public void reportAndPraiseReachTheServer() throws Exception {
		View page = openDetail(mActivity, 201, 0);
		page.findViewById(R.id.kittyplay_detail_content_report).performClick();
		button(latestDialog(), "Report").performClick();
		Dialog report = latestDialog();
		((EditText) report.findViewById(R.id.input_email_edittext)).setText("cat@mail.example");
		((EditText) report.findViewById(R.id.input_report_content_edittext)).setText("The preview is broken");
		button(report, "Report").performClick();
		assertTrue(runUntil(() -> "Report sent, thank you".equals(ShadowToast.getTextOfLatestToast()), 10000));

		page.findViewById(R.id.kitty_detail_praise).performClick();
		assertTrue(runUntil(() -> AppManagerDatabaseUtils.getInstance().getEvaluateDatabaseHandler().checkEvaluateExist("1002"), 10000));
	}

	@Test
	public void shareOpensTheShareDialogAndSendsTheShareIntent() throws Exception {
		final View page = openDetail(mActivity, 201, 0);
		assertTrue(runUntil(() -> ((ImageView) page.findViewById(R.id.kitty_detail_preview_img)).getDrawable() != null, 10000));
		page.findViewById(R.id.kitty_detail_share).performClick();
		final Dialog share = latestDialog();
		assertTrue(runUntil(() -> share.findViewById(R.id.share_btn_more).hasOnClickListeners(), 10000));
		share.findViewById(R.id.share_btn_more).performClick();
		Intent chooser = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void aThemeDownloadsAndAnAppOpensItsStorePage() throws Exception {
		View page = openDetail(mActivity, 201, 0);
		final DownloadButton button = (DownloadButton) page.findViewById(R.id.kitty_detail_download);
		button.findViewById(R.id.kittyplay_detail_widget_download_btn_start).performClick();
		assertNotNull(DownloadManager.getInstance(mActivity).getTaskById(1002));
		assertTrue(runUntil(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY, 20000));

		mActivity.onBackPressed();
		page = openDetail(mActivity, 1300, 2); // Photo Frame, a store item
		page.findViewById(R.id.kittyplay_detail_widget_download_btn_start).performClick();
		Intent store = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("market://details?id=com.kittyplay.app.photoframe", store.getDataString());
	}

	@Test
	public void anInstalledThemeAppliesThroughItsLauncherOrAsksToInstallIt() throws Exception {
		install("com.kittyplay.theme.candypaws", ThemeActionConst.GO_LAUNCHER_THEME_ACTION);
		View page = openDetail(mActivity, 201, 0);
		final DownloadButton button = (DownloadButton) page.findViewById(R.id.kitty_detail_download);
		button.findViewById(R.id.kittyplay_detail_widget_download_btn_start).performClick();
		assertTrue(runUntil(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY, 20000));

		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		Dialog notInstalled = latestDialog();
		assertTrue(texts(notInstalled.getWindow().getDecorView()).toString(),
				texts(notInstalled.getWindow().getDecorView()).contains(mActivity.getString(R.string.kittyplay_theme_not_install, mActivity.getString(R.string.theme_app_go_launcher))));
		button(notInstalled, mActivity.getString(R.string.gomarket_cancel)).performClick();

		install(ThemeActionConst.GO_THEME_PACKAGE, Intent.ACTION_MAIN);
		button.findViewById(R.id.kittyplay_detail_widget_download_btn).performClick();
		Intent apply = Shadows.shadowOf(mActivity).getNextStartedActivity();
		assertEquals(ThemeActionConst.GO_THEME_PACKAGE, apply.getPackage());
		assertEquals("com.gau.go.launcherex.MyThemes", apply.getAction());
	}

	// ---- helpers shared with the other detail test ----

	/**
	 * Opens the detail page of a list column's entry as a tap on a list item does (ListTab.toAppsDetail):
	 * the column's first page from the server, then NavigationManager.showDetailPage. Returns the page.
	 */
	static View openDetail(final MainActivity activity, long column, int index) throws Exception {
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
		assertTrue(runUntil(() -> answer[0] != null, 10000));
		List<ListDataBean> entries = ((KtpPageDataBean) answer[0]).get(column).getListDataBeanList();
		DetailDataBean detail = new DetailDataBean();
		detail.init(index, entries, 1, 1, column);
		activity.getNavigationManager().showDetailPage("", detail);
		assertTrue(runUntil(() -> activity.getNavigationManager().getTopFragment() instanceof DetailsFragment
				&& activity.findViewById(R.id.detail_and_share_info) != null, 10000));
		return activity.findViewById(R.id.detail_content);
	}

	/** Lets bindService reach the download service, as the system does. */
	static void bindDownloadService(MainActivity activity) {
		Intent intent = new Intent(activity.getApplication(), DownloadService.class);
		Shadows.shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(),
				Robolectric.setupService(DownloadService.class).onBind(intent));
	}

	/** The shown view whose text is text (a Button first), or null. */
	static View withText(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The latest shown dialog holding the text, or null. */
	static Dialog dialogWith(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && withText(dialogs.get(i).getWindow().getDecorView(), text) != null) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** The latest shown dialog. */
	static Dialog latestDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** The shown button of the dialog with the text. */
	static Button button(Dialog dialog, String text) {
		View view = withText(dialog.getWindow().getDecorView(), text);
		assertTrue(texts(dialog.getWindow().getDecorView()).toString(), view instanceof Button);
		return (Button) view;
	}

	/** Installs a package with an activity answering action (in the DEFAULT category), as the user would. */
	static void install(String packageName, String action) {
		ComponentName activity = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		packages.installPackage(info);
		packages.addActivityIfNotPresent(activity);
		packages.addIntentFilterForActivity(activity, new IntentFilter(action) {
			{
				addCategory(Intent.CATEGORY_DEFAULT);
			}
		});
	}
}
