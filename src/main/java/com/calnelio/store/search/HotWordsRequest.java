/*
 * Fetches the hot words on GoStoreThreadExecutorProxy as soon as a listener is set, one request
 * for each call. The listener receives the words of all categories joined in category order.
 */
package com.calnelio.store.search;

import android.content.Context;

import com.calnelio.core.bean.BaseSearchHotWordCategoryInfoBean;
import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.search.data.HotWordsDatas;
import com.calnelio.store.search.listener.HotwordsRequestFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词请求: asks the server for the hot words once a listener is set, and hands the words of
 * every hot-word category to it.
 */
public class HotWordsRequest {

	private Context mContext;

	public HotWordsRequest(Context context) {
		mContext = context.getApplicationContext();
	}

	public void setHotwordsRequestFinishListener(final HotwordsRequestFinishListener listener) {
		GoStoreThreadExecutorProxy.execute(new Runnable() {

			@Override
			public void run() {
				// Function "4" with kind 0 is the hot-word request. getSearchData turns the null
				// keyword into "" and returns null on any failure.
				String json = new StoreRequestHeader().getSearchData(mContext, "4", 0, null, 0);
				List<String> hotwords = null;
				// Any failure gives the listener null rather than an empty list: no answer, a
				// false parse, or no category list. An empty list is still possible when every
				// category has a null list.
				if (json != null && HotWordsDatas.parseRequestData(json) && HotWordsDatas.getHotCateList() != null) {
					hotwords = new ArrayList<String>();
					for (BaseSearchHotWordCategoryInfoBean category : HotWordsDatas.getHotCateList()) {
						if (category.getHotList() != null) {
							hotwords.addAll(category.getHotList());
						}
					}
				}
				// Called from inside the executed Runnable, so it runs on whatever thread the
				// proxy uses; a null listener throws there.
				listener.hotwordsRequestFinish(hotwords);
			}
		});
	}
}
