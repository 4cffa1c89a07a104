/*
 * Download button controller for one font whose FontDetail is held in tag. createTask builds its
 * DownloadRequest from that detail, and openFile applies the font at localPath through
 * FontManager. Clicks branch on FontManager's root state. With root, the base click handling runs
 * and the font is recorded in FontRecords. Without root, a missing local file opens a download
 * dialog, and an existing file is applied directly.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.database.FontRecords;
import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.model.font.FontDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.ProcessButton;

/**
 * 字体
 */
public class FontDownloadButtonPresenter extends DownloadButtonController {
    /**
     * Created lazily by FontDownloadHelper with this controller, then reused for later clicks.
     */
    private Downloader downloader;

    public FontDownloadButtonPresenter(BaseActivity activity, ProcessButton processButton,
        int contentType,
        int contentId) {
        super(activity, processButton, contentType, contentId);
    }

    @Override
    protected DownloadRequest createTask() {
        // tag must hold a FontDetail here, or each cast throws ClassCastException.
        String savePath = DownloadPathHelper.getSavePath(activity, contentType,
            ((FontDetail) tag).downloadUrl);

        // 创建下载任务
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.id = ((FontDetail) tag).id;
        downloadRequest.name = ((FontDetail) tag).name;
        downloadRequest.typeId = contentType;
        downloadRequest.imageUrl = ((FontDetail) tag).imageUrl;

        downloadRequest.downloadUrl = ((FontDetail) tag).downloadUrl;
        downloadRequest.size = ((FontDetail) tag).size;
        downloadRequest.savePath = savePath;
        downloadRequest.setListener(this);

        return downloadRequest;
    }

    @Override
    protected void openFile() {
        FontManager.getInstance().applyFont(activity, (FontDetail) tag, localPath);
    }

    /**
     * Runs the base click handling and records the font, as the root branch of onClick does, but
     * without the root check.
     */
    public void markFontUsed() {
        super.onClick(this.button);
        FontRecords.saveFont(activity.getApplicationContext(), (FontDetail) tag);
    }

    @Override
    public void onClick(View v) {
        if (FontManager.getInstance().isRoot()) {
            super.onClick(v);
            FontRecords.saveFont(activity.getApplicationContext(), (FontDetail) tag);
        } else if (TextUtils.isEmpty(localPath)) {
            if (downloader == null) {
                downloader = FontDownloadHelper.createDialog(activity, this);
            }

            // Calls show only while the dialog is not on screen, so repeated taps do not call it
            // again.
            if (!downloader.isShowing()) {
                downloader.show(activity);
            }
        } else {
            openFile();
        }
    }
}
