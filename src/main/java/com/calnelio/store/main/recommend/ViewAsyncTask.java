/*
 * Builds every item view of a RecommendAdapter inside doInBackground without attaching any of
 * them, then passes the finished array to a listener set through setTaskPostExecuteListener.
 */
package com.calnelio.store.main.recommend;

import android.view.View;

import com.calnelio.core.tools.asynctask.StoreAsyncTask;

/**
 * 该类用于在后台加载适配器的全部布局，只create，不添加到UI，完成后交给监听器
 */
public class ViewAsyncTask extends StoreAsyncTask<String, Integer, View[]> {
	private RecommendAdapter mAdapter;
	private TaskPostExecuteListener mTaskPostExecuteListener;

	public ViewAsyncTask(RecommendAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	protected android.view.View[] doInBackground(String... params) {
		int count = mAdapter.getCount();
		View[] views = new View[count];
		for (int i = 0; i < count; i++) {
			// The null convertView and null parent mean no existing view is reused, and position i
			// always lands in views[i].
			View v = mAdapter.getView(i, null, null);
			views[i] = v;
		}
		return views;
	}

	@Override
	protected void onPostExecute(View[] result) {
		// With no listener set, the built views are dropped.
		if (mTaskPostExecuteListener != null) {
			mTaskPostExecuteListener.onTaskPostExecute(result);
		}
	}

	public TaskPostExecuteListener getTaskPostExecuteListener() {
		return mTaskPostExecuteListener;
	}

	public void setTaskPostExecuteListener(TaskPostExecuteListener mTaskPostExecuteListener) {
		this.mTaskPostExecuteListener = mTaskPostExecuteListener;
	}

	public interface TaskPostExecuteListener {
		void onTaskPostExecute(View[] result);
	}
}
