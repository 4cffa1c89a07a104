/*
 * Builds and keeps the list view for one category page inside a pager, and opens the browser
 * fragment for the tapped category. setDataBean and setHeaderViewHeight must both be called before
 * the first getView. getView builds the view only once and reads the view type, page data and
 * header height at that moment. The adapter is chosen from the view type and, for the
 * classification list, from the page's original type id. Clicks go to NavigationManager. For
 * non-list view types, a click first clears the cached first-page request for that category.
 */
package com.evrotia.kittyplay.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.adapter.CategoryAdapter;
import com.evrotia.kittyplay.adapter.CategoryAdapterGallery;
import com.evrotia.kittyplay.adapter.ViewPagerTab;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.utils.HeaderHelper;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.views.FirstBigPicAdapterWrapper;
import com.evrotia.kittyplay.views.FirstBigPicNumColumnAdapterWrapper;
import com.evrotia.kittyplay.views.WallpaperCategoryAdapter;
import com.kittyplay.ex.R;

import java.util.List;

public class CategoryTab implements ViewPagerTab, AdapterView.OnItemClickListener, HeaderHelper.IHeader {
	/**
	 * With view type 1 the adapter depends on the page's original type id; any other view type
	 * uses CategoryAdapterGallery.
	 */
	private static final int SHOW_CLASSIFICATION_LIST = 1; //分类列表
	
	private final Context mContext;
	private final NavigationManager mNavigationManager;
	private final LayoutInflater mLayoutInflater;

	private ViewGroup mCategoryView;
	private ListView mListView;
	private BaseAdapter mCategoryAdapter;
	private List<ClassificationInfoBean> mClassificationItemBeanList;
	private KtpPageDataBean mPageDataBean;
	/**
	 * This is read only when getView creates the header, so changing it after the view exists has
	 * no effect.
	 */
	private int mHeaderViewHeight;
	
	private int mViewType;

	public CategoryTab(Context context, NavigationManager navigationManager,
			LayoutInflater layoutInflater) {
		mContext = context;
		mNavigationManager = navigationManager;
		mLayoutInflater = layoutInflater;
	}

	public void setDataBean(KtpPageDataBean pageDataBean, ClassificationItemBean classificationItemBean) {
		// classificationItemBean must not be null; the list and view type are only stored here and
		// are used on the first getView.
		this.mClassificationItemBeanList = classificationItemBean.getClassificationInfoBeanList();
		mViewType = classificationItemBean.getViewType();
		this.mPageDataBean = pageDataBean;
	}

	@Override
	public View getView() {
		// The view is built once, and later calls return the same view even if setDataBean
		// supplied new data.
		if (mCategoryView == null) {
			mCategoryView = (ViewGroup) mLayoutInflater.inflate(R.layout.list_view_page_normal, null);
			mListView = (ListView) mCategoryView.findViewById(R.id.list_view_page);
			if (mViewType == SHOW_CLASSIFICATION_LIST) {
				if (mPageDataBean.getOriginalTypeId() == GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId) { // 壁纸
					//壁纸 双列显示
					WallpaperCategoryAdapter categoryAdapter = new WallpaperCategoryAdapter(mContext,mClassificationItemBeanList,mListView);
					categoryAdapter.setNumColumns(2);
					categoryAdapter.setHorizontalSpacing(mContext.getResources().getDimensionPixelOffset(R.dimen.list_tab_grid_view_list_horizontal_spacing));
					categoryAdapter.setVerticalSpacing(mContext.getResources().getDimensionPixelOffset(R.dimen.list_tab_grid_view_list_vertical_spacing));
					BaseNumColumnAdapter adapter = categoryAdapter;
					mCategoryAdapter = new FirstBigPicNumColumnAdapterWrapper(mContext,adapter);
					
					mListView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_drawable));
					mListView.setDividerHeight(ScreenUtils.dip2px(1));
				} else if (mPageDataBean.getOriginalTypeId() == GoMsgPushService.ListEnum.LIST_THEME.mVirtualId) { // 主题
					CategoryAdapter adapter = new CategoryAdapter(mContext, mClassificationItemBeanList);
					mCategoryAdapter = new FirstBigPicAdapterWrapper(mContext,adapter);
				} else {
					// Only these two branches add a header. addHeader runs before setAdapter
					// below, which older Android versions require for list headers.
					mCategoryAdapter = new CategoryAdapter(mContext, mClassificationItemBeanList);
					addHeader(HeaderHelper.createHeader(mContext, mHeaderViewHeight));
				}
			} else {
				mCategoryAdapter = new CategoryAdapterGallery(mContext, mPageDataBean, mClassificationItemBeanList);
				addHeader(HeaderHelper.createHeader(mContext, mHeaderViewHeight));
			}
			mListView.setOnItemClickListener(this);
			mListView.setAdapter(mCategoryAdapter);
		}
		return mCategoryView;
	}

	@Override
	public void onDestroy() {
		// Only the list's listener and adapter are released; mCategoryView is kept.
		if (mListView != null) {
			mListView.setOnItemClickListener(null);
			mListView.setAdapter(null);
			mListView = null;
		}
	}

	@Override
	public void setTabSelected(boolean isSelected) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		if (adapter != null) {
			// A header row added through addHeaderView(View) has null data in the header-aware
			// adapter, so the null check skips taps on it. Positions are offset past the header by
			// that adapter.
			ClassificationInfoBean classificationInfoBean = (ClassificationInfoBean) adapter.getItem(position);
			if (classificationInfoBean != null) {
				String classificationName = classificationInfoBean.getName();
				long classificationId = classificationInfoBean.getTypeID();
				//非分类列表视图时，清除该分类的请求缓存
				if (mViewType != SHOW_CLASSIFICATION_LIST && mContext instanceof MainActivity) {
					AppEntranceManager appEntranceManager = ((MainActivity) mContext).getEntryManager();
					// The key combines the category id, page 1, and the activity's entrance id and
					// mItp. It must match the key used when the category's first page was
					// requested.
					String cacheKey = ProtocolManager.getCacheKey(classificationId, 1, appEntranceManager.mEntranceId, appEntranceManager.mItp);
					KtpDataManager.getInstance().clearCache(cacheKey, true);
				}
				// The title upper-cases only the first character, so "nature" becomes "Nature";
				// the name must be non-empty or substring(0, 1) throws.
				mNavigationManager.showTabBrowserFragment(StringUtil.toUpperCase(classificationName.substring(0, 1)) + classificationName.substring(1), classificationId);
			}
		}
	}

	@Override
	public void addHeader(View headerView) {
		// A header passed in before getView has created the list is dropped without error.
		if (mListView != null) {
			// The header must already carry layout params. They are copied into
			// AbsListView.LayoutParams, the type a ListView expects for its rows.
			final ViewGroup.LayoutParams lp = headerView.getLayoutParams();
			headerView.setLayoutParams(new AbsListView.LayoutParams(lp));
			mListView.addHeaderView(headerView);
		}
	}

	public void setHeaderViewHeight(int headerViewHeight) {
		this.mHeaderViewHeight = headerViewHeight;
	}
}
