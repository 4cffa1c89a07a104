/*
 * List page base whose constructor only stores the hosting activity, for use when views are
 * created later.
 */
package unnamed;

import com.evrotia.kittyplay.ui.activity.BaseActivity;

public abstract class ActivityListPage extends LoadMoreListPage {
    public ActivityListPage(BaseActivity activity) {
        this.activity = activity;
    }
}
