/*
 * Main store screen with three tabs, a search title bar and a hot-words row. The constructor runs
 * in a fixed order: inflate the layout, start shared services in initApp, resolve the views, load
 * the tabs, then register broadcast receivers. A page selection switches the image load queue and
 * posts a PageSelectedRunnable that passes the event to each tab view. onDetachedFromWindow
 * unregisters the receivers and drops the tab references.
 */
package com.calnelio.store.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.database.DataBaseHelper;
import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.core.tool.viewpager.ScrollerViewGroup;
import com.calnelio.core.tools.util.ImagePathUtil;
import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.core.ui.component.HorizonPagerFragmentTabView;
import com.calnelio.core.ui.component.OnPageSelectedListener;
import com.calnelio.store.R;
import com.calnelio.store.framework.ManagerScheduler;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.apps.AppsFragment;
import com.calnelio.store.main.apps.category.HotWordsView;
import com.calnelio.store.main.games.GamesView;
import com.calnelio.store.main.recommend.RecommendFragment;
import com.calnelio.store.search.SearchActivity;
import com.calnelio.store.statistics.AppChangedDynamicReceiver;
import com.calnelio.store.statistics.SearchOperationStaticstic;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.statistics.StoreBase103OperationStatistic;
import com.calnelio.store.user.UserInfoManager;
import com.calnelio.store.util.category.ConfigurationChangedReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.ScreenListener;

