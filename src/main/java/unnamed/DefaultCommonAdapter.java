/*
 * Concrete CommonListAdapter that uses the plain ItemHolder with image, container and mask slots.
 */
package unnamed;

import com.evrotia.kittyplay.ui.activity.BaseActivity;

public class DefaultCommonAdapter extends CommonListAdapter {

    public DefaultCommonAdapter(BaseActivity activity, int contentType) {
        super(activity, contentType);
    }

    @Override
    protected ItemHolder createHolder() {
        return new ItemHolder();
    }
}
