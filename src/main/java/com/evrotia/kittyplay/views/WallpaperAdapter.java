/*
 * Binds wallpaper list entries into grid cells for a column-based adapter base. obtainView
 * inflates a cell once and keeps its banner and badge views in a holder on the view's tag. On
 * every call it then fills the banner from the entry's image URL and shows a hot or new badge from
 * the wallpaper's feature code. Clicks go straight to the base class.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.kittyplay.ex.R;

import java.util.List;

public class WallpaperAdapter extends BaseNumColumnAdapter {
    private int mFeature;
    
    public WallpaperAdapter(Context context,
            List<ListDataBean> listDataBeanList, ViewGroup parentView) {
        super(context, listDataBeanList, parentView);
    }

    static class ViewHolder {
        KPNetworkImageView mBannerView;
        ImageView mFeatureView;
    }

    @Override
    public View obtainView(int position, View convertView) {
        View returnedView = convertView;

        if (null == returnedView) {
            returnedView = mInflater.inflate(
                    R.layout.wallpaper_adapter_layout, null, false);
            ViewHolder vh = new ViewHolder();
            vh.mBannerView = (KPNetworkImageView) returnedView
                    .findViewById(R.id.wallpaper_adapter_banner);

            vh.mFeatureView = (ImageView) returnedView
                    .findViewById(R.id.wallpaper_adapter_feature);
            // The holder rides on the tag, so a recycled cell skips the findViewById lookups.
            returnedView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) returnedView.getTag();

        ListDataBean bean = null;

        // A position past the end of the list leaves bean null, so a recycled cell keeps whatever
        // it showed before.
        if (mListDataBeanList.size() > position) {
            // The base is used without a type argument, so items come back untyped and need this
            // cast.
            bean = (ListDataBean) mListDataBeanList.get(position);
        }

        if (bean != null) {
            BaseInfoBean baseBean = bean.getInfoBean();
            // Copies the list image URL into the info bean on every bind, so displaying an entry
            // also changes its bean.
            baseBean.setmListImageUrl(bean.getImageURL());

            // When the info bean is not a WallpaperInfoBean, the badge is left untouched, so a
            // recycled cell can keep an earlier badge.
            if (baseBean instanceof WallpaperInfoBean) {
                WallpaperInfoBean wallpaperBean = (WallpaperInfoBean) baseBean;

                // 6: hot, 1: new
                if (wallpaperBean.getFeature() == 6) {
                    vh.mFeatureView.setVisibility(View.VISIBLE);
                    vh.mFeatureView
                            .setImageResource(R.drawable.list_tab_appinfo_hot);
                } else if (wallpaperBean.getFeature() == 1) {
                    vh.mFeatureView.setVisibility(View.VISIBLE);
                    vh.mFeatureView
                            .setImageResource(R.drawable.list_tab_appinfo_new);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the cell layout does
                    // not shift.
                    vh.mFeatureView.setVisibility(View.INVISIBLE);
                }
            }

            vh.mBannerView.setImageUrl(bean.getImageURL());
            vh.mBannerView
                    .setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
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
