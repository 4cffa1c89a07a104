/*
 * Presents a wallpaper album: a header with cover, name, collect and share buttons, an optional
 * footer linking to a store page, and paged wallpaper items. loadData sends an album request whose
 * response goes to AlbumDataCallback. That callback writes linkUrl, albumBelong, descView and the
 * header flag back into this object's package-visible fields, then calls onListLoaded. The header
 * is built in onViewInflated when the cover URL is known at construction, otherwise later from the
 * response.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.WallpaperTab;
import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class WallpaperAlbumDetailFragment extends BaseActivityPresenter {

    private View footerView;

    String albumName;

    String linkUrl;

    /**
     * Holds the cover image URL: it drives the header image, the share dialog and the collect
     * record, and AlbumDataCallback fills it from coverUrl when empty.
     */
    String albumBelong;

    private DataListener albumCallback = new AlbumDataCallback(this);

    int categoryId;

    /**
     * Set by AlbumDataCallback when it attaches the adapter, so setAdapter runs once.
     */
    boolean headerAdded;

    TextView descView;

    CollectButtonHandler collectHelper;

    ShareDialog shareDialog;

    public WallpaperAlbumDetailFragment(BaseActivity activity, int categoryId,
                                        String albumName, String albumBelong) {
        super(activity);
        this.categoryId = categoryId;
        this.albumName = albumName;
        this.albumBelong = albumBelong;
    }

    /**
     * The parameter named date carries the cover URL, used both for the sized image and for
     * sharing. The cover box height comes from TabImageSizes' four-thirds size, and the image URL
     * is sized to the matching width.
     */
    private View buildHeaderView(String name, String belong, String desc, String date) {
        View header = LayoutInflater.from(activity).inflate(
                R.layout.item_wallpaper_album_detail_header, listView, false);
        ViewGroup coverGroup = (ViewGroup) header.findViewById(R.id.include_wp_album_detail_cover);
        int[] size = TabImageSizes.getSizeFourThirds();
        coverGroup.getLayoutParams().height = size[1];
        coverGroup.requestLayout();
        coverGroup.removeView(coverGroup.findViewById(R.id.view_img_mask));
        ImageView coverView = (ImageView) coverGroup.findViewById(R.id.iv_common);
        final String url = ImageUrlResolver.buildSizedUrl(date, size[0]);
        ImageLoader.getInstance().loadImage(coverView, url);
        ImageView collect = (ImageView) header.findViewById(R.id.btn_wp_album_detail_collect);
        collect.setOnClickListener(new CollectClickListener(this));
        ImageView share = (ImageView) header.findViewById(R.id.btn_wp_album_detail_share);
        share.setOnClickListener(new ShareClickListener(this, date));
        ((TextView) header.findViewById(R.id.tv_wp_album_detail_name)).setText(name);
        ((TextView) header.findViewById(R.id.tv_wp_album_detail_belong)).setText(belong);
        TextView descT = (TextView) header.findViewById(R.id.tv_wp_album_detail_desc);
        // descView must be assigned before collectHelper is set up, because buildBaseData reads
        // its text.
        this.descView = descT;
        descT.setText(desc);
        collectHelper = new CollectButtonHandler(activity, WallpaperTab.Album.getId());
        // onViewInflated passes a null description, so the collect record is built with the empty
        // text the view then shows.
        collectHelper.setData(buildBaseData());
        collectHelper.setImageView(collect);
        collectHelper.loadCollected();
        return header;
    }

    /**
     * Called by AlbumDataCallback whenever the response has a non-empty linkUrl; the footer click
     * opens that link.
     */
    final void addFooterView() {
        this.footerView = LayoutInflater.from(activity).inflate(
                R.layout.subject_detail_list_footer, listView, false);
        this.footerView.setOnClickListener(new AlbumFooterClickListener(this));
        listView.addFooterView(this.footerView);
    }

    /**
     * Describes the album for the collect button: id is categoryId, description the header text,
     * image the cover URL.
     */
    private BaseData buildBaseData() {
        BaseData data = new BaseData();
        data.id = categoryId;
        data.description = descView.getText().toString();
        data.imageUrl = albumBelong;
        return data;
    }

    @Override
    protected com.evrotia.kittyplay.ui.views.LoadNextListAdapter createAdapter() {
        return new DefaultCommonAdapter(activity, PrimaryTab.Wallpaper.getId());
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        // No search handler; album pages arrive through albumCallback.
        return null;
    }

    @Override
    protected void onViewInflated() {
        // Without a cover URL no header can be built yet, so attachAdapter is cleared.
        // AlbumDataCallback later sets it again and re-enters here once the response supplies
        // coverUrl.
        if (!TextUtils.isEmpty(albumBelong)) {
            String wallpaperTab = activity.getString(R.string.main_tab_wallpaper);
            View header = buildHeaderView(albumName, wallpaperTab,
                    null, albumBelong);
            listView.addHeaderView(header);
        } else {
            attachAdapter = false;
        }
    }

    @Override
    protected void loadData() {
        // Requests the album page in pageIndex; the parsed detail goes to albumCallback rather
        // than to onDataLoaded below.
        AlbumDetailParams params = new AlbumDetailParams();
        params.albumId = categoryId;
        params.page = pageIndex;
        new WallpaperAlbumDetailRequest(activity, albumCallback,
                this).setParams(params).execute();
    }

    @Override
    public void onDataLoaded(Object o) {
        onListLoaded((ArrayList) o);
    }

    @Override
    public void onResult(String url, IdNamePair e) {
        // Only while the activity is alive, logs with the flag false: a flip event past page 0, or
        // a detail event with album name and id on page 0. The base handling runs either way.
        if (AppUtils.isActivityAlive(activity)) {
            if (pageIndex != 0) {
                Analytics.logEvent(activity, "20", "flip_cli",
                        false, null, null, null, null, null);
            } else {
                Analytics.logEvent(activity, "20",
                        "det_cli", false, null, albumName, null,
                        String.valueOf(categoryId), null);
            }
        }
        super.onResult(url, e);
    }

    @Override
    public void onListLoaded(ArrayList data) {
        if (AppUtils.isActivityAlive(activity)) {
            if (AppUtils.isActivityAlive(activity)) {
                if (pageIndex != 0) {
                    Analytics.logEvent(activity, "20",
                            "flip_cli", true, null, null, null, null, null);
                } else {
                    Analytics.logEvent(activity, "20",
                            "det_cli", true, null, albumName, null,
                            String.valueOf(categoryId), null);
                }
            }
            // Null or empty data ends paging without touching the adapter.
            if (data == null || data.size() == 0) {
                listView.setHasNext(false);
                return;
            }
            // A page with fewer than 20 items is taken as the last; e.g. 12 items are added and no
            // further load is offered.
            if (data.size() < 20) {
                listView.setHasNext(false);
            }
            // An album with a store link also stops paging after this page's items are added.
            if (!TextUtils.isEmpty(linkUrl)) {
                listView.setHasNext(false);
            }
            adapter.addData(data);
            listView.onLoadNextComplete();
        }
    }
}
