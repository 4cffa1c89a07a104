/*
 * Base activity that plays the same enter and exit animation pair whenever it finishes or starts
 * another activity, and removes the small floating window each time an activity resumes.
 */
package com.calnelio.store.main;

import android.app.Activity;
import android.content.Intent;

import com.calnelio.store.R;
import com.calnelio.store.util.floatwindow.MyWindowManager;

public class AppCenterBaseActivity extends Activity {

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after the finish or start call, so it applies to that change
		// of screen.
		overridePendingTransition(R.anim.appcenter_activity_enter,
				R.anim.appcenter_activity_exit);
	}
	
	@Override
	protected void onResume() {
		// The showing flag is checked first, so removeSmallWindow runs only while the window is
		// up.
		if (MyWindowManager.getInstance(getApplicationContext()).mFloatWIndowShowing) {
			MyWindowManager.getInstance(getApplicationContext()).removeSmallWindow(getApplicationContext());
		}
		super.onResume();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.appcenter_activity_enter,
				R.anim.appcenter_activity_exit);
	}
}
