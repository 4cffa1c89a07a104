/*
 * Category list page for live wallpapers: it supplies the live wallpaper preference keys, titles
 * and request, and turns a category tap into a detail launch plus an analytics event.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class LivewpCategoryPage extends CategoryListPage {

	public LivewpCategoryPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected String getCategoryTitle(int idx) {
		return LivewpCategoryRequest.getCategoryName(activity, idx);
	}

	@Override
	protected void initViews() {
		// The livewp-prefixed keys keep this page's cached category version, ids and names apart
		// from the icon page's.
		prefKeys = new CategoryPrefKeys();
		prefKeys.cachedVersionKey = "livewp_cate_version";
		prefKeys.currentVersionKey = "livewp_server_cate_version";
		prefKeys.idsKey = "livewp_cate_ids";
		prefKeys.namesKey = "livewp_cate_sources";
	}

	@Override
	protected void onCategoryClick(Category c) {
		Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
		intent.putExtra("cate_id", c.id);
		intent.putExtra("cate_name", c.name);
		// type_id tells the shared category detail screen which content type the category belongs
		// to.
		intent.putExtra("type_id", PrimaryTab.Livewp.getId());
		activity.startActivity(intent);
		Analytics.logEvent(activity, null, "lwp_cli", true, null, c.name, null, null, null);
	}

	@Override
	protected void showEmpty() {
		new LivewpCategoryRequest(activity, this, this).execute();
	}
}
