/*
 * Binds ListDataBean entries to icon cells in a grid whose column count comes from the base
 * adapter. Each cell shows an image loaded from the bean's URL, with a default picture, and the
 * bean's name.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.kittyplay.ex.R;

import java.util.List;

public class IconAdapter extends BaseNumColumnAdapter<ListDataBean> {
    private int mFeature;

    public IconAdapter(Context context, List<ListDataBean> list, ViewGroup viewGroup) {
        super(context, list, viewGroup);
    }

    @Override
    public View obtainView(int position, View convertView) {
        // The layout is chosen only when a cell is first inflated: up to four columns use the
        // standard one, five or more the five-column one; a recycled view keeps the layout it was
        // built with.
        if (convertView == null) {
            int numColumns = getNumColumns();
            if (numColumns <= 4) {
                convertView = mInflater.inflate(R.layout.icon_adapter_layout, null, false);
            } else {
                //5列
                convertView = mInflater.inflate(R.layout.icon_adapter_layout5, null, false);
            }
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mIconView = (KPNetworkImageView) convertView.findViewById(R.id.icon_adapter_icon);
            viewHolder.mNameView = (TextView) convertView.findViewById(R.id.icon_adapter_name);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ListDataBean bean = null;
        // Positions past the end of the list leave the cell unbound, so a recycled view keeps its
        // previous icon and name.
        if (position < mListDataBeanList.size()) {
            bean = mListDataBeanList.get(position);
        }
        if (bean != null) {
            viewHolder.mIconView.setImageUrl(bean.getImageURL());
            viewHolder.mIconView.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
            viewHolder.mNameView.setText(bean.getName());
        }
        return convertView;
    }

    public void setFeature(int mFeature) {
        this.mFeature = mFeature;
    }

    /**
     * Caches the two child views on the cell's tag so rebinding skips findViewById.
     */
    static class ViewHolder {
        KPNetworkImageView mIconView;
        TextView mNameView;
    }
}
