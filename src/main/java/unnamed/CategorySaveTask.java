/*
 * Sorts a category list on a background thread while building comma-joined id and image strings.
 * Then, on the main thread, it hides the page's progress bar, shows and fills its list, and stores
 * both strings under the page's preference keys. The page is held weakly, so if the page is
 * collected or its activity has ended before completion, the UI and cache steps are skipped.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.evrotia.kittyplay.model.Category;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

class CategorySaveTask extends AsyncTask {

    private StringBuilder ids = new StringBuilder();
    private StringBuilder names = new StringBuilder();

    private WeakReference owner;

    public CategorySaveTask(CategoryListPage page) {
        owner = new WeakReference(page);
    }

    private void saveCache() {
        CategoryListPage page = (CategoryListPage) owner.get();
        if (page != null && AppUtils.isActivityAlive(page.activity)) {
            PreferenceUtils.putPreference(page.activity, page.prefKeys.idsKey, ids.toString());
            PreferenceUtils.putPreference(page.activity, page.prefKeys.namesKey, names.toString());
        }
    }

    protected ArrayList sortAndSerialize(ArrayList... params) {
        ArrayList list = params[0];
        // Sorts the caller's list in place, so the list passed to execute is reordered too.
        Collections.sort(list, new CategoryComparator(this));
        int size = list.size();
        // For ids 4 and 9 with images a and b, ids becomes "4,9" and names "a,b"; an empty list
        // leaves both strings empty.
        for (int i = 0; i < size; i++) {
            Category category = (Category) list.get(i);
            ids.append(category.id);
            names.append(category.imageUrl);
            if (i != size - 1) {
                ids.append(",");
                names.append(",");
            }
        }
        return list;
    }

    protected void showResult(ArrayList list) {
        CategoryListPage page = (CategoryListPage) owner.get();
        if (page != null && AppUtils.isActivityAlive(page.activity)) {

            page.progressBar.setVisibility(View.GONE);
            page.listView.setVisibility(View.VISIBLE);
            page.adapter.addData(list);
            // The cache is written after the adapter gets the list, from the strings built in
            // doInBackground.
            saveCache();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sortAndSerialize((ArrayList[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((ArrayList) result);
    }

}
