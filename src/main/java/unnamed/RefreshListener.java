package unnamed;

import com.evrotia.kittyplay.ui.views.OnLoadNextListener;

/**
 * A paged page: loads (again) on onRefresh, is told by showLoading that a request went out, and
 * retries after an error.
 */
public interface RefreshListener extends Reloadable, OnLoadNextListener {

    void showLoading();

    void loadOnce();

    void onHidden();
}
