/*
 * Builds and drives the header of an icon detail view: a large thumbnail, a download count and two
 * tabs over two similar-icon strips held in a ViewFlipper. createView must run first, because
 * every other method uses the views it inflates and stores. The left tab and flipper child 0 show
 * the same-style strip; the right tab and child 1 show the same-type strip. Both strips use the
 * constructor's source type and key, and they report taps to the listener passed to createView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kittyplay.ex.R;

public class IconDetailHeader implements View.OnClickListener {

	public SimilarIconPanel sameStylePanel;
	public SimilarIconPanel sameTypePanel;
	ImageView thumbView;
	public TextView downloadCountView;
	private LinearLayout headerLayout;
	Context context;
	private int sourceType;
	private String sourceKey;
	private ViewFlipper panelFlipper;
	private TextView sameStyleTab;
	private TextView sameTypeTab;

	public IconDetailHeader(Context context, int type, String key) {
		this.context = context;
		this.sourceType = type;
		this.sourceKey = key;
	}

	public View createView(ViewGroup parent, IconViewListener listener) {
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.icon_detail_top, parent, false);
		thumbView = (ImageView) headerLayout.findViewById(R.id.iv_icon_detail_thumb);
		panelFlipper = (ViewFlipper) headerLayout.findViewById(R.id.icon_detail_viewflipper);
		// The flipper is made as tall as one icon item is wide, which matches the square
		// thumbnails the strips draw.
		panelFlipper.getLayoutParams().height = IconDetailFragment.getItemWidth(context);
		sameStyleTab = (TextView) headerLayout.findViewById(R.id.tv_tab_left);
		sameTypeTab = (TextView) headerLayout.findViewById(R.id.tv_tab_right);
		sameStyleTab.setText(context.getResources().getString(R.string.icon_detail_same_style));
		sameStyleTab.setSelected(true);
		sameTypeTab.setText(context.getResources().getString(R.string.icon_detail_same_type));
		sameStyleTab.setOnClickListener(this);
		sameTypeTab.setOnClickListener(this);
		// Listeners are set before the strips build their views, so no item click can reach a
		// strip that has no listener.
		sameStylePanel = new SimilarIconPanel(context, 1, sourceType, sourceKey);
		sameStylePanel.setListener(listener);
		sameTypePanel = new SimilarIconPanel(context, 2, sourceType, sourceKey);
		sameTypePanel.setListener(listener);
		panelFlipper.addView(sameStylePanel.createView(panelFlipper), 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		panelFlipper.addView(sameTypePanel.createView(panelFlipper), 1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		panelFlipper.setDisplayedChild(0);
		downloadCountView = (TextView) headerLayout.findViewById(R.id.tv_single_thumb_download_count);
		return headerLayout;
	}

	public void setDownloadCount(int count) {
		// Counts above 100000 are capped in the text: 250000 shows "100000+", while exactly 100000
		// shows "100000".
		if (count > 100000) {
			downloadCountView.setText("100000+");
		} else {
			downloadCountView.setText(Integer.toString(count));
		}
	}

	public void loadThumb(String thumbKey) {
		// Sizing waits for the next layout pass through ThumbLayoutListener, which reads the
		// package-private thumbView and context fields.
		thumbView.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbLayoutListener(this, thumbKey));
	}

	@Override
	public void onClick(View view) {
		if (R.id.tv_tab_left == view.getId()) {
			sameStyleTab.setSelected(true);
			sameTypeTab.setSelected(false);
			panelFlipper.setDisplayedChild(0);
		} else {
			sameStyleTab.setSelected(false);
			sameTypeTab.setSelected(true);
			panelFlipper.setDisplayedChild(1);
		}
	}
}
