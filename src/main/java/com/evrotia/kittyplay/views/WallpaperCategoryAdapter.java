/*
 * Binds wallpaper categories into grid cells. Each cell is inflated once, with its banner and
 * title views held on the tag, then filled from the category's original image URL and name. The
 * base adapter is typed to ClassificationInfoBean, so items need no cast.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.kittyplay.ex.R;

import java.util.List;

public class WallpaperCategoryAdapter extends BaseNumColumnAdapter<ClassificationInfoBean> {
    private int mFeature;

    public WallpaperCategoryAdapter(Context context,
                                    List<ClassificationInfoBean> listDataBeanList, ListView parentView) {
        super(context, listDataBeanList, parentView);
    }

    static class ViewHolder {
        KPNetworkImageView mBannerView;
        TextView mTitleView;
    }

    @Override
    public View obtainView(int position, View convertView) {
        View returnedView = convertView;

        if (null == returnedView) {
            returnedView = mInflater.inflate(
                    R.layout.wallpaper_category_adapter_layout, null, false);
            ViewHolder vh = new ViewHolder();
            vh.mBannerView = (KPNetworkImageView) returnedView
                    .findViewById(R.id.wallpaper_adapter_banner);

            vh.mTitleView = (TextView) returnedView
                    .findViewById(R.id.title);

            // The holder rides on the tag, so recycled cells skip the findViewById lookups.
            returnedView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) returnedView.getTag();

        ClassificationInfoBean bean = null;

        // Out-of-range positions leave bean null, and the recycled cell keeps its old banner and
        // title.
        if (mListDataBeanList.size() > position) {
            bean = mListDataBeanList.get(position);
        }

        if (bean != null) {

            // The banner loads from the category's original URL.
            vh.mBannerView.setImageUrl(bean.getOriginalUrl());
            vh.mBannerView
                    .setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
            vh.mTitleView.setText(bean.getName());
        }

        return returnedView;
    }

    public void setFeature(int feature) {
        mFeature = feature;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
