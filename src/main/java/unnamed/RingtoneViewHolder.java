/*
 * Caches one ringtone row's views and download helper, plus the url last bound, which is used to
 * detach the listener when the row is recycled.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.views.CircleProcessButton;

class RingtoneViewHolder {
    CircleProcessButton playButton;
    TextView nameView;
    TextView sizeView;
    ImageButton downloadButton;
    ProgressBar progressBar;
    RingtoneItemHolder downloadHelper;
    String url;
}
