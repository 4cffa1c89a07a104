/*
 * Lists search results, each row showing a title and an image held in an ImageSwitcher. append
 * keeps only entries that have an info bean, and getView fills each row through a view holder
 * cached on the row's tag. setIcon either shows a fixed drawable for certain result types or asks
 * ImageLoadManager for the image at a URL, with a default icon as fallback. The switcher's tag
 * holds the URL last requested for that row, so a late response for a recycled row is dropped.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Holds only non-null entries with an info bean, as filtered by append.
     */
    private List<ListDataBean> mSearchList = new ArrayList<ListDataBean>();

    public SearchResultAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (mSearchList != null ? mSearchList.size() : 0);
    }

    @Override
    public Object getItem(int pos) {
        Object item = null;
        try {
            // An out-of-range position is logged and returns null, so getView skips binding that
            // row.
            item = mSearchList.get(pos);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return item;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        Viewholder viewholder = null;
        // A holder is built once per inflated row, and recycled rows get it back from their tag
        // instead of looking up their children again.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.gomarket_content_search_result_item, null);
            viewholder = new Viewholder();
            viewholder.mIcon = (ImageView) view.findViewById(R.id.search_icon);
            viewholder.mImageSwitcher = (ImageSwitcher) view.findViewById(R.id.search_switcher);
            viewholder.mAppName = (TextView) view.findViewById(R.id.search_app_name);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        final ListDataBean item = (ListDataBean) getItem(pos);
        if (item != null && item.getInfoBean() != null) {
            initView(item, viewholder);
            setIcon(pos, viewholder.mImageSwitcher, item.getImageURL(), item);
        }
        return view;
    }

    /**
     * The title defaults to the list bean's name. For expression, ring and font beans, the info
     * bean's own name replaces it. For wallpapers, the info bean's name is used unless it is
     * empty, in which case its type info is shown; for example, an empty name with type info
     * "Nature" shows "Nature".
     */
    private void initView(ListDataBean listBean, Viewholder viewholder) {
        BaseInfoBean bean = listBean.getInfoBean();
        String text = listBean.getName();
        if (bean instanceof ExpressionInfoBean) {
            text = ((ExpressionInfoBean) bean).getName();

        } else if (bean instanceof WallpaperInfoBean) {
            WallpaperInfoBean wallpaperBean = (WallpaperInfoBean) bean;

            text = !TextUtils.isEmpty(wallpaperBean.getName()) ? wallpaperBean.getName()
                    : wallpaperBean.getTypeInfo();

        } else if (bean instanceof RingInfoBean) {
            text = ((RingInfoBean) bean).getName();

        } else if (bean instanceof FontInfoBean) {
            text = ((FontInfoBean) bean).getName();
        }

        viewholder.mAppName.setText(text);
    }

    private void setIcon(final int pos, final ImageSwitcher switcher, final String img,
            ListDataBean bean) {
        // Animations are cleared on both child views, so a recycled switcher does not carry a
        // running transition into the new image.
        switcher.getCurrentView().clearAnimation();
        switcher.getNextView().clearAnimation();

        // Emotion, ring and font results use a fixed default image
        int defaultImg = -1;
        if (bean.getType() == 12) {
            defaultImg = R.drawable.search_default_emotion;

        } else if (bean.getType() == 10) {
            defaultImg = R.drawable.search_default_ring;

        } else if (bean.getType() == 7) {
            defaultImg = R.drawable.search_default_font;
        }

        if (defaultImg != -1) {
            BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(
                    defaultImg);
            Bitmap bitmap = drawable.getBitmap();
            switcher.setImageDrawable(new BitmapDrawable(bitmap));
            // These types clear the URL tag and never request a network image.
            switcher.setTag(null);
            return;
        }

        // The URL is stored as the switcher's tag so the callback can tell whether the row still
        // wants this image.
        final String imgUrl = getImageUrl(bean);
        switcher.setTag(imgUrl);
        KPImageLoader.ImageContainer container = ImageLoadManager.getInstance().getImage(imgUrl,
                new KPImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
                        Bitmap bitmap = response.getBitmap();
                        if (switcher != null) {
                            // The response is ignored when the row has since been tagged with
                            // another URL or given a fixed drawable, which leaves a null tag.
                            if (switcher.getTag() == null || !switcher.getTag().equals(imgUrl)) {
                                return;
                            }
                            Drawable drawable = ((ImageView) switcher.getCurrentView())
                                    .getDrawable();
                            // The masked bitmap replaces the current image only when the current
                            // view holds a BitmapDrawable.
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap maskBitmap = BitmapUtil.createMaskBitmap(mContext,
                                        bitmap);
                                switcher.setImageDrawable(new BitmapDrawable(maskBitmap));
                            }
                        }
                    }
                }, true, true);
        // When the container already has a bitmap it is shown at once; otherwise the default
        // search icon stands in for it.
        Bitmap bitmap = container.getBitmap();
        if (bitmap == null) {
            switcher.setImageResource(R.drawable.search_default_icon);
        } else {
            switcher.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Returns the list bean's image URL. Only when that is empty does it take the icon URL of an
     * app, wallpaper or icon info bean; for any other type the empty value is returned as it is.
     */
    private String getImageUrl(ListDataBean bean) {
        String url = bean.getImageURL();
        if (TextUtils.isEmpty(url)) {
            BaseInfoBean info = bean.getInfoBean();
            if (info instanceof AppInfoBean) {
                url = ((AppInfoBean) info).getIconURL();
            } else if (info instanceof WallpaperInfoBean) {
                url = ((WallpaperInfoBean) info).getIconURL();
            } else if (info instanceof IconInfoBean) {
                url = ((IconInfoBean) info).getIconURL();
            }
        }
        return url;
    }

    private class Viewholder {
        public ImageView mIcon;
        public ImageSwitcher mImageSwitcher;
        public TextView mAppName;
    }

    /**
     * A null list is ignored. notifyDataSetChanged runs once per call, even if every entry was
     * skipped.
     */
    public void append(List<ListDataBean> list) {
        if (list != null) {
            for (ListDataBean item : list) {
                if (item != null && item.getInfoBean() != null) {
                    mSearchList.add(item);
                } else {
                    LogPrint.d("SearchResultAdapter", "搜索结果有一个资源为空");
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Skips the change notification when the list is already empty.
     */
    public void clear() {
        if (mSearchList.isEmpty()) {
            return;
        }
        mSearchList.clear();
        notifyDataSetChanged();
    }
}
