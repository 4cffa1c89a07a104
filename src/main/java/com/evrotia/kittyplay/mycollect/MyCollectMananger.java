/*
 * Process-wide singleton that connects the favorites data loader to the favorites screen. loadData
 * shows the spinner, runs loadAllData on an AsyncTask background thread and hands the result to
 * updateViews on the UI thread. collect and cancelCollect pass through to the loader and set
 * mDataChanged, so loadDataIfNessesary reloads only after a change. setMyCollectView must be
 * called before loadData, because loadData uses the view without a null check.
 */
package com.evrotia.kittyplay.mycollect;

import android.os.AsyncTask;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.manager.KittyplayManagerAdapter;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.evrotia.kittyplay.protocol.BaseDataBean;
import com.evrotia.kittyplay.utils.LogPrint;
import com.kittyplay.ex.R;

import java.util.List;

public class MyCollectMananger {
	private MyCollectDataLoader mDataLoader;
	private MyCollectView mMyCollectView;
	/**
	 * volatile lets the unsynchronized first null check see a fully built instance.
	 */
	private static volatile MyCollectMananger sMyCollectMananger = null;
	private KittyplayManagerAdapter mAdapter;
	private boolean mDataChanged = false;

	private MyCollectMananger() {
		mDataLoader = new MyCollectDataLoader(MainApp.getInstance());
	}

	public static synchronized MyCollectMananger getInstance() {
		if (sMyCollectMananger == null) {
			synchronized (DownloadControl.class) {
				if (sMyCollectMananger == null) {
					sMyCollectMananger = new MyCollectMananger();
				}
			}
		}
		return sMyCollectMananger;
	}

	public void setMyCollectView(MyCollectView view) {
		mMyCollectView = view;
	}

	public void loadData() {
		// The flag is cleared before loading starts, so a collect made while loading runs sets it
		// again and triggers the next reload.
		mDataChanged = false;

		// -1 is not positive, so loadProgress hides the text and shows only the spinner.
		mMyCollectView.loadProgress(-1);
		// AsyncTask only allow us to execute once.
		new AsyncTask<Void, Void, List<KittyplayManagerBean>>() {

			@Override
			protected List<KittyplayManagerBean> doInBackground(Void... params) {
				return mDataLoader.loadAllData();
			}

			@Override
			protected void onPostExecute(List<KittyplayManagerBean> result) {
				updateViews(result);
			}
		}.execute();

	}

	public void loadDataIfNessesary() {
		if (mDataChanged) {
			loadData();
		}
	}

	/**
	 * A null or empty result shows the no-favorites message. Otherwise, each load builds a new
	 * adapter that replaces the previous one on the view. Nothing happens if no view is set.
	 */
	private void updateViews(List<KittyplayManagerBean> result) {
		if (mMyCollectView != null) {
			if (result == null || result.isEmpty()) {
				mMyCollectView.loadProgressError(R.string.no_favorites);
			} else {
				mAdapter = new KittyplayManagerAdapter(null, result);
				mAdapter.setDownloadType(false);
				mMyCollectView.setAdapter(mAdapter);
				mMyCollectView.loadProgressFinish();
			}
		}
	}

	public void collect(BaseDataBean bean) {
		mDataLoader.collect(bean);
		mDataChanged = true;
	}

	public void cancelCollect(BaseDataBean bean) {
		mDataLoader.cancelCollect(bean);
		mDataChanged = true;
	}

	public boolean isCollected(BaseDataBean bean) {
		boolean collected = mDataLoader.isCollected(bean);
		LogPrint.d("MyCollectMananger", "collected=" + collected);
		return collected;
	}

	/**
	 * Returns null when no adapter has been built yet or position is past the end of its list.
	 */
	public KittyplayManagerBean getKittyplayManagerBean(int position) {
		if (mAdapter != null && mAdapter.getmList() != null
				&& mAdapter.getmList().size() > position) {
			return mAdapter.getmList().get(position);
		}
		return null;
	}

}
