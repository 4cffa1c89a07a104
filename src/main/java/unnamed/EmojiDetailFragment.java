/*
 * Shows the detail page for one emoji item. It reads the item id from the arguments, requests the
 * detail, and binds the result into a header, a banner with download and collect buttons, and up
 * to three tabs. A successful response goes from onResponse into showDetail, which gives the
 * base-class content to the download presenter and the collect handler and then logs a click; an
 * error logs the same event with false. createBodyView builds the presenter and the collect
 * handler, and showDetail, onStart and onStop all call them, so the body must exist before any of
 * those run.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.emoji.EmojiDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.TagListActivity;

public class EmojiDetailFragment extends BaseDetailFragment<EmojiDetail> implements
        DetailCallback, PageEnterCallback, TagClickListener, AdapterCallback {
    /**
     * Created on the first ensureLoader call and reused after that; it is started only while
     * isStarted reports false.
     */
    private Downloader loadingHelper;

    private int emojiId;

    private HeaderView headerView;
    private BannerView bannerView;
    private DescriptionView descriptionView;
    private FilterPanel galleryView;
    private AttributesView attributesView;

    private EmojiDownloadButtonPresenter playerController;
    private CollectButtonHandler statsTracker;

    /**
     * The id is stored in the arguments under "emoji_id" so that readArguments can restore it when
     * the system recreates the fragment.
     */
    public static EmojiDetailFragment newInstance(int id) {
        EmojiDetailFragment instance = new EmojiDetailFragment();
        Bundle args = new Bundle();
        args.putInt("emoji_id", id);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Logs only while the page is visible to the user and pageState reports active, so a page
     * hidden in a pager records nothing. result is true after a loaded detail and false after an
     * error.
     */
    private void reportClick(boolean result) {
        if (!getUserVisibleHint() || pageState == null || !pageState.isActive()) {
            return;
        }
        Analytics.logEvent(
                getActivity(),
                "7",
                "det_cli",
                result,
                null,
                content != null ? content.description : null,
                null,
                String.valueOf(emojiId),
                null);
    }

    @Override
    public void stopTracking() {
        statsTracker.stop();
    }

    /**
     * The base class handles the response first. After that, this method uses the base-class
     * content field, not the parameter, to set up the presenter and the collect handler. The
     * activity-alive check keeps a response that arrives after the activity has gone from touching
     * views.
     */
    public void showDetail(EmojiDetail detail) {
        super.onResponse(detail);
        if (detail != null && AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            playerController.setTag(content);
            statsTracker.setData(content);
            statsTracker.bindButton(bannerView.collectButton);
            statsTracker.loadCollected();
            playerController.refresh();

            reportClick(true);
        }
    }

    @Override
    public void onResponse(Object o) {
        showDetail((EmojiDetail) o);
    }

    /**
     * Passes the tag and the emoji tab id under "type", and starts the tag list through
     * BaseActivity.launch.
     */
    @Override
    public void openTagList(String tag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TagListActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("type", PrimaryTab.Emoji.getId());
        BaseActivity.launch(getActivity(), intent);
    }

    @Override
    public void onErrorResponse(String result, RequestError error) {
        super.onErrorResponse(result, error);
        if (AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            reportClick(false);
        }
    }

    /**
     * Builds the view for one tab position. Returning null means that position gets no view:
     * position 0 returns null when the description is empty, and position 1 returns null when
     * there are no tags. Position 2 always builds the attributes view. Position 0 sets the size
     * line only when the size is non-zero, so a size of 0 leaves it unset.
     */
    @Override
    protected View createTabView(int position) {
        View v = null;
        switch (position) {
            case 0:
                if (content == null || TextUtils.isEmpty(content.description)) {
                    return null;
                }
                descriptionView = new DescriptionView(getActivity());
                v = descriptionView.createView(parent);
                descriptionView.setDescription(content.description);
                if (content.size != 0) {
                    descriptionView.setSize(FileSizeFormatter.formatFileSize(content.size));
                }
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
    protected int getTabCount() {
        return 3;
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onPageEnter() {
    }

    @Override
    public void onPageExit() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onReport() {
        ReportDialog.show(getActivity(), PrimaryTab.Emoji.getId(), emojiId);
    }

    /**
     * Builds the downloader for this emoji id on first use and starts it only if it has not
     * started yet, so calling this again does nothing.
     */
    @Override
    public void ensureLoader() {
        if (loadingHelper == null) {
            loadingHelper = DialogFactory.createDownloader(getActivity(), PrimaryTab.Emoji.getId(), emojiId);
        }
        if (!loadingHelper.isStarted()) {
            loadingHelper.start(getActivity());
        }
    }

    /**
     * Restores the id written by newInstance. It must run before requestDetail, which sends that
     * id.
     */
    @Override
    protected void readArguments() {
        emojiId = getArguments().getInt("emoji_id");
    }

    @Override
    protected View createHeaderView() {
        headerView = new HeaderView(getActivity(), this);
        return headerView.createView(parent);
    }

    @Override
    protected View createBodyView() {
        BaseActivity activity = (BaseActivity) getActivity();
        bannerView = new BannerView(activity, this, false);
        View contentView = bannerView.createView(parent);
        playerController = new EmojiDownloadButtonPresenter(activity,
                bannerView.progressBar, PrimaryTab.Emoji.getId(), emojiId);
        statsTracker = new CollectButtonHandler(activity, PrimaryTab.Emoji.getId());
        return contentView;
    }

    @Override
    protected void requestDetail() {
        EmojiDetailRequest request = new EmojiDetailRequest(getActivity(), this, this);
        request.setTag(emojiId).execute();
    }

    @Override
    protected void bindHeader() {
        headerView.clear();
        headerView.loadImage(content.source, PrimaryTab.Emoji.getId());
        headerView.setDownloadCount(content.downloadCount);
        headerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Refreshes the download button each time the fragment starts; onStop unbinds it, so the two
     * calls pair up over the visible lifetime.
     */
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
     * When the page becomes visible after its detail has loaded, the click is logged here, because
     * reportClick skips the log that showDetail makes while the page is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && content != null) {
            reportClick(true);
        }
    }
}
