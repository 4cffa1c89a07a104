/*
 * Orders categories ascending by their order field by subtraction, so a category with order 1
 * sorts before one with order 3.
 */
package unnamed;

import com.evrotia.kittyplay.model.Category;

import java.util.Comparator;

class CategoryComparator implements Comparator {

    final CategorySaveTask owner;

    CategoryComparator(CategorySaveTask saveTask) {
        owner = saveTask;
    }

    public int compareCategories(Category lhs, Category rhs) {
        return lhs.order - rhs.order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCategories((Category) lhs, (Category) rhs);
    }
}
