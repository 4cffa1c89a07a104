/*
 * Shows the detail page for one item, built either from a list-based DetailDataBean or from a
 * download-record DetailDownloadDataBean, and lets the user move through nested pages.
 * DetailsManager keeps a stack of beans: listener callbacks push a new bean, changeDetailView
 * redraws from whatever is on top, and goBack pops it. getDetailView asks DetailPageFactory for a
 * binder that matches the item type, inflates a layout for it and registers the binder with the
 * manager, which then receives lifecycle calls. The host's title bar is hidden while this page is
 * in front, restored when it leaves, and faded in by scrolling on app pages.
 */
package com.evrotia.kittyplay.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.adapter.DetailPageFactory;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.detail.AppDetailPageBinder;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.TagManager;
import com.evrotia.kittyplay.views.AdLayout;
import com.evrotia.kittyplay.views.TitleBar;
import com.evrotia.kittyplay.widget.MyDialog;
import com.kittyplay.ex.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragment extends PageFragment implements AdLayout.IAdLayout {
	/**
	 * Set by the list-based factory or by navigation; isDataReady looks only at this field, so a
	 * fragment built from download records starts on the loading path.
	 */
	public DetailDataBean mDetailBean;
	/**
	 * Holds the download records (a List<Object>) plus a map from map id to BaseInfoBean, which
	 * requestData fills.
	 */
	private DetailDownloadDataBean mDetailDownloadBean;
	private ViewGroup mDetailContentView;
	private AdLayout mAdLayout;
	private DetailsManager mDetailsManager;
	/**
	 * Non-null only while a tag bean is the top of the stack; it selects the tag-list branch in
	 * changeDetailView and drives isShowTagList and refresh.
	 */
	private TagManager.TagBeanData mTagBean;
	private String mPageTitle;
	private DownloadControl mDownloadControl;
	private KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp();

	/**
	 * Stamps the page's type id onto the current list entry so the binder built later can read it.
	 * With curPosition 2 and a list of three entries, entry 2 gets the type id; when the position
	 * is past the end, nothing is stamped.
	 */
	public static DetailsFragment newInstance(String pageTitle,
			DetailDataBean detailBean) {
		DetailsFragment fragment = new DetailsFragment();

		fragment.mDetailBean = detailBean;

		List<ListDataBean> beans = detailBean.getBeanList();

		int curPosition = detailBean.getCurPosition();
		long typeId = detailBean.getTypeId();
		if (beans != null && curPosition < beans.size()) {
			beans.get(curPosition).setTypeID(typeId);
		}

		fragment.mPageTitle = pageTitle;

		return fragment;
	}

	/**
	 * When pageTitle is null the title falls back to the download record's name, so mDownBaseInfo
	 * must then be non-null.
	 */
	public static DetailsFragment newInstance(String pageTitle,
			DetailDownloadDataBean detailDownloadBean,
			DownloadBaseInfo mDownBaseInfo) {
		DetailsFragment fragment = new DetailsFragment();

		fragment.mDetailDownloadBean = detailDownloadBean;

		fragment.mPageTitle = pageTitle==null?mDownBaseInfo.getmName():pageTitle;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void rebindActionBar() {
		// The title type value is passed as given.
		mPageFragmentHost.updateTitleType(3);
		hideTitleBar();
	}

	@Override
	public void onDataChanged() {
		super.onDataChanged();
	}

	@Override
	protected boolean isDataReady() {
		return mDetailBean != null;
	}

	/**
	 * init must run first because requestData, getDownloadInfo and initDetailView all use
	 * mDownloadControl.
	 */
	@Override
	protected void onInitViewBinders() {
		this.init();
		if (isDataReady()) {
			rebindViews();
		} else {
			switchToLoading();
			requestData();
			rebindActionBar();
		}
	}
	/**
	 * Receives navigation from the detail binders and turns it into stack changes and page
	 * redraws.
	 */
	DetailsManager.OnChangeDetailViewListener mOnChangeDetailViewListener = new DetailsManager.OnChangeDetailViewListener() {
		@Override
		public void onChangeDetailViewListener(Object detailbean) {
			// The push must come before changeDetailView, which draws from the top of the stack.
			mDetailsManager.pushDataToStack(detailbean);
			if (detailbean instanceof DetailDataBean) {
				DetailsFragment.this.mDetailBean = (DetailDataBean) detailbean;
			}
			changeDetailView();

		}
		/** 数据请求失败处理 **/
		@Override
		public void onErrorDetailViewListener(VolleyError error) {
			switchToError(ErrorStrings.get(mContext, error));
		}

		@Override
		public void onLoadingData(boolean isLoading) {
			if (isLoading) {
				switchToLoading();
			} else {
				switchToData();
			}
		}
	};

	/**
	 * Takes the shared DownloadControl and hands it this fragment's context before any download
	 * record is resolved.
	 */
	private void init() {
		mDownloadControl = DownloadControl.getInstance();
		mDownloadControl.setmContext(mContext);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.detail_main;
	}
	/**
	 * Resolves the current download record into a DownloadBaseInfo. Returns null when there is no
	 * download bean, no list, or the position is outside 0..size-1.
	 */
	private DownloadBaseInfo getDownloadInfo(){
		DownloadBaseInfo mDownBaseInfo = null;
		if(mDetailDownloadBean!=null
				){
			
			int position = mDetailDownloadBean.getCurPosition();
			
			if(position >= 0
					&& mDetailDownloadBean.getBeanList()!=null && position<mDetailDownloadBean.getBeanList().size() ){
				mDownBaseInfo = mDownloadControl.returnDownloadBaseInfo(
						mDetailDownloadBean.getBeanList().get(position), mContext);
			}
		}
		return mDownBaseInfo;
	}
	
	/**
	 * Fetches item info for the current download record by map id and type. A non-null result is
	 * cached in the download bean's map so changeDetailView and initDetailView can find it later.
	 * Both error and success hand control to onDataChanged; a null result does nothing. Without a
	 * resolvable record, only a log line is written.
	 */
	@Override
	protected void requestData() {
		final DownloadBaseInfo downBaseInfo = getDownloadInfo();
		if (downBaseInfo != null) {
			LogPrint.e("kpdev","mDownBaseInfo "+"数据为空");
			KtpDataManager.getInstance().queryDetailRecommend(
					downBaseInfo.getmMapid(), 
					downBaseInfo.getmType(), "", 0, 1,
					new KtpDataLoader.LoadDataListner<DetailBean>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							onDataChanged();
						}

						@Override
						public void onDataListner(DetailBean detailBean) {
							if(detailBean!=null && detailBean.mDetailBean!=null){
								BaseInfoBean infoBean = detailBean.mDetailBean;
								// The type is copied from the download record because
								// getDetailView picks the binder from detailInfo.getType().
								infoBean.setType(downBaseInfo.getmType());
								mDetailDownloadBean.addBaseBeanToMap(downBaseInfo.getmMapid(), infoBean);
								onDataChanged();
							}
							
						}

					});
		}else{
			LogPrint.e("DetailFragment","mDownBaseInfo "+"数据为空");

		}
	}

	/**
	 * The manager is created once and reused, and the list bean wins over the download bean when
	 * both exist. The bean is pushed so that goBack and changeDetailView have a base entry.
	 */
	@Override
	protected void rebindViews() {
		switchToData();

		mDetailContentView = (ViewGroup) mDataView
				.findViewById(R.id.detail_content);
		initAdmod();
		if (mDetailsManager == null) {
			mDetailsManager = new DetailsManager(mContext, mNavigationManager);
		}
		mDetailsManager.setOnChangeDetailViewListener(mOnChangeDetailViewListener);
		if (mDetailBean != null) {
			mDetailsManager.pushDataToStack(mDetailBean);
		}else if(mDetailDownloadBean!=null){
			mDetailsManager.pushDataToStack(mDetailDownloadBean);
		}

		View detailView = initDetailView();

		// Clearing first keeps exactly one detail page inside the container.
		mDetailContentView.removeAllViews();
		mDetailContentView.addView(detailView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * With ishow true and an empty tag name, the title bar is left as it was; only a named tag
	 * updates and shows it.
	 */
	private void changeActionBar(boolean ishow, String tagName) {
		mPageFragmentHost.updateTitleType(3);
		if (ishow) {
			if (!TextUtils.isEmpty(tagName)) {
				mPageFragmentHost.updateTitle(tagName);
				showTitleBar();
				
			}

		} else {
			hideTitleBar();
		}

	}

	/**
	 * Redraws from the top of the stack and reports whether anything was drawn. A list bean yields
	 * the info bean at its current position and clears mTagBean. A download bean yields the cached
	 * info from its map, if requestData has already stored it. A tag bean yields no info bean, so
	 * it falls through to the tag-list branch. It returns false when, for example, a download
	 * record has no cached info yet and no tag is active.
	 */
	private boolean changeDetailView() {
		boolean isSuccess = false;
		BaseInfoBean infoBean = null;
		Object topBean = mDetailsManager.getDetailInfoBean();
		if (topBean instanceof DetailDataBean) {
			DetailDataBean detailBean = (DetailDataBean) topBean;
			this.mDetailBean = detailBean;
			int countPosition = detailBean.getCurPosition();
			if (detailBean.getBeanList() != null
					&& countPosition < detailBean.getBeanList().size()) {
				ListDataBean listBean = detailBean.getBeanList().get(
						countPosition);
				infoBean = listBean.getInfoBean();
			}
			mTagBean = null;
			changeActionBar(false, null);
		} else if (topBean instanceof TagManager.TagBeanData) {
			mTagBean = (TagManager.TagBeanData) topBean;
			changeActionBar(true, mTagBean.getTagName());
		}else if(topBean instanceof DetailDownloadDataBean){
			DetailDownloadDataBean detailBean = (DetailDownloadDataBean) topBean;
			if(detailBean!=null 
					&& detailBean.getCurPosition()<detailBean.getBeanList().size()
					){
				DownloadBaseInfo mDownBaseInfo = mDownloadControl.returnDownloadBaseInfo(
						detailBean.getBeanList().get(detailBean.getCurPosition()), mContext);
				if(mDownBaseInfo!=null)
					infoBean = detailBean.getBaseBeanFromMap(mDownBaseInfo.getmMapid());
			}
		} else {
			mTagBean = null;
		}

		// The content view is rebuilt from the fields set here, so they are updated before
		// initDetailView runs.
		if (infoBean != null) {
			isSuccess = true;
			mDetailContentView.removeAllViews();
			if (topBean instanceof ListDataBean) {
				DetailDataBean newDetailBean = new DetailDataBean();
				List<ListDataBean> listBeanList = new ArrayList<ListDataBean>();
				listBeanList.add((ListDataBean) topBean);
				newDetailBean.setBeanList(listBeanList);
				this.mDetailBean = newDetailBean;
			} else if (topBean instanceof DetailDataBean
					|| topBean instanceof DetailDownloadDataBean) {
				if(topBean instanceof DetailDataBean)
					this.mDetailBean = (DetailDataBean) topBean;
				else if(topBean instanceof DetailDownloadDataBean){
					this.mDetailDownloadBean = (DetailDownloadDataBean) topBean;
				}
			}
			View detailView = initDetailView();

			mDetailContentView.removeAllViews();
			mDetailContentView.addView(detailView,
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));

			// Item pages always show the ad container when one exists.
			if (mAdLayout != null) {
				mAdLayout.setVisibility(View.VISIBLE);
			}
		} else if (mTagBean != null) {
			isSuccess = true;
			mDetailContentView.removeAllViews();
			ListView view = TagManager.getInstance().getView(
					mTagBean.getTypeID(), mTagBean.getMapID(),
					mTagBean.getTagID());
			// A null list view leaves the container empty but still counts as success.
			if (view != null) {
				mDetailContentView.addView(view,
						new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT));
			}
			if (mAdLayout != null && mAdLayout.adMobLoaded()) {
				mAdLayout.setVisibility(View.VISIBLE);
			} else if (mAdLayout != null) {
				mAdLayout.setVisibility(View.GONE);
			}
		}
		return isSuccess;
	}

	public boolean isShowTagList() {
		if (mTagBean != null) {
			return true;
		}
		return false;
	}

	/**
	 * Ads are set up once, and only when the ad mode enables detail ads and the device is above
	 * FROYO. mAdLayout then stays non-null, so later rebinds skip this block.
	 */
	private void initAdmod() {
		AdMode adMode = KtpDataManager.getInstance().getAdMode();
		if (adMode == null || !adMode.isDetailAd()) {
			return;
		}
		if (mAdLayout == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			adLayoutShow();
			mAdLayout = (AdLayout) mDataView
					.findViewById(R.id.detail_page_admob);
			mAdLayout.setAdmobType(AdLayout.TYPE_DETAIL);
			mAdLayout.setAdLayoutListener(this);
		}
	}

	@Override
	public void adLayoutShow() {
	}

	@Override
	public void adLayoutDisappear() {
	}

	/**
	 * Restores the title bar for whatever page comes next.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mAdLayout != null) {
			mAdLayout.onPause();
		}
		showTitleBar();
	}

	/**
	 * The binders are resumed first, and the title bar is hidden again because onPause showed it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (mDetailsManager != null) {
			mDetailsManager.detailBinderOnResume();
		}
		if (mAdLayout != null) {
			mAdLayout.onResume();
		}
		hideTitleBar();
	}


	/**
	 * Only a back key press in the down phase is handled; the result of goBack decides whether the
	 * event counts as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN ? goBack() : false;
	}

	/**
	 * Restores full title-bar opacity, which the scroll callback may have lowered, then pops one
	 * level. The field that matches the popped bean is cleared so changeDetailView reassigns it
	 * from the new top. It returns false when the stack is empty or nothing can be drawn after the
	 * pop, so the caller can treat the back press as unhandled.
	 */
	@SuppressLint("NewApi")
	private boolean goBack() {
		boolean isSucceed = false;
		if (mPageFragmentHost!=null 
				&& mPageFragmentHost.getTitleBar()!=null) {
			ViewHelper.setAlpha(
		
					mPageFragmentHost.getTitleBar(),
					1.0f);
		}
		if (mDetailsManager != null
				&& mDetailsManager.getDetaiBeanStackSize() != 0) {
			Object topBean = mDetailsManager.getDetailInfoBean();
			if (topBean instanceof DetailDataBean) {
				mDetailBean = null;
			} else if (topBean instanceof DetailDownloadDataBean) {
				mDetailDownloadBean = null;
			}
			mDetailsManager.popStackTopData();
			if (changeDetailView()) {
				isSucceed = true;
			}
		}
		return isSucceed;
	}

	/**
	 * Checks the first entry, not the current position. For list beans it tests the info bean's
	 * type; for download beans it tests the type of the record itself. If the list bean does not
	 * match, the download bean is still checked.
	 */
	public boolean isRingstoneDetail() {
		if (mDetailBean != null) {
			List<ListDataBean> listBeans = mDetailBean.getBeanList();
			if (listBeans != null && !listBeans.isEmpty()) {
				BaseInfoBean infoBean = listBeans.get(0).getInfoBean();
				if (infoBean != null && infoBean instanceof RingInfoBean) {
					return true;
				}
			}
		}
		if (mDetailDownloadBean != null) {
			List<Object> listBeans = mDetailDownloadBean.getBeanList();
			if (listBeans != null && listBeans.size() > 0) {
				return listBeans.get(0) instanceof RingDataBean;
			}
		}
		return false;
	}

	public boolean isIconDetail() {
		if (mDetailBean != null) {
			List<ListDataBean> listBeans = mDetailBean.getBeanList();
			if (listBeans != null && !listBeans.isEmpty()) {
				BaseInfoBean infoBean = listBeans.get(0).getInfoBean();
				if (infoBean != null && infoBean instanceof IconInfoBean) {
					return true;
				}
			}
		}
		if (mDetailDownloadBean != null) {
			List<Object> listBeans = mDetailDownloadBean.getBeanList();
			if (listBeans != null && listBeans.size() > 0) {
				return listBeans.get(0) instanceof IconDataBean;
			}
		}
		return false;
	}

	/**
	 * Only list beans are examined here, so a download-based page always gives false.
	 */
	public boolean isWallPaperDetail() {
		if (mDetailBean != null) {
			List<ListDataBean> listBeans = mDetailBean.getBeanList();
			if (listBeans != null && !listBeans.isEmpty()) {
				BaseInfoBean infoBean = listBeans.get(0).getInfoBean();
				if (infoBean != null && infoBean instanceof WallpaperInfoBean) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isFontDetail() {
		if (mDetailBean != null) {
			List<ListDataBean> listBeans = mDetailBean.getBeanList();
			if (listBeans != null && !listBeans.isEmpty()) {
				BaseInfoBean infoBean = listBeans.get(0).getInfoBean();
				if (infoBean != null && infoBean instanceof FontInfoBean) {
					return true;
				}
			}
		}
		if (mDetailDownloadBean != null) {
			List<Object> listBeans = mDetailDownloadBean.getBeanList();
			if (listBeans != null && listBeans.size() > 0) {
				return listBeans.get(0) instanceof FontDataBean;
			}
		}
		return false;
	}

	/**
	 * Uses the current position of whichever bean is set, preferring the list bean, and returns ""
	 * when neither is set. mDetailsManager must already exist, which rebindViews ensures.
	 */
	public String getFirstPreviewImageUrl() {
		String result = "";
		if (mDetailBean != null) {
			result = mDetailsManager.getFirstPreviewImageUrl(mDetailBean
					.getCurPosition());
		}else if(mDetailDownloadBean!=null){
			result = mDetailsManager.getFirstPreviewImageUrl(mDetailDownloadBean
					.getCurPosition());
		}
		return result;
	}

	@Override
	public boolean onTitleGoBack() {
		return goBack();
	}

	/**
	 * Passes the callback through unchanged and returns null when neither bean is set.
	 */
	public Drawable getFirstPreviewImageDrawable(Runnable callback) {
		Drawable drawable = null;
		if (mDetailBean != null) {
			drawable = mDetailsManager.getFirstPreviewImageDrawable(mDetailBean
					.getCurPosition(), callback);
		} else if (mDetailDownloadBean != null) {
			drawable = mDetailsManager.getFirstPreviewImageDrawable(mDetailDownloadBean
					.getCurPosition(), callback);
		}
		return drawable;
	}

	/**
	 * Picks a binder from the info bean's type when there is one, else from the download record's
	 * type. initDetailView passes a non-null info bean whenever the map has an entry or the record
	 * could not be resolved, so the download branch runs only for a resolved record whose info is
	 * not cached yet.
	 */
	private View getDetailView(final BaseInfoBean detailInfo,
			final DownloadBaseInfo downInfo, int curPosition, String AdvText, String AdvUrl) {
	
		DetailPageBinder detailView = null;
		if (detailInfo != null) {
			detailView = DetailPageFactory.getDetailType(detailInfo.getType());
			detailView.init(mContext, mNavigationManager, detailInfo,
					mDetailsManager);
		} else if (downInfo != null) {

			detailView = DetailPageFactory.getDetailType(downInfo.getmType());
			detailView.init(mContext, mNavigationManager, null, mDetailsManager);
			detailView.setDownloadInfo(downInfo);

			// A record with no download URL falls back to its saved file path.
			String downUrl = downInfo.getmDownloadUrl();
			if (downUrl == null) {
				downUrl = downInfo.getmSavePath();
			}
			if (downUrl!=null && detailView != null) {
				detailView.setDownUrlPath(downUrl);
			}

			detailView.refreshDownloadBtnState();
			detailView.setDownloadInfo(downInfo);
			if (downInfo != null ) {
					detailView.refreshDownloadBtnUINotNetwork(downInfo);
			}
		}

		detailView.setOnDetailBinderListener();
		// Registered under the current position so the manager's lifecycle calls and
		// removeDetailBinder in onDestroy reach this binder.
		mDetailsManager.addDetailBinder(curPosition, detailView);

		View view = null;
		// App binders use their own layout; every other type shares the common one.
		if (detailView instanceof AppDetailPageBinder) {
			view = View.inflate(mContext, R.layout.detail_main_layout_app, null);
		} else {
			view = View.inflate(mContext, R.layout.detail_main_layout, null);
		}
		if (detailView != null) {
			detailView.bindView(view);
		}
		detailView.setBackBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNavigationManager.goBack();
			}
		});
			// App pages also get the scroll-driven title fade, the ad text and URL, a share button
			// that logs a click statistic before showing the share dialog, and a title that stays
			// hidden until the user scrolls. The cast to AppInfoBean requires detailInfo to be an
			// AppInfoBean whenever the binder is an app binder.
			if (detailView instanceof AppDetailPageBinder) {
				((AppDetailPageBinder) detailView)
						.setOnDetailScrollViewScrollChangedCallback(mDetailScrollViewScrollChanged);
				((AppDetailPageBinder) detailView).setAdvText(AdvText);	
				((AppDetailPageBinder) detailView).setAdvUrl(AdvUrl);
				final long mapId = detailView.getMapId();
				((AppDetailPageBinder) detailView)
						.setShareBtnListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(detailInfo != null){
								 RealTimeStatisticsUtil
								 .upLoadShareClick(mContext,
								 mapId,
								 detailInfo.getTypeID()+"", detailInfo.getPosition());
								}
								MyDialog.showCustomShareDialog(mContext,
		 mNavigationManager, false);
							}
				});
				if(detailInfo!=null && ((AppInfoBean)detailInfo).getName() !=null){
				mPageFragmentHost.updateTitle(((AppInfoBean) detailInfo).getName());
				}
				hideTitleBar();

			}
			

		return view;
	}

	/**
	 * The list bean is preferred and is the only source of ad text and URL. A download bean gets a
	 * fresh BaseInfoBean when its record cannot be resolved, else whatever the map holds, which
	 * may be null. The result is null when neither bean has a valid current entry.
	 */
	private View initDetailView() {
		View detailView = null;
		if (mDetailBean != null
				&& mDetailBean.getCurPosition() < mDetailBean.getBeanList()
						.size()
				&& mDetailBean.getBeanList().get(mDetailBean.getCurPosition()) != null) {
			ListDataBean listDataBean = mDetailBean.getBeanList().get(
					mDetailBean.getCurPosition());
			String AdvText = listDataBean.getAdv();
			String  AdvUrl = listDataBean.getAdvurl();
			detailView = getDetailView(listDataBean.getInfoBean(), null,
					mDetailBean.getCurPosition(), AdvText, AdvUrl);
		}else if(mDetailDownloadBean!=null 
				&&  mDetailDownloadBean.getCurPosition() < mDetailDownloadBean.getBeanList().size()
						&& mDetailDownloadBean.getBeanList().get(
								mDetailDownloadBean.getCurPosition()) != null){
			DownloadBaseInfo downBaseInfo = mDownloadControl
					.returnDownloadBaseInfo(mDetailDownloadBean.getBeanList().get(
							mDetailDownloadBean.getCurPosition()), mContext);
			BaseInfoBean myBean = new BaseInfoBean();
			if(downBaseInfo!=null)
			myBean = mDetailDownloadBean.getBaseBeanFromMap(downBaseInfo.getmMapid());
			
			detailView = getDetailView(myBean, downBaseInfo,
					mDetailDownloadBean.getCurPosition(), null, null);

		}
		return detailView;
	}

	/**
	 * Tears down in order: cancel any pending info request for the current map id, drop and
	 * destroy the binders, destroy the ad, empty the view tree, detach the listener, then empty
	 * the bean lists and the info map. The title bar is shown again for the page underneath.
	 */
	@Override
	public void onDestroy() {
		TagManager.getInstance().destory();
		if(getDownloadInfo()!=null){
			DownloadBaseInfo downBaseInfo = getDownloadInfo();
			KtpDataManager.getInstance().cancelDetailRequest(downBaseInfo.getmMapid());
		}
		if (mDetailsManager != null) {
			if (mDetailBean != null) {
				mDetailsManager.removeDetailBinder(mDetailBean.getCurPosition());
			}else if(mDetailDownloadBean!=null){
				mDetailsManager.removeDetailBinder(mDetailDownloadBean.getCurPosition());
			}
			mDetailsManager.detailBinderOnDestroy();
		}

		if (mAdLayout != null) {
			mAdLayout.onDestory();
		}
		if (mDataView != null) {
			mDataView.removeAllViews();
		}

		if (mDetailsManager != null) {
			mDetailsManager.setOnChangeDetailViewListener(null);
			mDetailsManager.clearDetailBinder();
		}
		if (mDetailBean != null) {
			mDetailBean.getBeanList().clear();
		}
		if(mDetailDownloadBean!=null){
			mDetailDownloadBean.getBeanList().clear();
			mDetailDownloadBean.clearBaseBeanMap();
		}
		if (mImageContainerHelp != null) {
			mImageContainerHelp.clear();
		}
		super.onDestroy();
		showTitleBar();
	}

	/**
	 * The binders are stopped before the base class stops.
	 */
	@Override
	public void onStop() {
		if (mDetailsManager != null) {
			mDetailsManager.detailBinderOnStop();
		}
		super.onStop();
	}

	/**
	 * Sets a bottom margin on the content container, for example 120 px so the content ends 120 px
	 * above its parent's bottom. It is skipped while the fragment is not added.
	 */
	private void updateOperateBarLayout(int bottom) {
		if (isAdded()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDetailContentView
					.getLayoutParams();
			params.setMargins(0, 0, 0, bottom);
			mDetailContentView.setLayoutParams(params);
		}
	}

	private AppDetailPageBinder.OnDetailScrollViewScrollChangedCallback mDetailScrollViewScrollChanged = new AppDetailPageBinder.OnDetailScrollViewScrollChangedCallback() {

		@Override
		@SuppressLint("NewApi")
		public void onScroll(int y) {
			// The title bar's own height sets the fade distance.
			int minSrollHeight = mPageFragmentHost.getTitleBar().getHeight();
			// At the very top of the scroll the bar is fully transparent and removed from layout.
			if (y == 0) {
				ViewHelper.setAlpha(mPageFragmentHost.getTitleBar(), 0f);
				

				mPageFragmentHost.getTitleBar().setVisibility(View.GONE);
			} else {
				mPageFragmentHost.getTitleBar().setVisibility(View.VISIBLE);
				// fade the title bar in over twice its height of scrolling
				int clampedY = y;
				clampedY = Math.max(0, clampedY);
				clampedY = Math.min(clampedY, minSrollHeight * 2);
				// With a 100 px bar, y = 50 gives 50 / 200 = 0.25, and y = 300 is clamped to 200,
				// giving 1.0.
				float alpha = clampedY / (minSrollHeight * 2f);
				ViewHelper.setAlpha(mPageFragmentHost.getTitleBar(),alpha);
				
			}
		}

	};

	/**
	 * Requires an attached activity; the current tag bean is passed even when it is null.
	 */
	@Override
	public void refresh() {
		if (getActivity() != null) {
			TagManager.getInstance().refresh(getActivity(), mTagBean);
		}

	}

	/**
	 * Acts only when isOnTop reports true, so a fragment that is not in front leaves the shared
	 * title bar alone.
	 */
	private void hideTitleBar() {
		if (isOnTop() && mPageFragmentHost != null) {
			TitleBar titleBar = mPageFragmentHost.getTitleBar();
			if (titleBar != null) {
				ViewHelper.setAlpha(titleBar, 0f);
				titleBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Follows the same isOnTop guard as hideTitleBar, restoring full opacity as well as
	 * visibility.
	 */
	private void showTitleBar() {
		if (isOnTop() && mPageFragmentHost != null) {
			TitleBar titleBar = mPageFragmentHost.getTitleBar();
			if (titleBar != null) {
				ViewHelper.setAlpha(titleBar, 1f);
				titleBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
