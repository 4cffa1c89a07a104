/*
 * Receives a tapped cell with its group and flat item index.
 */
package com.evrotia.kittyplay.manager;

import android.view.View;

public interface IManageClickListener {
	void onChildClicked(View v, int groupPosition, Integer childPosition);
}
