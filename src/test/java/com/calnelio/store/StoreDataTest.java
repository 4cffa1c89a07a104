/*
 * Robolectric tests of the store's data layer against a local test server that is started once for
 * the class. Each test either calls the request and parser classes directly or drives
 * CategoryLoader through a Recorder. The Recorder keeps the result string passed to its callbacks
 * and runs the main looper until that result arrives, so the assertions read the loader's lists
 * only after it has answered. Together the tests cover module ids and card contents, categories
 * kept apart per module, ranking pages, category filtering, and a trending module whose second
 * entry is empty.
 */
package com.calnelio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.calnelio.core.bean.BaseModuleDataItemBean;
import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.main.recommend.data.DataParser;
import com.calnelio.store.util.category.CategoryListener;
import com.calnelio.store.util.category.CategoryLoader;
import com.calnelio.store.util.category.LoadCallback;
import com.kittyplay.server.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The store's data from the content server: module parsing, categories, rankings and paging. */
@RunWith(RobolectricTestRunner.class)
public class StoreDataTest {

	/**
	 * Robolectric's application context, given to every loader and parser in these tests.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() {
		// Runs once before all tests, so every request in the class goes to the same server.
		TestServer.start();
	}

	@Test
	public void gamesTabParsesIntoCardsAndItsEntries() throws Exception {
		String json = new StoreRequestHeader().getHttpData(mContext, "1", 103, 1, "com.kittyplay.store.mousechase");
		DataParser<RecommendBean> parser = new DataParser<RecommendBean>(mContext);
		// 103 is both the module asked for in the request and the id the parser reads the answer
		// as.
		List<CardBean> cards = parser.parseData(json, 103).getCardBeanList();

		// The games tab reads its categories entry first and its ranking second.
		List<BaseModuleInfoBean> entries = parser.mCategoryAndTopModule;
		assertEquals(1031, entries.get(0).getModuleId());
		assertEquals(1032, entries.get(1).getModuleId());
		// The card at index 1 is the one checked for layout 13 and its apps.
		CardBean popular = cards.get(1);
		assertEquals(13, popular.getLayout());
		// The installed package sent with the request is left out.
		assertEquals(5, popular.getAppBeanList().size());
		assertEquals("Yarn Run", popular.getAppBeanList().get(0).getName());
		assertEquals("$2.99", cards.get(2).getAppBeanList().get(0).getPrice());
	}

	@Test
	public void categoriesAreThoseOfTheModuleAsked() {
		CategoryLoader loader = new CategoryLoader(mContext);
		Recorder apps = new Recorder();
		// Only module 1021's categories are expected; the second half repeats this with 1031 on a
		// fresh loader.
		loader.loadCategories(apps, 1021);
		apps.await();
		assertEquals("[Tools, Social, Photo]", names(loader.getCategories()));

		// The cached app categories are not given for the game categories.
		loader = new CategoryLoader(mContext);
		Recorder games = new Recorder();
		loader.loadCategories(games, 1031);
		games.await();
		assertEquals("[Action, Puzzle, Racing]", names(loader.getCategories()));
	}

	@Test
	public void rankingPagesEndWithLastPage() {
		CategoryLoader loader = new CategoryLoader(mContext);
		// The same loader is reused for every page. Page 3 giving 2 entries after page 1 gave 4
		// shows that getDataList holds only the latest page. Page 4 yields null because the answer
		// is "rank_lastpage".
		assertEquals(4, rankingPage(loader, 1022, 1).size());
		assertEquals("Whisker Flashlight", loader.getDataList().get(0).getContentInfo().getName());
		assertEquals(2, rankingPage(loader, 1022, 3).size());
		assertNull(rankingPage(loader, 1022, 4));
	}

	@Test
	public void categoryAppsAreOfThatCategoryOnly() {
		CategoryLoader loader = new CategoryLoader(mContext);
		Recorder recorder = new Recorder();
		loader.loadApps(recorder, 2, 4002, 1);
		recorder.await();
		List<String> categories = new ArrayList<String>();
		for (BaseRankListBean app : loader.getApps()) {
			categories.add(app.getContentInfo().getCategory());
		}
		// All three returned apps must report the Puzzle category.
		assertEquals("[Puzzle, Puzzle, Puzzle]", categories.toString());
	}

	@Test
	public void trendingModuleWithoutSecondTrendingsKeepsTheFirst() throws Exception {
		// The contents array's second element is an empty object with no trendings key. The parse
		// must still give one item, built from the first element.
		JSONArray modules = new JSONArray("[{\"moduleId\":7,\"layout\":1,\"contents\":"
				+ "[{\"trendings\":[{\"contentInfo\":{\"mapid\":5,\"name\":\"Yarn Run\"}}]},{}]}]");
		List<BaseModuleDataItemBean> parsed = BaseModuleDataItemBean.parseJsonArray(modules);
		assertEquals(1, parsed.size());
		assertEquals("Yarn Run", parsed.get(0).getRankListList().get(0).getContentInfo().getName());
	}

	/** The page's apps, or null when the answer was "rank_lastpage". */
	private List<BaseRankListBean> rankingPage(CategoryLoader loader, int moduleId, int page) {
		Recorder recorder = new Recorder();
		loader.requestData(recorder, 3, moduleId, page);
		recorder.await();
		// mResult is whatever string the loader passed to onDataLoaded or onError.
		return "rank_lastpage".equals(recorder.mResult) ? null : loader.getDataList();
	}

	private static String names(List<BaseModuleInfoBean> modules) {
		List<String> names = new ArrayList<String>();
		for (BaseModuleInfoBean module : modules) {
			names.add(module.getModuleName());
		}
		return names.toString();
	}

	/**
	 * One object serves as the callback for loadCategories, loadApps and requestData. Only the
	 * result string is kept; progress and data calls are ignored.
	 */
	private static class Recorder implements CategoryListener, LoadCallback {
		volatile boolean mDone;
		volatile String mResult;

		@Override
		public void onDataLoaded(String result) {
			mResult = result;
			// mResult is written before mDone, and both are volatile, so a thread that sees mDone
			// true also sees the result.
			mDone = true;
		}

		@Override
		public void onError(String result) {
			// A failure also ends await, so the test then fails on its data assertions instead of
			// timing out.
			onDataLoaded(result);
		}

		@Override
		public void onProgress(int percent) {
		}

		@Override
		public void onData(Object data) {
		}

		@Override
		public Object getData() {
			return null;
		}

		/** Runs the main looper until the loader has answered (at most 10 s). */
		void await() {
			long end = System.currentTimeMillis() + 10000;
			while (!mDone && System.currentTimeMillis() < end) {
				// Runs callbacks posted to the main looper, where the loader's answer may be
				// delivered.
				ShadowLooper.idleMainLooper();
				Thread.yield();
			}
			// Fails the test when the 10000 ms deadline passed without an answer.
			assertEquals(true, mDone);
		}
	}
}
