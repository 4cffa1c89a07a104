package unnamed;

import com.kittyplay.ex.R;

/**
 * Runnable that maps a download request's state onto the slot's progress view: state 1 gives the
 * waiting image at zero, 2 to 4 the downloading image with current progress, 5 a full bar with no
 * image, and 6 the failed image; any other state leaves the view unchanged.
 */
class IconProgressUpdater implements Runnable {
	final IconDownloadProgress holder;
	final DownloadRequest task;

	IconProgressUpdater(IconDownloadProgress holder, DownloadRequest task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public void run() {
		// Checked again at run time because editing may have started between posting and running.
		if (!ManagedImageAdapter.editing.get()) {
			switch (task.state) {
				case 1: {
					holder.progressView.setProgress(0);
					holder.progressView.setImageResource(R.drawable.img_manager_download_waiting_big);
				}
					break;
				case 2:
				case 3:
				case 4: {
					holder.progressView.setProgress(task.progress);
					holder.progressView.setImageResource(R.drawable.img_manager_downloading_big);
				}
					break;
				case 5: {
					holder.progressView.setProgress(100);
					holder.progressView.setImageDrawable(null);
				}
					break;
				case 6: {
					holder.progressView.setProgress(task.progress);
					holder.progressView.setImageResource(R.drawable.img_manager_download_failed_big);
				}
					break;
			}
		}
	}
}
