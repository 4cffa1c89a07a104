/*
 * Download button controller for a single icon. It turns the IconDetail held in the inherited tag
 * into a download request, and it opens the icon-setting screen with the stored local path.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.model.icon.IconDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.icon.SetIconActivity;
import com.evrotia.kittyplay.ui.views.ProcessButton;

public class IconDownloadItem extends DownloadButtonController {
	public IconDownloadItem(BaseActivity activity, ProcessButton button, int type, int content) {
		super(activity, button, type, content);
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	@Override
	protected DownloadRequest createTask() {
		// tag must hold an IconDetail. The save path comes from the content type and the item's
		// thumb key, not from its download URL.
		String path = DownloadPathHelper.getSavePath(activity, contentType, ((IconDetail) tag).thumbKey);
		DownloadRequest request = new DownloadRequest();
		request.id = ((IconDetail) tag).id;
		request.name = ((IconDetail) tag).name;
		request.typeId = contentType;
		request.key = ((IconDetail) tag).thumbKey;
		request.downloadUrl = ((IconDetail) tag).downloadUrl;
		request.savePath = path;
		request.setListener(this);
		return request;
	}

	@Override
	protected void openFile() {
		Intent intent = new Intent(activity, SetIconActivity.class);
		// localPath is inherited and must be set before openFile runs; otherwise the extra carries
		// null.
		intent.putExtra("icon_path", localPath);
		intent.putExtra("icon_name", ((IconDetail) tag).name);
		activity.startActivity(intent);
	}
}
