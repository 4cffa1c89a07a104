package com.calnelio.store.util.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.bean.BaseRankListBean;

import java.util.List;

/**
 * CategoryDataHelper as the category screens call it: the categories of a module, the apps of a
 * category and a module's ranking, page by page.
 */
public class CategoryLoader extends CategoryDataHelper {

	/** Module whose categories the apps category cache holds. */
	private static final String CATEGORY_APPS_MODULE = "category_apps_module";

	private Context mContext;

	public CategoryLoader(Context context) {
		super(context);
		mContext = context;
	}

	public static boolean isLoading() {
		return getLoaing();
	}

	/**
	 * The categories come from the category cache while it is fresh and holds this module;
	 * otherwise from the server.
	 */
	public void loadCategories(CategoryListener listener, int moduleId) {
		SharedPreferences p = mContext.getApplicationContext().getSharedPreferences(CATEGORY_FILE, Context.MODE_PRIVATE);
		if (p.getInt(CATEGORY_APPS_MODULE, -1) != moduleId) {
			p.edit().putInt(CATEGORY_APPS_MODULE, moduleId).putBoolean(CATEGORY_APPS_REQUEST_NOW, true).commit();
		}
		startRequestAppsCategoryData(listener, moduleId);
	}

	public List<BaseModuleInfoBean> getCategories() {
		return getAppsCategoryData();
	}

	/**
	 * One page of the apps of a category; whichData is ID_CATEGORY_RANK (2).
	 */
	public void loadApps(CategoryListener listener, int whichData, int moduleId, int page) {
		startRequestAppsRankData(listener, whichData, moduleId, page);
	}

	public List<BaseRankListBean> getApps() {
		return getAppRankData();
	}

	/**
	 * One page of a module's ranking; whichData is ID_RANK_APPS (3).
	 */
	public void requestData(final LoadCallback callback, int whichData, int moduleId, int page) {
		startRequestAppsRankData(new Callback() {
			@Override
			public void onDataLoaded(String result) {
				callback.onError(result);
			}
		}, whichData, moduleId, page);
	}

	public List<BaseRankListBean> getDataList() {
		return getAppRankData();
	}

	/**
	 * The view's tag must hold the URL, as for setIcon.
	 */
	public void loadImage(ImageView view, String url, int width, int height) {
		setIcon(view, url, width, height);
	}
}
