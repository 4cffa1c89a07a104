/*
 * Two-column adapter over dataList, where each list row shows two items sized for the content type
 * by TabImageSizes. getView inflates a row once, finds its two slot containers through the ids
 * include_common_222_list1 and include_common_222_list2, and caches them in the holder from
 * createHolder. Each bind loads the image and sets a click listener that opens
 * CommonDetailActivity at that item's data index with the whole list.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

public abstract class CommonListAdapter extends LoadNextListAdapter {

    protected BaseActivity activity;
    protected ImageLoader imageLoader;
    protected int contentType;
    protected int layoutRes;
    protected int itemWidth;
    protected int itemHeight;

    public CommonListAdapter(BaseActivity activity, int contentType) {
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();

        this.contentType = contentType;
        layoutRes = R.layout.item_common_222_list;

        int[] sizes = TabImageSizes.getTabSize(contentType);
        itemWidth = sizes[0];
        itemHeight = sizes[1];
    }

    /**
     * Subclasses supply the holder, so a subclass may return a richer ItemHolder.
     */
    protected abstract ItemHolder createHolder();

    /**
     * position is an index into dataList, not a row number. The whole list is passed along with
     * it.
     */
    protected void openDetail(int position) {
        CommonDetailActivity.start(activity, contentType, position,
                1, dataList);
    }

    /**
     * position is the data index and itemIndex is slot 0 or 1. A new listener is made on every
     * bind, so a recycled row opens the item it now shows.
     */
    protected void bindItem(ItemHolder holder, int position, int itemIndex) {
        String imageUrl = ImageUrlResolver.buildSizedUrl(((BaseData) dataList.get(position)).imageUrl, itemWidth);
        imageLoader.display(holder.images[itemIndex], imageUrl, itemWidth, itemHeight);

        holder.masks[itemIndex].setOnClickListener(new ItemClickListener(this, position));
    }

    /**
     * Sets the container height to itemHeight and fills the holder arrays at slot itemIndex.
     */
    protected void bindSlot(ItemHolder holder, View convertView, int viewId, int itemIndex) {
        // 容器
        holder.containers[itemIndex] = (ViewGroup) convertView.findViewById(viewId);
        ViewGroup container = holder.containers[itemIndex];
        container.getLayoutParams().height = itemHeight;
        container.requestLayout();

        // 图片
        holder.images[itemIndex] = (ImageView) container.findViewById(R.id.iv_common);

        // 点击
        holder.masks[itemIndex] = container.findViewById(R.id.view_img_mask);
    }

    @Override
    public int getCount() {
        // Rounds up: 5 items give (5+1)/2 = 3 rows, the last holding one item.
        return dataList == null ? 0 : (dataList.size() + 1) / 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            holder = createHolder();

            convertView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);

            String packageName = activity.getPackageName();
            Resources resources = activity.getResources();

            for (int i = 0; i < 2; i++) {
                // The id is resolved by name at run time: slot 0 gets ...list1 and slot 1 gets
                // ...list2.
                int id = resources.getIdentifier("include_common_222_list" + (i + 1), "id",
                        packageName);

                bindSlot(holder, convertView, id, i);
            }
            convertView.setTag(holder);

        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        for (int i = 0; i < 2; i++) {
            // Row 2 covers items 4 and 5. With 5 items slot 1 becomes INVISIBLE, which keeps its
            // space so the single item stays in slot 0's place.
            int itemIndex = position * 2 + i;
            if (itemIndex < dataList.size()) {
                holder.containers[i].setVisibility(View.VISIBLE);
                bindItem(holder, itemIndex, i);
            } else {
                holder.containers[i].setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
