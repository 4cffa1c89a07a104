/*
 * Shows the detail page for one icon and can switch to a different icon in place. reloadWithId
 * changes iconId and requests again, and showDetail uses detailLoaded to tell a first load from a
 * reload. The first response binds the header and builds the content views; later responses post
 * an enabled event on EventBus and rebind the existing views through bindDetail. Because iconId
 * can change, ensureLoader remembers which id its downloader was built for. A static helper
 * computes the width of one cell in a grid of four icons per row.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.icon.IconDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

public class IconDetailFragment extends BaseDetailFragment<IconDetail> implements
    DetailCallback, IconViewListener, AdapterCallback {
    private Downloader loadingHelper;
    /**
     * The id that the current loadingHelper was built for; ensureLoader compares it with iconId.
     */
    private int loaderIconId;

    private int iconId;
    private String source;

    private IconDetailHeader headerView;
    private View contentView;
    private BannerView bannerView;
    private DescriptionView descriptionView;
    private AttributesView attributesView;

    private IconDownloadItem playerController;
    private CollectButtonHandler statsTracker;

    /**
     * False until the first detail is shown; it decides whether showDetail builds the views or
     * rebinds them.
     */
    private boolean detailLoaded;

    /**
     * Takes the screen width from the resource display metrics, or from the activity's default
     * display when those metrics are null. That width is split into four columns after two outer
     * margins and three dividers. For example, a width of 1080, a margin of 16 and a divider of 8
     * give (1080 - 32 - 24) / 4 = 256. Returns -1 when no width is found: the metrics are null and
     * the context is not an Activity.
     */
    public static int getItemWidth(Context context) {
        int itemWidth = -1;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int displayWidth = -1;
        if (metrics != null) {
            displayWidth = metrics.widthPixels;
        } else if (context instanceof Activity) {
            metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            displayWidth = metrics.widthPixels;
        }
        // 4 icon per line.
        int leftMargin = context.getResources().getDimensionPixelSize(
            R.dimen.icon_detail_listview_margin_left);
        int devider = context.getResources().getDimensionPixelSize(
            R.dimen.icon_detail_listview_divider);
        if ( displayWidth != -1 ) {
           itemWidth = (displayWidth - leftMargin * 2 - devider * 3) / 4;
        }
        return itemWidth;
    }

    public static IconDetailFragment newInstance(int id, String source) {
        IconDetailFragment instance = new IconDetailFragment();
        Bundle args = new Bundle();
        args.putInt("icon_id", id);
        args.putString("source", source);
        instance.setArguments(args);
        return instance;
    }

    private void reportClick(boolean result) {
        if (!getUserVisibleHint() || pageState == null || !pageState.isActive()) {
            return;
        }
        Analytics.logEvent(
                getActivity(),
                "6",
                "det_cli",
                result,
                null,
                content != null ? content.description : null,
                null,
                String.valueOf(iconId),
                null);
    }

    /**
     * Used for reloads, once the tab views exist. descriptionView may be null because tab 0
     * returns no view when the first description was empty. The presenter is unbound, pointed at
     * the new id and content, its progress bar is reset to 0, and then it is refreshed, so
     * progress from the previous icon does not carry over.
     */
    private void bindDetail() {
        iconId = content.id;
        source = content.source;
        if (descriptionView != null) {
            descriptionView.setDescription(content.description);
            if (content.size != 0) {
                descriptionView.setSize(FileSizeFormatter.formatFileSize(content.size));
            }
        }
        attributesView.bindSize(content.size);
        attributesView.bindUploadTime(content.uploadTime);
        attributesView.bindUploader(content.uploader);
        playerController.unbind();
        playerController.setContentId(iconId);
        playerController.setTag(content);
        bannerView.progressBar.setProgress(0);
        playerController.refresh();
    }

    @Override
    public void stopTracking() {
        statsTracker.stop();
    }

    @Override
    public void reloadWithId(int id) {
        iconId = id;
        requestDetail();
    }

    /**
     * Sets content directly instead of going through the base onResponse. The activity-alive check
     * keeps a late response from touching views.
     */
    public void showDetail(IconDetail detail) {
        if (detail != null && AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            content = detail;
            bindHeader();

            // Posting defers the switch from the loading view to the container until the
            // container's message queue runs it on the UI thread.
            contentContainer.post(new ShowContentRunnable(this));
            if (!detailLoaded) {
                initContentViews();
                playerController.setTag(content);
                detailLoaded = true;
            } else {
                EnabledHolder holder = new EnabledHolder();
                holder.enabled = true;
                EventBus.getDefault().post(holder);
                bindDetail();
            }
            statsTracker.setData(content);
            statsTracker.bindButton(bannerView.collectButton);
            statsTracker.loadCollected();
        }
        reportClick(true);
    }

    @Override
    public void onResponse(Object o) {
        showDetail((IconDetail) o);
    }

    @Override
    public void onErrorResponse(String result, RequestError error) {
        super.onErrorResponse(result, error);
        reportClick(false);
    }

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
        }
        return v;
    }

    @Override
    protected int getTabCount() {
        return 2;
    }

    @Override
    public void onShareClick() {
    }

    /**
     * After the base players start, this resumes both related panels of the header; onDestroy
     * unregisters the same two panels.
     */
    @Override
    public void startPlayers() {
        super.startPlayers();
        headerView.sameStylePanel.resume();
        headerView.sameTypePanel.resume();
    }

    @Override
    public void onPageExit() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onReport() {
        ReportDialog.show(getActivity(), PrimaryTab.Icon.getId(), iconId);
    }

    /**
     * Builds a new downloader when iconId has changed since the last one was made. For example,
     * after reloadWithId(42) replaces id 7, downloads target the icon now shown.
     */
    @Override
    public void ensureLoader() {
        if (loadingHelper == null || loaderIconId != iconId) {
            loadingHelper = DialogFactory.createDownloader(getActivity(), PrimaryTab.Icon.getId(), iconId);
            loaderIconId = iconId;
        }
        if (!loadingHelper.isStarted()) {
            loadingHelper.start(getActivity());
        }
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        iconId = args.getInt("icon_id");
        source = args.getString("source");
    }

    /**
     * The header is built from the id and source read from the arguments, before any detail
     * exists.
     */
    @Override
    protected View createHeaderView() {
        headerView = new IconDetailHeader(getActivity(), iconId, source);
        contentView = headerView.createView(parent, this);
        return contentView;
    }

    @Override
    protected View createBodyView() {
        BaseActivity activity = (BaseActivity) getActivity();
        bannerView = new BannerView(activity, this, false);
        View contentView = bannerView.createView(parent);
        playerController = new IconDownloadItem(activity,
                bannerView.progressBar, PrimaryTab.Icon.getId(), iconId);
        statsTracker = new CollectButtonHandler(activity, PrimaryTab.Icon.getId());
        return contentView;
    }

    @Override
    protected void requestDetail() {
        IconDetailRequest request = new IconDetailRequest(getActivity(), this, this);
        request.setTag(iconId).execute();
    }

    @Override
    protected void bindHeader() {
        headerView.loadThumb(content.source);
        headerView.setDownloadCount(content.downloadCount);
        if (getUserVisibleHint() && scrollHost != null) {
            scrollHost.setIgnoreSubView(contentView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        headerView.sameStylePanel.unregister();
        headerView.sameTypePanel.unregister();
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
     * Logs the click once content exists. The header is handed to the scroll host on becoming
     * visible even before content has loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && content != null) {
            reportClick(true);
        }
        if (isVisibleToUser && contentView != null) {
            if (scrollHost != null) {
                scrollHost.setIgnoreSubView(contentView);
            }
        }
    }
}
