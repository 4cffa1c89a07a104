/*
 * Fills emoji grid rows: each row shows up to mColumNum previews taken from the adapter. Each
 * image loads through setIcon into a cache file named by the hashCode of the preview URL, the same
 * name DownloadDataManager deletes.
 */
package com.evrotia.kittyplay.manager;

import android.view.LayoutInflater;
import android.view.View;

import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.kittyplay.ex.R;

public class EmojiInflater extends GridBaseInflater {
	private int mColumNum = 2;
	public EmojiInflater(LayoutInflater inflater,	KittyplayManagerAdapter adapter) {
		super(inflater, adapter);
		// The column count comes from DownloadControl for the value 12 and replaces the default of
		// 2.
		mColumNum = DownloadControl.computerColNum(String.valueOf(12));
	}

	@Override
	public Class<?> getHolderClass() {
		return EmojiHolder.class;
	}

	@Override
	public BaseGridHolder getHolder() {
		return new EmojiHolder(232, 309);
	}

	@Override
	public void fillGridView(BaseGridHolder h, int groupId, int childId) {
			int position = groupId + childId;
			for (int i = 0; i < mColumNum; i++) {
				// A null child marks an empty cell. It is made INVISIBLE rather than GONE, so the
				// remaining cells keep their places.
				EmojiDataBean emoji = (EmojiDataBean)mAdapter.getChild(groupId, childId, i);
				if(emoji != null){
					setVisiable(h.mImageGridLayoutList.get(i), View.VISIBLE);
					String preViewUrl = emoji.getmDownloadurl();	
					setIcon(position, h.mImageGridLayoutList.get(i).getImageView(),preViewUrl,AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
							,String.valueOf(preViewUrl.hashCode()),R.drawable.gomarket_appcenter_feature_default_banner);
				}else{
					setVisiable(h.mImageGridLayoutList.get(i), View.INVISIBLE);
				}
		}
	}

}
