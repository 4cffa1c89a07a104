/*
 * Turns a tag array into rows of bordered labels, rebuilt in full on every setTags and by
 * refreshLayout. Collapsed, up to six labels show; expanded, all of them. Each label gets its own
 * TextClickListener, and the toggle is shown only when there are more than six tags. createView
 * must run before setTags, since refreshLayout uses the rows and toggle it finds. expanded and
 * tagClickListener are not private, so classes of this package, such as the listeners given this
 * panel, can reach them.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.views.BorderTextView;
import com.kittyplay.ex.R;

/**
 * Tags (or search terms) as bordered labels, three to a row; collapsed it shows the first two
 * rows, a toggle below opens the rest. A tapped label is handed to the TagClickListener.
 */
public class FilterPanel {

    private static final int PER_ROW = 3;
    private static final int COLLAPSED_ROWS = 2;

    private final Context context;
    final TagClickListener tagClickListener;
    boolean expanded;
    private String[] tags;
    private LinearLayout rows;
    private TextView toggle;

    public FilterPanel(Context context, TagClickListener listener) {
        this.context = context;
        this.tagClickListener = listener;
    }

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_tag, parent, false);
        rows = (LinearLayout) view.findViewById(R.id.ll_tag);
        toggle = (TextView) view.findViewById(R.id.tv_tag_toggle);
        toggle.setOnClickListener(new ToggleClickListener(this));
        return view;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
        refreshLayout();
    }

    void refreshLayout() {
        rows.removeAllViews();
        int count = tags == null ? 0 : tags.length;
        // With 8 tags, collapsed shows min(8, 6) = 6 and expanded shows 8.
        int shown = expanded ? count : Math.min(count, PER_ROW * COLLAPSED_ROWS);
        // Four density-independent pixels converted to pixels, used for both padding and margins.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < shown; i++) {
            // Starts a new row at indexes 0, 3, 6 and so on.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            BorderTextView label = new BorderTextView(context);
            label.setText(tags[i]);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            label.setPadding(margin, margin, margin, margin);
            label.setOnClickListener(new TextClickListener(this));
            // Zero width with weight 1 splits each row evenly among its three slots.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(label, params);
        }
        // Pads the last row so its labels keep the width of the others.
        for (int i = shown; row != null && i % PER_ROW != 0; i++) {
            // With 8 shown, the last row holds two labels, so one filler is added at i = 8; with
            // none shown, row stays null and nothing is added.
            row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        }
        // The toggle depends on the tag count, not on expanded, so it stays visible after
        // expanding to let the panel collapse again.
        toggle.setVisibility(count > PER_ROW * COLLAPSED_ROWS ? View.VISIBLE : View.GONE);
        toggle.setText(expanded ? "Less" : "More");
    }
}
