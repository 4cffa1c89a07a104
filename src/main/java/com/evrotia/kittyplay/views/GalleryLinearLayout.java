/*
 * Shows a single horizontal row of gallery icons and opens the detail page for the tapped one.
 * Items come either directly through setData or by type id: setDataTypeId queries KtpDataManager
 * for page 1 and rebuilds the row when the data returns. Each tile carries an IconDataBean tag
 * with the whole list and the tile's index. onClick combines that tag with the stored current
 * page, page count and type id into a DetailDataBean for NavigationManager, and until
 * setCurpageAndPageCount is called the page values passed are 0.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.statistics.TimeStatistics;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * summary界面,wallpaper或者themes的gallery自定义view
 */
public class GalleryLinearLayout extends LinearLayout implements OnClickListener {
	/**
	 * Starts at 0, so setDataTypeId(0) never triggers a request.
	 */
	private long mTypeId = 0;
	private int mCurPage = 0;
	private int mPageCount = 0;

	/**
	 * 保存gallery icon用户数据
	 */
	class IconDataBean {
		public List<ListDataBean> mBeanList;
		public int mPositon;
		public long mTypeId;
	}

	public GalleryLinearLayout(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 */
	public GalleryLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置数据类型id,类型变化时重新请求数据
	 */
	public void setDataTypeId(long typeId) {
		// A request is made only when the id changes: passing the same id twice, or an id already
		// stored by setCurpageAndPageCount, leaves the row as it is.
		if (mTypeId != typeId) {
			mTypeId = typeId;
			//summary下面的gallery,使用的是默认的pagecount和curpage
			requestSummaryGallery(mTypeId);
		}
	}
	
	public void setData(List<ListDataBean> listDataBeanList) {
		// A null list is ignored and the current tiles are kept.
		if (listDataBeanList != null) {
			refreshSummaryGalleryInner(listDataBeanList);
		}
	}
	
	public void setCurpageAndPageCount(long typeId, int curPage, int pageCount) {
		mTypeId = typeId;
		mCurPage = curPage;
		mPageCount = pageCount;
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		NavigationManager navigationManager = null;
		// Navigation needs the hosting MainActivity; in any other context, clicks do nothing.
		if (context instanceof MainActivity) {
			navigationManager = ((MainActivity) context).getNavigationManager();
		}

		if (navigationManager != null) {
			Object tag = v.getTag();
			// Tiles whose list entry was null get no tag, so clicks on them are ignored here.
			if (tag instanceof IconDataBean) {
				IconDataBean iconDataBean = (IconDataBean) tag;
				if (iconDataBean != null) {
					DetailDataBean dataBean = new DetailDataBean();
					dataBean.init(iconDataBean.mPositon, iconDataBean.mBeanList, mCurPage, mPageCount, mTypeId);
					navigationManager.showDetailPage("", dataBean);
				}
			}
		}
	}
	
	private void refreshSummaryGalleryInner(List<ListDataBean> listDataBeanList) {
		//默认显示4个,屏幕宽度达到1080的时候显示5个
		int maxCount = (ScreenUtils.sScreenWidth >= 1080 ? 5 : 4);
		Context context = getContext();
		// The tile count is the smaller of the limit and the list size: 7 items on a 1080-wide
		// screen give 5 tiles, and 3 items give 3.
		int maxIndex = (maxCount > listDataBeanList.size() ? listDataBeanList.size() : maxCount);
		//平分每个item的weight,所以各个item的综合,要相等
		removeAllViews();
		for (int i = 0; i < maxIndex; i++) {
			LayoutParams params = new LayoutParams(0, LayoutParams.FILL_PARENT, 1);
			View view = null;
			// The layout follows the actual tile count, so a wide screen with only 4 items still
			// uses the four-tile layout.
			if (maxIndex <= 4) {
				view = LayoutInflater.from(context).inflate(R.layout.gallery_icon_adapter_layout, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.gallery_icon_adapter_layout5, null);
			}
			view.setLayoutParams(params);
			view.setOnClickListener(this);

			params.bottomMargin = context.getResources().getDimensionPixelOffset(
					R.dimen.list_tab_grid_view_icon_vertical_spacing);
			//最后一个不设空
			if (i != maxIndex - 1) {
				params.rightMargin = context.getResources().getDimensionPixelOffset(
						R.dimen.list_tab_grid_view_icon_horizontal_spacing);
			}

			// Tiles are added in list order, so child i shows list entry i.
			addView(view, i);
			KPNetworkImageView iconView = (KPNetworkImageView) view.findViewById(R.id.icon_adapter_icon);
			TextView textView = (TextView) view.findViewById(R.id.icon_adapter_name);

			IconDataBean data = new IconDataBean();
			data.mBeanList = listDataBeanList;
			data.mPositon = i;
			data.mTypeId = mTypeId;

			ListDataBean dataBean = listDataBeanList.get(i);
			if (dataBean != null) {
				view.setTag(data);
				textView.setText(dataBean.getName());
				iconView.setImageUrl(dataBean.getImageURL());
			}
			iconView.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
		}
	}

	private void refreshSummaryGallery(KtpPageDataBean data) {
		// The classification is looked up by the type id carried in the response itself, not by
		// the id that was requested.
		ClassificationItemBean itemBean = data.get(data.getTypeId());
		if (itemBean != null) {
			refreshSummaryGalleryInner(itemBean.getListDataBeanList());
		}
	}

	private void requestSummaryGallery(long typeId) {
		KtpDataLoader.LoadDataListner<KtpPageDataBean> targetDataListner = new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onDataListner(KtpPageDataBean data) {
				if (data != null) {
					refreshSummaryGallery(data);
				}
			}
		};

		KtpDataLoader.ILoadDataListner loadListner = targetDataListner;
		// Page 1 with zeros for the last two arguments, the same as the query below, so the cache
		// check applies to that same request.
		String cacheKey = ProtocolManager.getCacheKey(typeId, 1, 0, 0);
		boolean isCached = KtpDataManager.getInstance().isCached(cacheKey);
		// Only loads that are not cached are wrapped in TimeStatistics, so cached results are
		// never timed.
		if (!isCached) {
			TimeStatistics timeStatistics = new TimeStatistics(TimeStatistics.StatisticsType.LIST, typeId);
			loadListner = new TimeStatistics.TimeStaticListner<KtpPageDataBean>(targetDataListner, timeStatistics);
		}
		
		KtpDataManager.getInstance().queryForListClassifyData(typeId, 1, 0, 0,
				loadListner);
	}
}
