/*
 * Adapter for a list of game categories, showing each CategoryItem's name and icon. getView reuses
 * rows through a ViewHolder kept in the view's tag. bindView shows a default drawable first, then
 * either the item's cached bitmap or a load started through AsyncImageManager. A successful load
 * stores the bitmap on the item and calls notifyDataSetChanged, so later binds use the cached
 * bitmap instead of loading again.
 */
package com.calnelio.store.main.games.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.LogUtils;
import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<CategoryItem> mDataSource;
    /**
     * This is 45dp converted to pixels for the current screen, and it is passed as the requested
     * size to the image loader.
     */
    private int mIconSize;//类别图标大小
    private Drawable mDefaultImage;
    
    public static class CategoryItem{
        public String mName; //类别名称 
        public String mIconUrl; //类别图标URL
		public Bitmap mIcon;
    }
    
    public static class ViewHolder{
        public TextView mName; //类别名称 
        public ImageView mIcon; //类别图标
    }
    
    public MyAdapter(Context context, List<CategoryItem> dataSource){
        mContext = context;
        mDataSource = dataSource;
        mIconSize = DrawUtil.dip2px(mContext, 45.0F);
        mDefaultImage = mContext.getResources().getDrawable(R.drawable.appcenter_default_category);
        
    }

    @Override
    public int getCount() {
        // The data source must be non-null; getCount and getItem use it without a check.
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {  
            convertView = LayoutInflater.from(mContext).inflate(R.layout.appcenter_category_game_item_layout,null);
            holder = new ViewHolder(); 
            holder.mName=(TextView)convertView.findViewById(R.id.category_games_name);
            holder.mIcon=(ImageView)convertView.findViewById(R.id.category_games_icon);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }
        bindView(holder,position);
        return convertView;
    }
    
    public void bindView(final ViewHolder holder, final int position){
        CategoryItem item = mDataSource.get(position);
        holder.mName.setText(item.mName);
        // The default is set first so that a recycled row does not keep the previous item's icon
        // while a new load is pending.
        holder.mIcon.setImageDrawable(mDefaultImage);
        if(item.mIcon != null){
        	holder.mIcon.setImageBitmap(item.mIcon);
        }else{
        	// A load starts only for a non-empty URL; otherwise the default icon stays.
        	if(item.mIconUrl != null && !TextUtils.isEmpty(item.mIconUrl)){
        		setIcon(holder,item.mIconUrl,mIconSize,position);
        	}
		}
    }

    public void setIcon(final ViewHolder holder,final String imageUrl,final int imageSize,final int position){
        AsyncImageManager.getInstance(mContext.getApplicationContext()).loadImage(
                imageUrl,"personlization",imageSize,null,new AsyncImageManager.AsyncImageLoadedCallBack() {
                    
                    @SuppressLint("NewApi")
					@Override
                    public void imageLoaded(Bitmap bitmap,String url, boolean loadedSuccess, int requestId) {
                        if(loadedSuccess){
                        	// The bitmap is cached on the item at the captured position, so the
                        	// rebind from notifyDataSetChanged takes the mIcon branch and no
                        	// second load starts.
                        	mDataSource.get(position).mIcon = bitmap;
                            holder.mIcon.setImageBitmap(bitmap);
                            MyAdapter.this.notifyDataSetChanged();
                        }else{
                            // A failure is only logged. mIcon stays null, so the row keeps the
                            // default icon and the next bind of that item tries the load again.
                            LogUtils.e("wbq", "fail Url:"+url);
                        }
                    }
                });
    }
}
