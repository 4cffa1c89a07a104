/*
 * Grid adapter for emoji items. Each cell shows the item's image at the adapter's item width and
 * height, and tapping the cell's mask opens that item's detail.
 */
package unnamed;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;

/**
 * 表情
 */
class EmojiGridAdapter extends DefaultCommonAdapter {
    public EmojiGridAdapter(BaseActivity activity, int type) {
        super(activity, type);
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, int column) {
        BaseData item = (BaseData) dataList.get(position);
        String url = item.imageUrl;
        imageLoader.displayImage(holder.images[column], url, itemWidth,
            itemHeight);

        // The listener goes on the mask overlay, not on the image beneath it.
        holder.masks[column].setOnClickListener(new EmojiItemClickListener(this, position));
    }
}
