/*
 * Pages through search results for one ISearchView. prePages records the keyword, type, current
 * page and page count. loadNextPage asks KtpDataManager for the next page while pages remain;
 * otherwise it hides the list footer and shows an end-of-list toast. On success, the returned page
 * id and count replace the local ones and the first group's content is appended to the view's
 * data. On error, the page counter is stepped back so the same page is asked for next time.
 */
package com.evrotia.kittyplay.search;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.views.IPageEvent;
import com.kittyplay.ex.R;

public class SearchResultLoader implements IPageEvent {
	private int mPageId ;
	private int mPageCount = 0;
	private String mKey;
	private int mType;
	private int mFeety;
	private ISearchView mISearchView;

	public SearchResultLoader(ISearchView iSearchView) {
		mISearchView = iSearchView;
	}

	public void prePages(String key, int id, int count, int type) {
		if (mISearchView != null) {
			mPageId = id;
			mPageCount = count;
			mKey = key;
			mType = type;
		}
	}
	
	private KtpDataLoader.ILoadDataListner<SearchResultBean> mLoadDataListner = new KtpDataLoader.LoadDataListner<SearchResultBean>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// This undoes the increment in requestLoad, so a retry asks for the same page again.
			mPageId --;
			mISearchView.mList.loadNextPageFinish();
		}

		@Override
		public void onDataListner(SearchResultBean bean) {
			mPageCount = bean.getPageCount();
			mPageId = bean.getPageId();
			mISearchView.mList.loadNextPageFinish();
			if (mISearchView != null && bean != null && bean.getListDataBeans() != null && bean.getListDataBeans().size() > 0) {
				mISearchView.mData.addAll(bean.getListDataBeans().get(0).getContent());
				mISearchView.notifyDataSetChanged();
			}
		}
	};
	
	private void requestLoad() {
		LogPrint.d("SearchView", String.format("requestLoad[key=%s,ty=%d,feety=%d,page=%d,pagecount=%d]", mKey, mType, mFeety, mPageId, mPageCount));
		// The page id is raised before the query, so with mPageId at 1 and a page count of 3, page
		// 2 is requested.
		mPageId ++;
		KtpDataManager.getInstance().queryForSearchContent(mKey, mType, mFeety, mPageId,
				mISearchView.getEntranceTypeId(),
				mLoadDataListner);
	}

	@Override
	public void loadNextPage() {
		// At page 3 of 3 no request is made, and the end tip is shown instead.
		if (mPageId < mPageCount) {
			requestLoad();
		} else {
			mISearchView.mList.setFooterView(false);
			Toast.makeText(MainApp.getInstance(), R.string.gomarket_appgame_list_end_tip,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Resets to page 1 with a count of 0, so loadNextPage asks for nothing until prePages sets a
	 * count again.
	 */
	public void clear() {
		mPageId = 1;
		mPageCount = 0;
		mKey = "";
	}

	public void cancelRequest() {
		KtpDataManager.getInstance().cancelSearchContentRequest();
	}

}
