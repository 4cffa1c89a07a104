/*
 * Configures the shared category list page for widgets. It supplies the preference keys, looks up
 * category titles, opens the category detail screen when a category is clicked, and starts a
 * WidgetCategoryRequest when the list is empty.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class WidgetCategoryPage extends CategoryListPage {

	public WidgetCategoryPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected String getCategoryTitle(int categoryId) {
		return WidgetCategoryRequest.categoryNameFor(activity, categoryId);
	}

	@Override
	protected void initViews() {
		// currentVersionKey is set to widget_server_cate_version, the same key under which
		// VersionRequest saves the server's widget category version.
		prefKeys = new CategoryPrefKeys();
		prefKeys.cachedVersionKey = "widget_cate_version";
		prefKeys.idsKey = "widget_cate_ids";
		prefKeys.namesKey = "widget_cate_sources";
		prefKeys.currentVersionKey = "widget_server_cate_version";
	}

	@Override
	protected void onCategoryClick(Category category) {
		Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
		intent.putExtra("cate_id", category.id);
		intent.putExtra("cate_name", category.name);
		intent.putExtra("type_id", PrimaryTab.Widget.getId());
		activity.startActivity(intent);
		Analytics.logEvent(activity, null, "wid_cli", true, null, category.name, null, null, null);
	}

	@Override
	protected void showEmpty() {
		// This page serves as both the listener and the result callback of the request.
		new WidgetCategoryRequest(activity, this, this).execute();
	}

}
