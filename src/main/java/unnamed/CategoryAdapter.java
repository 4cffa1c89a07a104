/*
 * Grid adapter for category pages: taps and freshly bound rows go back to the owning
 * CategoryListPage instead of opening a detail screen.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.model.Category;
import com.evrotia.kittyplay.ui.activity.BaseActivity;

class CategoryAdapter extends DetailListAdapter {

    private CategoryListPage categoryPage;

    public CategoryAdapter(BaseActivity activity, CategoryListPage categoryPage) {
        super(activity, -1);
        this.categoryPage = categoryPage;
    }

    @Override
    public void openDetail(int position) {
        categoryPage.onCategoryClick((Category) dataList.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The cast requires the row's tag to be a DetailViewHolder, and the page's hook runs after
        // the base binding, so it can decorate the row.
        categoryPage.onItemViewBound((DetailViewHolder) view.getTag());
        return view;
    }

}
