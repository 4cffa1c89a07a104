/*
 * Emoji version of the category list page. It supplies the preference keys for emoji categories,
 * category titles from EmojiCategoryRequest, and a category request that runs when the list is
 * empty. Tapping a category opens the common category detail screen for the emoji type and logs an
 * emoji_cli event with the category's name.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonCategoryDetailActivity;

public class EmojiCategoryFragment extends CategoryListPage {
    public EmojiCategoryFragment(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getCategoryTitle(int index) {
        return EmojiCategoryRequest.getCategoryName(activity, index);
    }

    @Override
    protected void initViews() {
        // Sets the four emoji-specific keys: the cached version, the category ids, the category
        // names and the server version.
        prefKeys = new CategoryPrefKeys();
        prefKeys.cachedVersionKey = "emoji_cate_version";
        prefKeys.idsKey = "emoji_cate_ids";
        prefKeys.namesKey = "emoji_cate_sources";
        prefKeys.currentVersionKey = "emoji_server_cate_version";
    }

    @Override
    protected void onCategoryClick(Category category) {
        Intent intent = new Intent(activity, CommonCategoryDetailActivity.class);
        intent.putExtra("cate_id", category.id);
        intent.putExtra("cate_name", category.name);
        // The emoji tab id tells the shared detail screen which content type to list.
        intent.putExtra("type_id", PrimaryTab.Emoji.getId());
        activity.startActivity(intent);

        Analytics.logEvent(activity, null, "emoji_cli", true, null,
            category.name, null, null, null);
    }

    @Override
    protected void showEmpty() {
        new EmojiCategoryRequest(activity, this, this).execute();
    }
}
