/*
 * LoadMoreListPage base whose constructor stores the activity.
 */
package unnamed;

import com.evrotia.kittyplay.ui.activity.BaseActivity;

public abstract class BaseActivityPresenter extends LoadMoreListPage {

    public BaseActivityPresenter(BaseActivity activity) {
        this.activity = activity;
    }
}
