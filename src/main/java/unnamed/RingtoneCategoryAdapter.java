/*
 * Ringtone version of the category list page: it supplies ringtone-specific preference key names
 * and category titles, requests the category list when the page is empty, and opens the shared
 * category detail screen for a clicked category.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class RingtoneCategoryAdapter extends CategoryListPage {
    
    public RingtoneCategoryAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getCategoryTitle(int cateId) {
        return RingtoneCategoryRequest.getCategoryName(activity, cateId);
    }
    
    @Override
    protected void initViews() {
        // Fills the inherited prefKeys with key names reserved for ringtone categories.
        prefKeys = new CategoryPrefKeys();
        prefKeys.cachedVersionKey = "ringtone_cate_version";
        prefKeys.idsKey = "ringtone_cate_ids";
        prefKeys.namesKey = "ringtone_cate_sources";
        prefKeys.currentVersionKey = "ringtone_server_cate_version";
    }
    
    @Override
    protected void showEmpty() {
        new RingtoneCategoryRequest(activity, this, this).execute();
    }

    @Override
    protected void onCategoryClick(Category category) {
        // Passes the category id, the category name and the ringtone tab id as extras, then logs a
        // click event carrying the category name.
        Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
        intent.putExtra("cate_id", category.id);
        intent.putExtra("cate_name", category.name);
        intent.putExtra("type_id", PrimaryTab.Ringtone.getId());
        activity.startActivity(intent);
        Analytics.logEvent(activity, null, "rin_cli", true, null, category.name, null, null, null);
    }

}
