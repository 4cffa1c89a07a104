package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kittyplay.ex.R;

/**
 * The head of a detail page: the item's image with its download count, and an optional label
 * over the image.
 */
public class HeaderView {

    private final Context context;
    private ImageView imageView;
    private TextView countView;
    private TextView labelView;

    /**
     * page is the detail page it heads.
     */
    public HeaderView(Context context, DetailCallback page) {
        this.context = context;
    }

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_single_thumb, parent,
                false);
        View thumb = view.findViewById(R.id.include_wp_detail_thumb);
        imageView = (ImageView) thumb.findViewById(R.id.iv_common);
        countView = (TextView) view.findViewById(R.id.tv_single_thumb_download_count);
        labelView = (TextView) view.findViewById(R.id.tv_single_thumb_label);
        return view;
    }

    /**
     * Drops the image shown before, so a reused header shows nothing until the next load.
     */
    public void clear() {
        imageView.setImageDrawable(null);
        labelView.setVisibility(View.GONE);
    }

    /**
     * Loads url at the width of the header; tabId is the content type the image belongs to.
     */
    public void loadImage(String url, int tabId) {
        int width = ScreenInfo.getScreenSize(context)[0];
        ImageLoader.getInstance().display(imageView,
                ImageUrlResolver.buildSizedUrl(url, width));
    }

    public void setDownloadCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * An empty label hides it.
     */
    public void setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
