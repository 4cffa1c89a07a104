/*
 * Shows the detail page for one ringtone. The header is an audio preview, the banner holds
 * download and collect buttons, and three tabs show the description, the tags and the attributes.
 * The id comes from the arguments and requestDetail sends it; showDetail gives the loaded content
 * to the download task and the collect handler, then logs a click. Preview playback stops when the
 * fragment pauses, and also when the page stops being visible once content exists.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.ringtone.RingtoneDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.TagListActivity;

public class RingtoneDetailFragment extends BaseDetailFragment<RingtoneDetail> implements
    DetailCallback, TagClickListener, AdapterCallback {
    /**
     * Created on the first ensureLoader call for ringtoneId and reused; it is started only while
     * isStarted reports false.
     */
    private Downloader loadingHelper;

    private int ringtoneId;

    private RingtoneDetailView previewView;
    private BannerView bannerView;
    private DescriptionView descriptionView;
    private FilterPanel galleryView;
    private AttributesView attributesView;

    private RingtoneDownloadTask playerController;
    private CollectButtonHandler statsTracker;

    public static RingtoneDetailFragment newInstance(int id, int defaultType) {
        RingtoneDetailFragment instance = new RingtoneDetailFragment();
        Bundle args = new Bundle();
        args.putInt("ringtone_id", id);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Logs only while the page is visible and pageState is active; result is true for a loaded
     * detail and false for an error.
     */
    private void reportClick(boolean result) {
        if (!getUserVisibleHint() || pageState == null || !pageState.isActive()) {
            return;
        }
        Analytics.logEvent(getActivity(),
                "4",
                "det_cli",
                result,
                null,
                content != null ? content.description : null,
                null,
                String.valueOf(ringtoneId),
                null);
    }

    @Override
    public void stopTracking() {
        statsTracker.stop();
    }

    /**
     * The activity-alive check covers only the setup. reportClick(true) runs for every response,
     * limited only by its own visibility checks.
     */
    public void showDetail(RingtoneDetail detail) {
        super.onResponse(detail);
        if (detail != null && AppUtils.isActivityAlive((BaseActivity) getActivity())) {

            playerController.setTag(content);
            statsTracker.setData(content, content.size);
            statsTracker.bindButton(bannerView.collectButton);
            statsTracker.loadCollected();
        }

        reportClick(true);
    }

    @Override
    public void onResponse(Object o) {
        showDetail((RingtoneDetail) o);
    }

    /**
     * Opens the tag list with plain startActivity, passing the tag and the ringtone tab id under
     * "type".
     */
    @Override
    public void openTagList(String tag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TagListActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("type", PrimaryTab.Ringtone.getId());
        startActivity(intent);
    }

    @Override
    public void onErrorResponse(String result, RequestError error) {
        super.onErrorResponse(result, error);
        reportClick(false);
    }

    /**
     * Reads content.id, so content must already be loaded when this runs.
     */
    @Override
    public void onShareClick() {
        StatisticsEvents.logShareClick(getActivity(), PrimaryTab.Ringtone.getId(), content.id);
    }

    /**
     * Position 0 is always built and formats the size even when it is 0. Position 1 returns null
     * when there are no tags. Position 2 always builds the attributes view.
     */
    @Override
    protected View createTabView(int position) {
        View v = null;
        switch (position) {
            case 0:
                descriptionView = new DescriptionView(getActivity());
                v = descriptionView.createView(parent);
                descriptionView.setDescription(content.description);
                descriptionView.setSize(FileSizeFormatter.formatFileSize(content.size));
                break;
            case 1:
                if (content.tags == null || content.tags.length <= 0) {
                    return null;
                }
                galleryView = new FilterPanel(getActivity(), this);
                v = galleryView.createView(parent);
                galleryView.setTags(content.tags);
                break;
            case 2:
                attributesView = new AttributesView(getActivity(), this);
                v = attributesView.createView(parent);
                attributesView.bindSize(content.size);
                attributesView.bindUploadTime(content.uploadTime);
                attributesView.bindUploader(content.uploader);
        }
        return v;
    }


    @Override
    public void onPageExit() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onReport() {
        ReportDialog.show(getActivity(), PrimaryTab.Ringtone.getId(), ringtoneId);
    }

    @Override
    public void ensureLoader() {
        if (loadingHelper == null) {
            loadingHelper = DialogFactory.createDownloader(getActivity(), PrimaryTab.Ringtone.getId(), ringtoneId);
        }
        if (!loadingHelper.isStarted()) {
            loadingHelper.start(getActivity());
        }
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        ringtoneId = args.getInt("ringtone_id");
    }

    /**
     * The preview receives playerController as it is at this moment. createBodyView assigns that
     * field, so the body has to be built before the header for the preview to get the task.
     */
    @Override
    protected View createHeaderView() {
        previewView = new RingtoneDetailView(getActivity(), playerController);
        return previewView.createView(parent);
    }

    @Override
    protected View createBodyView() {
        BaseActivity activity = (BaseActivity) getActivity();
        bannerView = new BannerView(activity, this, false);
        View contentView = bannerView.createView(parent);
        statsTracker = new CollectButtonHandler(activity, PrimaryTab.Ringtone.getId());
        playerController = new RingtoneDownloadTask(activity, bannerView.progressBar,
                PrimaryTab.Ringtone.getId(), ringtoneId);
        return contentView;
    }

    @Override
    protected void requestDetail() {
        RingtoneDetailRequest request = new RingtoneDetailRequest(getActivity(), this, this);
        request.setTag(ringtoneId).execute();
    }

    @Override
    protected void bindHeader() {
        previewView.setAudioUrl(content.source);
    }

    @Override
    protected int getTabCount() {
        return 3;
    }

    /**
     * Stops any preview audio when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        previewView.stopPlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        playerController.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerController.unbind();
    }

    /**
     * Once content exists, becoming visible logs the click and becoming hidden stops preview
     * playback; before content exists, nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (content != null) {
            if (isVisibleToUser) {
                reportClick(true);
            } else {
                previewView.stopPlayback();
            }
        }
    }
}
