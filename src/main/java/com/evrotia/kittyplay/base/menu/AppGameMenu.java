/*
 * Main-screen popup menu built on the list menu base. It places itself just below the action bar,
 * aligned with the home button, and closes when the Menu key is released on its list.
 */
package com.evrotia.kittyplay.base.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

/**
 * 
 * <br>
 * 类描述:主界面菜单
 * 
 */
public class AppGameMenu extends AppGameBaseListMenu {

	public AppGameMenu(Context context) {
		super(context);
	}

	/**
	 * Consumes only a Menu key release while the menu is showing; every other key is left to other
	 * handlers.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if (v == mListView) {
			if (keyCode == KeyEvent.KEYCODE_MENU
					&& event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
				dismiss();
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * ctx must be an Activity, because its window's visible frame supplies the status bar height.
	 * For example, a 24-pixel frame top and a 48-pixel action bar give a base y of 72 before the
	 * 6.5dp upward shift.
	 */
	@Override
	public void show(View anchor, Context ctx) {
		if (!mAdapter.isDataEmpty()) {
			mAdapter.getCount();

			Rect rect = new Rect();
			Window window = ((Activity) ctx).getWindow();

			window.getDecorView().getWindowVisibleDisplayFrame(rect);

			final int WIDTH = (int) mContext.getResources().getDimension(
					R.dimen.gomarket_appgame_menu_width);

			final int showPosX = 0;
			final int showPosY = (int) mContext.getResources().getDimension(
					R.dimen.actionbar_height)
					+ rect.top;

			// 与HOME键位置的修正
			int buttonOffsetX = mContext.getResources().getDimensionPixelSize(
					R.dimen.home_right_padding)
					- ScreenUtils.dip2px(2);
			int buttonOffsetY = ScreenUtils.dip2px(6.5f);

			show(anchor, showPosX + buttonOffsetX,
					showPosY - buttonOffsetY,
					WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);

			
		}
	}

	public AppGameMenuAdapter getAdapter() {
		return mAdapter;
	}

	public View getChildView(int position) {
		View v = null;
		if (position >= 0 && position < mListView.getChildCount()) {
			v = mListView.getChildAt(position);
		}
		return v;
	}

}