public class MainScreenView extends RelativeLayout
		implements View.OnClickListener, OnPageSelectedListener {
	/**
	 * Tab views in the order apps, recommend, games, which must match the title order;
	 * PageSelectedRunnable iterates this list.
	 */
	List childViews;
	private ScrollerViewGroup pager;
	private HotWordsView hotWordsView;
	/**
	 * Words shown in hotWordsView, reordered in place on each refresh.
	 */
	private ArrayList hotWords;
	private boolean firstShow;
	private AppChangedDynamicReceiver appChangedReceiver;
	private XStoreBroadcastReceiver networkReceiver;
	private HorizonPagerFragmentTabView tabView;
	private ManagerScheduler storeManager;
	private ConfigurationChangedReceiver configReceiver;
	/**
	 * Shared with HotWordClickListener to drop quick repeated clicks.
	 */
	QuickClickGuard requestChecker = new QuickClickGuard();
	/**
	 * Current search keyword, moved to the end of the hot words and passed to openSearch.
	 */
	private String searchKeyword;
	private ScreenListener callback = new MainScreenListener(this);
	/**
	 * The constructor's context, used for receivers, strings and starting SearchActivity;
	 * setupTabs casts it to Activity.
	 */
	Context context;
	private Handler handler;

	public MainScreenView(Context context) {
		super(context);
		firstShow = true;
		childViews = new ArrayList();
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.appcenter_main_screen_fragment_layout, this, true);
		initApp();
		handler = new MainHandler(this);
		// findViews must run before setupTabs, which loads the pages into tabView.
		findViews();
		setupTabs();
		setupReceivers();
		BasicNormalOperationStatistic.uploadEnterMainScreenStatistic(context);
	}

	private boolean isSearchKeyword(String word) {
		// A null word never matches, even when searchKeyword is null.
		return (word != null) && (word.equals(searchKeyword));
	}

	/**
	 * Each of the three tab indexes selects its own image load queue, so image loading follows the
	 * visible tab; any other index leaves the queue unchanged.
	 */
	private void recordTab(int tabIndex) {
		switch (tabIndex) {
		case MainScreenConstant.INDEX_APPS:
			AsyncImageManager.getInstance(context.getApplicationContext()).switchLoadQueue("apps");
			break;
		case MainScreenConstant.INDEX_RECOMMEND:
			AsyncImageManager.getInstance(context.getApplicationContext()).switchLoadQueue("featrue");
			break;
		case MainScreenConstant.INDEX_GAMES:
			AsyncImageManager.getInstance(context.getApplicationContext()).switchLoadQueue("games");
			break;
		}
	}

	// Shuffles the hot words and moves the current search keyword to the end.
	private void shuffleHotWords() {
		if ((hotWords == null) || (hotWords.isEmpty()))
			return;
		ArrayList remaining = new ArrayList();
		Iterator wordIterator = hotWords.iterator();
		while (wordIterator.hasNext()) {
			remaining.add((String) wordIterator.next());
		}
		hotWords.clear();
		Random random = new Random();
		ArrayList keywordMatches = new ArrayList();
		// Each round removes a random remaining word. Example: [a, k, b] with keyword k can end as
		// [b, a, k]. The do-while is safe because the empty list returned early.
		do {
			int i = Math.abs(random.nextInt(remaining.size()));
			if (isSearchKeyword((String) remaining.get(i)))
				keywordMatches.add(remaining.remove(i));
			else
				hotWords.add(remaining.remove(i));
		} while (remaining.size() > 0);
		// Every copy of the keyword goes at the end, keeping the order in which they were drawn.
		Iterator matchIterator = keywordMatches.iterator();
		while (matchIterator.hasNext())
			hotWords.add((String) matchIterator.next());
	}

	/**
	 * Rebuilds the row from scratch: one TextView per shuffled word, with the shared height,
	 * padding and background, and a listener bound to that view.
	 */
	private void refreshHotWords() {
		hotWordsView.removeAllViews();
		shuffleHotWords();
		Iterator wordIterator = hotWords.iterator();
		while (true) {
			if (!wordIterator.hasNext())
				return;
			String word = (String) wordIterator.next();
			TextView wordView = new TextView(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					(int) getResources().getDimension(
							R.dimen.appcenter_search_hotwords_item_height));
			wordView.setLayoutParams(layoutParams);
			wordView.setGravity(Gravity.CENTER);
			wordView.setText(word);
			// The text size of 15 is in sp, the default unit of setTextSize(float).
			wordView.setTextSize(15.0F);
			wordView.setTextColor(getResources().getColor(
					R.color.appcenter_main_screen_hotwords_text_color));
			wordView
					.setBackgroundResource(R.drawable.appcenter_main_screen_hotwords_bg_selector);
			int padding = (int) getResources().getDimension(
					R.dimen.appcenter_search_hotwords_item_padding);
			wordView.setPadding(padding, 0, padding, 0);
			wordView.setOnClickListener(new HotWordClickListener(this,
					wordView));
			hotWordsView.addView(wordView);
		}
	}

	/**
	 * Registers three receivers on the same context that onDetachedFromWindow later unregisters;
	 * nothing is registered when context is null.
	 */
	private void registerReceivers() {
		IntentFilter filter;
		if (context == null)
			return;
		filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		networkReceiver = new XStoreBroadcastReceiver();
		context.registerReceiver(networkReceiver, filter);
		appChangedReceiver = new AppChangedDynamicReceiver();
		filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		context.registerReceiver(appChangedReceiver, filter);
		configReceiver = new ConfigurationChangedReceiver();
		filter = new IntentFilter();
		filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		context.registerReceiver(configReceiver, filter);
	}

	private void setupReceivers() {
		registerReceivers();
	}

	public void findViews() {
		tabView = ((HorizonPagerFragmentTabView) findViewById(R.id.mainfragment_content_layout));
		// The pager is looked up inside tabView, so both must be present in the inflated layout.
		pager = (ScrollerViewGroup) tabView.findViewById(R.id.mainviewpager);
		findViewById(R.id.main_titlebar_search_layout).setOnClickListener(this);
		findViewById(R.id.main_titlebar_search_icon).setOnClickListener(this);
	}

	@Override
	public void onPageSelected(int pageIndex) {
		recordTab(pageIndex);
		// The queue switch happens at once, while notifying the tabs is posted to run after the
		// current UI work.
		tabView.post(new PageSelectedRunnable(this, pageIndex));
	}

	/**
	 * SearchActivity gets both extras. When context is an AppCenterBaseActivity, its startActivity
	 * override also applies the transition animation.
	 */
	public void startSearch(boolean isSearch, String SearchText) {
		Intent intent = new Intent();
		intent.putExtra("direct_start_search", isSearch);
		intent.putExtra("search_word", SearchText);
		intent.setClass(context, SearchActivity.class);
		context.startActivity(intent);
	}

	public void setupTabs() {
		List titles = new ArrayList();
		titles.add(context.getString(R.string.appcenter_main_title_apps));
		titles.add(context.getString(R.string.appcenter_main_title_recommend));
		titles.add(context.getString(R.string.appcenter_main_title_games));
		// The recommend tab's parent type is MainScreenFragment; with none it also retries on a
		// network change while another tab is shown.
		RecommendFragment recommendFragment = new RecommendFragment(context, null);
		AppsFragment appsFragment = new AppsFragment(context, this);
		GamesView gamesView = new GamesView(context, this);
		if (childViews == null) {
			childViews = new ArrayList();
		}
		childViews.add(appsFragment);
		childViews.add(recommendFragment);
		childViews.add(gamesView);
		// DEFAULT_TAB_INDEX is the page shown first, and the last argument is the tab count, 3.
		tabView.loadPagerContent(titles, childViews, (Activity) context, this, MainScreenConstant.DEFAULT_TAB_INDEX,
				titles.size());
	}

	public int getCurrentPageIndex() {
		// Returns -1 once onDetachedFromWindow has cleared pager.
		return pager == null ? -1 : pager.getCurrentViewIndex();
	}

	public void openSearch() {
		// Opens search without direct start, prefilled with searchKeyword, which may be null.
		startSearch(false, searchKeyword);
	}

	/**
	 * The data-source product id is used both for the statistics data source and for
	 * ImagePathUtil. The enter count rises each time a MainScreenView is built, and
	 * ManagerScheduler is started here.
	 */
	public void initApp() {
		String channel = GlobalBuildConstant.getDataSourceProductId(context);
		StoreBase103OperationStatistic.setDataSource(channel);
		UserInfoManager.getInstance(context).setEnterTimesPlus1(context);
		ImagePathUtil.init(context, channel);
		DataBaseHelper.getInstance(context);
		GoStoreThreadExecutorProxy.init();
		AsyncImageManager.init(context);
		storeManager = ManagerScheduler.getInstance(context);
		storeManager.start();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if ((id == R.id.main_titlebar_search_layout)
				|| (id == R.id.main_titlebar_search_icon)) {
			openSearch();
		} else if (id == R.id.refresh_search_hot_words_btn) {
			refreshHotWords();
			SearchOperationStaticstic.uploadBtnClickOperationStatistic(context, "hot_refr");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Each receiver is nulled after unregistering, so a second detach does not unregister it
		// again.
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		if (appChangedReceiver != null) {
			context.unregisterReceiver(appChangedReceiver);
			appChangedReceiver = null;
		}
		if (configReceiver != null) {
			context.unregisterReceiver(configReceiver);
			configReceiver = null;
		}
		// A PageSelectedRunnable that runs after this finds an empty list and only uploads the
		// statistic.
		childViews.clear();
		pager = null;
		tabView = null;
	}

}
