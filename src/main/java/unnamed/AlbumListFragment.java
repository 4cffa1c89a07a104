/*
 * Pages through wallpaper albums for one category tab, built on the shared load-more list page.
 * loadData sends the tab id and the inherited page index in an album list request that reports
 * back to this page. Loaded data goes from onDataLoaded into onListLoaded, and the other outcome
 * arrives in onResult; both then hand off to the base page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class AlbumListFragment extends LoadMoreListPage implements Refreshable {

	private int tabId;

    /**
     * activity is an inherited field; tabId is sent as the category id of every album request.
     */
    public AlbumListFragment(BaseActivity activity, int tabId) {
    	this.activity = activity;
		this.tabId = tabId;
	}

	@Override
    public View createView(ViewGroup parent) {
    	View v = super.createView(parent);
        // The dimension resource is already resolved to pixels before it is used as the divider
        // height in pixels.
        float dividerHeight = activity.getResources().getDimension(
                        R.dimen.album_item_divider_height);
        listView.setDividerHeight((int) dividerHeight);
        return v;
    }

	@Override
	public void onDataLoaded(Object data) {
		onListLoaded((ArrayList) data);
	}

	@Override
	public void onResult(String url, IdNamePair error) {
		// Page index 0 is the first load and is not logged; later pages log false here and true in
		// onListLoaded.
		if (pageIndex != 0) {
			Analytics.logEvent(activity, "20", "flip_cli", false, null, null, null, null, null);
		}
		super.onResult(url, error);
	}

	@Override
	public void onListLoaded(ArrayList list) {
		if (pageIndex != 0) {
			Analytics.logEvent(activity, "20", "flip_cli", true, null, null, null, null, null);
		}
		super.onListLoaded(list);
	}

	@Override
	protected LoadNextListAdapter createAdapter() {
		return new AlbumListAdapter(activity);
	}

	@Override
	protected SearchResultHandler createResultHandler() {
		return null;
	}

	@Override
	public void loadData() {
		// pageIndex is the inherited page counter, so this requests whichever page the base page
		// has set before calling.
		AlbumListParams params = new AlbumListParams();
		params.cateId = tabId;
		params.page = pageIndex;
		new WallpaperAlbumListRequest(activity, this, this).setParams(params).execute();
	}

	public void onEvent(StatusEvent event) {
		// Only status events of kind 1 redraw the visible rows; other kinds are ignored.
		if (event.kind == 1) {
        	adapter.notifyDataSetChanged();
        }
	}
	
}
