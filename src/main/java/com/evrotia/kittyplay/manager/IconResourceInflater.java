/*
 * Fills grid rows of icon resources: each cell shows the icon at its item's download URL. The
 * image is cached as a .jpg named by the URL's hash under the icon file path. Holders are square
 * cells of the icon_width dimension.
 */
package com.evrotia.kittyplay.manager;

import android.view.LayoutInflater;
import android.view.View;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.kittyplay.ex.R;

public class IconResourceInflater extends GridBaseInflater {
	/**
	 * Number of cells filled per row; fillGridView assumes the holder built at least this many
	 * cells.
	 */
	private int mColumNum = DownloadControl
			.computerColNum(String.valueOf(14));
	private int mIconWidth;
	private int mIconHeight;

	public IconResourceInflater(LayoutInflater inflater,
			KittyplayManagerAdapter adapter) {
		super(inflater, adapter);
		mIconWidth = inflater
				.getContext()
				.getResources()
				.getDimensionPixelSize(R.dimen.icon_adapter_icon_width);
		mIconHeight = inflater
				.getContext()
				.getResources()
				.getDimensionPixelSize(R.dimen.icon_adapter_icon_height);
	}

	@Override
	public Class<?> getHolderClass() {
		return IconRescroueHolder.class;
	}

	@Override
	public BaseGridHolder getHolder() {
		int width = MainApp.getInstance().getApplicationContext()
				.getResources().getDimensionPixelSize(R.dimen.icon_width);
		return new IconRescroueHolder(width, width, mIconWidth, mIconHeight);
	}

	@Override
	public void fillGridView(BaseGridHolder holder, int groupPosition,
			int childPosition) {
		// Group plus child position is passed to the loader as the list position.
		int inter = groupPosition + childPosition;
		for (int i = 0; i < mColumNum; i++) {
			final IconDataBean item = (IconDataBean) mAdapter.getChild(
					groupPosition, childPosition, i);
			// A null item means the list ends before this column, e.g. 5 items in 3 columns leaves
			// the last cell of row 1 empty. It is made invisible, so it keeps its share of the
			// row's width.
			if (item == null) {
				setVisiable(holder.mImageGridLayoutList.get(i), View.INVISIBLE);
			} else {
				setVisiable(holder.mImageGridLayoutList.get(i), View.VISIBLE);

				String imageUrl = item.getmDownloadurl();
				setIcon(
						inter,
						holder.mImageGridLayoutList.get(i).getImageView(),
						imageUrl,
						AppEnv.Path.ICON_SINGLE_FILE_PATH,
						String.valueOf(imageUrl.hashCode()) + ".jpg",
						R.drawable.gomarket_appcenter_feature_default_banner);
			}
		}
	}
}
