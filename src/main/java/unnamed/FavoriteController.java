/*
 * Adapts the download button to wallpapers. It builds the download request from the
 * WallpaperDetail held in the base controller's tag. After a download, or when the file is opened,
 * it either returns the file to a caller that asked to pick an image or opens the wallpaper
 * settings screen. Pick mode is looked up per task id in MainActivity.pickImageTasks, so the same
 * class serves normal browsing and image picking.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperSettingsActivity;
import com.evrotia.kittyplay.ui.views.ProcessButton;
import com.kittyplay.ex.R;

import java.io.File;

public class FavoriteController extends DownloadButtonController {

    private BaseFragment fragment;

    /**
     * Delegates to the activity constructor and then stores the fragment, so the settings screen
     * returns its result to the fragment instead of the activity.
     */
    public FavoriteController(BaseFragment fragment, ProcessButton button, int tabId, int contentId) {
        this((BaseActivity) fragment.getActivity(), button, tabId, contentId);
        this.fragment = fragment;
    }

    public FavoriteController(BaseActivity activity, ProcessButton button, int tabId, int contentId) {
        super(activity, button, tabId, contentId);
        // In pick mode, the normal, complete and current button texts all show the pick label.
        if (MainActivity.pickImageTasks.get(activity.getTaskId(), false)) {
            String pickString = this.activity.getString(R.string.pick_image);
            this.button.setNormalText(pickString);
            this.button.setCompleteText(pickString);
            this.button.setText(pickString);
        }
    }

    /**
     * Clears every pick flag, not just this task's, then returns localPath as a file Uri with
     * RESULT_OK and closes the activity.
     */
    private void finishWithFile() {
        MainActivity.pickImageTasks.clear();
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new File(localPath)));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void applyCompleted(DownloadRequest request) {
        // The base completion handling runs first; in pick mode the activity then finishes at once
        // with the file.
        super.applyCompleted(request);
        int taskId = activity.getTaskId();
        if (MainActivity.pickImageTasks.get(taskId, false)) {
            finishWithFile();
        }
    }

    @Override
    protected DownloadRequest createTask() {
        // The save path and the download URL both come from the wallpaper's source; the URL also
        // gets the wallpaper's width and height through appendSizeSuffix.
        String savePath = DownloadPathHelper.getSavePath(activity, PrimaryTab.Wallpaper.getId(),
                ((WallpaperDetail)tag).source);

        DownloadRequest request = new DownloadRequest();
        request.id = ((WallpaperDetail)tag).id;
        request.typeName = activity.getString(R.string.main_tab_wallpaper);
        request.typeId = PrimaryTab.Wallpaper.getId();
        request.downloadUrl = ImageUrlResolver.appendSizeSuffix(activity, ((WallpaperDetail)tag).source,
                ((WallpaperDetail)tag).width, ((WallpaperDetail)tag).height);
        request.savePath = savePath;
        request.setListener(this);

        return request;
    }

    @Override
    protected void openFile() {
        int taskId = activity.getTaskId();
        if (MainActivity.pickImageTasks.get(taskId, false)) {
            finishWithFile();
        } else {
            AdRecommendManager.getInstance(activity.getApplicationContext()).setViewProvider(null);
            Intent intent = new Intent(activity, WallpaperSettingsActivity.class);
            intent.putExtra("save_path", localPath);
            intent.putExtra("wallpaper_id", contentId);
            if (fragment != null) {
                // Both paths use request code 11; on the fragment path, Android delivers the
                // result to the fragment's onActivityResult.
                fragment.startActivityForResult(intent, 11);
            } else {
                activity.startActivityForResult(intent, 11);
            }
        }
    }

}
