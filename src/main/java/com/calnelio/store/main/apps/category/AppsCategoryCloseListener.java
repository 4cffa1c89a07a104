/*
 * Click listener for the category screen's back button; it finishes the activity it was created
 * with.
 */
package com.calnelio.store.main.apps.category;

import android.view.View;
import android.view.View.OnClickListener;

class AppsCategoryCloseListener implements OnClickListener {
	final AppsCategoryFragmentActivity activity;

	AppsCategoryCloseListener(AppsCategoryFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
