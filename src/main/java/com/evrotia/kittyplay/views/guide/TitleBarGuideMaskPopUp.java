/*
 * Shows a TitleBarGuideMaskView in a full-screen PopupWindow placed at the top-left of the
 * anchor's window. show toggles the popup open or closed, dismiss hides it and calls clearBitmap
 * on the view, and recyle drops the references.
 */
package com.evrotia.kittyplay.views.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.menu.AppGameBaseMenu;
import com.kittyplay.ex.R;

public class TitleBarGuideMaskPopUp extends AppGameBaseMenu {
	private TitleBarGuideMaskView mTitleBarGuideMaskView;

	public TitleBarGuideMaskPopUp(Context context) {
		// The inherited mContext takes the application instance, and the view uses the context
		// that was passed in.
		mContext = MainApp.getInstance();
		mTitleBarGuideMaskView = new TitleBarGuideMaskView(context);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	@Override
	public void show(View anchor, Context context) {
		mTitleBarGuideMaskView.clearFocus();
		// A second call to show while the popup is open closes it instead.
		if (mPopupWindow != null && isShowing()) {
			dismiss();
		} else {
			// 初次创建，创建好PopupWindow
			if (mPopupWindow == null) {
				mPopupWindow = new PopupWindow(mTitleBarGuideMaskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						true);
			}
			initAnimationStyle(mPopupWindow);
			mTitleBarGuideMaskView.setParent(this);
			// Focus is disabled while showing and re-enabled afterwards, and update() pushes the
			// change to the window that is now visible.
			mPopupWindow.setFocusable(false);
			mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, 0);
			mPopupWindow.setFocusable(true);
			mPopupWindow.update();

		}
	}

	@Override
	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			// Called only when a window exists, after it has been hidden.
			mTitleBarGuideMaskView.clearBitmap();
		}
	}

	@Override
	public boolean isShowing() {
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}

	@Override
	public void recyle() {
		// After this, show and dismiss would reach the cleared view, so neither should be called.
		mContext = null;
		mTitleBarGuideMaskView = null;
	}

	private void initAnimationStyle(PopupWindow popupWindow) {
		if (popupWindow != null) {
			popupWindow.setAnimationStyle(R.style.guide_anim);
		}
	}

}
