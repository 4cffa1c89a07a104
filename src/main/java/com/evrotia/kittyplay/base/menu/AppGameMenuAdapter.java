/*
 * Supplies the rows of the popup menu from an array of string resource ids. Each row shows the
 * text, an icon chosen by getImgFromTextId, and a red dot when its id is in the red-dot list. The
 * constructor installs the default eight-item list, which setResourceData can replace, and each
 * row view carries its string id as its view id.
 */
package com.evrotia.kittyplay.base.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <br>
 * 类描述:Menu自定义数据适配器
 * 
 */
public class AppGameMenuAdapter extends BaseAdapter {

	/**
	 * Row source for getCount, getItem and getView; each entry is a string resource id.
	 */
	private int[] mResId = new int[] {};

	private int[] mResIdNew = new int[] {
			R.string.gomarket_appgame_menu_item_refresh,
			R.string.gomarket_appgame_menu_item_downloadmanager,
			R.string.gomarket_appgame_menu_item_setting,
			R.string.gomarket_appgame_menu_item_feedback,
			R.string.gomarket_appgame_menu_item_share,
			R.string.gomarket_appgame_menu_item_rating,
			R.string.gomarket_appgame_menu_item_about,
			R.string.gomarket_appgame_menu_item_setting, };

	private Context mContext;
	private class Viewholder {
		TextView mTv;
		ImageView mImg;
		ImageView mRedDot;
	}

	/**
	 * String ids whose rows show a red dot; contains is used, so duplicates added by repeated
	 * calls do no harm.
	 */
	private List<Integer> mRedDotResIds = new ArrayList<Integer>();

	/**
	 * Changes take effect only when rows are next bound in getView.
	 */
	public void showRreshRedDot(boolean bShow){
		if (bShow) {
			mRedDotResIds.add(R.string.gomarket_appgame_menu_item_refresh);
		} else {
			mRedDotResIds.clear();
		}
	}

	// 定义数据使用LayoutInflater添加到convertView给BaseAdapter
	private LayoutInflater mInflater = null;

	public AppGameMenuAdapter(Context context) {

		mContext = context;
		mInflater = LayoutInflater.from(context);
		mResId = mResIdNew;
	}

	@Override
	public int getCount() {
		return mResId.length;
	}

	/**
	 * Returns the string resource id itself, boxed.
	 */
	@Override
	public Object getItem(int position) {
		return mResId[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Reuses convertView and its tagged holder when one is passed. If loading the icon runs out of
	 * memory, the error is caught and the image view keeps whatever it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder mViewholder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.gomarket_appgame_menu_item,
					null);
			mViewholder = new Viewholder();
			mViewholder.mTv = (TextView) convertView
					.findViewById(R.id.appgame_menu_item_textview);
			mViewholder.mImg = (ImageView) convertView
					.findViewById(R.id.appgame_menu_item_img);
			mViewholder.mRedDot = (ImageView) convertView.findViewById(R.id.red_dot);
			convertView.setTag(mViewholder);
		} else {
			mViewholder = (Viewholder) convertView.getTag();
		}
		int resId = mResId[position];
		mViewholder.mTv.setText(resId);
		try {
			int imgResId = getImgFromTextId(resId);
			mViewholder.mImg.setImageResource(imgResId);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		if (mRedDotResIds.contains(resId)) {
			mViewholder.mRedDot.setVisibility(View.VISIBLE);
		} else {
			mViewholder.mRedDot.setVisibility(View.GONE);
		}

		// Exposes the row's string id as its view id, so the id can be read from the clicked view.
		convertView.setId(resId);
		return convertView;
	}

	/**
	 * Maps a menu text id to its icon; ids with no matching branch fall back to the settings icon.
	 */
	public int getImgFromTextId(int resId) {

		int ret = R.drawable.gomarket_menu_setting;
		if (resId == R.string.gomarket_appgame_menu_item_refresh) {
			ret = R.drawable.gomarket_menu_refresh;
		} else if (resId == R.string.gomarket_appgame_menu_item_feedback) {
			ret = R.drawable.gomarket_menu_feedback;
		} else if (resId == R.string.gomarket_appgame_menu_item_setting) {
			ret = R.drawable.gomarket_menu_setting;
		} else if (resId == R.string.gomarket_appgame_menu_item_downloadmanager) {
			ret = R.drawable.action_bar_download;
		} else if (resId == R.string.gomarket_appgame_menu_item_rating) {
			ret = R.drawable.gomarket_menu_rating;
		} else if (resId == R.string.gomarket_appgame_menu_item_about) {
			ret = R.drawable.gomarket_menu_about;
		} else if (resId == R.string.gomarket_appgame_menu_item_setting) {
			ret = R.drawable.gomarket_menu_setting;
		}else if (resId == R.string.gomarket_appgame_menu_item_share) {
			ret = R.drawable.action_bar_share;
		} else if (resId == R.string.my_favorites) {
			ret = R.drawable.icon_home_menu_favorites;
		} else if (resId == R.string.gomarket_appgame_menu_item_facebook) {
			ret = R.drawable.gomarket_menu_facebook;
		}
		return ret;
	}
	
	/**
	 * A null argument is ignored and the current array is kept.
	 */
	public void setResourceData(int[] resId){
		if (resId != null) {
			mResId = resId;
		}
	}

	/**
	 * Tests only for a null array, so an empty array still counts as data.
	 */
	public boolean isDataEmpty() {
		return mResId == null;
	}
}
