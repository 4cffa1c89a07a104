/*
 * Category list page for icons: it supplies the icon preference keys, titles and request, and
 * turns a category tap into a detail-screen launch plus an analytics event.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class IconCategoryPage extends CategoryListPage {

	public IconCategoryPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected String getCategoryTitle(int idx) {
		return IconCategoryRequest.getCategoryName(activity, idx);
	}

	@Override
	protected void initViews() {
		// Only the preference keys are set here; the icon-prefixed names keep this page's cached
		// category version, ids and names apart from the live wallpaper page's.
		prefKeys = new CategoryPrefKeys();
		prefKeys.cachedVersionKey = "icon_cate_version";
		prefKeys.currentVersionKey = "icon_server_cate_version";
		prefKeys.idsKey = "icon_cate_ids";
		prefKeys.namesKey = "icon_cate_sources";
	}

	@Override
	public void onItemViewBound(DetailViewHolder holder) {
		for (int k = 0; k < holder.titleViews.length; k++) {
			holder.titleViews[k].setBackgroundResource(android.R.color.transparent);
		}
	}

	@Override
	protected void onCategoryClick(Category c) {
		Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
		intent.putExtra("cate_id", c.id);
		intent.putExtra("cate_name", c.name);
		// The detail activity is shared by both category pages, so type_id tells it which content
		// type the category holds.
		intent.putExtra("type_id", PrimaryTab.Icon.getId());
		activity.startActivity(intent);
		Analytics.logEvent(activity, null, "icon_cli", true, null, c.name, null, null, null);
	}

	@Override
	protected void showEmpty() {
		new IconCategoryRequest(activity, this, this).execute();
	}
}
