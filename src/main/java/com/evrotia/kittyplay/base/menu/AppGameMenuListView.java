/*
 * List view for the popup menu that dismisses its owning menu when a touch is released outside its
 * bounds or when Back is released.
 */
package com.evrotia.kittyplay.base.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

public class AppGameMenuListView extends ListView {

	private AppGameBaseMenu mParent;

	public AppGameMenuListView(Context context) {
		super(context);
	}

	public AppGameMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Touches outside the bounds are still passed to the list after the release dismisses the
	 * menu; any exception is swallowed and reported as not handled.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			if (ev.getX() > this.getLeft() && ev.getX() < this.getRight()
					&& ev.getY() < this.getBottom() && ev.getY() > this.getTop()) {
				return super.onTouchEvent(ev);
			} else {
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					if (mParent != null && mParent.isShowing()) {
						mParent.dismiss();
					}
				}
				return super.onTouchEvent(ev);
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void setParent(AppGameBaseMenu parent) {
		mParent = parent;
	}
	
	/**
	 * setParent must be called first, because mParent is used without a null check. Other keys
	 * return false without reaching ListView.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mParent.isShowing()) {
			mParent.dismiss();
			ret = true;
		}
		return ret;
	}
}
