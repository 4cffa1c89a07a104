/*
 * Abstract popup menu contract that holds a PopupWindow and a Context for subclasses, which
 * implement showing, dismissal, item clicks, release through recyle and key handling through
 * View.OnKeyListener.
 */
package com.evrotia.kittyplay.base.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public abstract class AppGameBaseMenu implements View.OnKeyListener {
	protected PopupWindow mPopupWindow;
	protected Context mContext;

	public AppGameBaseMenu() {

	}

	public abstract void show(View anchor, Context ctx);

	public abstract void setOnItemClickListener(AdapterView.OnItemClickListener listener);

	public abstract void dismiss();

	public abstract boolean isShowing();

	public abstract void recyle();

}
