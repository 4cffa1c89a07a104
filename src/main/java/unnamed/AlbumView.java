/*
 * Builds and fills the "from album" block of a wallpaper detail page. createView inflates the
 * layout and keeps the cover and name views, bind fills them, and a click on the link area is
 * passed to the AlbumListener. createView must run before bind, because bind uses the views that
 * createView stores.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kittyplay.ex.R;

public class AlbumView implements View.OnClickListener {

    private Context context;
    private AlbumListener callback;
    ImageView albumCover;
    private TextView albumName;

    public AlbumView(Context c, AlbumListener cb) {
        context = c;
        callback = cb;
    }

    public View createView(ViewGroup container) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.wallpaper_detail_from, container, false);
        albumCover = (ImageView)layout.findViewById(R.id.iv_wp_from_album_cover);
        albumName = (TextView)layout.findViewById(R.id.tv_wp_from_album_name);
        RelativeLayout linkLayout = (RelativeLayout)layout.findViewById(R.id.rl_wp_from_album);
        linkLayout.setOnClickListener(this);
        return layout;
    }

    /**
     * An empty title or URL leaves that view unchanged. The cover is not loaded here but by a
     * one-shot layout listener, once the image view has a size.
     */
    public void bind(String albumTitle, String coverUrl) {
        if (!TextUtils.isEmpty(albumTitle)) {
            albumName.setText(albumTitle);
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            albumCover.getViewTreeObserver().addOnGlobalLayoutListener(
                    new AlbumCoverLayoutListener(this, coverUrl));
        }
    }

    @Override
    public void onClick(View view) {
        // With a null callback, the click does nothing.
        if (view.getId() == R.id.rl_wp_from_album && callback != null) {
            callback.onAlbumClicked();
        }
    }

}
