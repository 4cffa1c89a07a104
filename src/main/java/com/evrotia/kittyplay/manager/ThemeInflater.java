/*
 * Fills one grid row of theme-like items. For each column it asks the adapter for the child at
 * that column and takes its preview URL from a ThemeDataBean or a WidgetDataBean. The image is
 * loaded into that cell's image view, with a default banner as fallback; cells without a child are
 * hidden. The column count comes from DownloadControl.computerColNum("2"), and getHolder and
 * getHolderClass supply the holder that GridBaseInflater works with.
 */
package com.evrotia.kittyplay.manager;

import android.view.LayoutInflater;
import android.view.View;

import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.kittyplay.ex.R;

/**
 * 
 * <br>Title: 主题布局填充器
 */
public class ThemeInflater extends GridBaseInflater
{
	/**
	 * The initial 2 is replaced in the constructor by the computed column count.
	 */
	private int mColumNum = 2;
	
	public ThemeInflater(LayoutInflater inflater, KittyplayManagerAdapter adapter) {
		super(inflater, adapter);
		mColumNum = DownloadControl.computerColNum(String.valueOf(2));
	}
	
	@Override
	public BaseGridHolder getHolder() {
		return new ThemeHolder(351, 586);
	}
	
	@Override
	public Class<?> getHolderClass() {
		return ThemeHolder.class;
	}
	
	@Override
	public void fillGridView(BaseGridHolder holder, int groupPosition, int childPosition) {
		// The position passed to setIcon is the sum of the two indices, so group 1, child 2 gives
		// 3.
		int position = groupPosition + childPosition;
		String path = null;
		for (int i = 0; i < mColumNum; i++) {
			Object child = mAdapter.getChild(groupPosition, childPosition, i);
			if (child != null) {
				if (child instanceof ThemeDataBean) {
					ThemeDataBean bean = (ThemeDataBean) child;
					path = bean.getPreViewURL();
				} else if (child instanceof WidgetDataBean) {
					WidgetDataBean bean = (WidgetDataBean) child;
					path = bean.getPreViewURL();
				}
				// The cached image's file name is the decimal hash of the preview URL.
				setIcon(position, holder.mImageGridLayoutList.get(i).getImageView(), 
						path, AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH, String.valueOf(path.hashCode()), 
						R.drawable.gomarket_appcenter_feature_default_banner);
				setVisiable(holder.mImageGridLayoutList.get(i), View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps an empty cell's space, so a short last row
				// keeps its column widths.
				setVisiable(holder.mImageGridLayoutList.get(i), View.INVISIBLE);
			}
		}
	}
}
