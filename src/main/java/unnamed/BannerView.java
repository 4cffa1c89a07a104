package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.kittyplay.ui.views.ProcessButton;
import com.kittyplay.ex.R;

/**
 * The bottom bar of a detail page: the download button (its controller follows the download),
 * the collect button (its handler saves the collection) and, when asked for, the share button.
 */
public class BannerView implements View.OnClickListener {

    private final Context context;
    private final DetailCallback callback;
    private final boolean showShare;
    public ProcessButton progressBar;
    public ImageView collectButton;
    /** The link to the topic the item comes from; hidden until a page shows it. */
    public View subjectEntry;

    public BannerView(Context context, DetailCallback callback, boolean showShare) {
        this.context = context;
        this.callback = callback;
        this.showShare = showShare;
    }

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_detail_bottom_bar, parent,
                false);
        progressBar = (ProcessButton) view.findViewById(R.id.pbtn_download);
        collectButton = (ImageView) view.findViewById(R.id.iv_detail_collect);
        subjectEntry = view.findViewById(R.id.tv_subject_wp_detail);
        View share = view.findViewById(R.id.iv_detail_share);
        share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        share.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        callback.onShareClick();
    }
}
