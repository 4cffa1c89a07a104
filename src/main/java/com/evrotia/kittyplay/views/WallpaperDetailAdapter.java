/*
 * Builds the wallpaper detail pager: one page fragment for each entry of either a wallpaper list
 * or a list of download records. Each page works out its wallpaper bean and image path. It starts
 * a background database and file check whose result goes into a map of map id to downloaded state,
 * shared by every page. It then loads the image from the memory cache, a local file or the network
 * through AsyncTasks, and blurs it afterwards. The adapter's setters must run before pages are
 * created, because getItem copies their current values into each new fragment. setDetailDataBean
 * or setDetailDownloadBean decides which list getCount measures.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.download.view.ScrollableViewPager;
import com.evrotia.kittyplay.fragments.WallpaperDetailsFragment;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.imageload.MemoryImageCache;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsContants;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.views.blur.BlurRenderer;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Keeps a position-to-fragment map beside the FragmentStatePagerAdapter's own bookkeeping, so
 * callers can reach a live page with getFragment and destroyItem can cancel its network load.
 */
public class WallpaperDetailAdapter extends FragmentStatePagerAdapter{
	private Context mContext;
	private DetailDataBean mDetailDataBean;
	private DetailDownloadDataBean mDetailDownloadBean;
	private List<ListDataBean> mBeanList;
	private List<Object> mDownloadBeanList;
	/**
	 * Filled by getItem and emptied entry by entry in destroyItem, so it holds only pages the
	 * pager currently keeps alive; a recreated position overwrites its old entry.
	 */
	private HashMap<Integer, MyFragment> mFragmentMap = new HashMap<Integer, MyFragment>();
	private Handler mHandler;
	protected NavigationManager mNavigationManager;
	/**
	 * Map id to whether the wallpaper file is on disk, passed by reference to every page; a
	 * missing key means not checked yet, and only then does a page start a CheckIsFileExistTask.
	 */
	private ConcurrentHashMap<Long,Boolean> mIsFileExistMap;
	private static final String TAG = "Wallpaper";
	
	protected DetailsManager mDetailsManager;
	private ScrollableViewPager mHostViewPager;
	private DownloadControl mDownloadControl;
	private WallpaperDetailsFragment mWallpaperDetailsFragment;
	
	private FrameLayout mCurPreviewLayer;
	private ImageButton mBackBtn;
	private boolean mIsInPreview;
	private WallpaperDetailHostLayout mCurHostLayout;
	private RelativeLayout mBottomBarLayout;
	private DownloadButton mDownloadBtn;

	/**
	 * Pool sizing follows the CPU count: with 4 cores the pool keeps 5 core threads and may grow
	 * to 9, and threads above the core size die after 1 idle second.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final int CORE_POOL_SIZE;
    private static final int MAXIMUM_POOL_SIZE;
    private static final int KEEP_ALIVE = 1;

    /**
     * The atomic counter gives each pool thread a unique name such as "LoadImageTask #1", "#2",
     * even when threads are created concurrently.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "LoadImageTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * Bounded at 128 tasks; ThreadPoolExecutor only adds threads beyond the core size once this
     * queue is full, and rejects new work when the queue is full and all maximum threads are busy.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(128);
    
    static {
        // Static initializers run in textual order, so CPU_COUNT is already set when the two
        // blank-final pool sizes are assigned here.
        final int cpuCpount = CPU_COUNT;
        CORE_POOL_SIZE = cpuCpount + 1;
        MAXIMUM_POOL_SIZE = cpuCpount * 2 + 1;
    }
    
    /**
     * Used only by setIcon to run network image loads on API levels above 10.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
    
	public boolean isInPreview(){
		return mIsInPreview;
	}
	
	/**
	 * The only constructor that creates the lists, the file-exists map and the pager reference;
	 * pages and the list-appending methods rely on them.
	 */
	public WallpaperDetailAdapter(Context context, ScrollableViewPager hsv, FragmentManager fm) {
		super(fm);
		mContext = context;
		mHostViewPager = hsv;
		mIsFileExistMap = new ConcurrentHashMap<Long, Boolean>();
		mBeanList = new ArrayList<ListDataBean>();
		mDownloadBeanList = new ArrayList<Object>();
	}

	/**
	 * Only the FragmentManager is set here; mBeanList, mDownloadBeanList, mIsFileExistMap and
	 * mHostViewPager stay null.
	 */
	public WallpaperDetailAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public void setWallpaperDetailsFragment(WallpaperDetailsFragment fragment){
		mWallpaperDetailsFragment = fragment;
	}

