/*
 * Drives a progress button for one content item's download. refresh reads the stored record and
 * either sets the button directly or attaches to a live request from DownloadTaskManager. Each
 * request change is posted to the button as a DownloadButtonUpdater. A tap starts a download and
 * reports it, or opens the file once a local path is known. unbind detaches this listener from the
 * live request again.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.ProcessButton;

public abstract class DownloadButtonController implements DownloadListener, View.OnClickListener {

    protected BaseActivity activity;
    protected String localPath;
    protected ProcessButton button;
    protected int contentType;
    protected int contentId;
    protected Object tag;

    public DownloadButtonController(BaseActivity activity, ProcessButton button, int contentType,
            int contentId) {
        this.activity = activity;
        this.button = button;
        this.contentType = contentType;
        this.contentId = contentId;
        this.button.setOnClickListener(this);
    }

    protected abstract void openFile();

    protected abstract DownloadRequest createTask();

    public void refresh() {
        // Cleared first, so a tap opens a file only when this refresh finds a stored path.
        localPath = null;
        DownloadInfo info = PlayRecords.getTask(activity, contentType, contentId);
        DownloadRequest request;
        if (info != null) {
            if (info.state == 6) {
                button.setProgress(-1);
                button.setEnabled(true);
            } else if (info.state == 5) {
                // State 5 with an empty path is written back as a new record with state 0 and the
                // button shows 0, so the next tap starts a download.
                if (!TextUtils.isEmpty(info.filePath)) {
                    localPath = info.filePath;
                    button.setProgress(100);
                } else {
                    request = new DownloadRequest();
                    request.id = contentId;
                    request.typeId = contentType;
                    request.state = 0;
                    PlayRecords.saveTask(activity, request);
                    button.setProgress(0);
                }
                button.setEnabled(true);
            } else if (info.state == 0) {
                button.setProgress(0);
                button.setEnabled(true);
            } else {
                // For any other state, the live request is looked up. If one exists, the button
                // stays disabled, shows the request's current state at once and then follows later
                // changes.
                request = DownloadTaskManager.getInstance(activity).getTask(contentType, contentId);
                if (request != null) {
                    button.setEnabled(false);
                    onDownloadChanged(request);
                    request.addListener(this);
                } else {
                    // No live request matches the stored state, so the button is reset to -1 and
                    // enabled.
                    button.setProgress(-1);
                    button.setEnabled(true);
                }
            }
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onDownloadChanged(final DownloadRequest request) {
        if (AppUtils.isActivityAlive(activity)) {
            // Posting runs the update on the button's UI thread, whatever thread reports the
            // change; nothing is posted once the activity has ended.
            button.post(new DownloadButtonUpdater(this, request));
        }
    }

    public void unbind() {
        DownloadRequest request = DownloadTaskManager.getInstance(activity).getTask(contentType, contentId);
        if (request != null) {
            request.removeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(localPath)) {
            button.setEnabled(false);
            DownloadRequest request = createTask();
            // If the manager does not start the request, the button is enabled again; the
            // statistics below are sent either way.
            if (!DownloadTaskManager.getInstance(activity).start(request)) {
                button.setEnabled(true);
            }

            DownloadStatParams params = new DownloadStatParams();
            params.id = contentId;
            params.type = contentType;
            new DownloadStatRequest(activity).setParams(params).execute();

            StatisticsEvents.logDownloadClick(activity, request.typeId, request.source, request.name, request.id);
        } else {
            openFile();
        }
    }

    protected void applyCompleted(DownloadRequest request) {
        // Storing savePath makes the next tap open the file instead of downloading again.
        localPath = request.savePath;
        button.setProgress(100);
        button.setEnabled(true);
    }

}
