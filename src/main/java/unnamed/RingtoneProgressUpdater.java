/*
 * Runnable that repaints a ringtone row's button and progress bar for a request's state: disabled
 * with waiting or downloading images for states 1 to 4, enabled with the setting image for 5, and
 * enabled with the error image plus a toast for 6.
 */
package unnamed;

import android.widget.Toast;

import com.kittyplay.ex.R;

class RingtoneProgressUpdater implements Runnable {
	final RingtoneItemHolder holder;
	final DownloadRequest task;

	RingtoneProgressUpdater(RingtoneItemHolder holder, DownloadRequest task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public void run() {
		// Checked again at run time because the row can be rebound between posting and running.
		if (holder.ringtone.id == task.id) {
			switch (task.state) {
				case 1: {
					holder.progressBar.setProgress(0);
					// The button stays disabled while waiting or downloading, so clicks cannot
					// start a second request.
					holder.button.setEnabled(false);
					holder.button
							.setImageResource(R.drawable.img_download_waiting_for_list);
					holder.button
							.setBackgroundResource(R.drawable.bg_btn_ringtone_download_waiting);
				}
					break;
				case 2:
				case 3:
				case 4: {
					holder.progressBar.setProgress(task.progress);
					holder.button.setEnabled(false);
					holder.button.setImageResource(R.drawable.img_downloading_for_list);
					holder.button
							.setBackgroundResource(R.drawable.bg_btn_ringtone_download_waiting);
				}
					break;
				case 5: {
					// Storing savePath as localPath makes the holder's next click open the preview
					// instead of downloading again.
					holder.localPath = task.savePath;
					holder.progressBar.setProgress(0);
					holder.button.setEnabled(true);
					holder.button.setImageResource(R.drawable.ic_ringtone_list_setting);
					holder.button
							.setBackgroundResource(R.drawable.bg_btn_download_complete_selector);
				}
					break;
				case 6: {
					holder.progressBar.setProgress(0);
					holder.button.setEnabled(true);
					holder.button
							.setImageResource(R.drawable.ic_ringtone_list_download_error);
					holder.button
							.setBackgroundResource(R.drawable.bg_btn_download_error_selector);
					Toast.makeText(holder.activity,
							holder.activity.getResources().getText(R.string.download_failed),
							Toast.LENGTH_LONG).show();
				}
					break;
			}
		}
	}
}
