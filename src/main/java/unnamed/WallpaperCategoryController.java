/*
 * Wallpaper version of the category list page. It supplies the title, the preference keys the base
 * page uses for category ids, names and versions, the click target, and a request that fills an
 * empty page.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class WallpaperCategoryController extends CategoryListPage {

    public WallpaperCategoryController(BaseActivity act) {
        super(act);
    }

    @Override
    protected String getCategoryTitle(int primaryTabId) {
        return WallpaperCategoryRequest.categoryNameFor(activity, primaryTabId);
    }

    @Override
    protected void initViews() {
        prefKeys = new CategoryPrefKeys();
        prefKeys.cachedVersionKey = "wp_cate_version";
        prefKeys.idsKey = "wp_cate_ids";
        prefKeys.namesKey = "wp_cate_sources";
        prefKeys.currentVersionKey = "wp_server_cate_version";
    }

    @Override
    protected void onCategoryClick(Category category) {
        // Opens the shared category detail activity with the category id, the name and the
        // wallpaper tab id, then logs the click under the category name.
        Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
        intent.putExtra("cate_id", category.id);
        intent.putExtra("cate_name", category.name);
        intent.putExtra("type_id", PrimaryTab.Wallpaper.getId());
        BaseActivity.launch(activity, intent);
        Analytics.logEvent(activity, null, "wp_cli", true, null, category.name, null, null, null);
    }

    @Override
    protected void showEmpty() {
        // An empty page starts a new category request, with this page passed as both listener
        // arguments.
        new WallpaperCategoryRequest(activity, this, this).execute();
    }

}
