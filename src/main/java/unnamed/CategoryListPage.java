/*
 * Category list page that shows categories cached in preferences. Every list, cached or loaded,
 * passes through a CategorySaveTask, which sorts it, fills the adapter and rewrites the cache.
 * Subclasses supply the preference keys, a title for each id, the empty state and the tap action.
 * loadOnce runs the first load once, and createView switches paging off.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public abstract class CategoryListPage extends ActivityListPage {

    protected CategoryPrefKeys prefKeys;

    public CategoryListPage(BaseActivity activity) {
        super(activity);
        // Runs inside the constructor after activity is set, and so before any subclass field
        // initializers run.
        initViews();
    }

    protected abstract void initViews();

    @Override
    public View createView(ViewGroup container) {
        View view = super.createView(container);
        // With load-next off, scrolling never asks for more pages; the list is shown at once,
        // while the save task hides the progress bar.
        listView.setLoadNextEnable(false);
        listView.setVisibility(View.VISIBLE);
        return view;
    }

    private ArrayList loadCachedCategories() {
        ArrayList categories = new ArrayList();

        String ids = (String) PreferenceUtils.getPreference(activity, prefKeys.idsKey, "");
        String names = (String) PreferenceUtils.getPreference(activity, prefKeys.namesKey, "");

        // An empty names string splits into one empty element, so count is never more than the
        // number of stored images.
        String[] idItems = ids.split(",");
        String[] nameItems = names.split(",");
        // For example, ids "3,7,9" with names "x,y" give count 2, so only ids 3 and 7 are rebuilt,
        // with order 1 and 2.
        int count = idItems.length < nameItems.length ? idItems.length : nameItems.length;

        for (int i = 0; i < count; i++) {
            Category category = new Category();
            // Integer.valueOf throws NumberFormatException on a non-numeric id; loadData calls
            // this only when the ids string is non-empty.
            category.id = Integer.valueOf(idItems[i]);
            category.title = getCategoryTitle(category.id);
            category.imageUrl = nameItems[i];
            category.order = i + 1;

            // Ids whose title comes back empty are dropped, but order keeps the cached position,
            // so the remaining orders can have gaps.
            if (!TextUtils.isEmpty(category.title)) {
                categories.add(category);
            }
        }

        return categories;
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return null;
    }

    @Override
    protected void loadData() {
        int currentVersionCode = (Integer) PreferenceUtils
                .getPreference(activity, prefKeys.currentVersionKey, 0);
        int cachedVersionCode = (Integer) PreferenceUtils
                .getPreference(activity, prefKeys.cachedVersionKey, 0);
        // When the stored current version exceeds the cached version, nothing cached is shown and
        // showEmpty runs; with both unset they default to 0 and the cache is used.
        if (currentVersionCode > cachedVersionCode) {
            showEmpty();
        } else {
            if (!TextUtils.isEmpty((String) PreferenceUtils.getPreference(activity,
                    prefKeys.idsKey, ""))) {
                ArrayList categories = loadCachedCategories();
                // The task re-sorts the cached list, hands it to the adapter on the main thread
                // and writes it back to preferences.
                new CategorySaveTask(this).execute(new ArrayList[]{categories});
            } else {
                showEmpty();
            }
        }
    }

    protected abstract String getCategoryTitle(int id);

    protected abstract void showEmpty();

    public void onItemViewBound(DetailViewHolder holder) {
    }

    @Override
    public void onDataLoaded(Object data) {
        onListLoaded((ArrayList) data);
    }

    @Override
    public void onListLoaded(ArrayList list) {
        // Checked before the task starts; the task checks again in onPostExecute, because the
        // activity can end in between.
        if (AppUtils.isActivityAlive(activity)) {
            new CategorySaveTask(this).execute(new ArrayList[]{list});
        }
    }

    private CategoryAdapter adapter2;

    @Override
    protected LoadNextListAdapter createAdapter() {
        adapter2 = new CategoryAdapter(activity, this);
        return adapter2;
    }

    @Override
    public void loadOnce() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    protected abstract void onCategoryClick(Category category);

}
