package com.evrotia.kittyplay.base.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 
 * <br>
 * 类描述:列表菜单，AppGameMenuAdapter的条目放在弹出窗口里
 * 
 */
public abstract class AppGameBaseListMenu extends AppGameBaseMenu {
	protected AppGameMenuListView mListView;
	protected AppGameMenuAdapter mAdapter;

	public AppGameBaseListMenu(Context context) {
		mContext = context;
		mAdapter = new AppGameMenuAdapter(context);
		mListView = new AppGameMenuListView(context);
		mListView.setParent(this);
		mListView.setOnKeyListener(this);
		mListView.setAdapter(mAdapter);
		mPopupWindow = new PopupWindow(mListView);
		// Focusable so the list gets the menu and back keys; outside touches close the menu.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xfff5f5f5));
	}

	/**
	 * Shows the menu at x, y from the top left of the anchor's window, width x height in size.
	 */
	public void show(View anchor, int x, int y, int width, int height) {
		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(height);
		mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
		mListView.requestFocus();
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	@Override
	public void dismiss() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	@Override
	public void recyle() {
		dismiss();
		mListView.setAdapter(null);
	}
}
