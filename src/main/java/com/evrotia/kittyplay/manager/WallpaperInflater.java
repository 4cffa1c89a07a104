/*
 * Fills one grid row of wallpapers: for each column it takes the adapter's WallPaperDataBean and
 * loads its preview URL into that cell, with a default banner as fallback. Empty columns are made
 * invisible. The column count comes from DownloadControl.computerColNum("3").
 */
package com.evrotia.kittyplay.manager;

import android.view.LayoutInflater;
import android.view.View;

import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.kittyplay.ex.R;

/**
 * 壁纸布局填充器
 */
public class WallpaperInflater extends GridBaseInflater
{
	/**
	 * The initial 2 is replaced in the constructor by the computed column count.
	 */
	private int mColumNum = 2;
	
	public WallpaperInflater(LayoutInflater inflater, KittyplayManagerAdapter adapter) {
		super(inflater, adapter);
		mColumNum = DownloadControl.computerColNum(String.valueOf(3));
	}
	
	@Override
	public BaseGridHolder getHolder() {
		return new WallpaperHolder(234, 234);
	}
	
	@Override
	public Class<?> getHolderClass() {
		return WallpaperHolder.class;
	}
	
	@Override
	public void fillGridView(BaseGridHolder holder, int groupPosition, int childPosition) {
		// As in ThemeInflater, the position is group plus child index, for example 0 and 4 give 4.
		int position = groupPosition + childPosition;
		for (int i = 0; i < mColumNum; i++) {
			// The cast assumes wallpaper groups hold only WallPaperDataBean children; a null marks
			// a column past the end of the data.
			WallPaperDataBean bean = (WallPaperDataBean) mAdapter.getChild(groupPosition, childPosition, i);
			if (bean != null) {
				setVisiable(holder.mImageGridLayoutList.get(i), View.VISIBLE);
				String path = bean.getPreViewURL();
				// The cached image is named after the URL's hash code, so equal URLs share one
				// cache file.
				setIcon(position, holder.mImageGridLayoutList.get(i).getImageView(), path, 
						AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH, String.valueOf(path.hashCode()),
						R.drawable.gomarket_appcenter_feature_default_banner);
			} else {
				// The cell stays in the layout but is not drawn, keeping the remaining columns in
				// place.
				setVisiable(holder.mImageGridLayoutList.get(i), View.INVISIBLE);
			}
			
		}

	}
}
