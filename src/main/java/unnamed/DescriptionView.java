/*
 * Builds a detail's description section from a layout and fills it through setters, so createView
 * must run before any setter, because they use the views it looks up. The description starts at
 * four lines. The "more" link lifts that limit for good and then hides itself.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kittyplay.ex.R;

/**
 * A detail's description section: a title, the text cut to a few lines with a "more" link that
 * shows it whole, and the file size.
 */
public class DescriptionView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 4;

    private final Context context;
    private TextView titleView;
    private TextView descView;
    private TextView moreView;
    private TextView sizeView;

    public DescriptionView(Context context) {
        this.context = context;
    }

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_detail_desc, parent, false);
        titleView = (TextView) view.findViewById(R.id.tv_detail_desc_title);
        descView = (TextView) view.findViewById(R.id.tv_detail_desc_desc);
        moreView = (TextView) view.findViewById(R.id.tv_detail_desc_more);
        sizeView = (TextView) view.findViewById(R.id.tv_detail_desc_report);
        // The line limit is set only here, so once the link has been tapped, any later description
        // on the same view also shows in full.
        descView.setMaxLines(COLLAPSED_LINES);
        moreView.setOnClickListener(this);
        return view;
    }

    /**
     * A null title hides the title line.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setDescription(String description) {
        descView.setText(description);
        // The link depends on character count, not on how many lines the text wraps to: a
        // 121-character text shows it, and a 120-character or null text hides it.
        moreView.setVisibility(description != null && description.length() > 120 ? View.VISIBLE
                : View.GONE);
    }

    public void setSize(String size) {
        sizeView.setText(size);
        // A null or empty size hides the line, while setTitle hides its line only on null.
        sizeView.setVisibility(TextUtils.isEmpty(size) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        descView.setMaxLines(Integer.MAX_VALUE);
        moreView.setVisibility(View.GONE);
    }
}
