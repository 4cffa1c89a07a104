/*
 * Shows a MenuGuideMaskView in a full-screen PopupWindow and forwards highlight rects and captions
 * to it. show toggles the popup: it closes the popup when it is open and otherwise creates or
 * reuses the window and places it at the top-left. dismiss hides the window and frees the view's
 * overlay bitmap.
 */
package com.evrotia.kittyplay.views.guide;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.menu.AppGameBaseMenu;
import com.kittyplay.ex.R;

public class MenuGuideMaskPopUp extends AppGameBaseMenu {
	private MenuGuideMaskView mMenuGuideMaskView;

	/**
	 * The inherited mContext holds the application instance, while the view is built with the
	 * context that was passed in.
	 */
	public MenuGuideMaskPopUp(Context context) {
		mContext = MainApp.getInstance();
		mMenuGuideMaskView = new MenuGuideMaskView(context);
	}

	/**
	 * After recyle clears the view, this and addText do nothing because of the null check.
	 */
	public void addRect(Rect rect) {
		if (mMenuGuideMaskView != null) {
			mMenuGuideMaskView.addRect(rect);
		}
	}

	public void addText(String text) {
		if (mMenuGuideMaskView != null) {
			mMenuGuideMaskView.addText(text);
		}
	}

	/**
	 * Returns false, so key events are not consumed here.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	@Override
	public void show(View anchor, Context context) {
		mMenuGuideMaskView.clearFocus();
		// Calling show while the popup is open closes it.
		if (mPopupWindow != null && isShowing()) {
			dismiss();
		} else {
			// 初次创建，创建好PopupWindow
			if (mPopupWindow == null) {
				mPopupWindow = new PopupWindow(mMenuGuideMaskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						true);
			}
			initAnimationStyle(mPopupWindow);
			mMenuGuideMaskView.setParent(this);
			// Focusability is turned off for showing and then back on, and update() applies the
			// change to the visible window.
			mPopupWindow.setFocusable(false);
			mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, 0);
			mPopupWindow.setFocusable(true);
			mPopupWindow.update();

		}
	}

	@Override
	public void dismiss() {
		// Freeing the bitmap only when a window exists; the view rebuilds it on its next draw.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mMenuGuideMaskView.clearBitmap();
		}
	}

	@Override
	public boolean isShowing() {
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}

	@Override
	public void recyle() {
		// Drops the references; show must not be called after this.
		mContext = null;
		mMenuGuideMaskView = null;
	}

	private void initAnimationStyle(PopupWindow popupWindow) {
		if (popupWindow != null) {
			popupWindow.setAnimationStyle(R.style.guide_anim);
		}
	}

}
