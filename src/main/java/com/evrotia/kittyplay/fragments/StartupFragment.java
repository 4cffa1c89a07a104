/*
 * Shows a startup splash whose staged animations end by requesting the page data for a
 * classification id, then hands the result to the navigation manager as either the home page or a
 * tab list. isDataReady always returns true and onInitViewBinders switches to the data state, so
 * the splash layout is what appears. rebindViews posts two delayed runnables on a new Handler, and
 * the end of the icon animation is what calls requestData. If the request fails for a virtual id,
 * requestData falls back to home-page values and calls itself again; on success, showPage chooses
 * the destination.
 */
package com.evrotia.kittyplay.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.statistics.TimeStatistics;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.views.RotateView;
import com.kittyplay.ex.R;

public class StartupFragment extends PageFragment {

	private ImageView mIcon;
	private ImageView mSubTitle;
	private FrameLayout mTitle;
	private ImageView mTitleAnim;
	private ImageView mTitleWhite;
	private RotateView mLoadingView;
	
	private Handler mHandler;
	/**
	 * 0 is also the value requestData falls back to after a failed virtual-id request, and
	 * showPage needs typeId 0 to treat the data as the home page.
	 */
	private long mTypeId = 0; // 读取的应用分类，默认为首页
	/**
	 * Nothing in this class changes mPage, so every request here asks for page 1.
	 */
	private int mPage = 1;
	private int mAccess = 0;
	private int mItp = 0;

	/**
	 * The int typeId widens into the long field; the no-argument factory keeps the defaults of id
	 * 0 and access 0.
	 */
	public static StartupFragment newInstance(int typeId, int access, int itp) {
		final StartupFragment pageFragment = new StartupFragment();
		pageFragment.mTypeId = typeId;
		pageFragment.mAccess = access;
		pageFragment.mItp = itp;
		return pageFragment;
	}
	
	public static StartupFragment newInstance() {
		return new StartupFragment();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.kittyplay_loading_activity;
	}
	
	@Override
	protected boolean isDataReady() {
		// 显示loading画面，不需要读Cache的数据
		return true;
	}
	
	@Override
	protected void onInitViewBinders() {
		switchToData(); // 去掉loading状态，才能看到loading画面
		rebindViews();
	}

