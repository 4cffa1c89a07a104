/*
 * Builds the information block of a wallpaper detail page: file size, uploader and upload time,
 * plus a report link. createView inflates the layout and looks up the text views, so it must be
 * called before any bind method. Each bind method formats its value into a string resource and
 * sets the text. Clicks on the report link go to the AdapterCallback's onReport.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kittyplay.ex.R;

public class AttributesView implements View.OnClickListener {

    private Context context;
    private AdapterCallback callback;
    private RelativeLayout root;
    private TextView sizeView;
    private TextView uploaderView;
    private TextView uploadTimeView;
    private TextView reportView;

    public AttributesView(Context cxt, AdapterCallback callback) {
        context = cxt;
        this.callback = callback;
    }

    public View createView(ViewGroup container) {
        root = (RelativeLayout)LayoutInflater.from(context).
                inflate(R.layout.wallpaper_detail_info, container, false);
        sizeView = (TextView)root.findViewById(R.id.tv_wp_detail_information_size);
        uploaderView = (TextView)root.findViewById(R.id.tv_wp_detail_information_uploader);
        uploadTimeView = (TextView)root.findViewById(R.id.tv_wp_detail_information_upload_time);
        reportView = (TextView)root.findViewById(R.id.tv_wp_detail_report);
        reportView.setOnClickListener(this);
        return root;
    }

    public void bindSize(long size) {
        String rs = context.getResources().getString(R.string.wallpaper_detail_information_size,
                FileSizeFormatter.formatFileSize(size));
        sizeView.setText(rs);
    }

    /**
     * An empty or null uploader falls back to the "unknown" string, so the label always has a
     * value.
     */
    public void bindUploader(String uploader) {
        String uploaderValue = TextUtils.isEmpty(uploader) ?
                context.getResources().getString(R.string.wallpaper_detail_information_uploader_unknown) :
                uploader;
        String rs = context.getResources().getString(R.string.wallpaper_detail_information_uploader,
                uploaderValue);
        uploaderView.setText(rs);
    }

    public void bindUploadTime(long time) {
        String rs = context.getResources().getString(R.string.wallpaper_detail_information_upload_time,
                DateUtil.formatDate(time));
        uploadTimeView.setText(rs);
    }

    @Override
    public void onClick(View v) {
        // Checking the id limits the handler to the report view; with no callback, the click does
        // nothing.
        if (v.getId() == R.id.tv_wp_detail_report && callback != null) {
            callback.onReport();
        }
    }
}
