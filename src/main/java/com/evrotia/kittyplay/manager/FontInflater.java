/*
 * Builds the one-item-per-row view for a font group in the manager's expandable list, reusing a
 * holder kept in the row's tag. Each bind writes the row's group and flat item position as view
 * tags. The click and long-click listeners, attached once when the row is inflated, read those
 * tags and pass them to the adapter's click listener or hand the view to DownloadControl.
 * Placeholder items (map id "-1") get a default image, blank text and a flag tag that turns
 * long-press into a no-op. Icons load through AsyncImageManager and pass through
 * BitmapUtil.whiteBitmap before display.
 */
package com.evrotia.kittyplay.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.downloadmanager.imageLoad.AsyncImageManager;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.kittyplay.ex.R;

public class FontInflater {
    protected LayoutInflater mInflater;
    protected KittyplayManagerAdapter mAdapter;

    /**
     * View tag key for the placeholder flag; true marks a row whose item is a placeholder, false a
     * real font.
     */
    public static final int KEY = -5;

    public FontInflater(LayoutInflater inflater, KittyplayManagerAdapter adapter) {
        mInflater = inflater;
        mAdapter = adapter;
    }

    // 每行只有一个子项,仅用 groupPosition childPosition作为入参
    public View getSingleImageView(int groupPosition, int childPosition, boolean isfirst,
            View convertView, ViewGroup parent) {
        SingleImageHolder holder = null;
        // A convertView is reused only if it carries this class's holder; any other recycled view
        // is dropped and a fresh row is inflated.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && tag instanceof SingleImageHolder) {
                holder = (SingleImageHolder) tag;
            }
        }

        if (holder == null) {
            holder = new SingleImageHolder();
            // Inflated with no parent, so the root's layout_* attributes are not resolved against
            // the list at this point.
            convertView = mInflater.inflate(R.layout.kittyplay_manager_list_single_image, null);
            holder.mLayout = (SingleImageLayout) convertView;
            convertView.setTag(holder);
            // Listeners are set only on first inflation; because they read the position tags at
            // click time, they stay correct after the row is rebound to another item.
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mAdapter.mClickListener != null) {
                            mAdapter.mClickListener.onChildClicked(v,
                                    Integer.parseInt(v.getTag(GridBaseInflater.KEY_GROUP)
                                            .toString()),
                                    (Integer) v.getTag(GridBaseInflater.KEY_CHILD));
                        }
                    } catch (Exception e) {
                        // Any failure in the click path, such as a missing or non-numeric tag, is
                        // caught and logged so a tap cannot crash the list.
                        ExceptionUtils.printStackTrace(e);
                    }
                }
            });
            holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object placeholderFlag = v.getTag(KEY);
                    // Returning true consumes the long press, so DownloadControl never sees
                    // placeholder rows.
                    if (placeholderFlag != null && placeholderFlag instanceof Boolean
                            && ((Boolean) placeholderFlag).booleanValue()) {
                        // 占位项不处理长按操作
                        return true;
                    }
                    return DownloadControl.getInstance().onLongClickChild(v);
                }

            });
        }

        // Index 0 is the only cell in a single-item row; with a one-column group the flat position
        // equals childPosition, e.g. row 4 maps to item 4.
        final FontDataBean item = (FontDataBean) mAdapter.getChild(groupPosition, childPosition, 0);
        holder.mLayout.setTag(GridBaseInflater.KEY_GROUP, groupPosition);
        Integer position = mAdapter.getChildPos(groupPosition, childPosition, 0);
        holder.mLayout.setTag(GridBaseInflater.KEY_CHILD, position);

        ImageView childDivider = (ImageView) convertView
                .findViewById(R.id.kittyplay_manager_single_image_child_divider);

        if (item.getmMapid().equals("-1")) {
            // 占位项的特别处理 显示默认图 文字置空 勾选状态置为未选
            holder.mLayout.getImageView().setImageResource(R.drawable.list_tab_font_header_default);
            // An empty tag never matches a real URL, so setIcon reloads when a real item is later
            // bound to this recycled row.
            holder.mLayout.getImageView().setTag("");
            holder.mLayout.getTextView().setText("");
            childDivider.setVisibility(View.VISIBLE);
            holder.mLayout.setTag(KEY, true);
            holder.mLayout.setCheckStatus(false);
        } else {

            holder.mLayout.setTag(KEY, false);
            String imageUrl = item.getmIcon();
            // The check mark shows only when this group is the one being edited for deletion and
            // this flat position is in the delete list; a checked row hides its divider.
            if (groupPosition == DownloadControl.getInstance().getmDeleteGroupIndex()) {
                if (DownloadControl.getInstance().getmChildDeleteList().contains(position)) {
                    holder.mLayout.setCheckStatus(true);
                    childDivider.setVisibility(View.INVISIBLE);
                } else {
                    holder.mLayout.setCheckStatus(false);
                    childDivider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mLayout.setCheckStatus(false);
                childDivider.setVisibility(View.VISIBLE);
            }

            // Group plus child position is passed to the loader as the list position, e.g. group
            // 1, row 3 gives 4.
            int iconPosition = groupPosition + childPosition;
            // With an empty URL no load starts and the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(imageUrl)) {
                setIcon(iconPosition, holder.mLayout.getImageView(), imageUrl,
                        AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH,
                        String.valueOf(imageUrl.hashCode()), R.drawable.list_tab_font_default);
            }

            // Shows the already-in-use label when FontManager reports this name and MD5 as the
            // system font, otherwise the item's size text.
            if (FontManager.getInstance(parent.getContext()).isSystemFont(item.getmName(),
                    item.getmMd5())) {
                holder.mLayout.getTextView().setText(MainApp.getInstance().getResources()
                        .getString(R.string.gomarket_font_already_use_text));
            } else {
                holder.mLayout.getTextView().setText(item.getmSize());
            }
        }

        // The first row always hides its divider, overriding both branches above.
        if (isfirst) {
            childDivider.setVisibility(View.INVISIBLE);
        }

        if (!mAdapter.isDownloadType()) {
            holder.mLayout.hideChekBox();
        }

        return convertView;
    }

    protected void setIcon(int position, final ImageView imageView, String url, String path,
            String cacheName, final int defaultIcon) {
        // The load is skipped only when the view already shows a drawable for this same URL.
        // Otherwise the URL is stored in the tag before loading, so the callback can reject a
        // bitmap for a URL this recycled view no longer shows.
        if (imageView.getTag() == null || !imageView.getTag().equals(url)
                || imageView.getDrawable() == null) {
            imageView.setTag(url);
            AsyncImageManager.getInstance().loadImageForList(imageView, position, path + cacheName,
                    url, true, new AsyncImageManager.AsyncImageLoadedCallBack() {

                        @Override
                        public void imageLoaded(Bitmap bitmap, String url) {
                            // A null bitmap, or one whose URL no longer matches the tag, clears
                            // the image and shows defaultIcon as the background.
                            if (bitmap != null && imageView.getTag().equals(url)) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setBackgroundDrawable(null);
                            } else {
                                imageView.setImageBitmap(null);
                                imageView.setBackgroundResource(defaultIcon);
                            }
                        }

                        @Override
                        public Bitmap handleBitmap(Bitmap bitmap) {
                            if (bitmap != null) {
                                bitmap = BitmapUtil.whiteBitmap(bitmap);
                            }
                            return bitmap;
                        }
                    }, defaultIcon);
        }
    }
}
