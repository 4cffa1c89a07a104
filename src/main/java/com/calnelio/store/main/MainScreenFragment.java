/*
 * Builds and runs the store's main screen as a custom RelativeLayout. Construction starts shared
 * services, inflates the layout, wires the search bar and a one-row hot-word strip, loads three
 * pages (apps, recommend, games) into a horizontal pager, and registers broadcast receivers.
 * Selecting a page points the async image loader at that page's queue, then passes the index to
 * every page in a later UI pass. Hot words arrive through a request listener and are shuffled into
 * clickable labels that open SearchActivity. onRemove shuts down the shared services and
 * unregisters the receivers.
 */
package com.calnelio.store.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.database.DataBaseHelper;
import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.core.tool.viewpager.ScrollerViewGroup;
import com.calnelio.core.tools.LogUtils;
import com.calnelio.core.tools.util.ImagePathUtil;
import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.core.ui.component.HorizonPagerFragmentTabView;
import com.calnelio.store.R;
import com.calnelio.store.framework.ManagerScheduler;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.apps.AppsFragment;
import com.calnelio.store.main.apps.category.HotWordsView;
import com.calnelio.store.main.games.GamesFragment;
import com.calnelio.store.main.recommend.CardShownStatisticsManager;
import com.calnelio.store.main.recommend.RecommendFragment;
import com.calnelio.store.search.HotWordsRequest;
import com.calnelio.store.search.SearchActivity;
import com.calnelio.store.search.listener.HotwordsRequestFinishListener;
import com.calnelio.store.statistics.AppChangedDynamicReceiver;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.statistics.SearchOperationStaticstic;
import com.calnelio.store.statistics.StoreBase103OperationStatistic;
import com.calnelio.store.user.UserInfoManager;
import com.calnelio.store.util.category.ConfigurationChangedReceiver;
import com.evrotia.kittyplay.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 主画面主要View
 */
