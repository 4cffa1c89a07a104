package unnamed;

import java.util.ArrayList;

/**
 * A page whose list follows a search query.
 */
public interface SearchableContentView extends ContentView {

    void onQueryChanged(String query);

    /**
     * Returns true when the query differs from the current one (a reload is due).
     */
    boolean updateQuery(String query);

    void replaceList(ArrayList list);
}
