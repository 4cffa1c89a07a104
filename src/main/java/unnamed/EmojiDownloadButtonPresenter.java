/*
 * Download button controller for one emoji pack whose EmojiDetail is held in tag. createTask
 * builds a DownloadRequest from that detail, saving to the path DownloadPathHelper derives from
 * the download URL, with this controller as the listener. openFile shows the emoji dialog and
 * starts a background task on the downloaded local file.
 */
package unnamed;

import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.model.emoji.EmojiDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.ProcessButton;

/**
 * 表情
 */
public class EmojiDownloadButtonPresenter extends DownloadButtonController {
    /**
     * Created on the first openFile and kept, so repeated opens reuse one dialog.
     */
    private Downloader downloader;

    public EmojiDownloadButtonPresenter(BaseActivity activity, ProcessButton button, int contentType,
        int contentId) {
        super(activity, button, contentType, contentId);
    }

    @Override
    protected DownloadRequest createTask() {
        // tag must hold an EmojiDetail here, or each cast below throws ClassCastException.
        String savePath = DownloadPathHelper.getSavePath(activity, contentType,
            ((EmojiDetail) tag).downloadUrl);

        // 创建下载任务
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.id = ((EmojiDetail) tag).id;
        downloadRequest.name = ((EmojiDetail) tag).name;
        downloadRequest.typeId = contentType;
        downloadRequest.imageUrl = ((EmojiDetail) tag).imageUrl;

        downloadRequest.downloadUrl = ((EmojiDetail) tag).downloadUrl;
        downloadRequest.size = ((EmojiDetail) tag).size;
        downloadRequest.savePath = savePath;
        downloadRequest.setListener(this);

        return downloadRequest;
    }

    @Override
    protected void openFile() {
        if (downloader == null) {
            downloader = DialogFactory.createEmojiDialog(activity);
        }
        if (!downloader.isShowing()) {
            downloader.show(activity);
        }
        FileUtils.runBackgroundTask(activity, contentId, localPath);
    }
}
