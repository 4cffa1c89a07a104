/*
 * Shows the detail page for one font item. It works like the emoji page but has two tabs and a
 * header whose kind depends on how many preview sources the detail carries. The id and an
 * image-count string come from the arguments; requestDetail sends the id, and the response reaches
 * showDetail. showDetail writes the image-count string onto content and sets up the download
 * presenter and the collect handler. The header cannot exist before content does, so bindHeader
 * creates it at that point: a preview panel when there is more than one source, and a single-image
 * header otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.font.FontDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.ImagePreviewPanel;

public class FontDetailFragment extends BaseDetailFragment<FontDetail> implements
    DetailCallback, ItemSelectionListener, PageEnterCallback, AdapterCallback {
    /**
     * Created on the first ensureLoader call for fontId and reused after that; it is started only
     * while isStarted reports false.
     */
    private Downloader loadingHelper;

    private int fontId;
    /**
     * Read from the arguments so it can be applied again to each new content object in showDetail.
     */
    private String imageCount;

    private HeaderView headerView;
    private ImagePreviewPanel galleryView;
    private View contentView;
    private BannerView bannerView;
    private DescriptionView descriptionView;
    private AttributesView attributesView;

    private FontDownloadButtonPresenter playerController;
    private CollectButtonHandler statsTracker;

    /**
     * imageCount travels in the arguments under "img_count". showDetail later copies it into
     * content.previewUrl.
     */
    public static FontDetailFragment newInstance(int id, String imageCount) {
        FontDetailFragment instance = new FontDetailFragment();
        Bundle args = new Bundle();
        args.putInt("font_id", id);
        args.putString("img_count", imageCount);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Skips logging unless the page is visible and pageState is active. result separates a loaded
     * detail from an error.
     */
    private void reportClick(boolean result) {
        if (!getUserVisibleHint() || pageState == null || !pageState.isActive()) {
            return;
        }
        Analytics.logEvent(getActivity(),
                "8",
                "det_cli",
                result,
                null,
                content != null ? content.description : null,
                null,
                String.valueOf(fontId),
                null);
    }

    @Override
    public void stopTracking() {
        statsTracker.stop();
    }

    /**
     * Each successful response overwrites content.previewUrl with the stored argument, so the
     * value from newInstance survives a reload. Unlike the emoji page, the collect handler also
     * receives content.size, and the download presenter is refreshed only in onStart, not here.
     */
    public void showDetail(FontDetail detail) {
        super.onResponse(detail);
        if (detail != null && AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            content.previewUrl = imageCount;

            playerController.setTag(content);
            statsTracker.setData(content, content.size);
            statsTracker.bindButton(bannerView.collectButton);
            statsTracker.loadCollected();

            reportClick(true);
        }
    }

    @Override
    public void onResponse(Object o) {
        showDetail((FontDetail) o);
    }

    @Override
    public void onErrorResponse(String result, RequestError error) {
        super.onErrorResponse(result, error);
        if (AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            reportClick(false);
        }
    }

    /**
     * Position 0 is skipped when the description is empty, and its size line is set only for a
     * non-zero size. Position 1, the attributes, always produces a view.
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
                attributesView = new AttributesView(getActivity(), this);
                v = attributesView.createView(parent);
                attributesView.bindSize(content.size);
                attributesView.bindUploadTime(content.uploadTime);
                attributesView.bindUploader(content.uploader);
                break;
        }
        return v;
    }

    @Override
    protected int getTabCount() {
        return 2;
    }

    @Override
    public void onTabSelected(int tabPosition) {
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
        ReportDialog.show(getActivity(), PrimaryTab.Font.getId(), fontId);
    }

    @Override
    public void ensureLoader() {
        if (loadingHelper == null) {
            loadingHelper = DialogFactory.createDownloader(getActivity(), PrimaryTab.Font.getId(), fontId);
        }
        if (!loadingHelper.isStarted()) {
            loadingHelper.start(getActivity());
        }
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        fontId = args.getInt("font_id");
        imageCount = args.getString("img_count");
    }

    /**
     * Returns null until content exists, because the header type depends on content.sources. The
     * view is inserted at index 0 so it sits above the body's other children.
     */
    @Override
    protected View createHeaderView() {
        if (content == null) {
            return null;
        }

        // For example, three sources build the preview panel, while one source or none builds the
        // plain header.
        if (content.sources != null && content.sources.length > 1) {
            galleryView = new ImagePreviewPanel(getActivity(), this);
            contentView = galleryView.createView(parent);
        } else {
            headerView = new HeaderView(getActivity(), this);
            contentView = headerView.createView(parent);
        }

        parent.addView(contentView, 0);

        return contentView;
    }

    @Override
    protected View createBodyView() {
        BaseActivity activity = (BaseActivity) getActivity();
        bannerView = new BannerView(activity, this, false);
        View contentView = bannerView.createView(parent);
        playerController = new FontDownloadButtonPresenter(activity,
                bannerView.progressBar, PrimaryTab.Font.getId(), fontId);
        statsTracker = new CollectButtonHandler(activity, PrimaryTab.Font.getId());
        return contentView;
    }

    @Override
    protected void requestDetail() {
        FontDetailRequest request = new FontDetailRequest(getActivity(), this, this);
        request.setTag(fontId).execute();
    }

    /**
     * Calls createHeaderView here because that method returns null until content has arrived. Each
     * call assigns a newly built view to galleryView or headerView, and the same length test below
     * then picks the field that was just set.
     */
    @Override
    protected void bindHeader() {
        createHeaderView();
        if (content.sources != null && content.sources.length > 1) {
            galleryView.setImages(parent, content.sources);
            galleryView.setDownloadCount(content.downloadCount);
            // The panel goes to scrollHost.setIgnoreSubView only while the page is visible and a
            // scroll host exists; setUserVisibleHint in the other detail pages does the same on
            // becoming visible.
            if (getUserVisibleHint() && scrollHost != null) {
                scrollHost.setIgnoreSubView(contentView);
            }
        } else {
            headerView.clear();
            // images[0] is loaded only when images is non-null with at least one entry.
            if (content.sources != null && content.sources.length > 0) {
                headerView.loadImage(content.sources[0], PrimaryTab.Font.getId());
            }
            headerView.setDownloadCount(content.downloadCount);
            headerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Refreshes the download button on start; onStop unbinds it again.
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
     * Logs the click when the page is shown after content has loaded, since reportClick skipped it
     * while the page was hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && content != null) {
            reportClick(true);
        }
    }
}
