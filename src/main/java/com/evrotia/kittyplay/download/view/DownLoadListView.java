/*
 * Hosts the download list: builds DownloadTaskInfo rows from DownloadManager's task list and shows
 * them through an inner BaseAdapter that inflates DownLoadListItemView rows. initlize must run
 * before notifyDataChanged, since it sets the fragment and adapter that notifyDataChanged uses.
 * Item views call notifyDataChanged after a cancel or a state change, and each call rebuilds the
 * data from the manager and pushes the new count to the fragment.
 */
package com.evrotia.kittyplay.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

public class DownLoadListView extends FrameLayout {

    private ListView mDownloadListView;
    private View mLoadingView;
    private DownLoadListAdapter mAdapter;
    private DownloadFragment mParentFragment;

    public DownLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDownloadListView = (ListView) findViewById(R.id.listView);
        mLoadingView = findViewById(R.id.kittyplay_loading_view);
        View empty = findViewById(R.id.empty_view);
        // The list shows the empty view whenever the adapter count is 0, and the loading view is
        // hidden from the start.
        mDownloadListView.setEmptyView(empty);
        mLoadingView.setVisibility(View.GONE);
    }

    public void notifyDataChanged() {
        // Rebuilds from scratch instead of patching one row, so every row gets a fresh snapshot of
        // its task.
        List<DownLoadListItemView.DownloadTaskInfo> tasks = getData();
        System.out.println("notifyDataChanged tasks= " + tasks);
        mAdapter.setData(tasks);
        mAdapter.notifyDataSetChanged();
        mParentFragment.showDownloadListNum(mAdapter.getCount());
    }

    private List<DownLoadListItemView.DownloadTaskInfo> getData() {
        List<DownLoadListItemView.DownloadTaskInfo> result = new ArrayList<DownLoadListItemView.DownloadTaskInfo>();
        List<DownloadTask> tasks = DownloadManager.getInstance(getContext()).getTaskList();
        for (DownloadTask task : tasks) {
            // Null entries and tasks in state 6 are skipped, so they never get a row and are not
            // counted.
            if (task != null && task.getState() != 6) {
                result.add(DownLoadListItemView.DownloadTaskInfo.toInfo(task));
            }
        }
        return result;
    }

    public void initlize(DownloadFragment downloadFragment) {
        mParentFragment = downloadFragment;
        final List<DownLoadListItemView.DownloadTaskInfo> tasks = getData();
        mAdapter = new DownLoadListAdapter();
        mAdapter.setData(tasks);
        mDownloadListView.setAdapter(mAdapter);
        mParentFragment.showDownloadListNum(mAdapter.getCount());
    }

    private class DownLoadListAdapter extends BaseAdapter {

        private List<DownLoadListItemView.DownloadTaskInfo> mDownLpadTasks;

        public void setData(List<DownLoadListItemView.DownloadTaskInfo> tasks) {
            this.mDownLpadTasks = tasks;
        }

        @Override
        public int getCount() {
            return mDownLpadTasks != null ? mDownLpadTasks.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDownLpadTasks != null ? mDownLpadTasks.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled: a reused view is rebound by setData, which detaches it from its
            // old task's listener. The inflated layout must have a DownLoadListItemView root or
            // the cast fails.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.download_list_item_view, null);
            }
            DownLoadListItemView listItem = (DownLoadListItemView) view;
            listItem.setParentView(DownLoadListView.this);
            listItem.setData((DownLoadListItemView.DownloadTaskInfo) getItem(position));
            return view;
        }

    }
}
