/*
 * Adds a title line to each slot of the common list adapter. Slot setup inflates a title stub for
 * each column, and binding fills it from the item's title. Taps open CommonDetailActivity with the
 * whole data list and the tapped index. Subclasses can supply another holder through
 * createDetailHolder.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;
import com.kittyplay.ex.R;

public class DetailListAdapter extends CommonListAdapter {

    public DetailListAdapter(BaseActivity activity, int contentType) {
        super(activity, contentType);
    }

    @Override
    public void openDetail(int index) {
        CommonDetailActivity.start(activity, contentType, index, 1, dataList);
    }

    @Override
    protected ItemHolder createHolder() {
        return createDetailHolder();
    }

    @Override
    protected void bindSlot(ItemHolder holder, View item, int row, int column) {
        initTitleView((DetailViewHolder) holder, item, row, column);
    }

    @Override
    public void bindItem(ItemHolder holder, int index, int column) {
        bindDetailHolder((DetailViewHolder) holder, index, column);
    }

    public void bindDetailHolder(DetailViewHolder holder, int index, int column) {
        super.bindItem(holder, index, column);
        BaseData data = (BaseData) dataList.get(index);
        // A null or empty title hides the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(data.title)) {
            // column indexes titleViews, which has two entries, so column must be 0 or 1.
            holder.titleViews[column].setText(data.title);
            holder.titleViews[column].setVisibility(View.VISIBLE);
        } else {
            holder.titleViews[column].setVisibility(View.GONE);
        }
    }

    protected void initTitleView(DetailViewHolder holder, View item, int row, int column) {
        // Base slot setup runs first, because the stub lookup below reads
        // holder.containers[column].
        super.bindSlot(holder, item, row, column);
        // inflate replaces the ViewStub in the hierarchy, so this can run only once per slot; a
        // second lookup finds no stub.
        View tv = ((ViewStub) holder.containers[column].findViewById(R.id.vs_common_title))
                .inflate();
        holder.titleViews[column] = (TextView) tv.findViewById(R.id.tv_common_title);
    }

    protected DetailViewHolder createDetailHolder() {
        return new DetailViewHolder();
    }

}
