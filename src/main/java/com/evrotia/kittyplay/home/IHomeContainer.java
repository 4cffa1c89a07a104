/*
 * Contract for home sections: bind a data bean, expose their view, and follow pause, resume and
 * destroy.
 */
package com.evrotia.kittyplay.home;

import android.view.View;

import com.evrotia.kittyplay.protocol.BaseDataBean;

public interface IHomeContainer<T extends BaseDataBean> {
    public void updateView(T data);
	
	public View getView();
	
	public void onPause();
	
	public void onResume();
	
	public void onDestory();
}
