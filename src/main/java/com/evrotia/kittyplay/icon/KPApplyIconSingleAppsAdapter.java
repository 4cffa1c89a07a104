/*
 * Binds a list of AppData to rows showing each app's icon and name, and keeps a single selection.
 * A boolean array parallel to the data records which row is selected; getView tags each row's
 * inner layout with its position and picks its background from that array. A click on that layout
 * looks up the AppData by the tag and keeps it in a soft reference readable through
 * getmCureentAppResolveInfo. It then notifies the select listener, marks the row selected and
 * refreshes the list. setDataSource appends items and resets the selection array to the new size.
 */
package com.evrotia.kittyplay.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.data.bean.AppData;
import com.kittyplay.ex.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class KPApplyIconSingleAppsAdapter extends BaseAdapter {

    private Context mContext = null;

    private LayoutInflater mInflater = null;

    private boolean mIsActive = true;

    private List<AppData> mDataSource = null;

    /**
     * One flag per data item, kept the same length as mDataSource; at most one is true after a
     * click.
     */
    private boolean[] mItemSelecteds;

    private Drawable mDefaultDrawable = null;

    private PackageManager mPackageManager = null;

    /**
     * Layout last highlighted by a click, so its background can be cleared when another is
     * clicked.
     */
    private SoftReference<LinearLayout> mCurrentOnClickView = null;

    /**
     * AppData of the last clicked row; null until the first click, and it may be cleared by the
     * garbage collector.
     */
    private SoftReference<AppData> mCureentAppResolveInfo = null;

    private KPApplyIconSingleView.ApplayIconSingleListener mSelectAppListener;
    
    public KPApplyIconSingleAppsAdapter(Context context, List<AppData> dateSource) {
        mContext = context;
        mDataSource = dateSource;
        // With a null list no flag array is made; getCount and getView then treat the adapter as
        // empty.
        if(mDataSource != null){
            mItemSelecteds = new boolean[mDataSource.size()];
            initItemSelecteds();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPackageManager = mContext.getPackageManager();
    }

    private void initItemSelecteds()
    {
        for (int i = 0; i < mDataSource.size(); i++) {
        	mItemSelecteds[i] = false;
        }
    }
    
    public void setDefaultIcon(Drawable icon) {
        mDefaultDrawable = icon;
    }
    
    public void setSelectAppListener(KPApplyIconSingleView.ApplayIconSingleListener mSelectAppListener) {
        this.mSelectAppListener = mSelectAppListener;
    }    

    /**
     * Sets only selectItem's flag; an index outside the data leaves every flag false.
     */
    private void setItemSelected(int selectItem)
    {
    	for (int i = 0; i < mDataSource.size(); i++) {
            if (i == selectItem) {
            	mItemSelecteds[i] = true;
            } else {
            	mItemSelecteds[i] = false;
            }
    	}
    }
    
    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        try {
            return mDataSource != null ? mDataSource.get(position) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions outside the data return convertView as given, which may be null.
        if (position >= 0 && mDataSource != null && position < mDataSource.size()) {
            IconHolder holder;
            if (null == convertView) {
                holder = new IconHolder();
                convertView = mInflater.inflate(R.layout.kp_icon_list_item, null);
                holder.maskRelativeLayout = (LinearLayout) convertView
                        .findViewById(R.id.app_icon_rel);
                holder.iconImageView = (ImageView) convertView.findViewById(R.id.icon_imageview);
                holder.iconNameTV = (TextView) convertView.findViewById(R.id.icon_name_textview);
                convertView.setTag(holder);
                convertView.setOnClickListener(null);
            }

            holder = (IconHolder) convertView.getTag();
            // The listener and position tag are set on every bind, since recycled rows come back
            // holding another row's position.
            holder.maskRelativeLayout.setOnClickListener(mClickAppIconListener);
            AppData app = mDataSource.get(position);
            holder.maskRelativeLayout.setTag(position);
            holder.iconImageView.setImageDrawable(app.getIcon());
            holder.iconNameTV.setText(app.getAppName());
            // The background follows the flag array rather than the click, so recycled rows do not
            // carry a highlight over.
            if (mItemSelecteds[position]) {
            	holder.maskRelativeLayout.setBackgroundResource(R.drawable.iconpagebg_light);
            } else {
            	holder.maskRelativeLayout
            	.setBackgroundResource(R.drawable.icon_item_click_selector);
            }

        }
        return convertView;
    }

    private View.OnClickListener mClickAppIconListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!(v instanceof LinearLayout)) {
                return;
            }
            if (v.getTag() == null) {
                return;
            }

            if(mCurrentOnClickView != null && mCurrentOnClickView.get() != null){
                mCurrentOnClickView.get().setBackgroundDrawable(null);
            }

            mCurrentOnClickView = new SoftReference<LinearLayout>((LinearLayout) v);
            mCurrentOnClickView.get().setBackgroundResource(
                    R.drawable.iconpagebg_light);

            // The tag is the position set in getView, used to index both the data and the flag
            // array.
            int tag = (Integer) (mCurrentOnClickView.get().getTag());

            mCureentAppResolveInfo = new SoftReference<AppData>(
                    mDataSource.get(tag));

            if (mSelectAppListener != null) {
                mSelectAppListener.selectAppListener();
            }

            setItemSelected(tag);

            // Rebinding redraws every visible row from the flag array.
            KPApplyIconSingleAppsAdapter.this.notifyDataSetChanged();

        }
    };

    public SoftReference<AppData> getmCureentAppResolveInfo() {
        return mCureentAppResolveInfo;
    }

 
    /**
     * Appends to the existing list instead of replacing it, creating the list when null; a null
     * argument does nothing. All selection flags are reset, but the remembered clicked AppData is
     * left as is.
     */
    public void setDataSource(List<AppData> datas){
        if (datas != null) {
            if(null == mDataSource){
                mDataSource = new ArrayList<AppData>();
            }
            mDataSource.addAll(datas);
            if(mDataSource != null){
                mItemSelecteds = new boolean[mDataSource.size()];
                initItemSelecteds();
            }
            notifyDataSetChanged();
        }
    }
    
    public class IconHolder {
        public LinearLayout maskRelativeLayout;

        public ImageView iconImageView;

        public TextView iconNameTV;

    }
}
