/*
 * Binds search results to list rows, each showing an app's name, star rating, download count, icon
 * and a state button styled by the item's state type (0 free, 1 open). Row clicks and state-button
 * clicks both end in onListItemContentClick, which is throttled by one shared QuickClickGuard. On
 * state 0 it opens a details or store page, and on state 1 it launches the app; each branch then
 * uploads a statistic. The state-0 path records the package's row in mInstallingAppsMap, so a
 * later onAppInstalled can switch that row to state 1 and redraw.
 */
package com.calnelio.store.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.store.R;
import com.calnelio.store.search.data.SearchResultItemInfo;
import com.calnelio.store.search.util.SearchContentUtil;
import com.calnelio.store.statistics.AppChangedReceiver;
import com.calnelio.store.statistics.SearchOperationStaticstic;
import com.calnelio.store.util.floatwindow.AppDetailsJumpUtil;
import com.calnelio.store.util.floatwindow.GoToGooglePlay;
import com.calnelio.store.util.manager.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AppChangedReceiver.AppChangedListener {

	/**
	 * Both click paths pass this single key to the guard, so a row tap and a button tap are
	 * throttled together.
	 */
	private static final int CLICK_ID = 1; 
	
	private LayoutInflater mInflater = null;
	/**
	 * The adapter keeps its own list and copies element references into it, so later changes to
	 * the caller's list show only after updateList.
	 */
	private ArrayList<SearchResultItemInfo> mDataSource = new ArrayList<SearchResultItemInfo>();
	private AsyncImageManager mImgManager;
	private Context mContext;
	//应用程序正在安装，监听安装完毕变换状态为 打开.
	private Map<String, Integer> mInstallingAppsMap = new HashMap<String, Integer>();
	/**
	 * Initialized in the constructor before any click can reach onListItemContentClick.
	 */
	private QuickClickGuard	mQuickClickGuard;
	
	/**
	 * data must not be null, because addAll on null throws NullPointerException.
	 */
	public SearchResultListAdapter(Context context, ArrayList<SearchResultItemInfo> data) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mImgManager = AsyncImageManager.getInstance(mContext.getApplicationContext());
		mDataSource.clear();
		mDataSource.addAll(data);
		mQuickClickGuard = new QuickClickGuard();
		mQuickClickGuard.setLimitTime(800);
	}
	
	/**
	 * A null list is ignored and the current rows stay; otherwise the rows are replaced and the
	 * list redraws.
	 */
	public void updateList(ArrayList<SearchResultItemInfo> data) {
		if (data != null) {
			mDataSource.clear();
			mDataSource.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	/**
	 * A position past the end returns null, and a negative one makes get throw, which is caught,
	 * so -1 also yields null.
	 */
	@Override
	public Object getItem(int position) {
		
		try {
			if (mDataSource != null && position < mDataSource.size()) {
				return mDataSource.get(position);
			}
		} catch (Exception e) {
		}
		
		return null;
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.appcenter_search_result_item_layout, null);
			holder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
			// This tag is set only when a row view is first inflated, so a recycled view keeps the
			// position string of its first row; loadImageForList receives that string as its task
			// key.
			holder.appIcon.setTag(R.id.tag_task_flag, String.valueOf(position));
			holder.appName = (TextView) convertView.findViewById(R.id.app_name);
			holder.appStars = (RatingBar) convertView.findViewById(R.id.app_starts);
			holder.appDownloadNum = (TextView) convertView.findViewById(R.id.download_num);
			holder.appStateText = (TextView) convertView.findViewById(R.id.app_state_single_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SearchResultItemInfo item = mDataSource.get(position);
		if (item != null) {
			// A new listener per bind captures this row's item and position, so a recycled button
			// acts on the row it now shows.
			holder.appStateText.setOnClickListener(new StateBtnClickListener(item, position));
			holder.appName.setText(item.getName());
			// The score string becomes the rating, so "4.5" shows four and a half stars; null or
			// empty gives 0.
			if (item.getScore() != null && !TextUtils.isEmpty(item.getScore())) {
				holder.appStars.setRating(Float.parseFloat(item.getScore()));
			} else {
				holder.appStars.setRating(0);
			}
			holder.appDownloadNum.setText(item.getDownloadCountStr());
			setItemIconListFromNet(holder.appIcon, item.getIcon());
			// Only state types 0 and 1 restyle the button; any other value leaves the text and
			// background from the view's previous bind.
			if (item.getStateType() == 0) {
				holder.appStateText.setText(mContext.getResources().getString(R.string.appcenter_free_text));
				holder.appStateText.setTextColor(mContext.getResources().getColor(R.color.appcenter_search_page_bg));
				holder.appStateText.setBackgroundResource(R.drawable.appcenter_bt_free_selector);
			} else if (item.getStateType() == 1) {
				holder.appStateText.setText(mContext.getResources().getString(R.string.appcenter_open_text));
				holder.appStateText.setTextColor(mContext.getResources().getColor(R.color.appcenter_search_page_bg));
				holder.appStateText.setBackgroundResource(R.drawable.appcenter_bt_open_selector);
			}
		}
		
		return convertView;
	}

	/**
	 * Stores the URL under the refresh tag and shows the default placeholder until the load
	 * finishes; the icon size is the dimension resource truncated to int, so 48.7 becomes 48.
	 */
	private void setItemIconListFromNet(final ImageView imageView, final String urlPath) {
		imageView.setTag(R.id.tag_refresh_flag, urlPath);
		imageView.setImageBitmap(null);
		imageView.setBackgroundResource(R.drawable.appcenter_default_app);
		mImgManager.loadImageForList((String) imageView.getTag(R.id.tag_task_flag), urlPath, "search", (int) mContext.getResources().getDimension(R.dimen.appcenter_search_result_app_icon_size), null, new AsyncImageManager.AsyncImageLoadedCallBack() {

			@Override
			public void imageLoaded(Bitmap drawable, String url, boolean success, int taskTag) {
				if (success) {
					// If the view has been rebound to another URL since the request, the refresh
					// tag no longer matches and the late bitmap is dropped.
					if (imageView.getTag(R.id.tag_refresh_flag).equals(url)) {
						imageView.setBackgroundDrawable(null);
						imageView.setImageBitmap(drawable);
					}
				}
			}
		});


	}
	
	
	@Override
	public void onAppInstalled(String packageName) {
		if (mInstallingAppsMap != null && mDataSource != null) {
			 Integer position = mInstallingAppsMap.get(packageName);
			 // The position was recorded at click time. It is applied only if it is still inside
			 // the list and the row there still shows the same package.
			 if (position != null && position < mDataSource.size() && mDataSource.get(position) != null
					 && TextUtils.equals(packageName, mDataSource.get(position).getPkgName())) {
				 // State 1 makes the next getView show the open button for this row.
				 mDataSource.get(position).setStateType(1);
				 notifyDataSetChanged();
			 }
		}
	}

	/**
	 * Uninstall and replace events leave every row's state unchanged.
	 */
	@Override
	public void onAppUninstalled(String packageName) {
	}

	@Override
	public void onAppReplaced(String packageName) {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id argument is ignored, and positions at or past the end do nothing.
		if (mDataSource != null && position < mDataSource.size()) {
			onListItemContentClick(mDataSource.get(position), position);
		}
	}
	
	/**
	 * 点击ListItem中的应用程序内容时触发响应动作
	 * @param item 应用数据
	 * @param position 位置
	 */
	private void onListItemContentClick(SearchResultItemInfo item, int position) {
		// When the guard reports a quick click, the whole action is skipped, including statistics.
		if (!mQuickClickGuard.isQuickClick(CLICK_ID)) {
			if (item.getStateType() == 0) {
				//未打开
				mInstallingAppsMap.put(item.getPkgName(), position);
				// An Activity context opens the details page with the ad and download URLs; any
				// other context goes straight to Google Play with the download URL.
				if (mContext instanceof Activity) {
					AppDetailsJumpUtil.gotoAppDetails((Activity)mContext, item.getAdUrl(),item.getDownUrl(), item.getIsAd(), true);
				} else {
					GoToGooglePlay.gotoGoogleMarket(mContext, item.getDownUrl(), true);
				}
				// Positions are reported 1-based, so row 0 is sent as "1"; the two branches send
				// different action codes.
				SearchOperationStaticstic.uploadAppUdpateClickOperationStatistic(mContext.getApplicationContext(), String.valueOf(item.getMapId()), item.getPkgName(), "a000", String.valueOf(position + 1), SearchContentUtil.getSearchResultDisplaySearchContent(), item.getIsAd(),item.getClickCallUrl(), item.getInstallCallUrl());
			} else if (item.getStateType() == 1) {
				//已下载
				AppUtils.safeStartActivity(mContext, item.getPkgName());
				SearchOperationStaticstic.uploadSearchResultOperationStatistic(mContext.getApplicationContext(), String.valueOf(item.getMapId()), "p000", String.valueOf(position + 1), SearchContentUtil.getSearchResultDisplaySearchContent(), item.getIsAd());
			}
		}
	}
	
	/**
	 * Ties one row's state button to the data captured when that row was bound.
	 */
	class StateBtnClickListener implements View.OnClickListener {
		
		private SearchResultItemInfo mSearchResultItemInfo;
		private  int mPosition;
		
		public StateBtnClickListener(SearchResultItemInfo item, int position) {
			mSearchResultItemInfo = item;
			mPosition = position;
		}

		@Override
		public void onClick(View view) {
			onListItemContentClick(mSearchResultItemInfo, mPosition);
		}
		
	}

	/**
	 * Caches a row's child views on the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public ImageView appIcon;
		public TextView appName;
		public RatingBar appStars;
		public TextView appDownloadNum;
		public TextView appStateText;
	}

}
