/*
 * Wallpaper detail page built on a shared detail-fragment base. The wallpaper id comes from the
 * arguments and is used to request the detail. The response is cast to WallpaperDetail and fills
 * the header banner, the favorite and collect controls, and five optional sections. Click and
 * visibility events are logged with the id, source package and category. Share, download, report,
 * album, tag and preview actions each launch a screen or a dialog built from the loaded detail.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.SettingSuccessActivity;
import com.evrotia.kittyplay.ui.activity.TagListActivity;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperAlbumDetailActivity;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperPreviewActivity;

public class WallpaperDetailFragment extends BaseDetailFragment implements
        DetailCallback, PageEnterCallback , TagClickListener,
        AlbumListener, AdapterCallback {
    /**
     * Set from the arguments in readArguments. It is used for the detail request, the dialogs and
     * every analytics event.
     */
    private int wallpaperId;


    private HeaderView headerView;
    private BannerView detailHeader;
    private AttributesView infoView;
    private FilterPanel tagsView;
    private DescriptionView descriptionView;
    private GuessLikePanel recommendView;
    private AlbumView albumView;

    private FavoriteController favoriteController;
    private CollectButtonHandler actionBar;

    /**
     * Created lazily and reused, so repeated taps show the same dialog instead of stacking new
     * ones. The same holds for downloadDialog.
     */
    private Downloader applyDialog;
    private ShareDialog downloadDialog;

    /**
     * The id is stored under "wallpaper_id", the key that readArguments reads back.
     */
    public static WallpaperDetailFragment newInstance(int wpId) {
        WallpaperDetailFragment fragment = new WallpaperDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("wallpaper_id", wpId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void reportDetailClick(boolean fromAd) {
        // Logs only while the page is visible to the user and its page state is active. A hidden
        // pre-loaded page in a pager therefore logs nothing.
        if (getUserVisibleHint() && pageState.isActive()) {

            // Source and category stay null until a detail has been loaded, so an early report
            // sends nulls for them.
            String source = content == null ? null : ((WallpaperDetail) content).packageName;
            String category = content == null ? null : ((WallpaperDetail) content).category;
            Analytics.logEvent(getActivity(), "2", "det_cli",
                    fromAd, source, category, null, String.valueOf(wallpaperId), null);
        }
    }

    public void updateActions() {
        actionBar.toggle();
    }

    public void showDetail(WallpaperDetail detail) {
        // The base handler runs first. The fields below read content afterwards, and a null detail
        // skips all binding.
        super.onResponse(detail);
        // Binding is skipped if the activity has already gone, for example when the response
        // arrives after the user left.
        if (detail != null && AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            favoriteController.setTag(content);

            // The subject entry is shown only when the detail names a package. It stays hidden
            // otherwise.
            if (content != null && !TextUtils.isEmpty(((WallpaperDetail) content).packageName)) {
                detailHeader.subjectEntry.setVisibility(View.VISIBLE);
            }

            // The collect handler needs its data and button before loadCollected queries the
            // collected state.
            actionBar.setData((BaseData) content);
            actionBar.bindButton(detailHeader.collectButton);
            actionBar.loadCollected();

            reportDetailClick(true);
        }
    }

    @Override
    public void onResponse(Object data) {
        showDetail((WallpaperDetail)data);
    }

    @Override
    public void openTagList(String tag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TagListActivity.class);
        intent.putExtra("tag", tag);
        // The tab id limits the tag list to wallpapers.
        intent.putExtra("type", PrimaryTab.Wallpaper.getId());
        BaseActivity.launch(getActivity(), intent);
    }

    @Override
    protected View createBodyView() {
        final BaseActivity activity = (BaseActivity) getActivity();
        // This runs before showDetail or onStart, which use detailHeader, favoriteController and
        // actionBar, so those three must be created here.
        detailHeader = new BannerView(activity, this, true);
        // This local infoView shadows the field of the same name. The field is assigned only in
        // section 4 of createTabView.
        View infoView = detailHeader.createView(parent);
        favoriteController = new FavoriteController(WallpaperDetailFragment.this,
                detailHeader.progressBar, PrimaryTab.Wallpaper.getId(), wallpaperId);

        actionBar = new CollectButtonHandler(activity, PrimaryTab.Wallpaper.getId());
        detailHeader.subjectEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubject();
            }
        });

        return infoView;
    }

    @Override
    public void onResult(String action, IdNamePair result) {
        super.onResult(action, result);
        if (AppUtils.isActivityAlive((BaseActivity) getActivity())) {
            reportDetailClick(false);
        }
    }

    @Override
    public void onAlbumClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WallpaperAlbumDetailActivity.class);
        // The album id, name and cover source are read from content, so this assumes a detail has
        // been loaded.
        intent.putExtra("album_id",((WallpaperDetail) content).albumId);
        intent.putExtra("album_name",((WallpaperDetail) content).albumName);
        intent.putExtra("album_cover_source",((WallpaperDetail) content).albumCoverSource);
        BaseActivity.launch(getActivity(), intent);
    }

    @Override
    protected View createTabView(int section) {
        // A null view is returned when a section has no data, such as an empty description, no
        // tags or an albumId of 0.
        View v = null;
        switch (section) {
            case 0:
                if (content != null
                        && !TextUtils.isEmpty(((WallpaperDetail) content).description)) {
                    descriptionView = new DescriptionView(
                            getActivity());
                    v = descriptionView.createView(parent);
                    descriptionView.setDescription(((WallpaperDetail) content).description);
                    descriptionView.setTitle((String) null);
                }
                break;
            case 1:
                // Unlike sections 0 and 2, this case reads content without a null check.
                if (((WallpaperDetail) content).tags != null
                        && ((WallpaperDetail) content).tags.length > 0) {
                    tagsView = new FilterPanel(getActivity(),
                            this);
                    v = tagsView.createView(parent);
                    tagsView
                            .setTags(((WallpaperDetail) content).tags);
                }
                break;
            case 2:
                if (content != null && ((WallpaperDetail) content).albumId != 0) {
                    albumView = new AlbumView(getActivity(),
                            this);
                    v = albumView.createView(parent);
                    albumView.bind(((WallpaperDetail) content).albumName, ((WallpaperDetail) content).albumCoverSource);
                }
                break;
            case 3:
                // The recommendations panel loads its own data through reload, separately from the
                // detail response.
                recommendView = GuessLikePanel.create(
                        (BaseActivity) getActivity(),
                        PrimaryTab.Wallpaper.getId(), wallpaperId);
                v = recommendView.createView(parent);
                recommendView.reload();
                break;
            case 4:
                infoView = new AttributesView(
                        getActivity(), this);
                v = infoView.createView(parent);
                infoView.bindSize(((WallpaperDetail) content).size);
                infoView.bindUploader(((WallpaperDetail) content).uploader);
                infoView.bindUploadTime(((WallpaperDetail) content).uploadTime);
                break;
            default:
                break;
        }

        return v;
    }

    @Override
    public void onShareClick() {
        // The share dialog is built once from the first loaded image URL and name. Later calls
        // reuse it even if content changes.
        if (downloadDialog == null) {
            downloadDialog = DialogFactory.createShareDialog(getActivity(),
                    ((WallpaperDetail) content).imageUrl, PrimaryTab.Wallpaper.getId(), null,
                    wallpaperId, ((WallpaperDetail) content).name);
        }
        // The share event is logged only when the dialog is actually opened, not when it is
        // already showing.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show(getActivity());

            StatisticsEvents.logShareClick(getActivity(), PrimaryTab.Wallpaper.getId(), wallpaperId);
        }
    }

    public void openPreview() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WallpaperPreviewActivity.class);
        intent.putExtra("wallpaper", (Parcelable) content);
        BaseActivity.launch(getActivity(), intent);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onPageEnter() {
    }

    @Override
    public void onPageExit() {
    }

    @Override
    public void stopTracking() {
        actionBar.stop();
    }

    @Override
    public void onReport() {
        ReportDialog.show(getActivity(), PrimaryTab.Wallpaper.getId(), wallpaperId);
    }

    public void openSubject() {
        // Opens the store page for the detail's package, then logs a download click under the
        // Subject tab rather than the Wallpaper tab.
        AppUtils.openGooglePlayWithReferrer(getActivity(), ((WallpaperDetail) content).packageName);
        StatisticsEvents.logDownloadClick(getActivity(), PrimaryTab.Subject.getId(), ((WallpaperDetail) content).packageName,
                ((WallpaperDetail) content).category, ((WallpaperDetail) content).albumId);
    }

    @Override
    public void ensureLoader() {
        if (applyDialog == null) {
            applyDialog = DialogFactory.createDownloader(getActivity(),
                    PrimaryTab.Wallpaper.getId(), wallpaperId);
        }
        if (!applyDialog.isShowing()) {
            applyDialog.show(getActivity());
        }
    }

    @Override
    protected void readArguments() {
        wallpaperId = getArguments().getInt("wallpaper_id");
    }

    @Override
    protected int getTabCount() {
        // Sections 0 to 4 correspond to the cases in createTabView: description, tags, album,
        // recommendations and attributes.
        return 5;
    }

    @Override
    protected View createHeaderView() {
        headerView = new HeaderView(getActivity(), this);
        return headerView.createView(parent);
    }

    @Override
    protected void requestDetail() {
        new WallpaperDetailRequest(getActivity(), this, this)
                .setTag(wallpaperId).execute();
    }

    @Override
    protected void bindHeader() {
        // The image URL is sized to the parent's current width, so it is meaningful only once the
        // parent has been laid out.
        String imageUrl = ImageUrlResolver.buildSizedUrl(((WallpaperDetail)content).imageUrl,
                parent.getWidth());
        headerView.loadImage(imageUrl, PrimaryTab.Wallpaper.getId());
        headerView.setLabel(((WallpaperDetail)content).label);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 11 with RESULT_OK counts as a completed wallpaper setting. It triggers the
        // rate prompt check and then the success screen.
        if (requestCode == 11
                && resultCode == Activity.RESULT_OK) {
            RateNotifier.showRateNotificationIfNeeded(getActivity());

            // show SettingSuccessActivity
            SettingSuccessActivity.start(getActivity(), PrimaryTab.Wallpaper.getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart and unbinding in onStop keep the favorite controller active only
        // while the page is started.
        favoriteController.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        favoriteController.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after the detail has loaded logs a click. A page that loads while
        // already visible logs from showDetail instead.
        if (isVisibleToUser && content != null) {
            reportDetailClick(true);
        }
    }
}
