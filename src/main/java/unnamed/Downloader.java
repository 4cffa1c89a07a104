/*
 * Wraps a ProgressDialog that show builds lazily and rebuilds when handed another activity. A
 * plain one is an indeterminate spinner, and a download-following one is a horizontal bar from 0
 * to 100. start shows it and, when DownloadTaskManager has a running task for its type and id,
 * registers as that task's listener and applies its present state at once. Later changes come from
 * the download threads and are posted to the UI thread, where state 5 or 6 detaches the listener
 * and dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog with a message. One that belongs to an item's download (see
 * DialogFactory.createDownloader) follows that download once started: it shows its percentage
 * and closes when the download ends.
 */
public class Downloader implements DownloadListener {

    private final String message;
    private final int contentType;
    private final int contentId;
    private final boolean followsDownload;
    private ProgressDialog dialog;
    private Activity activity;
    private boolean started;

    Downloader(String message) {
        this(message, 0, 0, false);
    }

    Downloader(String message, int contentType, int contentId, boolean followsDownload) {
        this.message = message;
        this.contentType = contentType;
        this.contentId = contentId;
        this.followsDownload = followsDownload;
    }

    public void show(Activity activity) {
        // The same activity reuses the built dialog; another activity gets a fresh one tied to it.
        if (dialog == null || this.activity != activity) {
            this.activity = activity;
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            dialog.setIndeterminate(!followsDownload);
            dialog.setProgressStyle(followsDownload ? ProgressDialog.STYLE_HORIZONTAL
                    : ProgressDialog.STYLE_SPINNER);
            dialog.setMax(100);
        }
        // A finishing activity gets no dialog shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Shows the dialog; one that belongs to a download attaches to it (once).
     */
    public void start(Activity activity) {
        show(activity);
        // started keeps the listener from being added twice; with no running task, started stays
        // false so a later start can try again.
        if (followsDownload && !started) {
            DownloadRequest request = DownloadTaskManager.getInstance(activity)
                    .getTask(contentType, contentId);
            if (request != null) {
                started = true;
                request.addListener(this);
                // An immediate call brings the bar up to the download's present progress.
                onDownloadChanged(request);
            }
        }
    }

    @Override
    public void onDownloadChanged(final DownloadRequest request) {
        // Changes before the first show are ignored.
        if (activity == null || dialog == null) {
            return;
        }
        // Downloads report from pool threads, so dialog work is posted to the activity's UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (request.state == 5 || request.state == 6) {
                    request.removeListener(Downloader.this);
                    // Reset so a later start can follow a new download of the same item.
                    started = false;
                    dismiss();
                } else {
                    dialog.setProgress(request.progress);
                }
            }
        });
    }
}
