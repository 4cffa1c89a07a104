/*
 * Shows the user's downloaded and collected wallpapers in an expandable list. createView inflates
 * the layout, shows only the progress bar and registers this object on EventBus. onShown and every
 * SelectionEvent start a LoadDownloadsTask, which calls showSources back on the UI thread. The
 * adapter is created on the first non-empty result, and later results only replace its data.
 * createView must run before showSources, because it sets the view fields that showSources uses.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SourceContentView implements ContentView {

    /**
     * The column order matters: LoadDownloadsTask reads index 0 as the preview URL and index 1 as
     * the download URL.
     */
    static final String[] urlColumns = new String[] {
            "preview_url", "download_url"
        };

    private BaseActivity activity;

    private Tab tab;

    private View progressBar;

    private TextView emptyView;

    private ExpandableListView listView;

    private WallpaperSourceAdapter adapter;

    public SourceContentView(BaseActivity activity, Tab tab) {
        this.tab = tab;
        this.activity = activity;
    }

    /**
     * Called from LoadDownloadsTask.onPostExecute. groups holds one SourceGroup per query, and
     * itemsByGroup holds each group's URL list keyed by group id.
     */
    final void showSources(ArrayList groups, SparseArray itemsByGroup) {
        progressBar.setVisibility(View.GONE);
        if (groups.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // expandGroup runs only when the adapter is first created, so later reloads do not
            // expand group 0 again.
            if (adapter == null) {
                adapter = new WallpaperSourceAdapter(activity);
                listView.setAdapter(adapter);
                listView.expandGroup(0);
            }
            adapter.setData(groups, itemsByGroup);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void loadSources() {
        AppUtils.executeAsyncTask(new LoadDownloadsTask(activity, this));
    }

    @Override
    public View createView(ViewGroup root) {
        View view;
        // With a root, the layout is inflated against it for its layout params and then added to
        // it; without one, the caller gets a detached view.
        if (root != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.wp_source_content, root, false);
            root.addView(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.wp_source_content, null);
        }
        progressBar = view.findViewById(R.id.progressbar);
        emptyView = (TextView) view.findViewById(R.id.tv_no_download);
        listView = (ExpandableListView) view.findViewById(R.id.elv_download);
        // Until the first result arrives, only the progress bar is visible.
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        // Matched by the unregister in onHidden.
        EventBus.getDefault().register(this);
        return view;
    }

    public void onHidden() {
        EventBus.getDefault().unregister(this);
    }

    public void onShown() {
        loadSources();
    }

    /**
     * EventBus delivers posted SelectionEvent objects to this method while the view is registered;
     * each one reloads both groups.
     */
    public void onEvent(SelectionEvent event) {
        loadSources();
    }

}
