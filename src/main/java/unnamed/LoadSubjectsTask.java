/*
 * Rescans installed wallpaper packages off the main thread and then asks the server for their
 * cover details. The background step refills the fragment's subjects and savedSelections lists in
 * place. The result step sends a cover request for a non-empty list, with the fragment as both
 * listener and callback, or else shows the empty state through setSubjects(null).
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

class LoadSubjectsTask extends AsyncTask<Void, Void, ArrayList> {

	final WallpaperSourceFragment fragment;
	
    LoadSubjectsTask(WallpaperSourceFragment fragment) {
		this.fragment = fragment;
	}

	protected ArrayList loadSubjects(Void... params) {
		// clear the previous results first
		fragment.subjects.clear();
		// Both lists are cleared and refilled together because setSubjects later pairs them by
		// index.
		fragment.savedSelections.clear();
		PackageWallpaperLoader
				.scanInstalledWallpapers(
						fragment.activity.getApplicationContext(),
						fragment.savedSelections, fragment.subjects);
		return fragment.subjects;
	}

	protected void showResult(ArrayList subjectDetails) {
		if (subjectDetails != null && subjectDetails.size() > 0) {
			new SpCoverRequest(fragment.activity, fragment, fragment).setParams(subjectDetails)
					.execute();
		} else {
			fragment.setSubjects(null);
		}
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return loadSubjects(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		showResult(result);
	}

}
