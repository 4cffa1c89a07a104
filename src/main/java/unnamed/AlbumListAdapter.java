/*
 * Binds album rows, each with a name, a collect toggle, a detail button and up to four photo slots
 * in two groups of two. Row views are cached in an AlbumViewHolder kept as the view tag and
 * rebound when the row is recycled. Clicks go to small listener objects that call back into the
 * adapter. A photo opens the wallpaper detail, the detail button opens the album page, and the
 * collect button toggles the album through one CollectButtonHandler that every row shares.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.WallpaperTab;
import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

import java.util.ArrayList;

class AlbumListAdapter extends LoadNextListAdapter {

    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    BaseActivity activity;
    /**
     * Every row shares this handler; each collect click points it at that row's album and button
     * before toggling.
     */
    CollectButtonHandler collectHandler;
    /** Typed groups (AlbumItem) of a grouped album list and each group's entries; nothing fills them. */
    ArrayList items;
    ArrayList groupItems;
    private int imageWidth;
    private int imageHeight;

    public AlbumListAdapter(BaseActivity act) {
        activity = act;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        collectHandler = new CollectButtonHandler(activity, WallpaperTab.Album.getId());

        int[] size = TabImageSizes.getTabSize(PrimaryTab.Wallpaper.getId());
        imageWidth = size[0];
        imageHeight = size[1];
    }

    /**
     * Receives the album's full wallpaper list, not just the four photos shown, together with the
     * tapped slot index.
     */
    final void showDetail(ArrayList wallpapers, int index) {
        CommonDetailActivity.start(activity, PrimaryTab.Wallpaper.getId(), index, 1, wallpapers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wallpaper_album_list, parent, false);
            viewHolder = new AlbumViewHolder();
            viewHolder.albumName = (TextView) convertView.findViewById(R.id.album_name_tv);
            viewHolder.collectButton = (ImageButton) convertView.findViewById(R.id.collect_btn);
            viewHolder.detailButton = (ImageButton) convertView.findViewById(R.id.detail_btn);
            String packageName = activity.getPackageName();
            Resources res = activity.getResources();

            // j takes the values 0 and 2. j/2+1 picks the group include (1 or 2), and j+i gives
            // slot 0 to 3, so slots 0 and 1 sit in the first group and slots 2 and 3 in the
            // second.
            for (int j = 0; j < 4; j += 2) {
                View view = convertView.findViewById(res.getIdentifier(
                        "include_wp_album" + (j / 2 + 1), "id", packageName));
                for (int i = 0; i < 2; i++) {
                    int includeViewid = res.getIdentifier("include_common_222_list" + (i + 1),
                            "id", packageName);
                    viewHolder.containers[j + i] = (ViewGroup) view.findViewById(includeViewid);
                    // Each slot's height is set to the tab image height only when the row is
                    // inflated; recycled rows keep that height.
                    viewHolder.containers[j + i].getLayoutParams().height = imageHeight;
                    viewHolder.containers[j + i].requestLayout();
                    viewHolder.images[j + i] = (ImageView) viewHolder.containers[j + i]
                            .findViewById(R.id.iv_common);
                    viewHolder.masks[j + i] = viewHolder.containers[j + i]
                            .findViewById(R.id.view_img_mask);
                }
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        AlbumItem album = (AlbumItem) dataList.get(position);
        if (!TextUtils.isEmpty(album.name)) {
            viewHolder.albumName.setText(album.name);
        } else {
            viewHolder.albumName.setText("");
        }
        // The collected state is reread from PlayRecords on every bind and stored back on the
        // album, so the icon reflects the recorded state each time the row is shown.
        album.collected = PlayRecords.isCollected(activity, WallpaperTab.Album.getId(), album.albumId);
        viewHolder.collectButton
                .setImageResource(album.collected ? R.drawable.ic_common_collected
                        : R.drawable.ic_common_collect);
        // Listeners are recreated on every bind so they capture the album now shown in this
        // recycled row.
        viewHolder.detailButton.setOnClickListener(new OpenAlbumDetailListener(this, album));
        viewHolder.collectButton.setOnClickListener(new CollectClickListener(this, album, viewHolder));

        // photos
        if (album.wallpapers == null || album.wallpapers.size() == 0) {
            for (int i = 0; i < 4; i++) {
                viewHolder.containers[i].setVisibility(View.GONE);
            }
            return convertView;
        }
        int count = album.wallpapers.size();
        // At most four photos are shown; for example, an album with seven wallpapers fills only
        // slots 0 to 3.
        int size = count > 4 ? 4 : count;
        Wallpaper wallpaper;
        for (int i = 0; i < size; i++) {
            wallpaper = (Wallpaper) album.wallpapers.get(i);
            // Photos are requested at the fixed tab width and height, not at each view's measured
            // size.
            String url = ImageUrlResolver.buildSizedUrl(wallpaper.source, imageWidth);
            imageLoader.display(viewHolder.images[i], url, imageWidth, imageHeight);
            viewHolder.masks[i].setOnClickListener(new PhotoClickListener(this, album, i));
        }
        // recycled rows may still hide slots from a smaller album
        for (int i = 0; i < 4; i++) {
            viewHolder.containers[i].setVisibility(View.VISIBLE);
        }
        // Layout by count: with 1, slot 1 stays invisible so the lone photo keeps half the width,
        // and the second group is removed. With 2, the second group is removed. With 3, slot 3
        // stays invisible. With 4 or more, all slots show.
        if (count < 2) {
            viewHolder.containers[1].setVisibility(View.INVISIBLE);
            viewHolder.containers[2].setVisibility(View.GONE);
            viewHolder.containers[3].setVisibility(View.GONE);
        } else if (count == 2) {
            viewHolder.containers[2].setVisibility(View.GONE);
            viewHolder.containers[3].setVisibility(View.GONE);
        } else if (count < 4) {
            viewHolder.containers[3].setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
