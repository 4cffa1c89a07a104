/*
 * Popup list menu whose rows are string ids, shown as a drop-down under an anchor.
 * setResourceIdNew fills the rows, and releasing the menu key while it shows closes it.
 */
package com.evrotia.kittyplay.base.menu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kittyplay.ex.R;

/**
 * 
 * <br>
 * 类描述:下载管理的全选/取消全选菜单，显示在按钮下方
 * 
 */
public class DownloadSelectMenu extends AppGameBaseListMenu {

	public DownloadSelectMenu(Context context) {
		super(context);
	}

	/**
	 * The rows are these string ids; a clicked row's view id is its string id.
	 */
	public void setResourceIdNew(int[] resIds) {
		mAdapter.setResourceData(resIds);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void show(View anchor, Context ctx) {
		// The width comes from a fixed dimension resource and the height wraps the rows, so long
		// lists grow downward from the anchor.
		mPopupWindow.setWidth((int) mContext.getResources().getDimension(R.dimen.gomarket_appgame_menu_width));
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.showAsDropDown(anchor);
		mListView.requestFocus();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up of the menu key is consumed; its key-down and all other keys return
		// false.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
			dismiss();
			return true;
		}
		return false;
	}
}