public class MainScreenFragment extends RelativeLayout implements View.OnClickListener,
		HorizonPagerFragmentTabView.FragmentPagerListener {
	
	public static final String EXTRA_ENTRANCE_ID = "entrance_id";
	public static final int ENTRANCE_ID_NULL = -1;
	public static final int ENTRANCE_ID_FLOATINGWINDOW = 1;
	public static final int ENTRANCE_ID_LOCALWALLPAPER = 2;
	public static final int ENTRANCE_ID_UPDATELIST_ACTIVITY = 3;
	
	/**
	 * Id shared by every hot-word tap in mQuickClickGuard. With the 800 ms limit set in
	 * loadSearchData, a second tap inside that window is dropped and does not start a search.
	 */
	private static final int CLICK_ID = 1;
	
	
	/**
	 * Created in registerReceiver and reset to null in unregisterReceiver, so a repeated
	 * unregister skips receivers that are already gone.
	 */
	private XStoreBroadcastReceiver mXStoreBroadcastReceiver;
	private ManagerScheduler mScheduler;
	private ConfigurationChangedReceiver mCCReciver;

	private AppChangedDynamicReceiver mAppChangedDynamicReceiver;
	
	private Context mContext;
	/**
	 * Used only to post hot-word results. Its handleMessage does nothing, so only posted Runnables
	 * do work.
	 */
	private Handler mHandler;
	private boolean mFirstIn = true;
	
	private HorizonPagerFragmentTabView mMainContentContainer;
	private ScrollerViewGroup mMainContentViewPager;
	
	private RelativeLayout mSearchBarLayout;
	private TextView mSeachBarText;
	private ImageView mSearchIcon;
	private ImageView mRefreshHotWordsBtn;
	
	private HotWordsView mHotWordsView;
	
	
	private HotWordsRequest mHotWordsRequest;
	/**
	 * Grows on every request completion and is reshuffled in place on every refresh.
	 * mCurInputContent is both the word moved to the end of the shuffle and the search word for
	 * the plain goSearch().
	 */
	private ArrayList<String> mHotWordsList;
	private String mCurInputContent;
	private PreferencesManager mSharedPreferences;
	private QuickClickGuard mQuickClickGuard;
	
	
	/**
	 * The attributes are not used. Inflating from XML gives the same setup as the one-argument
	 * constructor.
	 */
	public MainScreenFragment(Context context, AttributeSet attrs) {
		this(context);
	}

	public MainScreenFragment(Context context) {
		super(context);
		mContext = context;
		// attachToRoot is true, so the inflated children become children of this view and
		// findViewById in initView and initSearchView can reach them.
		LayoutInflater.from(mContext).inflate(R.layout.appcenter_main_screen_fragment_layout, this, true);
		initApplicationData();
        // Assigned before loadSearchData installs the hot-word listener, because that listener
        // posts through this handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
        initView();
        initSearchView();
        // Must follow initSearchView. The hot-word callback draws into mHotWordsView, which
        // initSearchView looks up, and uses mQuickClickGuard, which is created here.
        loadSearchData();
        loadData();
        // The receivers stay registered until onRemove. Detaching from the window does not
        // unregister them.
        initActivityReceiver();
        BasicNormalOperationStatistic.uploadEnterMainScreenStatistic(mContext);
	}
	
	/**
	 * to get view from layout.
	 */
	public void initView() {
		mMainContentContainer = (HorizonPagerFragmentTabView) findViewById(R.id.mainfragment_content_layout);
        mMainContentViewPager = (ScrollerViewGroup) mMainContentContainer.findViewById(R.id.mainviewpager);
	}


	/**
	 * Pages in tab order. This list is cleared on detach, so a selection Runnable that runs after
	 * detach loops over an empty list.
	 */
	private List<View> mChildList = new ArrayList<View>();
	
	/**
	 * to load data.
	 */
	public void loadData() {
		// Titles are added in the same order as the pages in mChildList: apps, recommend, games.
		// Titles and pages therefore pair up by index, and the last argument passes the tab count,
		// 3.
		List<String> mPagerString = new ArrayList<String>();
    	mPagerString.add(mContext.getString(R.string.appcenter_main_title_apps));
    	mPagerString.add(mContext.getString(R.string.appcenter_main_title_recommend));
    	mPagerString.add(mContext.getString(R.string.appcenter_main_title_games));

    	RecommendFragment mRecommendFragment;
		AppsFragment mAppsFragment;
    	GamesFragment mGamesFragment;
    	
    	mRecommendFragment = new RecommendFragment(mContext, this);
    	// The apps tab's parent type is MainScreenView; with none it also retries on a network change
    	// while another tab is shown.
    	mAppsFragment = new AppsFragment(mContext, null);   	
    	mGamesFragment = new GamesFragment(mContext, this);    	
    	
    	if (mChildList == null) {
    		mChildList = new ArrayList<View>();
    	}
		mChildList.add(mAppsFragment);
    	mChildList.add(mRecommendFragment);
		mChildList.add(mGamesFragment);
    	// The cast requires the constructing Context to be an Activity; any other Context throws
    	// ClassCastException here. The pager opens on MainScreenConstant.DEFAULT_TAB_INDEX.
    	mMainContentContainer.loadPagerContent(mPagerString, mChildList, (Activity) mContext, this,
				MainScreenConstant.DEFAULT_TAB_INDEX, mPagerString.size());
		
	}

    /**
     * True only when a non-null word equals mCurInputContent. While mCurInputContent is null, no
     * word matches.
     */
    private boolean isSameToInputContent(String hotword) {
    	if (hotword != null && hotword.equals(mCurInputContent)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Shuffles mHotWordsList in place. It draws random indexes from a copy and removes each drawn
     * word until the copy is empty. Words equal to the current input are held back and appended
     * last, in the order drawn. Example: [a, b, c] with input "b" might draw c, b, a, which gives
     * [c, a, b]. A null or empty list returns untouched.
     */
    private void randomHotWordsList() {
    	if (mHotWordsList == null || mHotWordsList.isEmpty()) return;
		List<String> queue = new ArrayList<String>();
		for (String hotword : mHotWordsList) {
			queue.add(hotword);
		}
		mHotWordsList.clear();
		int i = 0;
		ArrayList<String> sameToInputContentQueue = new ArrayList<String>();
		Random random = new Random();
		// The body runs at least once. The non-empty check above keeps the bound given to nextInt
		// positive.
		do {
			i = Math.abs(random.nextInt(queue.size()));
			String hotWord = queue.get(i);
			if (isSameToInputContent(hotWord)) {
				sameToInputContentQueue.add(queue.remove(i));
			} else {
				mHotWordsList.add(queue.remove(i));
			}
		}
		while (queue.size() > 0);
		for (String hotWord : sameToInputContentQueue) {
			mHotWordsList.add(hotWord);
		}
    }

	/**
	 * Removes the old labels first, so repeated refreshes replace the strip instead of stacking
	 * new labels. Each refresh also reshuffles the list.
	 */
	private void refresHotWordsView() {
		mHotWordsView.removeAllViews();
    	randomHotWordsList();
		for (String hotwords : mHotWordsList) {
			final TextView textView = new TextView(getContext());
			textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.appcenter_search_hotwords_item_height)));
			textView.setGravity(Gravity.CENTER);
			textView.setText(hotwords);
			textView.setTextSize(15);
			textView.setTextColor(getResources().getColor(R.color.appcenter_main_screen_hotwords_text_color));
			textView.setBackgroundResource(R.drawable.appcenter_main_screen_hotwords_bg_selector);
			textView.setPadding(
			        (int) getResources().getDimension(R.dimen.appcenter_search_hotwords_item_padding),
					0, (int) getResources().getDimension(R.dimen.appcenter_search_hotwords_item_padding), 0);
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sent on every tap, including taps the quick-click guard then drops.
					SearchOperationStaticstic.uploadHotwordsClickOperationStatistic(mContext.getApplicationContext(),
					        textView.getText().toString(), "hot_cli_zy");
					if (!mQuickClickGuard.isQuickClick(CLICK_ID)) {
						// Passing true makes the search run at once with the tapped word.
						goSearch(true, textView.getText().toString());
					}
				}
			});
			mHotWordsView.addView(textView);
		}
    }
	
	/**
	 * Re-selects the image load queue for the visible tab. If the pager is already null, the index
	 * is -1 and nothing changes.
	 */
	public void onResume() {
		switchTab(getCurrentTabIndex());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// After this point enterTabByIndex and uploadTabSelectedOnNewIntent must not be called,
		// since both use the pager field nulled below. getCurrentTabIndex returns -1 instead.
		mChildList.clear();
		
		mMainContentContainer = null;
		mMainContentViewPager = null;
		
	}

	@Override
	public void onPageSelected(final int pagerIndex) {
		// Runs at once, so image loading moves to the new tab's queue before the pages hear about
		// the change.
		switchTab(pagerIndex);
		// Posting defers the child notification until the current pass on the UI thread is
		// finished. Each child gets MSG_ID_PAGE_SELECTED with the new page index.
		mMainContentContainer.post(new Runnable() {

			@Override
			public void run() {
				// Pages are matched by type. AppsFragment takes the event through onTabEvent, the
				// other two through handleMessage. The tab statistic is uploaded once, after all
				// pages are notified.
				if (mChildList != null) {
					for (View childView : mChildList) {
						if (childView != null) {
							if (childView instanceof RecommendFragment) {
								RecommendFragment recommendFragment = (RecommendFragment)childView;
								recommendFragment.handleMessage(MainScreenConstant.MSG_ID_PAGE_SELECTED, pagerIndex);
							} else if (childView instanceof AppsFragment) {
								AppsFragment appsFragment = (AppsFragment)childView;
								appsFragment.onTabEvent(MainScreenConstant.MSG_ID_PAGE_SELECTED, pagerIndex);
							} else if (childView instanceof GamesFragment) {
								GamesFragment gamesFragment = (GamesFragment)childView;
								gamesFragment.handleMessage(MainScreenConstant.MSG_ID_PAGE_SELECTED, pagerIndex);
							}
						}
					}
					BasicNormalOperationStatistic.uploadTabSelectedOperationStatistic(mContext, pagerIndex);
				} else {
					LogUtils.e("appcenter", "MainScreenFragment#onPageSelected: mChildList = null !");
				}
			}
			
		});
	}
	
	/**
	 * Maps a tab index to a named load queue in AsyncImageManager. Any other index, including -1,
	 * makes no call and leaves the current queue in place.
	 */
	private void switchTab(final int tabIndex) {
		switch (tabIndex) {
        case MainScreenConstant.INDEX_APPS:
            AsyncImageManager.getInstance(mContext.getApplicationContext()).switchLoadQueue("apps");
            break;
        case MainScreenConstant.INDEX_RECOMMEND:
            AsyncImageManager.getInstance(mContext.getApplicationContext()).switchLoadQueue("featrue");
            break;
        case MainScreenConstant.INDEX_GAMES:
            AsyncImageManager.getInstance(mContext.getApplicationContext()).switchLoadQueue("games");
            break;
        default:
            break;
        }
	}
	
	/*
	 * 当应用进入前台上报当前FragmentPager的index
	 */
	public void uploadTabSelectedOnNewIntent() {
		// Needs the pager, so it must run before detach.
		BasicNormalOperationStatistic.uploadTabSelectedOperationStatistic(mContext, mMainContentViewPager.getCurrentViewIndex());
	}
	
	/**
	 * @param tabIndex index of tab to enter
	 */
	public void enterTabByIndex(int tabIndex) {
		// Negative indexes, such as the -1 from getCurrentTabIndex, are ignored. The upper bound
		// is left to the pager.
		if (tabIndex >= 0) {
			mMainContentViewPager.gotoViewByIndex(tabIndex);
		}
	}
	
	/**
	 * Gets current tab index.
	 * 
	 * @return index of current tab
	 */
	public int getCurrentTabIndex() {
		return mMainContentViewPager == null ? -1 : mMainContentViewPager.getCurrentViewIndex();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The bar and the icon both open search without running it. The refresh button only
		// reshuffles the words already held and redraws them.
		if (id == R.id.main_titlebar_search_layout || id == R.id.main_titlebar_search_icon) {
			goSearch();
		} else if (id == R.id.refresh_search_hot_words_btn) {
			refresHotWordsView();
			SearchOperationStaticstic.uploadBtnClickOperationStatistic(mContext, "hot_refr");
		}
	}
	
    /**
     * 跳转到搜索界面
     */
    public void goSearch() {
    	// Opens search with mCurInputContent filled in but not run.
    	goSearch(false, mCurInputContent);
    }
    
    /**
     * @param directStartSearch 是否进入搜索界面自动执行搜索
     * @param searchWord        直接执行的搜索词
     */
    public void goSearch(boolean directStartSearch, String searchWord) {
    	// The flag and the word travel as the extras "direct_start_search" and "search_word". The
    	// activity is started from mContext, which loadData already requires to be an Activity.
    	Intent intent = new Intent();
    	intent.putExtra("direct_start_search", directStartSearch);
    	intent.putExtra("search_word", searchWord);
        intent.setClass(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }
	
	private void initSearchView() {
		mSearchBarLayout = (RelativeLayout) findViewById(R.id.main_titlebar_search_layout);
		mSeachBarText = (TextView) findViewById(R.id.main_titlebar_search_hint_text);
		mSearchIcon = (ImageView) findViewById(R.id.main_titlebar_search_icon);
		mSearchBarLayout.setOnClickListener(this);
		mSearchIcon.setOnClickListener(this);
		mRefreshHotWordsBtn = (ImageView) findViewById(R.id.refresh_search_hot_words_btn);
		mRefreshHotWordsBtn.setOnClickListener(this);
        mHotWordsView = (HotWordsView) findViewById(R.id.main_screen_search_hot_words_view);
        mHotWordsView.setSpacing(
                (int) getResources().getDimension(R.dimen.appcenter_main_screen_search_hotwords_vertical_spacing),
                (int) getResources().getDimension(R.dimen.appcenter_main_screen_search_hotwords_horizontal_spacing));
        // One row caps how many labels are visible, even if more words are added.
        mHotWordsView.setMaxRows(1);
    }
	
	private void loadSearchData() {
		mHotWordsRequest = new HotWordsRequest(mContext);
		mSharedPreferences = new PreferencesManager(mContext, "preferences_hotwords", Context.MODE_PRIVATE);
		mHotWordsList = new ArrayList<String>();
		mHotWordsRequest.setHotwordsRequestFinishListener(mHotwordsRequestFinishListener);
        mQuickClickGuard = new QuickClickGuard();
        // Taps closer together than 800 ms count as quick clicks.
        mQuickClickGuard.setLimitTime(800L);
	}
	
	private void resumeSearchView() {
		switchTab(getCurrentTabIndex());
    }
	
	/** 热词需求相关 */
	private HotwordsRequestFinishListener mHotwordsRequestFinishListener = new HotwordsRequestFinishListener() {
		
		@Override
		public void hotwordsRequestFinish(final List<String> hotwordsList) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
	    			if (hotwordsList != null) {
		    			for (String hotwords : hotwordsList) {
		    				mHotWordsList.add(hotwords);
		    			}
		    		}
					refresHotWordsView();
				}
			});
		}
	};
	
	/**
	 * Registers three receivers: connectivity changes, package add, remove and replace, and
	 * configuration changes. If mContext is null, nothing is registered.
	 */
	private void registerReceiver() {
		if (mContext != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mXStoreBroadcastReceiver = new XStoreBroadcastReceiver();
			mContext.registerReceiver(mXStoreBroadcastReceiver, intentFilter);
			// 应用安装监听广播
			mAppChangedDynamicReceiver = new AppChangedDynamicReceiver();
	        IntentFilter appChangedIntentFilter = new IntentFilter();
	        appChangedIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
	        appChangedIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	        appChangedIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
	        // Package broadcasts carry a package: data URI. A filter without this scheme would not
	        // match them.
	        appChangedIntentFilter.addDataScheme("package");
	        mContext.registerReceiver(mAppChangedDynamicReceiver, appChangedIntentFilter);
			
			// 动态注册语言切换监听器
			mCCReciver = new ConfigurationChangedReceiver();
			IntentFilter ccIntentFilter = new IntentFilter();
			ccIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
			mContext.registerReceiver(mCCReciver, ccIntentFilter);
		}

	}
	
	/**
	 * Each receiver is unregistered only while its field is non-null, then the field is cleared. A
	 * second call therefore does nothing, instead of unregistering a receiver that is no longer
	 * registered.
	 */
	private void unregisterReceiver() {
		if (mContext != null) {
			if (mXStoreBroadcastReceiver != null) {
				mContext.unregisterReceiver(mXStoreBroadcastReceiver);
				mXStoreBroadcastReceiver = null;
			}
			if (mAppChangedDynamicReceiver != null) {
				mContext.unregisterReceiver(mAppChangedDynamicReceiver);
				mAppChangedDynamicReceiver = null;
			}
			if (mCCReciver != null) {
				mContext.unregisterReceiver(mCCReciver);
				mCCReciver = null;
			}
		}
	}
	
    private void initActivityReceiver() {
		// 注册广播
		registerReceiver();
    }
    
    private void uploadEnterMainScreenStatistic(Intent intent) {
    	BasicNormalOperationStatistic.uploadEnterMainScreenStatistic(mContext);
    }
    
    /**
     * Counterpart to initApplicationData and registerReceiver. It shuts down the thread pool, the
     * image manager, card statistics and user info, then removes the receivers.
     */
    public void onRemove() {
		GoStoreThreadExecutorProxy.destroy();
		AsyncImageManager.getInstance(mContext.getApplicationContext()).onDestory();
		CardShownStatisticsManager.getInstance(mContext).destroy();
		unregisterReceiver();
		UserInfoManager.onDestroy();
    }
   
	public void initApplicationData() {
		// The same product id sets the statistics data source and is passed to ImagePathUtil.
		String dataSourceProductId = GlobalBuildConstant.getDataSourceProductId(mContext);
		StoreBase103OperationStatistic.setDataSource(dataSourceProductId);
		// 记录进入应用商店次数
		UserInfoManager.getInstance(mContext).setEnterTimesPlus1(mContext);
		ImagePathUtil.init(mContext, dataSourceProductId);
		// 数据库初始化
		DataBaseHelper.getInstance(mContext);
		// 启动线程池
		GoStoreThreadExecutorProxy.init();
		// 异步图片加载工具初始化
		AsyncImageManager.init(mContext);

		// 启动ManagerScheduler
		mScheduler = ManagerScheduler.getInstance(mContext);
		// Started at construction, before the views and pages are created.
		mScheduler.start();
	}

}
