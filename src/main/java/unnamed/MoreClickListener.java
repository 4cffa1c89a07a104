/*
 * Opens the main activity with an action asking it to show more subjects; FLAG_ACTIVITY_CLEAR_TOP
 * closes activities above an existing main activity in the task instead of stacking a new one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrotia.kittyplay.MainActivity;

class MoreClickListener implements View.OnClickListener {

	final WallpaperSourceFragment fragment;
	
	MoreClickListener(WallpaperSourceFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("TIMING_WALLPAPER_SOURCE_MORE_SUBJECT");
		fragment.activity.startActivity(intent);
	}

}