	/**
	 * Appends rather than replaces, so passing the same bean twice duplicates its entries; a null
	 * bean leaves the old entries in mBeanList but makes getCount fall back to the download list.
	 */
	public void setDetailDataBean(DetailDataBean dataBean) {
		mDetailDataBean = dataBean;
		if (mDetailDataBean != null) {
			mBeanList.addAll(mDetailDataBean.getBeanList());
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Same append rule as setDetailDownloadBean's sibling above; the download list is counted only
	 * while no DetailDataBean is set.
	 */
	public void setDetailDownloadBean(DetailDownloadDataBean downloadBean) {
		mDetailDownloadBean = downloadBean;
		if (mDetailDownloadBean != null) {
			mDownloadBeanList.addAll(mDetailDownloadBean.getBeanList());
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the live list that every page fragment also holds, so changes made through it are
	 * seen by the pages.
	 */
	public List<ListDataBean> getBeanList() {
		return mBeanList;
	}
	
	public List<Object> getDownloadBeanList(){
		return mDownloadBeanList;
	}

	/**
	 * Appends the next batch of entries; because getItemPosition returns POSITION_NONE,
	 * notifyDataSetChanged rebuilds the existing pages too.
	 */
	@SuppressWarnings("unchecked")
	public void changeNextView(List<ListDataBean> listData) {
		mBeanList.addAll(listData);
		this.notifyDataSetChanged();
	}

	/**
	 * Only fragments created after this call receive the new handler; getItem copies the reference
	 * when a page is built.
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	public void setNavigationManager(NavigationManager navigationManager) {
		mNavigationManager = navigationManager;
	}
	
	public void setDetailsManager(DetailsManager detailsManager) {
		mDetailsManager = detailsManager;
	}
	
	public void setDownloadControl(DownloadControl downloadControl) {
		mDownloadControl = downloadControl;
	}
	
	public void setCurPreviewLayer(FrameLayout layout){
		mCurPreviewLayer = layout;
	}
	
	public void setBackBtn(ImageButton backBtn){
		mBackBtn = backBtn;
	}
	
	public void setDownloadBtn(DownloadButton btn){
		mDownloadBtn = btn;
	}
	
	public void setBottomBarLayout(RelativeLayout layout){
		mBottomBarLayout = layout;
	}
	
	/**
	 * Turns preview mode off: pager scrolling comes back, the held host layout is made touchable
	 * again and released, and clearAnimation runs before each visibility change so no pending
	 * animation overrides the new state.
	 */
	public void setPreviewClosed(){
		mIsInPreview = false;
		
		mHostViewPager.setCanScroll(true);
		
		if(mCurHostLayout != null){
			mCurHostLayout.setTouchable(true);
			mCurHostLayout = null;
		}
		
		if(mCurPreviewLayer != null){
			mCurPreviewLayer.clearAnimation();
			mCurPreviewLayer.setVisibility(View.GONE);
		}
		
		if(mBackBtn != null){
			mBackBtn.clearAnimation();
			mBackBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Clears the MemoryImageCache singleton (which also holds the "_blur" bitmaps), forgets pages
	 * and both beans so getCount returns 0, and empties the static work queue that all adapters
	 * share. Queued loads removed this way never run, so their onPostExecute never fires.
	 */
	public void clearData() {
		MemoryImageCache.getInstance().clear();
		mFragmentMap.clear();
		mBeanList.clear();
		mDownloadBeanList.clear();
		mDetailDataBean = null;
		mDetailDownloadBean = null;
		mHandler = null;
		POOL_WORK_QUEUE.clear();
	}
	
	/**
	 * Drops every bitmap in the shared memory cache, including the plain images and not only the
	 * blurred ones.
	 */
	public void clearBlurImageCache() {
		MemoryImageCache.getInstance().clear();
	}

	/**
	 * When both beans are set the detail list wins; with neither set the pager shows no pages.
	 */
	@Override
	public int getCount() {
		if (mDetailDataBean != null)
			return mBeanList.size();
		else if (mDetailDownloadBean != null) {
			return mDownloadBeanList.size();
		}
		return 0;
	}

	/**
	 * POSITION_NONE makes the ViewPager destroy and recreate every page on each
	 * notifyDataSetChanged, which is how new data and newly set beans reach pages built earlier.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * Each page is a fresh MyFragment that receives the adapter's current references, including
	 * the shared lists and file-exists map; setter calls made later on the adapter do not reach
	 * it.
	 */
	@Override
	public Fragment getItem(int position) {
		MyFragment fragment = new MyFragment(position);
		fragment.setmDetailDataBean(mDetailDataBean);
		fragment.setmDetailDownloadBean(mDetailDownloadBean);
		fragment.setmBeanList(mBeanList);
		fragment.setmDownloadBeanList(mDownloadBeanList);
		fragment.setmContext(mContext);
		fragment.setmHandler(mHandler);
		fragment.setmNavigationManager(mNavigationManager);
		fragment.setmDownloadControl(mDownloadControl);
		fragment.setmDetailsManager(mDetailsManager);
		fragment.setmIsFileExistMap(mIsFileExistMap);
		fragment.setmHostViewPager(mHostViewPager);
		fragment.setmDownloadBtn(mDownloadBtn);
		fragment.setmBottomBarLayout(mBottomBarLayout);
		fragment.setWallpaperDetailsFragment(mWallpaperDetailsFragment);
		mFragmentMap.put(position, fragment);
		return fragment;
	}
	
	/**
	 * Removes the page from the map and cancels only its network download before the superclass
	 * removes the fragment; the other tasks are cancelled in the fragment's onDestroy.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("custom_share", "destroyItem:" + position);
		MyFragment fragment = mFragmentMap.remove(position);
		if(fragment != null){
			fragment.cancelDownloadWallpaper();
		}
		super.destroyItem(container, position, object);
	}
	
	/**
	 * Returns null for positions whose page has not been created or has already been destroyed.
	 */
	public MyFragment getFragment(int position) {
		return mFragmentMap.get(position);
	}
	
	/**
	 * A non-null wallpaper bean takes precedence even when download info exists; with both null
	 * the id is 0.
	 */
	public static long getMapId(WallpaperInfoBean wallpaperBean, DownloadBaseInfo downloadinfo) {
		if (wallpaperBean != null) {
			return wallpaperBean.getMapID();
		} else if (downloadinfo != null) {
			return downloadinfo.getmMapid();
		}
		
		return 0;
	}
	
	/**
	 * Builds the type id as a string from whichever source getMapId would use; it is "" when both
	 * are null.
	 */
	public static String getTypeId(WallpaperInfoBean wallpaperBean, DownloadBaseInfo downloadinfo) {
		if (wallpaperBean != null) {
			return ""+wallpaperBean.getTypeID();
		} else if (downloadinfo != null) {
			return ""+downloadinfo.getmTypeId();
		}
		return "";
	}
	
	/**
	 * Returns "" for a null bean, otherwise the bean's value as it stands.
	 */
	public static String getAlgId(WallpaperInfoBean wallpaperBean) {
		if (wallpaperBean != null) {
			return wallpaperBean.getAlgId();
		}
		return "";
	}
	
	public static String getIntId(WallpaperInfoBean wallpaperBean) {
		if (wallpaperBean != null) {
			return wallpaperBean.getIntId();
		}
		return "";
	}
	
	/**
	 * Marks a map id as downloaded so later isFileExist calls on any page return true.
	 */
	public void setFileExists(long mapId) {
		mIsFileExistMap.put(mapId, true);
	}
	
	/**
	 * The images URL is a "##"-separated list; the first entry is used, or the second when the
	 * first is the literal text "null". Example: "a.jpg##b.jpg" gives "a.jpg", "null##b.jpg" gives
	 * "b.jpg". A non-empty string without "##" gives "".
	 */
	private static String getPreviewImageUrl(WallpaperInfoBean bean){
		String imgPath = "";
		if (bean != null) {
			String allPaths = bean.getImagesURL();
			if (!TextUtils.isEmpty(allPaths) && allPaths.indexOf("##") != -1) {
				String[] figuers = allPaths.split("##");
				if(figuers != null && figuers.length > 0){
					imgPath = figuers[0];
				}
				
				if(imgPath.equals("null")){
					imgPath = figuers[1];
				}
			}
		}
		
		return imgPath;
	}
	
	/**
	 * One pager page. It holds references injected by getItem and owns the file-check, image-load
	 * and blur tasks, which onDestroy cancels.
	 */
	public static class MyFragment extends Fragment implements View.OnClickListener, WallpaperDetailHostLayout.OnShowLayerFinishedListener{
		private int mPosition = 0;
		private Context mContext;
		
		//背景图大图、开启图片预览时的缓动view
		private TransImgsView mOriginView;
		
		private RotateView mProgressBar;
		//推荐与详情页面
		private WallpaperDetailInfoView mWallpaperDetailInfoView;
		protected NavigationManager mNavigationManager;
		protected DetailsManager mDetailsManager;
		private DetailDataBean mDetailDataBean;
		private DetailDownloadDataBean mDetailDownloadBean;
		private List<ListDataBean> mBeanList;
		private List<Object> mDownloadBeanList;
		private DownloadControl mDownloadControl;
		private ScrollableViewPager mHostViewPager;
		private RelativeLayout mBottomBarLayout;
		private Handler mHandler;
		private DownloadButton mDownloadBtn;
		private WallpaperDetailHostLayout mWallpaperDetailHostLayout;
		
		private FrameLayout mAdvLayout;
		private TextView mAdvText;
		private ImageButton mAdvBackBtn;
		private KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp();
		private DownloadBaseInfo mDownBaseInfo;
		private WallpaperInfoBean mWallpaperInfoBean;
		private ConcurrentHashMap<Long,Boolean> mIsFileExistMap;
		private String mPath;
		private CheckIsFileExistTask mCheckIsFileExistTask;
		private Blurtask mBlurTask;
		private LoadNetWorkImageTask mLoadNetWorkImageTask;
		private LoadLocalImageTask mLoadLocalImageTask;
		private WallpaperDetailsFragment mWallpaperDetailsFragment;
		/**
		 * One HTTP client shared by all pages, created lazily under the class lock in
		 * getHttpClient.
		 */
		private static HttpClient sClient;
		/**
		 * Stays false here, so the guarded verbose logs below are skipped.
		 */
		private boolean mDebug = false;
		
		/**
		 * Returns true only when a check or setFileExists stored true; the containsKey test keeps
		 * get from unboxing a missing entry.
		 */
		public boolean isFileExist() {
			long mapId = getMapId(mWallpaperInfoBean, mDownBaseInfo);
			return mIsFileExistMap.containsKey(mapId)&&mIsFileExistMap.get(mapId);
		}
		
		/**
		 * Starts the animation only after the view reports its bitmaps loaded; the load tasks call
		 * anim themselves when their page is current.
		 */
		public void anim() {
			if (mOriginView.isBitmapsLoaded()) {
				mOriginView.anim();
			}
		}
		
		public TransImgsView getImageView() {
			return mOriginView;
		}
		
		/**
		 * Runs when the host layout's show-layer step finishes, and only when this page resolved a
		 * wallpaper bean.
		 */
		public void initRescommendAndTags(){
			if(mWallpaperInfoBean != null){
				mWallpaperDetailInfoView.initRescommendAndTag(mWallpaperInfoBean);
			}
		}

		/**
		 * Leaves the position at 0 and every injected reference null.
		 */
		public MyFragment() {
			mPosition = 0;
		}
		
		public MyFragment(int position) {
			mPosition = position;
		}
	
		public void setmIsFileExistMap(ConcurrentHashMap<Long, Boolean> map) {
			mIsFileExistMap = map;
		}

		public void setmContext(Context mContext) {
			this.mContext = mContext;
		}

		public void setmNavigationManager(NavigationManager mNavigationManager) {
			this.mNavigationManager = mNavigationManager;
		}

		public void setmDetailsManager(DetailsManager mDetailsManager) {
			this.mDetailsManager = mDetailsManager;
		}

		public void setmDetailDataBean(DetailDataBean mDetailDataBean) {
			this.mDetailDataBean = mDetailDataBean;
		}
		
		public void setmDetailDownloadBean(DetailDownloadDataBean mDetailDownloadBean) {
			this.mDetailDownloadBean = mDetailDownloadBean;
		}

		public void setmBeanList(List<ListDataBean> mBeanList) {
			this.mBeanList = mBeanList;
		}
		
		public void setmDownloadBeanList(List<Object> mDownloadBeanList) {
			this.mDownloadBeanList = mDownloadBeanList;
		}

		public void setmDownloadControl(DownloadControl mDownloadControl) {
			this.mDownloadControl = mDownloadControl;
		}
		
		public void setmHostViewPager(ScrollableViewPager hostViewPager) {
			mHostViewPager = hostViewPager;
		}
		
		public void setmBottomBarLayout(RelativeLayout layout){
			mBottomBarLayout = layout;
		}
		
		public void setmHandler(Handler mHandler) {
			this.mHandler = mHandler;
		}
		
		public void setmDownloadBtn(DownloadButton downloadBtn){
			mDownloadBtn = downloadBtn;
		}

		public void setWallpaperDetailsFragment(WallpaperDetailsFragment fragment){
			mWallpaperDetailsFragment = fragment;
		}
		
		/**
		 * Works out this page's data from whichever source is active, then inflates the view. In
		 * detail mode it reads the bean, the advert text and URL, and the preview URL as the path.
		 * In download mode the wallpaper bean comes from the download bean's map and may stay null
		 * until requestCurDetailRecommend fetches it. The path is the download URL, or the save
		 * path when that is null. An out-of-range position skips both branches, so bean and path
		 * stay null.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			String advTxt = null;
			String advUrl = null;
			if (mDetailDataBean != null && mPosition < mBeanList.size()
					&& mBeanList.get(mPosition) != null) {
				ListDataBean dataBean = mBeanList.get(mPosition);
				mWallpaperInfoBean = (WallpaperInfoBean)dataBean.getInfoBean();
				advTxt = dataBean.getAdv();
				advUrl = dataBean.getAdvurl();
				mPath = getPreviewImageUrl(mWallpaperInfoBean);
			} else if (mDetailDownloadBean != null && mPosition < mDownloadBeanList.size()
					&& mDownloadBeanList.get(mPosition) != null) {
				// DownloadControl turns the raw list item into download info; if that is null, the
				// page keeps an empty WallpaperInfoBean and a null path.
				Object itemInfo = mDownloadBeanList.get(mPosition);
				mDownBaseInfo = mDownloadControl.returnDownloadBaseInfo(itemInfo, mContext);
				mWallpaperInfoBean = new WallpaperInfoBean();
				if (mDownBaseInfo != null) {
					mWallpaperInfoBean = (WallpaperInfoBean) mDetailDownloadBean.getBaseBeanFromMap(mDownBaseInfo.getmMapid());
					mPath = mDownBaseInfo.getmDownloadUrl();
					if (mPath == null) {
						mPath = mDownBaseInfo.getmSavePath();
					}
				}
			}
			// The query runs only for map ids with no stored result; once a result is stored,
			// later pages for the same id skip it, though pages created before the first result
			// arrives still query.
			if(mIsFileExistMap != null&&!mIsFileExistMap.containsKey(getMapId(mWallpaperInfoBean, mDownBaseInfo))){
				mCheckIsFileExistTask = new CheckIsFileExistTask();
				mCheckIsFileExistTask.setmMapId(getMapId(mWallpaperInfoBean, mDownBaseInfo));
				mCheckIsFileExistTask.setPos(mPosition);
				if(Build.VERSION.SDK_INT <= 10){
					mCheckIsFileExistTask.execute();
				}else{
					mCheckIsFileExistTask.execute();
				}
			}
			View view = inflater.inflate(R.layout.wallpaper_detail_item, null);

			mWallpaperDetailHostLayout = (WallpaperDetailHostLayout)view.findViewById(R.id.whole_item);
			mWallpaperDetailHostLayout.setBottomBarLayout(mBottomBarLayout);
			mWallpaperDetailHostLayout.setOnShowLayerFinishedListener(this);
			
			mProgressBar = (RotateView) view.findViewById(R.id.progerss_bar);
			mWallpaperDetailInfoView = (WallpaperDetailInfoView) view.findViewById(R.id.upper_view_layout);
			mOriginView = (TransImgsView)view.findViewById(R.id.origin_bg);
			
			mAdvLayout = (FrameLayout)view.findViewById(R.id.adv_layout);
			mAdvText = (TextView)view.findViewById(R.id.adv_text);
			mAdvBackBtn = (ImageButton)view.findViewById(R.id.adv_back_btn);
			// The advert layout is then shown or hidden according to whether this entry has advert
			// text; the URL rides on the text view's tag for onClick.
			mAdvLayout.setVisibility(View.VISIBLE);
			mAdvBackBtn.setOnClickListener(this);
			if(!TextUtils.isEmpty(advTxt)){
				mAdvLayout.setVisibility(View.VISIBLE);
				mAdvText.setText(advTxt);
				mAdvText.setTag(advUrl);
				mAdvText.setOnClickListener(this);
			}else{
				mAdvLayout.setVisibility(View.GONE);
				mAdvText.setText("NULL");
			}
			
			mWallpaperDetailHostLayout.setHostViewPager(mHostViewPager);
			mProgressBar.setVisibility(View.VISIBLE);
			// Content is filled now only in detail mode; in download mode
			// requestCurDetailRecommend fills it once a wallpaper bean is available.
			if(mDetailDataBean != null){
				initContentView(mWallpaperDetailInfoView, mWallpaperInfoBean, mDownBaseInfo);
			}
			
			// The page stays hidden behind the progress bar until an image load shows it.
			mWallpaperDetailHostLayout.setVisibility(View.GONE);
			loadImageOfThisPage();
			
			// Does nothing in detail mode, because mDownBaseInfo is set only on the download
			// branch.
			requestCurDetailRecommend();

			return view;
		}
		
		/**
		 * Loads recommendations and tags for this page first, then forwards the event to the
		 * hosting details fragment if one was injected.
		 */
		@Override
		public void onShowLayerFinished() {
			initRescommendAndTags();
			if(mWallpaperDetailsFragment != null){
				mWallpaperDetailsFragment.onShowLayerFinished();
			}
		}

		
		/**
		 * Passes the ids as strings; with both sources null the map id text is "0" and the type id
		 * is "".
		 */
		private void initContentView(WallpaperDetailInfoView wallpaperDetailInfoView, WallpaperInfoBean bean, DownloadBaseInfo info) {
			wallpaperDetailInfoView.setContext(mContext);
			wallpaperDetailInfoView.setNavigationManager(mNavigationManager);
			wallpaperDetailInfoView.setDetailsManager(mDetailsManager);
			wallpaperDetailInfoView.setDetailData(2, getMapId(bean, info)+"", "", getTypeId(bean, info), getAlgId(bean), getIntId(bean));		
			addConetnData(wallpaperDetailInfoView, bean, info);
		}
	
		private void addConetnData(WallpaperDetailInfoView wallpaperDetailInfoView, WallpaperInfoBean bean, DownloadBaseInfo info) {
			wallpaperDetailInfoView.setMapId(getMapId(bean, info)+"");
			if (bean != null) {
				wallpaperDetailInfoView.setDetailCntCopyright(bean.getFlickrCopyrightType());
				wallpaperDetailInfoView.setDetailCnt(bean.getFlickrInfoMap(), bean.getExtendInfoMap());
				Map<String, String> tagMap = bean.getTagInfoMap();
				if (tagMap != null) {
					wallpaperDetailInfoView.initDetailTagView(tagMap, mDetailsManager);
				}
			}
		}
		
		/**
		 * Blurred bitmaps are cached under the raw key plus "_blur", e.g. "a.jpg" becomes
		 * "a.jpg_blur". A cache hit is applied at once; otherwise the view's current bitmap is
		 * blurred in the background. Only the latest Blurtask is kept for cancellation in
		 * onDestroy.
		 */
		private void blurImage(TransImgsView blurView, String rawUrl) {
			String url = rawUrl+ "_blur";
			Bitmap blurB_s = MemoryImageCache.getInstance().getBitmap(url);
			if(blurB_s != null){
				blurView.setBlurBitmap(blurB_s);
			}else{
				Bitmap bitmap = blurView.getBitmap();
				mBlurTask = new Blurtask(blurView, rawUrl);
				if(Build.VERSION.SDK_INT <= 10){
					mBlurTask.execute(bitmap);
				}else{
					mBlurTask.execute(bitmap);
				}
			}
		}
		
		/**
		 * Holds the view weakly so a destroyed page's view can be collected while the blur runs;
		 * the cache key is the path plus "_blur", matching blurImage's lookup.
		 */
		public class Blurtask extends AsyncTask<Bitmap, Void, Bitmap>{
			private WeakReference<TransImgsView> mImgViewRef;
			private String mPos;
			
			/**
			 * 
			 * @param imgView 传出此值，用来做缩略图，原图综合高斯模糊
			 * @param path 此张图的地址，用来做缓存中的标识，目的是为了下次快速，同一张图不用重复运算，防止重复运算的时间消耗
			 */
			public Blurtask(TransImgsView imgView, String path) {
				if(imgView != null){
					mImgViewRef = new WeakReference<TransImgsView>(imgView);
				}
				mPos = path+"_blur";
			}
			
			@Override
			protected Bitmap doInBackground(Bitmap... params) {
				if(isCancelled()){
					return null;
				}
				Bitmap srcBmp = params[0];
				Bitmap desBmp = BlurRenderer.apply(mContext, srcBmp, 9);//模糊程度
				LogPrint.d("xs","apply="+params[0]);
				// Caches the result only if no other task stored one first, so the first blur for
				// a key wins.
				if(MemoryImageCache.getInstance().getBitmap(mPos) == null && desBmp != null){
					MemoryImageCache.getInstance().putBitmap(mPos, desBmp);
				}
				return desBmp;
			}
			
			@Override
			protected void onPostExecute(Bitmap result) {//运行在UI线程
				// AsyncTask calls onCancelled instead of onPostExecute after a cancel; this check
				// covers a cancel that lands after the background work has returned.
				if (!isCancelled()) {
					if(mImgViewRef != null){
						TransImgsView imgView = mImgViewRef.get();
						if(imgView != null){
							imgView.setBlurBitmap(result);
						}
					}
				}
			}
			
		}
		
		/**
		 * Uses the page's current bean and path, so it can be called again after
		 * requestCurDetailRecommend fills them in.
		 */
		public void loadImageOfThisPage() {
			loadImage(mWallpaperDetailHostLayout, mOriginView, mProgressBar, mWallpaperInfoBean, mPath, mPosition);
		}
		
		//加载本地图片和网络下载
		private void loadImage(WallpaperDetailHostLayout  whole, TransImgsView iv, RotateView pb, WallpaperInfoBean bean, String path, int pos) {
			// Skips all loading once the original bitmap is in place. A null path goes to the
			// network through the preview URL. Otherwise the path is mapped to a local file: if
			// that file is missing the network is used when a bean exists, and if there is no bean
			// nothing starts and the progress bar stays visible. An existing file is looked up in
			// memory by its local path before a LoadLocalImageTask decodes it.
			if(!iv.isOriBitmapLoaded()){
				if (path != null) {
					String downloadPath = DetailPageBinder.getPicDownloadUrl(path);
					if (!new File(downloadPath).exists()) {//判断本地是否存在
						if (bean != null) {//本地不存在，去加载网络
							setIcon(whole, iv, pb, getPreviewImageUrl(bean), path, pos, bean);
						} 
					} else {
						//优先从内存拿缩略图
						Bitmap thumbnail = MemoryImageCache.getInstance().getBitmap(downloadPath);
						// A cached thumbnail is shown synchronously and animates only on the page
						// the pager currently shows.
						if (thumbnail != null) {
							pb.setVisibility(View.GONE);
							whole.setVisibility(View.VISIBLE);
							iv.setBitmap(thumbnail);
							if(pos == mHostViewPager.getCurrentItem()){
								iv.anim();
							}
							//此处对这张图模糊
							blurImage(iv,path);
						}else{//内存里也没有则生成
							// The raw path becomes the blur key and the local file path becomes
							// the decode and cache key inside the task.
							mLoadLocalImageTask = new LoadLocalImageTask(pb, whole, iv, path, downloadPath, pos);
							if(Build.VERSION.SDK_INT <= 10){
								mLoadLocalImageTask.execute();
							}else{
								mLoadLocalImageTask.execute();
							}
						}
					}
				} else {
					setIcon(whole, iv, pb, getPreviewImageUrl(bean), path, pos, bean);
				}
			}
				
		}

		/**
		 * Does nothing once onDestroy has cleared mContext. The view is tagged with the URL, which
		 * is a String, so the load tasks post the tag only when some other caller has replaced it
		 * with a Runnable.
		 */
		private void setIcon(final WallpaperDetailHostLayout  whole, TransImgsView iv, RotateView pb, String url, String path, final int position, WallpaperInfoBean beanInfo) {
			if (mContext != null) {
				if(iv != null) {
					iv.setTag(url);
				}
				//优先从内存中拿
				Bitmap thumbnail = MemoryImageCache.getInstance().getBitmap(url);
				if(thumbnail != null){
					pb.setVisibility(View.GONE);
					whole.setVisibility(View.VISIBLE);
					iv.setBitmap(thumbnail);
					if(position == mHostViewPager.getCurrentItem()){
						iv.anim();
					}
					//此处对这张图模糊
					blurImage(iv, url);
				}else{//内存中没有，则去网络加载
					mLoadNetWorkImageTask = new LoadNetWorkImageTask(pb, whole, iv, url, position, beanInfo);
					if(Build.VERSION.SDK_INT <= 10){
						mLoadNetWorkImageTask.execute();
					}else{
						// On API levels above 10 the load runs on the shared pool, so several
						// pages can download at once.
						mLoadNetWorkImageTask.executeOnExecutor(THREAD_POOL_EXECUTOR);
					}
				}
			}
		}
		
		/**
		 * Decodes a wallpaper already on disk. The constructor stores rawPath in mDownloadPath,
		 * which is used as the blur key, and savePath in mPath, the file that is decoded and
		 * cached.
		 */
		public class LoadLocalImageTask extends AsyncTask<Void,Void,Bitmap>{
			private WeakReference<RotateView> mProgressBarRef;
			private WeakReference<WallpaperDetailHostLayout> mWallpaperDetailHostLayoutRef;
			private WeakReference<TransImgsView> mImgViewRef;
			private String mDownloadPath;
			private int mPos;
			private String mPath;
			
			public LoadLocalImageTask(RotateView pb, WallpaperDetailHostLayout w, TransImgsView iv, String rawPath, String savePath, int pos){
				if(pb != null){
					mProgressBarRef = new WeakReference<RotateView>(pb);
				}
				
				if(w != null){
					mWallpaperDetailHostLayoutRef = new WeakReference<WallpaperDetailHostLayout>(w);
				}
				
				if(iv != null){
					mImgViewRef = new WeakReference<TransImgsView>(iv);
				}
				mDownloadPath = rawPath;
				mPath = savePath;
				mPos = pos;
			}
			
			@Override
			protected Bitmap doInBackground(Void... params) {
				LogPrint.d("xs","加载本地图片＝"+mPath);
				// Decodes the local file and caches it under that file's path, which is the key
				// loadImage checks first, so the next visit to this page hits memory.
				Bitmap resultBm = BitmapUtil.createBitmap(mPath);
				if(MemoryImageCache.getInstance().getBitmap(mPath) == null && resultBm != null){
					MemoryImageCache.getInstance().putBitmap(mPath, resultBm);
				}
				return resultBm;
			}
			
			@Override
			protected void onPostExecute(Bitmap result) {
				// The progress bar is hidden and the page shown even when decoding returned null.
				if(mProgressBarRef != null){
					RotateView pb = mProgressBarRef.get();
					if(pb != null){
						pb.setVisibility(View.GONE);
					}
				}
				
				if(mWallpaperDetailHostLayoutRef != null){
					WallpaperDetailHostLayout  wd = mWallpaperDetailHostLayoutRef.get();
					if(wd != null){
						wd.setVisibility(View.VISIBLE);
					}
				}
				
				if(mImgViewRef != null){
					TransImgsView iv = mImgViewRef.get();
					if(iv != null){
						iv.setBitmap(result);
						if(mHostViewPager != null){
							if (mPos == mHostViewPager.getCurrentItem()) {
								iv.anim();
							}
						}
						
						// A Runnable parked on the view's tag runs once after the bitmap is set;
						// the tag is cleared first so it cannot be posted twice.
						final Object tag = iv.getTag();
					    if (tag != null && tag instanceof Runnable) {
					        iv.setTag(null);
					        iv.post((Runnable) tag);
					    }
					    //此处对这张图模糊
					    blurImage(iv, mDownloadPath);
					}
				}
			}
		}

		/**
		 * Downloads the preview image, saves the bytes to disk in the background, decodes a scaled
		 * bitmap, caches it and reports load time; weak view references let a destroyed page be
		 * collected meanwhile.
		 */
		public class LoadNetWorkImageTask extends AsyncTask<Void, Void, Bitmap>{
			private WeakReference<RotateView> mProgressBarRef;
			private WeakReference<WallpaperDetailHostLayout> mWallpaperDetailHostLayoutRef;
			private WeakReference<TransImgsView> mImgViewRef;
			private int mPos;
			private String mImgUrl;
			private WallpaperInfoBean mInfoBean;
			/**
			 * Holds the start time set in onPreExecute until uploadStatics replaces it with the
			 * elapsed milliseconds.
			 */
			private long mConsumeTime;
			private long mMapId;

			
			public LoadNetWorkImageTask(RotateView pb, WallpaperDetailHostLayout  w, TransImgsView iv, String url, int pos, WallpaperInfoBean wallpaperInfoBean){
				if(pb != null){
					mProgressBarRef = new WeakReference<RotateView>(pb);
				}
				if(w != null){
					mWallpaperDetailHostLayoutRef = new WeakReference<WallpaperDetailHostLayout>(w);
				}

				if(iv != null){
					mImgViewRef = new WeakReference<TransImgsView>(iv);
				}

				mImgUrl = url;
				mPos = pos;
				mInfoBean = wallpaperInfoBean;
				if(mInfoBean != null){
					mMapId = mInfoBean.getMapID();
				}
			}
			
			/**
			 * Runs on the UI thread before the background work, so the timing includes time spent
			 * waiting in the pool queue.
			 */
			@Override
			protected void onPreExecute(){
				super.onPreExecute();
				mConsumeTime = System.currentTimeMillis();
			}
			
			@Override
			protected void onCancelled(){
				super.onCancelled();
				if(mDebug){
					LogPrint.d("xs", "onCancelled="+mImgUrl+",mapId="+mMapId);
				}
			}
			
			/**
			 * Reports one load result, and only when a bean exists: success when no throwable is
			 * given, and the fail type is NETWORK_UNAVAILABLE when no network is available,
			 * otherwise null.
			 */
			private void uploadStatics(Throwable e){
				//加载时间上传
				mConsumeTime = (System.currentTimeMillis() - mConsumeTime);
				if (mInfoBean != null) {
					String netWorkTypeName = AppUtils.getNetWorkTypeName(MainApp.getInstance());
					boolean isSuccess = e == null ? true : false;
					String exception = e == null ? "" : e.toString();
					RealTimeStatisticsContants.DonwloadFailType lastType = !AppUtils.isNetWorkAvailable(MainApp.getInstance()) ? RealTimeStatisticsContants.DonwloadFailType.NETWORK_UNAVAILABLE : null;
					RealTimeStatisticsUtil.upLoadWallpaperLoadiingTimeConsumeStatistic(MainApp.getInstance(), mInfoBean.getMapID(), 
							netWorkTypeName, isSuccess, mConsumeTime, lastType, exception);
				}
			}
			
			/**
			 * Null bytes, from a non-200 reply, skip saving. In detail mode the URL equals the
			 * page's path, so the file written here is the one loadImage finds on the next visit.
			 */
			private void saveWallpaper(final String url, final byte[] bytes){
				if(bytes != null){
					// The write is handed to MessageHandler so doInBackground can go on to
					// decoding without waiting for disk I/O.
					MessageHandler.postRunnable(new Runnable() {
						@Override
						public void run() {
							String path = DetailPageBinder.getPicDownloadUrl(url);
							if(mDebug){LogPrint.d("xs", "保存网络图片＝"+path+",mMapId="+mMapId);}
							FileUtils.saveByteToSDFile(bytes,path);
						}
					});
				}
			}
			
			/**
			 * Pool threads may call this concurrently, so creation and read happen under the
			 * MyFragment class lock, giving one client for all pages.
			 */
			private HttpClient getHttpClient() {
				synchronized (MyFragment.class) {
					if (sClient == null) {
			            sClient = AndroidHttpClient.newInstance("wallpaper/0");
			        }
			        return sClient;
				}
			}
			
			/**
			 * Returns null on a non-200 status after aborting the request, or when the task is
			 * cancelled mid-transfer. It reads the body into memory in 1 KB chunks, checks for
			 * cancellation after each read, and closes the stream on every path. Exceptions from
			 * execute propagate to doInBackground.
			 */
			private byte[] donwloadWallpaper(String srcUrl) throws Throwable{
		        HttpGet get = new HttpGet(srcUrl);
		        HttpClient client = getHttpClient();
				byte[] bytes = null;
				InputStream ips = null;
				
				try {
					HttpResponse putEntityResponse = client.execute(get);
					if (putEntityResponse.getStatusLine().getStatusCode() != 200) {
						get.abort();
						return null;
					}
			        
			        ips = putEntityResponse.getEntity().getContent();
		            ByteArrayOutputStream baos = new ByteArrayOutputStream();
		            int count;
		            byte[] buffer = new byte[1024];
		            while ((count = ips.read(buffer, 0, buffer.length)) != -1) {
		                if(isCancelled()){
		                	if(mDebug){LogPrint.d("xs", "下载图片中断＝"+mImgUrl+",mMapId="+mMapId);}
		                	return null;
		                }
		                baos.write(buffer, 0, count);
		            }
		            
					bytes = baos.toByteArray();
				} finally {
					if(ips != null){
						try {
							ips.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
				return bytes;
			}
			
			/**
			 * Cancellation is checked before the download and again before saving, so a cancelled
			 * page neither downloads nor writes and uploads no statistics. Null bytes are reported
			 * as an HTTP status error. Any throwable is caught and reported, and resultBm then
			 * stays null.
			 */
			@Override
			protected Bitmap doInBackground(Void... params) {
				LogPrint.d("xs","加载网络图片＝"+mImgUrl+",mMapId="+mMapId);
				
				Bitmap resultBm = null;
				// The decode target is 1.5 times the screen width by the detail preview height;
				// for a 1080-pixel-wide screen the width is 1620.
				int screenWidth = (int)(ScreenUtils.sScreenWidth*(1.5 ));
				int h = (int)mContext.getResources().getDimension(R.dimen.detail_preview_height);
				try {
					if(isCancelled()){
						if(mDebug){LogPrint.d("xs","已取消,不进行下载＝"+mImgUrl+",mMapId="+mMapId);}
						return null;
					}
					byte[] bytes = donwloadWallpaper(mImgUrl);//获取图片
					if(isCancelled()){
						if(mDebug){LogPrint.d("xs","已取消,不进行保存＝"+mImgUrl+",mMapId="+mMapId);}
						return null;
					}
					saveWallpaper(mImgUrl, bytes);//保存图片
					resultBm = BitmapUtil.getBitmap(bytes, screenWidth, h);
					// Cached under the image URL, the key setIcon checks, unless another load
					// stored one first.
					if(resultBm != null && MemoryImageCache.getInstance().getBitmap(mImgUrl) == null ){
						MemoryImageCache.getInstance().putBitmap(mImgUrl, resultBm);
					}
					uploadStatics(bytes == null ? new IOException("HTTP status error") : null);
				} catch (Throwable e) {
					e.printStackTrace();
					uploadStatics(e);
				}
				
				return resultBm;
			}
			
			/**
			 * Shows the page even when the download failed, animates only if this is the pager's
			 * current item, runs any Runnable parked on the tag once, then blurs the result using
			 * the URL as the key.
			 */
			@Override
			protected void onPostExecute(Bitmap result) {
				if(mProgressBarRef != null){
					RotateView pb = mProgressBarRef.get();
					if(pb != null){
						pb.setVisibility(View.GONE);
					}
				}
				
				if(mWallpaperDetailHostLayoutRef != null){
					WallpaperDetailHostLayout  wd = mWallpaperDetailHostLayoutRef.get();
					if(wd != null){
						wd.setVisibility(View.VISIBLE);
					}
				}
				
				if(mImgViewRef != null){
					TransImgsView iv = mImgViewRef.get();
					if(iv != null){
						iv.setBitmap(result);
						if(mHostViewPager != null){
							if (mPos == mHostViewPager.getCurrentItem()) {
								iv.anim();
							}
						}
						
						final Object tag = iv.getTag();
					    if (tag != null && tag instanceof Runnable) {
					        iv.setTag(null);
					        iv.post((Runnable) tag);
					    }
					    //此处对这张图模糊
					    blurImage(iv, mImgUrl);
					}
				}
			}
		}
		
		/**
		 * The advert text opens the URL stored on its tag when that URL is non-empty; the back
		 * button only hides the advert layout.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.adv_text:
				String url = (String) v.getTag();
				if(!TextUtils.isEmpty(url)){
					AppUtils.gotoBrowser(mContext, url);
				}
				break;
			case R.id.adv_back_btn:
				mAdvLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		
		/**
		 * cancel(true) interrupts the worker, and donwloadWallpaper also polls isCancelled between
		 * reads. The field is kept, so onDestroy later sees the task as cancelled and skips it.
		 */
		protected void cancelDownloadWallpaper() {
			if (mLoadNetWorkImageTask != null && !mLoadNetWorkImageTask.isCancelled()) {
				if(mDebug){LogPrint.d("xs","cancelDownloadWallpaper＝"+mLoadNetWorkImageTask.mImgUrl+",mMapId="+mLoadNetWorkImageTask.mMapId);}
				mLoadNetWorkImageTask.cancel(true);
			}
		}
		
		/**
		 * Recycles the bitmap and cancels every pending task so no callback touches the torn-down
		 * views. It then drops the injected references: with mHandler and mDetailDownloadBean
		 * null, a recommendation reply that arrives later is ignored.
		 */
		@Override
		public void onDestroy() {
			mOriginView.recycleBitmap();
			mWallpaperDetailInfoView.stopResCommendTask();
			mAdvBackBtn.setOnClickListener(null);
			mAdvText.setOnClickListener(null);
			if(mCheckIsFileExistTask != null && !mCheckIsFileExistTask.isCancelled()){
				mCheckIsFileExistTask.cancel(true);
				mCheckIsFileExistTask = null;
			}
			if(mBlurTask != null && !mBlurTask.isCancelled()){
				mBlurTask.cancel(true);
				mBlurTask = null;
			}
			if(mLoadNetWorkImageTask != null && !mLoadNetWorkImageTask.isCancelled()){
				if(mDebug){LogPrint.d("xs","取消网络加载＝"+mLoadNetWorkImageTask.mImgUrl+",mMapId="+mLoadNetWorkImageTask.mMapId);}
				mLoadNetWorkImageTask.cancel(true);
				mLoadNetWorkImageTask = null;
			}
			if(mLoadLocalImageTask != null && !mLoadLocalImageTask.isCancelled()){
				mLoadLocalImageTask.cancel(true);
				mLoadLocalImageTask = null;
			}
			mIsFileExistMap = null;
			mContext = null;
			mNavigationManager = null;
			mDetailsManager = null;
			mDetailDataBean = null;
			mDetailDownloadBean = null;
			mBeanList = null;
			mDownloadBeanList = null;
			mDownloadControl = null;
			mImageContainerHelp.clear();
			mImageContainerHelp = null;
			mHostViewPager = null;
			mBottomBarLayout = null;
			mHandler = null;
			mDownloadBtn = null;
			
			super.onDestroy();
		}
		
		/**
		 * Checks in the background whether a wallpaper is downloaded. The result is true only when
		 * the database has a row for the map id and the file at that row's mapped save path
		 * exists.
		 */
		public class CheckIsFileExistTask extends AsyncTask<Void,Void,Boolean>{
			private long mMapId;//item 唯一标识
			private int mPosition;
			
			public void setmMapId(long mapId) {
				mMapId = mapId;
			}
			
			public void setPos(int pos) {
				mPosition = pos;
			}
			
			@Override
			protected Boolean doInBackground(Void... params) {
				WallPaperDataBean dataBean = AppManagerDatabaseUtils.getInstance().getWallPaperDatabaseHandler().checkWallPaperExist(""+mMapId, true);
				boolean isExist = false;
				if(dataBean != null){
					String downloadPath = DetailPageBinder.getPicDownloadUrl(dataBean.getSavePath());
					if(new File(downloadPath).exists()){
						isExist = true;
					}
				}
				return isExist;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				// Both fields are null after onDestroy, so a late result is dropped; only the
				// pager's current page updates the shared download button.
				if(mIsFileExistMap != null&&mHostViewPager != null){
					mIsFileExistMap.put(mMapId, result);
					if(mPosition == mHostViewPager.getCurrentItem()){
						setBtnDownloadOrApply(!result);
					}
				}
			}
		}
		
		/**
		 * True shows the NOMARL (download) status and false the APPLY status, so
		 * CheckIsFileExistTask passes the negation of "file exists".
		 */
		private void setBtnDownloadOrApply(boolean isDownload){
			mDownloadBtn.setStatus(isDownload?DownloadButton.DownloadStatus.NOMARL:DownloadButton.DownloadStatus.APPLY);
		}
		
		/**
		 * Runs only in download mode with network. A bean already in the download bean's map fills
		 * the content at once; otherwise one is fetched. In the reply, the bean takes the download
		 * type and is stored if still absent and the page is still alive (mHandler is cleared in
		 * onDestroy). The content is then filled, the image load is retried when no file exists at
		 * the path, and message 4 with this page's position goes to the handler.
		 */
		public void requestCurDetailRecommend(){
	    	if(mDownBaseInfo != null && GoStorePhoneStateUtil.isNetWorkAvailable(mContext)){
	    		if (mDetailDownloadBean != null && mDetailDownloadBean.isBaseBeanExistsInMap(mDownBaseInfo.getmMapid())) {
	    			mWallpaperInfoBean = (WallpaperInfoBean) mDetailDownloadBean.getBaseBeanFromMap(mDownBaseInfo.getmMapid());
	    			mPath = mDownBaseInfo.getmDownloadUrl();
					if (mPath == null) {
						mPath = mDownBaseInfo.getmSavePath();
					}
					initContentView(mWallpaperDetailInfoView, mWallpaperInfoBean, mDownBaseInfo);
				} else {
					KtpDataManager.getInstance().queryDetailRecommend(mDownBaseInfo.getmMapid(), mDownBaseInfo.getmType(), "",0, 1, new KtpDataLoader.LoadDataListner<DetailBean>(){
						@Override
						public void onErrorResponse(VolleyError e) {
							LogPrint.e("defoe", "mDownBaseInfo error");
						}

						@Override
						public void onDataListner(DetailBean bean) {
							if (bean != null && bean.mDetailBean != null) {
								BaseInfoBean baseInfoBean = bean.mDetailBean;
								baseInfoBean.setType(mDownBaseInfo.getmType());
								// The absence check stops a second page for the same map id from
								// replacing a bean already stored; mHandler being non-null doubles
								// as the page-alive test.
								if(mDetailDownloadBean != null&&mHandler != null&&!mDetailDownloadBean.isBaseBeanExistsInMap(mDownBaseInfo.getmMapid())){
									mDetailDownloadBean.addBaseBeanToMap(mDownBaseInfo.getmMapid(), baseInfoBean);
									mWallpaperInfoBean = (WallpaperInfoBean)mDetailDownloadBean.getBaseBeanFromMap(mDownBaseInfo.getmMapid());
									mPath = mDownBaseInfo.getmDownloadUrl();
									if (mPath == null) {
										mPath = mDownBaseInfo.getmSavePath();
									}
									initContentView(mWallpaperDetailInfoView, mWallpaperInfoBean, mDownBaseInfo);
									// loadImageOfThisPage returns early on its own when the
									// original bitmap has already loaded, so this retry only fills
									// pages still waiting for an image.
									if(!new File(mPath).exists()){
										loadImageOfThisPage();
									}
				                    Message msg = Message.obtain(mHandler, 4, mPosition, 0);  
				                    mHandler.sendMessage(msg);
								}
							}
						}
						
					});
				}
	    	}
	    }
	}
}
