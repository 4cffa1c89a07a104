/*
 * Supplies icon preview cells for a list or grid, showing each entry's downloaded icon and falling
 * back to a default bitmap. Until setmIconInfoList supplies real data, the adapter shows five
 * placeholder entries with map ID -200, and these always render the default bitmap. getView
 * inflates and sizes a cell once, keeps its views in an IconViewHolder stored as the cell's tag,
 * and then either shows the placeholder or calls setIcon. setIcon tags the ImageView with the icon
 * URL and requests the image from ImageLoadManager. Its callbacks compare that URL with the view's
 * current tag, so a recycled cell is not overwritten by an older request. Each image container is
 * collected so that recyle can clear them together.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.icon.IconUtils;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageContainer;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageContainerHelp;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageListener;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.StringUtil;
import com.kittyplay.ex.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class IconPreviewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    // default Icon size
    private Integer[] mIconDefaultSizeArray;

    /**
     * Starts as placeholder data from getDefaultShowData, so getCount is 5 before any real list is
     * set.
     */
    private DetailBean mIconInfoList;

    /**
     * Held softly so the params can be reclaimed under memory pressure; getIconLayoutParams
     * rebuilds them when cleared. One instance is shared by every cell's ImageView.
     */
    private SoftReference<LinearLayout.LayoutParams> mIconLayoutParams;

    // image caches help class
    private ImageContainerHelp mImageContainerHelp = new ImageContainerHelp();

    public IconPreviewAdapter(Context context, Integer[] iconDefaultSize) {
        mIconInfoList = getDefaultShowData();
        mContext = context;
        mIconDefaultSizeArray = iconDefaultSize;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mIconInfoList != null ? mIconInfoList.mRecommendInfoBeans
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mIconInfoList != null ? mIconInfoList.mRecommendInfoBeans.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(mIconInfoList != null && mIconInfoList.mRecommendInfoBeans.size() > 0){	
		    IconViewHolder viewHolder = null;
    		// A recycled view without a holder tag is treated like a new one and inflated again.
    		if (convertView == null || convertView.getTag() == null) {
    			viewHolder = new IconViewHolder();
    			convertView = mInflater.inflate(
    					R.layout.kittyplay_icon_single_recmd_cell_layout, null);
    			// getCellSize index 0 is the cell width and index 1 the height.
    			convertView.setLayoutParams(new ViewGroup.LayoutParams(
    							IconUtils.getInstance(mContext).getCellSize()[0],
    							IconUtils.getInstance(mContext).getCellSize()[1]));
    
    			viewHolder.mIconImageView = (ImageView) convertView
    					.findViewById(R.id.icon_imageview);
    			viewHolder.mIconImageView.setImageBitmap(IconUtils.getInstance(
    					mContext).getDefaultIconSingleBitmap());
    			// Computed square params take priority; the constructor's default size array is
    			// used only when they cannot be built.
    			if (null != getIconLayoutParams()) {
    				viewHolder.mIconImageView
    						.setLayoutParams(getIconLayoutParams());
    			} else if (null != mIconDefaultSizeArray
    					&& mIconDefaultSizeArray.length > 1) {
    				viewHolder.mIconImageView
    						.setLayoutParams(new LinearLayout.LayoutParams(
    								mIconDefaultSizeArray[0],
    								mIconDefaultSizeArray[1]));
    			}
    			viewHolder.mIconNameTextView = (TextView) convertView
    					.findViewById(R.id.icon_name_textview);
    			convertView.setTag(viewHolder);
    		} else {
    			viewHolder = (IconViewHolder) convertView.getTag();
    		}
    		IconInfoBean iconSingleInfoBean = (IconInfoBean) mIconInfoList.mRecommendInfoBeans
    				.get(position);
    		// Map ID -200 marks the placeholder entries built by getDefaultShowData; they never
    		// start a network load.
    		if (iconSingleInfoBean != null && iconSingleInfoBean.getMapID() == -200) { // default icon
    			viewHolder.mIconImageView.setImageBitmap(IconUtils.getInstance(
    					mContext).getDefaultIconSingleBitmap());
    		} else {
    			setIcon(viewHolder.mIconImageView, iconSingleInfoBean);
    		}
        }
        return convertView;
    }

    /**
     * Resets the view to the default bitmap and clears its tag before anything else, so a recycled
     * view drops its previous icon and ignores callbacks for its old URL. A null entry or an empty
     * URL leaves the default showing.
     */
    public void setIcon(final ImageView imageView,
            final IconInfoBean iconSingleInfoBean) {
        imageView.setImageBitmap(IconUtils.getInstance(mContext)
                .getDefaultIconSingleBitmap());
        imageView.setTag(null);
        if (null == iconSingleInfoBean || StringUtil.isEmpty(iconSingleInfoBean.getIconURL())) {
            return;
        }
        // The URL tag is the token the callbacks check to see whether this view still wants this
        // image.
        imageView.setTag(iconSingleInfoBean.getIconURL());
        ImageContainer imageContainer = ImageLoadManager
                .getInstance().getImage(iconSingleInfoBean.getIconURL(),
                        new ImageListener() {

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // The view has been rebound to another URL, so this error belongs
                                // to a stale request and is ignored.
                                if (!iconSingleInfoBean.getIconURL().equals(imageView.getTag())) {
                                    return;
                                }
                                imageView
                                        .setImageBitmap(IconUtils
                                                .getInstance(mContext)
                                                .getDefaultIconSingleBitmap());
                            }

                            @Override
                            public void onResponse(ImageContainer imageContainer,
                                    boolean isImmediate) {
                                final Bitmap imageBitmap = imageContainer.getBitmap();
                                boolean isCurrent = iconSingleInfoBean.getIconURL().equals(imageView.getTag());
                                if (imageBitmap != null) {
                                    if (isCurrent) {
                                        imageView.setImageBitmap(imageBitmap);
                                    }
                                    // The bitmap is saved even when the view has moved on, so the
                                    // local file is written for every successful load. It is saved
                                    // as PNG at quality 100, to the cache directory path joined
                                    // directly with the file name.
                                    MessageHandler.postRunnableConcurrently(new Runnable() {
                                        @Override
                                        public void run() {
                                            BitmapUtil.saveBitmapToFile(imageBitmap, 100, Bitmap.CompressFormat.PNG, iconSingleInfoBean.getLocalIconSingleFileCachePath()
                                                    + iconSingleInfoBean.getIconSingleFileName());
                                        }
                                    });
                                } else if (isCurrent) {
                                    imageView.setImageBitmap(IconUtils.getInstance(mContext).getDefaultIconSingleBitmap());
                                }
                            }
                        }, true, true);

        mImageContainerHelp.addImageContainer(imageContainer);
    }

    /**
     * Builds square icon params from the cell width minus 10. For example, a 110-pixel cell passes
     * 100 to getIconViewSize, and a positive width there leads to a value × value size from
     * getIconNewShowHeight. Returns null when no usable size comes back, and getView then falls
     * back to the default size.
     */
    private LayoutParams getIconLayoutParams() {
        if (mIconLayoutParams == null || mIconLayoutParams.get() == null) {
            int cellWidth = IconUtils.getInstance(mContext).getCellSize()[0];
            Integer[] reSize = IconUtils.getInstance(mContext).getIconViewSize(
                    cellWidth - 10);
            if (reSize != null && reSize[0] > 0) {
                Integer value = IconUtils.getInstance(mContext).getIconNewShowHeight(
                		cellWidth - 10, reSize[1]);
                LayoutParams tparams = new LayoutParams(
                		value, value);
                mIconLayoutParams = new SoftReference<LayoutParams>(tparams);
            }
        }
        if (mIconLayoutParams != null && mIconLayoutParams.get() != null) {
            return mIconLayoutParams.get();
        } else {
            return null;
        }
    }

    /**
     * Only replaces the data reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setmIconInfoList(DetailBean iconInfoList) {
        mIconInfoList = iconInfoList;
    }

    public DetailBean getmIconInfoList() {
        return mIconInfoList;
    }

    /**
     * Cached child views of one cell, stored as the cell view's tag.
     */
    public class IconViewHolder {

        public ImageView mIconImageView;

        public TextView mIconNameTextView;

    }

    /**
     * The list is created on the first pass of the loop, so the result always holds five "Default"
     * entries with map ID -200.
     */
    private DetailBean getDefaultShowData() {
        DetailBean detailBean = new DetailBean();
        for (int i = 0; i < 5; i++) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setMapID(-200);
            iconInfoBean.setName("Default");
            if (detailBean.mRecommendInfoBeans == null) {
                detailBean.mRecommendInfoBeans = new ArrayList<BaseInfoBean>();
            }
            detailBean.mRecommendInfoBeans.add(iconInfoBean);
        }
        return detailBean;
    }

    /**
     * Clears every image container collected by setIcon; call it when the list is torn down.
     */
    public void recyle() {
        if (null != mImageContainerHelp) {
            mImageContainerHelp.clear();
        }
    }
}
