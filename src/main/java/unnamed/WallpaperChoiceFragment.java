/*
 * Paged, expandable page of wallpaper albums from which the user picks a source, backed by
 * WallpaperChoiceAdapter. It registers on EventBus when constructed and unregisters in onHidden,
 * and in between a StatusEvent of kind 1 redraws the list. Each page is fetched with
 * WallpaperChoice2Request. After a result is handed to the base page, its version is saved in
 * preferences, but only while the activity is alive.
 */
package unnamed;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextExpandableListAdapter;

import de.greenrobot.event.EventBus;

public class WallpaperChoiceFragment extends LoadMoreExpandablePage {

    public WallpaperChoiceFragment(BaseActivity activity) {
        super();
        this.activity = activity;
        // Matched by the unregister in onHidden.
        EventBus.getDefault().register(this);
    }

    @Override
    protected LoadNextExpandableListAdapter createAdapter() {
        return new WallpaperChoiceAdapter(activity);
    }
    
    @Override
    public void onGroupsLoaded(WallpaperChoiceAlbums result) {
        super.onGroupsLoaded(result);
        if (AppUtils.isActivityAlive(activity)) {
            PreferenceUtils.putPreference(activity,
                    "twallpaper_choice_version", result.version);
        }
    }

    @Override
    public void onDataLoaded(Object result) {
        // Every request result is expected to be a WallpaperChoiceAlbums; any other type fails
        // this cast.
        onGroupsLoaded((WallpaperChoiceAlbums) result);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadOnce() {
        super.loadOnce();
        // The redraw rebinds the group views, so each select button rereads the current selection.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        ChoiceParams params = new ChoiceParams();
        params.page = pageIndex;
        new WallpaperChoice2Request(activity, this, this).setParams(params).execute();
    }
    
    public void onEvent(StatusEvent event) {
        // Only kind 1 triggers a redraw; other kinds are ignored.
        if (event.kind == 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
