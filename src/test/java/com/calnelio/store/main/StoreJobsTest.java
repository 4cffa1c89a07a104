/*
 * Robolectric UI tests that start the whole program with its guide read and agreement accepted,
 * open the store from the home screen and drive it against a local test server. setUp starts the
 * server, sets up frame timing and mounts external storage. tearDown restores the server property
 * and removes the store. Tests tap tabs, cards and entries, then follow the started activities by
 * building them from the intents that were recorded. They wait through await, which polls
 * runUntil, for lists to fill or views to change. Installs are faked in the package manager
 * shadow, and row indexes skip a list's header views so 0 is the first card.
 */
package com.calnelio.store.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.MainActivityTest;
import com.evrotia.kittyplay.fragments.AppFragment;
import com.evrotia.kittyplay.fragments.HomeFragment;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.GuideView;
import com.calnelio.store.main.apps.category.AppsCategoryFragmentActivity;
import com.calnelio.store.main.apps.category.AppsListFragmentActivity;
import com.calnelio.store.main.apps.rate.AppRateFragmentActivity;
import com.calnelio.store.main.games.category.GamesCategoryFragmentActivity;
import com.calnelio.store.main.games.rate.GameRateFragmentActivity;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.main.recommend.detail.SpecialBannerDetailActivity;
import com.gau.go.gostaticsdk.StatisticsManager;
import com.kittyplay.server.TestServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The store's jobs as the program runs them, against the content server: the three tabs, a card's
 * app, install state, topics, categories, rankings and statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	/**
	 * Package of the app named "Yarn Run" in the server's data; the market intent, installs,
	 * launches and package broadcasts all use it.
	 */
	private static final String YARN_RUN = "com.kittyplay.store.yarnrun";

	/**
	 * The address TestServer.start returns, kept so that a test which points the server property
	 * elsewhere can be undone.
	 */
	private String mServer;
	private Activity mActivity;
	/**
	 * Set only once openStore succeeds, which is why tearDown checks it for null.
	 */
	private MainScreenFragment mStore;

	@Before
	public void setUp() {
		mServer = TestServer.start();
		MainActivityTest.frameEvery16ms();
		// The store asks for frame after frame: paused, a frame waits for the clock, so idling a while ends.
		ShadowChoreographer.setPaused(true);
		// Mounted storage is the default; the offline test unmounts it so nothing can be cached.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// Restores the server property in case a test left it pointing at an unreachable address.
		System.setProperty("kittyplay.server", mServer);
		if (mStore != null) {
			// Releases the store so the next test starts from a new one.
			mStore.onRemove();
		}
	}

	@Test
	public void tabsShowTheirCardsWithIcons() throws Exception {
		// Index 1 is the recommend tab, as tabView matches it.
		ListView recommend = openTab(1);
		assertEquals("[Top this week, Editor's picks, For you, Puzzle week, Hot now]", cardNames(recommend).toString());
		// The app's picture from the server replaces the placeholder.
		ImageView image = (ImageView) appItem(row(recommend, 1), "Yarn Run").findViewById(R.id.image);
		await(() -> image.getScaleType() == ImageView.ScaleType.CENTER_CROP);

		// The other two tabs are opened on the same store, and shownList waits for each to show
		// cards.
		mStore.enterTabByIndex(0);
		assertEquals("[New apps, Tools we like]", cardNames(shownList(0)).toString());
		mStore.enterTabByIndex(2);
		assertEquals("[Popular games, On sale]", cardNames(shownList(2)).toString());
	}

	@Test
	public void tabWithoutNetworkLoadsOnReconnectAndAfterFailureOnRetry() throws Exception {
		// No network, and nothing cached (no SD card to hold a cache).
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		openStore();
		View tab = tabView(1);
		await(() -> tab.findViewById(R.id.network_error).getVisibility() == View.VISIBLE);

		// Back online, but the server does not answer: the failure view offers a retry.
		System.setProperty("kittyplay.server", "http://127.0.0.1:9");
		shadowOf(connectivity()).setActiveNetworkInfo(shadowConnected());
		// The connectivity broadcast is what makes the tab try again once the network is back.
		mActivity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		View failed = tab.findViewById(R.id.data_parser_error);
		await(() -> failed.getVisibility() == View.VISIBLE);

		System.setProperty("kittyplay.server", mServer);
		// The retry runs after the real server address is restored, so this time it succeeds.
		failed.findViewById(R.id.request_fail_refresh).performClick();
		shownList(1);
		// shownList has waited for cards, so the failure view must have been hidden by then.
		assertEquals(View.GONE, failed.getVisibility());
	}

	@Test
	public void cardAppOpensItsStorePageOrLaunchesItWhenInstalled() throws Exception {
		ListView recommend = openTab(1);
		View yarnRun = appItem(row(recommend, 1), "Yarn Run");

		// Before install, tapping the item must start a view intent for the package's store page.
		yarnRun.performClick();
		Intent market = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + YARN_RUN, market.getDataString());

		// After the install, the item's button must launch the package's main activity, which
		// install registered with a launcher filter.
		install(YARN_RUN);
		yarnRun.findViewById(R.id.price_new_btn).performClick();
		Intent launch = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(YARN_RUN, launch.getComponent().getPackageName());
	}

	@Test
	public void installStateFollowsPackageBroadcasts() throws Exception {
		ListView recommend = openTab(1);
		TextView button = priceButton(row(recommend, 1), "Yarn Run");

		// The package manager is changed first and the package broadcast is then sent by the test,
		// which the store reacts to.
		install(YARN_RUN);
		mActivity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + YARN_RUN)));
		await(() -> "Open".equals(button.getText().toString()));

		shadowOf(mActivity.getPackageManager()).deletePackage(YARN_RUN);
		mActivity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + YARN_RUN)));
		// Once removed, the button goes back to the free label.
		await(() -> "Free".equals(button.getText().toString()));
	}

	@Test
	public void topicBannerOpensTheTopicWithItsApps() throws Exception {
		ListView recommend = openTab(1);
		// Row 3 is the "Puzzle week" card; its mask view handles the banner tap.
		row(recommend, 3).findViewById(R.id.mask).performClick();
		Activity topic = started(mActivity, SpecialBannerDetailActivity.class);
		List<String> apps = rowTexts(filled(topic, R.id.listview), R.id.name);
		// Sorted so the check does not depend on the order the topic lists its apps.
		Collections.sort(apps);
		assertEquals("[Box Stack, Cat Puzzle, Whisker Words]", apps.toString());
	}

	@Test
	public void appsCategoryOpensItsPagedAppsWithoutInstalledOnes() throws Exception {
		// Installed before the store opens, so the category's app page already leaves it out.
		install("com.kittyplay.store.kittycam");
		openTab(0).findViewById(R.id.app_fragment_category_linearlayout).performClick();
		Activity categories = started(mActivity, AppsCategoryFragmentActivity.class);
		ListView list = filled(categories, R.id.category_apps_gridview);
		assertEquals("[Tools, Social, Photo]", rowTexts(list, R.id.category_games_name).toString());
		// The category's icon from the server replaces the placeholder.
		await(() -> shadowOf(((ImageView) row(list, 2).findViewById(R.id.category_games_icon)).getDrawable())
				.getCreatedFromResId() != R.drawable.appcenter_default_category);

		// performItemClick takes an adapter position, so the header count is added to row 2
		// (Photo).
		list.performItemClick(row(list, 2), list.getHeaderViewsCount() + 2, 0);
		ListView apps = filled(started(categories, AppsListFragmentActivity.class), R.id.category_listview);
		// Page one less the installed Kitty Cam.
		assertEquals("[Cat Album, Snap Mew, Fur Filter]", rowTexts(apps, R.id.app_title).toString());
	}

	@Test
	public void trendingEntryOpensTheAppRanking() throws Exception {
		openTab(0).findViewById(R.id.app_fragment_trending_linearlayout).performClick();
		Activity ranking = started(mActivity, AppRateFragmentActivity.class);
		ListView list = filled(ranking, R.id.app_rate_list);
		assertEquals("Top apps", ((TextView) ranking.findViewById(R.id.category_top_bar_title)).getText());
		assertEquals("[1. Whisker Flashlight, 2. Kitty Cam, 3. Paw Notes, 4. Meow Chat]",
				rowTexts(list, R.id.app_title).toString());
	}

	@Test
	public void gamesTabOpensGameCategoriesAndRanking() throws Exception {
		install("com.kittyplay.store.mousechase");
		ListView tab = openTab(2);
		tab.findViewById(R.id.app_fragment_trending_linearlayout).performClick();
		Intent ranking = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(GameRateFragmentActivity.class.getName(), ranking.getComponent().getClassName());
		// The ranking is started with module 1032, the games ranking module the data tests also
		// read.
		assertEquals(1032, ranking.getBundleExtra("start_extra").getInt("module_id"));

		tab.findViewById(R.id.app_fragment_category_linearlayout).performClick();
		Activity categories = started(mActivity, GamesCategoryFragmentActivity.class);
		ListView list = filled(categories, R.id.category_games_gridview);
		assertEquals("[Action, Puzzle, Racing]", rowTexts(list, R.id.category_games_name).toString());

		// Row 0 is Action; its apps are then checked for paging.
		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		ListView games = filled(started(categories, AppsListFragmentActivity.class), R.id.category_listview);
		// Scrolled to its end, the list asks for the next page.
		((AbsListView.OnScrollListener) games).onScrollStateChanged(games, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// More than the three rows of page one means the next page was appended.
		await(() -> rows(games) > 3);
		assertEquals("[Yarn Run, Jumping Paws, Fish Frenzy, Paw Pounce]", rowTexts(games, R.id.app_title).toString());
	}

	@Test
	public void statisticsReachTheStatisticsSdk() throws Exception {
		// Records already uploaded are counted first so only this test's uploads are examined.
		int before = StatisticsManager.getInstance(RuntimeEnvironment.getApplication()).getUploadedData().size();
		ListView recommend = openTab(1);
		priceButton(row(recommend, 1), "Yarn Run").performClick();
		// The cards on screen are counted once the list is laid out.
		await(() -> uploadedSince(before).contains("||n000||"));

		String uploads = uploadedSince(before);
		assertTrue(uploads, uploads.contains("||f000||"));
		assertTrue(uploads, uploads.contains("||h000||"));
		// Each code is looked for as it appears between the separators in the uploaded strings.
		assertTrue(uploads, uploads.contains("6001||a000||"));
	}

	/** What reached the statistics stand-in after its first records. */
	private static String uploadedSince(int first) {
		List<String> data = StatisticsManager.getInstance(RuntimeEnvironment.getApplication()).getUploadedData();
		// Everything after the first given records, as one string for contains checks.
		return data.subList(first, data.size()).toString();
	}

	/** The program started (agreement given), home's app entry tapped: the store in AppFragment. */
	private void openStore() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Marks the guide as read so it does not cover the home screen.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(GuideView.IS_READ_USER_GUIDE_KEY, true).commit();
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		mActivity = main;
		// Waits until home is the top fragment and its app entry exists, as the click needs both.
		await(() -> main.getNavigationManager().getTopFragment() instanceof HomeFragment
				&& main.findViewById(com.kittyplay.ex.R.id.item_app) != null);
		main.findViewById(com.kittyplay.ex.R.id.item_app).performClick();
		await(() -> main.getNavigationManager().getTopFragment() instanceof AppFragment
				&& main.getNavigationManager().getTopFragment().getView() != null);
		// The store is the view with id page_content inside AppFragment's view.
		mStore = (MainScreenFragment) main.getNavigationManager().getTopFragment().getView()
				.findViewById(com.kittyplay.ex.R.id.page_content);
		// The store counts as open only once the recommend tab's view is in the pager.
		await(() -> tabView(1) != null);
	}

	private View tabView(int index) {
		ViewGroup pager = (ViewGroup) mStore.findViewById(R.id.mainviewpager);
		// Tabs are matched by their class, not by child position in the pager.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View tab = pager.getChildAt(i);
			boolean match = index == 0 ? tab instanceof com.calnelio.store.main.apps.AppsFragment
					: index == 1 ? tab instanceof com.calnelio.store.main.recommend.RecommendFragment
					: tab instanceof com.calnelio.store.main.games.GamesFragment;
			if (match) {
				return tab;
			}
		}
		// Null while the wanted tab's view is not yet in the pager; the awaits poll until it is.
		return null;
	}

	private ListView tabList(int index) {
		// The recommend tab has its own list id; the apps and games tabs share apps_scrollview.
		return (ListView) tabView(index).findViewById(index == 1 ? R.id.recommend_scrollview : R.id.apps_scrollview);
	}

	/** The store opened on the tab, once its cards are shown. */
	private ListView openTab(int index) throws Exception {
		openStore();
		mStore.enterTabByIndex(index);
		return shownList(index);
	}

	/** The tab's list once it shows cards. */
	private ListView shownList(int index) throws Exception {
		// Waits both for the tab to exist and for its list to have rows beyond headers and
		// footers.
		await(() -> tabView(index) != null && rows(tabList(index)) > 0);
		return tabList(index);
	}

	/** The activity that from started last, built from its intent. */
	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call takes the next
		// started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the activity from the recorded intent and takes it through its setup lifecycle.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListView filled(Activity activity, int listId) throws Exception {
		ListView list = (ListView) activity.findViewById(listId);
		// Waits for rows from the server before the list is used.
		await(() -> rows(list) > 0);
		return list;
	}

	private static View row(ListView list, int index) {
		// getView with no view to reuse builds a new row view apart from the list. Clicks and
		// waits act on that new view, whose listeners and images getView has bound.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private static List<String> cardNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			// Every item past the headers is taken to be a CardBean.
			names.add(((CardBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getModuleName());
		}
		return names;
	}

	private static List<String> rowTexts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** The view of the app of the given name in a card. */
	private static View appItem(View card, String appName) {
		ArrayList<View> found = new ArrayList<View>();
		card.findViewsWithText(found, appName, View.FIND_VIEWS_WITH_TEXT);
		// The parent of the first view whose text matches, which holds the app's name, image and
		// button.
		return (View) found.get(0).getParent();
	}

	private static TextView priceButton(View card, String appName) {
		return (TextView) appItem(card, appName).findViewById(R.id.price_new_btn);
	}

	private static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Header and footer views are left out; a list with no adapter yet counts as 0 rows.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).installPackage(info);
		// A main activity with a launcher filter lets a launch intent for the package resolve.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static android.net.NetworkInfo shadowConnected() {
		// A connected Wi-Fi network, given to the connectivity shadow to end offline mode.
		return org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
	}

	/** Runs the main looper until the condition holds (at most 30 s). */
	private static void await(Callable<Boolean> condition) throws Exception {
		// runUntil polls the condition for up to 30000 ms; assertTrue fails the test when it never
		// held.
		assertTrue(MainActivityTest.runUntil(condition, 30000));
	}
}
