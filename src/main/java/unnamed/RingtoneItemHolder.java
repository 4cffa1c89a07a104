/*
 * Drives one ringtone row's download button and progress bar. updateState resets the row and
 * repaints it from the stored download record, subscribing to a live request when one is running;
 * each change is posted to the bar as a RingtoneProgressUpdater. A click downloads the ringtone
 * while localPath is empty and otherwise opens a preview of the local file. setButton,
 * setProgressBar and setRingtone must all run before updateState or a click.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.ringtone.Ringtone;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

public class RingtoneItemHolder implements DownloadListener, View.OnClickListener {
	private RingtonePreview preview;
	ProgressBar progressBar;
	ImageButton button;
	String localPath;
	Ringtone ringtone;
	BaseActivity activity;

	public RingtoneItemHolder(BaseActivity activity) {
		this.activity = activity;
	}

	public void unregister() {
		if (ringtone != null) {
			DownloadRequest request = DownloadTaskManager.getInstance(activity).getTask(PrimaryTab.Ringtone.getId(),
					ringtone.id);

			if (request != null) {
				request.removeListener(this);
			}
		}
	}

	public void updateState(int state) {
		// Every call starts from the plain download look with no local path, so a reused row never
		// keeps the previous ringtone's state.
		localPath = null;
		progressBar.setProgress(0);
		button.setEnabled(true);
		button.setImageResource(R.drawable.ic_ringtone_list_download);
		button.setBackgroundResource(R.drawable.bg_btn_download_selector);
		DownloadInfo info = PlayRecords.getTask(activity, PrimaryTab.Ringtone.getId(),
				ringtone.id);
		if (info != null) {
			if (info.state == 6) {
				button.setImageResource(R.drawable.ic_ringtone_list_download_error);
				button.setBackgroundResource(R.drawable.bg_btn_download_error_selector);
			} else if (info.state == 5) {
				// A finished record counts only with a file path; otherwise localPath stays null
				// and the button keeps the download icon.
				if (!TextUtils.isEmpty(info.filePath)) {
					localPath = info.filePath;
					button.setImageResource(R.drawable.ic_ringtone_list_setting);
					button.setBackgroundResource(R.drawable.bg_btn_download_complete_selector);
				} else {
					// the finished file is gone, reset the stored record
					DownloadRequest task = new DownloadRequest();
					task.id = ringtone.id;
					task.typeId = PrimaryTab.Ringtone.getId();
					task.state = 0;
					PlayRecords.saveTask(activity, task);
				}
			} else if (info.state != 0) {
				DownloadRequest request = DownloadTaskManager.getInstance(activity).getTask(PrimaryTab.Ringtone.getId(),
						ringtone.id);

				if (request != null) {
					onDownloadChanged(request);
					request.addListener(this);
				} else {
					button.setBackgroundResource(R.drawable.bg_btn_download_error_selector);
				}
			}
		}
	}

	@Override
	public void onDownloadChanged(DownloadRequest request) {
		if (AppUtils.isActivityAlive(activity)) {
			// The row may have been rebound to another ringtone since subscribing, so changes for
			// other ids are dropped.
			if (ringtone.id == request.id) {
				progressBar.post(new RingtoneProgressUpdater(this, request));
			}
		}
	}

	public void setButton(ImageButton button) {
		this.button = button;
		this.button.setOnClickListener(this);
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setRingtone(Ringtone ringtone) {
		this.ringtone = ringtone;
		// Clearing preview makes the next click build a preview for the new ringtone.
		this.preview = null;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(localPath)) {
			String localPath = DownloadPathHelper.getLocalPath(activity, PrimaryTab.Ringtone.getId(),
					ringtone.source);
			DownloadRequest request = new DownloadRequest();

			request.id = ringtone.id;
			request.name = ringtone.name;
			request.typeId = PrimaryTab.Ringtone.getId();
			request.downloadUrl = ringtone.source;
			request.size = ringtone.fileSize;
			request.savePath = localPath;
			request.addListener(this);
			// The request reaches the download manager with this holder already listening, so its
			// progress shows in the row.
			DownloadTaskManager.getInstance(activity).start(request);
		} else {
			AdRecommendManager.getInstance(activity.getApplicationContext()).setViewProvider((ViewProvider) null);
			// The preview is built once per bound ringtone and shown again on later clicks.
			if (preview == null) {
				preview = RingtonePreviewFactory.create(activity, localPath, ringtone.id, ringtone.name,
						ringtone.isMessage);
			}

			if (!preview.isShowing()) {
				preview.show(activity);
			}
		}

	}
}
