/*
 * Featured wallpaper list page. It uses FeaturedListAdapter for rows, loads each page with a
 * WallpaperFeaturedRequest tagged with the page index, and adds a banner header above the list.
 * Loaded and failed results for pages after the first are logged as analytics events.
 */
package unnamed;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class WallpaperFlipFragment extends LoadMoreListPage {

    private BannerPresenter bannerPresenter;

    public WallpaperFlipFragment(BaseActivity activity) {
        super();
        this.activity = activity;
        bannerPresenter = new BannerPresenter(this.activity, PrimaryTab.Wallpaper.getId());
    }

    @Override
    protected LoadNextListAdapter createAdapter() {
        return new FeaturedListAdapter(activity);
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return null;
    }

    @Override
    public void onDataLoaded(Object data) {
        onListLoaded((ArrayList)data);
    }

    /**
     * Hiding the page destroys the adapter's banner ad presenter; the cast relies on createAdapter
     * returning a FeaturedListAdapter.
     */
    @Override
    public void onHidden() {
        ((FeaturedListAdapter) adapter).adPresenter.destroy();
    }

    @Override
    public void onListLoaded(ArrayList data) {
        // Only pages after the first are logged; this event carries true, and the one in onResult
        // carries false.
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "2", "flip_cli", true, null, null,
                    null, null, null);
        }
        super.onListLoaded(data);
    }

    @Override
    public void onResult(String result, IdNamePair id) {
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "2", "flip_cli", false, null, null,
                    null, null, null);
        }
        super.onResult(result, id);
    }

    @Override
    public void loadData() {
        // Banners are requested only when loading the first page.
        if (pageIndex == 0) {
            bannerPresenter.requestBanners(2);
        }
        new WallpaperFeaturedRequest(activity, this, this).setTag(pageIndex).execute();
    }

    @Override
    protected void onViewInflated() {
        listView.addHeaderView(bannerPresenter.createView(listView));
    }

}
