/*
 * Theme variant of the category list page. It supplies the preference keys under which category
 * ids, names and versions are stored, and it resolves titles through ThemeCategoryRequest. When
 * showEmpty is called, it fetches the categories from the network. A category tap opens the shared
 * category detail screen, tagged with the theme type id, and logs an analytics event carrying the
 * category name.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class ThemeCategoryFragment extends CategoryListPage {

    public ThemeCategoryFragment(BaseActivity activity) {
        super(activity);
    }
    
    @Override
    protected String getCategoryTitle(int index) {
        return ThemeCategoryRequest.resolveCategoryName(activity, index);
    }

    @Override
    protected void initViews() {
        // A fresh key set is created here, so this page always uses the theme keys listed below.
        prefKeys = new CategoryPrefKeys();
        prefKeys.cachedVersionKey = "theme_cate_version";
        prefKeys.idsKey = "theme_cate_ids";
        prefKeys.namesKey = "theme_cate_sources";
        prefKeys.currentVersionKey = "theme_server_cate_version";
    }

    @Override
    protected void onCategoryClick(Category category) {
        Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
        intent.putExtra("cate_id", category.id);
        intent.putExtra("cate_name", category.name);
        // The type id tells the shared detail screen which content kind to list.
        intent.putExtra("type_id", PrimaryTab.Theme.getId());
        activity.startActivity(intent);
        Analytics.logEvent(activity, null, "them_cli", true, null, category.name, null, null, null);
    }
    @Override
    protected void showEmpty() {
        // This page is passed as both callback arguments of the request.
        new ThemeCategoryRequest(activity, this, this).execute();
    }

}