	@Override
	protected void requestData() {
	    final KtpDataLoader.LoadDataListner dataListener = new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (KtpDataManager.getInstance().isVirtualId(mTypeId)) {
					LogPrint
							.d("KtpDataLoader",
									"第三方进来请求数据失败，需要请求首页数据");
					// Both values are reset before the recursive call so that the cache key and
					// the query in the retry target the home page instead of the failed virtual
					// id.
					mTypeId = 0; // use home page data
					mAccess = 0;
					mNavigationManager.setHasEntry(false);
					requestData();
				} else {
					switchToError(ErrorStrings.get(mContext, error));
				}
			}
			@Override
			public void onDataListner(KtpPageDataBean pageData) {
				showPage(pageData); // 显示
			}
		};
		
		// The key uses the same four values later passed to queryForClassifyData, so the cache
		// check matches the query about to run.
		final String key = ProtocolManager.getCacheKey(mTypeId, mPage, mAccess, mItp); 
		final KtpDataLoader.ILoadDataListner listener;
		// Only an uncached request is wrapped in a STARTUP TimeStatistics listener; a cache hit
		// goes straight to dataListener.
		if(!KtpDataManager.getInstance().isCached(key)){
			listener = new TimeStatistics.TimeStaticListner<KtpPageDataBean>(dataListener, new TimeStatistics(TimeStatistics.StatisticsType.STARTUP, mTypeId));
		} else {
			listener = dataListener;
		}
		KtpDataManager.getInstance().queryForClassifyData(mTypeId, mPage, mAccess, mItp, listener);
	}

	@Override
	protected void rebindViews() {
		mIcon = (ImageView) mDataView.findViewById(R.id.icon_loading);
		mIcon.setVisibility(View.INVISIBLE);
		mTitle = (FrameLayout) mDataView.findViewById(R.id.title_loading);
		mTitleAnim = (ImageView) mDataView.findViewById(R.id.title_loading_anim);
		mTitleWhite = (ImageView) mDataView.findViewById(R.id.title_loading_white);
		mSubTitle = (ImageView) mDataView.findViewById(R.id.sub_title_loading);
		mLoadingView = (RotateView) mDataView.findViewById(R.id.view_page_loading);
		mLoadingView.setVisibility(View.INVISIBLE);
		// The no-argument Handler binds to the looper of the thread running rebindViews, so both
		// delayed runnables run on that thread.
		mHandler = new Handler();
		// At 200 ms the white title is hidden and the frame animation is shown; stop() before
		// start() makes the AnimationDrawable restart from its first frame, because start() does
		// nothing while it is already running.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTitleAnim.setVisibility(View.VISIBLE);
				mTitleWhite.setVisibility(View.INVISIBLE);
				AnimationDrawable titleAnim = (AnimationDrawable) 
						mTitleAnim.getDrawable();
				titleAnim.stop();
				titleAnim.start();
			}
		}, 200);
		// loading动画
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Animation iconAnim = AnimationUtils.loadAnimation(mContext,
						R.anim.start_up_icon_grow_fade_in);
				final AlphaAnimation tmpAnimation = new AlphaAnimation(1, 0);
				tmpAnimation.setDuration(1000);
				tmpAnimation.setFillAfter(true);
				tmpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				// This end listener is the only place the class triggers requestData, so the data
				// request starts only after the icon animation finishes.
				iconAnim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
			
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mLoadingView.setVisibility(View.VISIBLE);
						// 异步数据读取放在动画读取完成之后开始
						requestData();
					}
				});
				mIcon.setVisibility(View.VISIBLE);
				// clearAnimation drops any animation still attached to the view, so each run of
				// rebindViews starts the sequence cleanly.
				mIcon.clearAnimation();
				mIcon.startAnimation(iconAnim);

				Animation titleAnim = AnimationUtils.loadAnimation(mContext,
						R.anim.start_up_title_scale);
				mTitle.clearAnimation();
				mTitle.startAnimation(titleAnim);

				tmpAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						// fillAfter already holds alpha at 0; switching visibility to INVISIBLE
						// makes the hidden state persist once the animation is cleared.
						mTitleAnim.setVisibility(View.INVISIBLE);
					}
				});
				mTitleAnim.clearAnimation();
				mTitleAnim.startAnimation(tmpAnimation);
				
				final AlphaAnimation tmpAnimation2 = new AlphaAnimation(0, 1);
				tmpAnimation2.setDuration(1000);
				tmpAnimation2.setFillAfter(true);
				tmpAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
				tmpAnimation2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						mTitleWhite.setVisibility(View.VISIBLE);
					}
				});
				mTitleWhite.clearAnimation();
				mTitleWhite.startAnimation(tmpAnimation2);
				
				int fromYDelta = 0;
				// 整体向上移1.5个高度
				int toYDelta = -(int) (1.5 * mSubTitle.getMeasuredHeight());
				TranslateAnimation translate = new TranslateAnimation(0f, 0f, fromYDelta, toYDelta);
				translate.setDuration(700);
				translate.setInterpolator(new LinearInterpolator());
				translate.setFillAfter(true);
				mSubTitle.clearAnimation();
				mSubTitle.startAnimation(translate);
			}
		}, 1500);
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateTitleType(9);
	}

    private void showPage(KtpPageDataBean pageData){
    	// The method only returns early when an activity exists and is finishing; a null activity
    	// does not stop it.
    	if (getActivity() != null && getActivity().isFinishing()) {
			return;
		}
    	long typeId = pageData.getTypeId();
    	ClassificationItemBean item = pageData.get(typeId);
    	LogPrint.d("KtpDataLoader", "StartupFragment showPage, data = " + item);
    	// A null item or a typeId of 0 with view type 3 opens the home page. For example, typeId 5
    	// whose item has view type 3 opens a tab list named after item.getTypeName().
    	boolean isHomePage = (item != null && item.getViewType() == 3 && typeId == 0);
		if (item == null || isHomePage) {
			LogPrint.d("KtpDataLoader", "打开首页");
			mNavigationManager.showHomePage(pageData);
		} else {
			Log.d("KtpDataLoader", "打开列表");
			String tabName = item.getTypeName();
			mNavigationManager.showTabBrowserFragment(tabName, pageData, true);
		}
    }
}
