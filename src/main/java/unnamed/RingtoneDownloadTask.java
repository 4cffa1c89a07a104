/*
 * Download button controller for one ringtone detail. createTask turns the RingtoneDetail held in
 * tag into a DownloadRequest that saves to a path derived from its source URL, and openFile shows
 * a ringtone preview for the downloaded file. getUrl gives the local path once one is set, and the
 * remote source otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.model.ringtone.RingtoneDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.ProcessButton;

public class RingtoneDownloadTask extends DownloadButtonController implements RingtoneSource {

    private RingtonePreview ringtoneHandle;
    
    public RingtoneDownloadTask(BaseActivity activity, ProcessButton button, int contentType, int contentId) {
        super(activity, button, contentType, contentId);
    }

    @Override
    protected DownloadRequest createTask() {
        // tag must hold a RingtoneDetail; every cast here fails otherwise.
        String localPath = DownloadPathHelper.getLocalPath(activity, contentType, ((RingtoneDetail) tag).source);
        DownloadRequest request = new DownloadRequest();

        request.id = ((RingtoneDetail)tag).id;
        request.name = ((RingtoneDetail)tag).name;
        request.typeId = contentType;
        request.downloadUrl = ((RingtoneDetail)tag).source;
        request.size = ((RingtoneDetail)tag).fileSize;
        request.savePath = localPath;
        request.addListener(this);
        return request;
    }
    
    @Override
    protected void openFile() {
        AdRecommendManager.getInstance(activity.getApplicationContext()).setViewProvider((ViewProvider) null);

        // Created on first open and reused afterwards, so it keeps the path and details from that
        // first open.
        if (ringtoneHandle == null) {
            ringtoneHandle = RingtonePreviewFactory.create(activity, localPath, ((RingtoneDetail) tag).id,
                    ((RingtoneDetail) tag).name,
                    ((RingtoneDetail) tag).isMessage);
        }

        if (!ringtoneHandle.isShowing()) {
            ringtoneHandle.show(activity);
        }
    }

	@Override
	public String getUrl() {
		return TextUtils.isEmpty(localPath) ? ((RingtoneDetail) tag).source : localPath;
	}

}
