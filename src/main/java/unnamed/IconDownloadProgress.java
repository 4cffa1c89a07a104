/*
 * Keeps one icon slot's progress view in step with a download. bind stores the tab and item ids
 * and paints the view from the stored download record; for states other than 5 and 6 it subscribes
 * to the live request. Each later change is posted to the view as an IconProgressUpdater.
 * unregister uses the ids from the last bind, so a reused slot must be unregistered before it is
 * bound to another item.
 */
package unnamed;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.ProcessView;
import com.kittyplay.ex.R;

public class IconDownloadProgress implements DownloadListener {
	protected int tabId;
	protected int itemId;

	private BaseActivity context;

	ProcessView progressView;

	public IconDownloadProgress(BaseActivity context, ProcessView progressView) {
		this.context = context;
		this.progressView = progressView;
	}

	public void unregister() {
		DownloadRequest task = DownloadTaskManager.getInstance(context).getTask(tabId, itemId);
		if (task != null) {
			task.removeListener(this);
		}
	}

	public void bind(int tabId, int itemId, int process) {
		this.tabId = tabId;
		this.itemId = itemId;
		progressView.setProgress(process);
		DownloadInfo info = PlayRecords.getTask(context, this.tabId, this.itemId);
		if (info != null) {
			if (info.state == 6) {
				progressView.setImageResource(R.drawable.img_manager_download_failed_big);
			} else if (info.state == 5) {
				progressView.setProgress(100);
				progressView.setImageDrawable(null);
			} else {
				DownloadRequest task = DownloadTaskManager.getInstance(context).getTask(this.tabId, this.itemId);
				if (task != null) {
					// Pushes the current state once before subscribing, so the view is right even
					// if no further change arrives.
					onDownloadChanged(task);
					task.addListener(this);
				} else {
					progressView.setImageResource(R.drawable.img_manager_download_failed_big);
				}
			}
		} else {
			progressView.setImageDrawable(null);
		}
	}

	@Override
	public void onDownloadChanged(DownloadRequest request) {
		// The static editing flag is shared with the adapter, so no updates are posted while the
		// grid is in edit mode.
		if (AppUtils.isActivityAlive(context) && !ManagedImageAdapter.editing.get()) {
			progressView.post(new IconProgressUpdater(this, request));
		}
	}
}
