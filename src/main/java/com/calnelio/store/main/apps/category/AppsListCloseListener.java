/*
 * Click listener for the app list screen's back button; it finishes the activity it was given.
 */
package com.calnelio.store.main.apps.category;

import android.view.View;
import android.view.View.OnClickListener;

class AppsListCloseListener implements OnClickListener {
	final AppsListFragmentActivity activity;

	AppsListCloseListener(AppsListFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
