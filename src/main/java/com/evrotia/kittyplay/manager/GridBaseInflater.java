/*
 * Base for the multi-column rows of the manager's expandable list. createGridView builds a
 * horizontal row of ImageGridLayout cells, one per group column, and sets tags and check states.
 * It then hands the holder to the subclass's fillGridView to bind content. Subclasses supply the
 * holder, which sizes the cells. Each cell carries its group and flat item index as KEY_GROUP and
 * KEY_CHILD tags: a tap passes them to the adapter's click listener, and a long press hands the
 * cell to DownloadControl.
 */
package com.evrotia.kittyplay.manager;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.downloadmanager.imageLoad.AsyncImageManager;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.kittyplay.ex.R;

public abstract class GridBaseInflater {
    protected LayoutInflater mInflater;

    protected KittyplayManagerAdapter mAdapter;

    /**
     * Tag key for the row's group position; FontInflater uses the same key.
     */
    public static final int KEY_GROUP = -2;

    /**
     * Tag key for the cell's flat index in the group's item list, -1 when the cell has no item.
     */
    public static final int KEY_CHILD = -3;

    public GridBaseInflater(LayoutInflater inflater, KittyplayManagerAdapter adapter) {
        mInflater = inflater;
        mAdapter = adapter;
    }

    public View createGridView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent, Boolean bHideUnSelect) {
        KittyplayManagerBean bean = mAdapter.getGroup(groupPosition);
        // An unknown group yields no view at all.
        if (bean == null) {
            return null;
        }
        // Holds the group's column count; one cell is built per column.
        int row = bean.mColumn;
        BaseGridHolder holder = getHolder();

        // A new row is inflated on every call; the passed convertView is not reused, so each bind
        // rebuilds the cells and their listeners.
        convertView = mInflater.inflate(R.layout.kittyplay_manager_list_grid_layout, parent, false);
        for (int i = 0; i < row; i++) {
            ImageGridLayout layout = new ImageGridLayout(mInflater.getContext(), null);
            layout.setMaskDrable(mInflater.getContext().getResources()
                    .getDrawable(R.drawable.gomarket_tab_press));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int spacing = MainApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.list_grid_view_element_horizontal_spacing);
            // Outer edges get no margin and inner gaps get spacing on both sides. With three
            // columns and spacing s: cell 0 is 0/s, cell 1 s/s, cell 2 s/0. Weight 1 shares the
            // leftover width equally.
            if (i != 0) {
                params.leftMargin = spacing;
            } else {
                params.leftMargin = 0;
            }
            if (i != row - 1) {
                params.rightMargin = spacing;
            } else {
                params.rightMargin = 0;
            }
            params.weight = 1;
            ((ViewGroup) convertView).addView(layout, params);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mAdapter.mClickListener != null) {
                            mAdapter.mClickListener.onChildClicked(v,
                                    Integer.parseInt(v.getTag(KEY_GROUP).toString()), (Integer) v
                                            .getTag(KEY_CHILD));
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return DownloadControl.getInstance().onLongClickChild(v);
                }
            });
            // The holder's list order matches column order, which fillGridView relies on when it
            // indexes cells by column.
            holder.mImageGridLayoutList.add(layout);
        }

        // Sizing must run after addView, since resetSize edits the layout params that addView
        // attached.
        holder.resetHolderViewSize(bean.mColumn);
        convertView.setTag(holder);

        for (int i = 0; i < holder.mImageGridLayoutList.size(); i++) {
            holder.mImageGridLayoutList.get(i).setTag(KEY_GROUP, groupPosition);
            // Cells past the end of the item list get -1 here and fall through to the unchecked
            // state below.
            Integer position = mAdapter.getChildPos(groupPosition, childPosition, i);
            holder.mImageGridLayoutList.get(i).setTag(KEY_CHILD, position);

            if (groupPosition == DownloadControl.getInstance().getmDeleteGroupIndex()) {
                if (DownloadControl.getInstance().getmChildDeleteList().contains(position)) {
                    holder.mImageGridLayoutList.get(i).setCheckStatus(true, bHideUnSelect);
                } else {
                    holder.mImageGridLayoutList.get(i).setCheckStatus(false, bHideUnSelect);
                }
            } else {
                holder.mImageGridLayoutList.get(i).setCheckStatus(false, bHideUnSelect);
            }

            if (!mAdapter.isDownloadType()) {
                holder.mImageGridLayoutList.get(i).hideChekBox();
            }
        }
        // Content is bound last, after tags and check states are in place.
        fillGridView(holder, groupPosition, childPosition);
        return convertView;
    }

    public abstract BaseGridHolder getHolder();

    public abstract Class<?> getHolderClass();

    public abstract void fillGridView(BaseGridHolder holder, int groupPosition, int childPosition);

    /**
     * A GONE view stays GONE when INVISIBLE is requested, so a collapsed cell does not take back
     * its space; every other request is applied as given.
     */
    public void setVisiable(View view, int visibilityType) {
        if (view.getVisibility() == View.GONE && visibilityType == View.INVISIBLE) {
            return;
        }
        view.setVisibility(visibilityType);
    }

    protected void setIcon(int mInter, final ImageView imageView, String url, String path,
            String cacheName, final int defaultIcon) {
        // Same reload rule as FontInflater.setIcon. Here the bitmap is shown unchanged, and a
        // failed or stale load sets defaultIcon as the image rather than the background.
        if (imageView.getTag() == null || !imageView.getTag().equals(url)
                || imageView.getDrawable() == null) {
            imageView.setTag(url);
            AsyncImageManager.getInstance().loadImageForList(imageView, mInter, path + cacheName,
                    url, true, new AsyncImageManager.AsyncImageLoadedCallBack() {

                        @Override
                        public void imageLoaded(Bitmap bitmap, String url) {
                            if (bitmap != null && imageView.getTag().equals(url)) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setBackgroundDrawable(null);
                            } else {
                                imageView.setImageBitmap(null);
                                imageView.setImageResource(defaultIcon);
                            }
                        }

                        @Override
                        public Bitmap handleBitmap(Bitmap bitmap) {
                            return bitmap;
                        }
                    }, defaultIcon);
        }
    }
}
