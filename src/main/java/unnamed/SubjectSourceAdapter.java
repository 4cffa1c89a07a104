/*
 * Feeds the subject list with one thumbnail row per subject, sized from the subject tab's
 * thumbnail dimensions. Each bind records the row's selector view against its subject's source key
 * in selectorViews, and SubjectSelectListener walks that map to keep one selector lit. Every
 * selector's state is read from the activity-wide selected source.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.subject.SubjectDetail;
import com.evrotia.kittyplay.ui.activity.drawer.WpSourceActivity;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;

class SubjectSourceAdapter extends BaseAdapter {

	/**
	 * Keys are selector ImageViews and values are source keys; a recycled row overwrites its own
	 * entry, so there is one entry per inflated row.
	 */
	HashMap selectorViews;
	Activity activity;

	private ImageLoader imageLoader;
	private ArrayList items;
	private int itemWidth;
	private int itemHeight;
	
	public SubjectSourceAdapter(Activity activity) {
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
		selectorViews = new HashMap();
		int tabId = PrimaryTab.Subject.getId();
		int[] thumbSize = TabImageSizes.getTabSize(tabId);
		itemWidth = thumbSize[0];
		itemHeight = thumbSize[1];
	}
	
	/**
	 * Null or empty labels never match, so a subject without a key never shows as selected.
	 */
	boolean isSourceSelected(String sourceLabel) {
		return (!TextUtils.isEmpty(WpSourceActivity.selectedSource) && !TextUtils.isEmpty(sourceLabel) && sourceLabel
						.equals(WpSourceActivity.selectedSource));
	}
	
	/**
	 * The caller's entries are copied into the adapter's own list; null or empty input leaves it
	 * empty rather than null after the first call.
	 */
	public void setItems(ArrayList list) {
		if (items == null) {
			items = new ArrayList();
		} else {
			items.clear();
		}
		if (list != null && list.size() > 0) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return (items != null && items.size() > position ? items
				.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder;
		if (convertView == null) {
			holder = new SubjectViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			convertView = layoutInflater.inflate(
					R.layout.item_twallpaper_source_sp, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_common);
			holder.selector = (ImageView) convertView
					.findViewById(R.id.iv_timing_wallpaper_source_sp_selector);
			// Only the height is forced to the thumbnail size; the width stays as the layout
			// defines it.
			holder.image.getLayoutParams().height = itemHeight;
			holder.image.requestLayout();
			convertView.setTag(holder);
		} else {
			holder = (SubjectViewHolder) convertView.getTag();
		}
		SubjectDetail subject = (SubjectDetail) items.get(position);
		String url = ImageUrlResolver.buildSizedUrl(subject.imageUrl,
				itemWidth);
		imageLoader.display(holder.image, url, itemWidth,
				itemHeight);
		// The put runs on every bind, so a recycled selector is re-keyed to the subject it now
		// shows.
		selectorViews.put(holder.selector, subject.sourceKey);
		holder.selector.setSelected(isSourceSelected(subject.sourceKey));
		// Fresh listeners are attached on each bind so they capture the current subject, not the
		// one from the view's earlier use.
		holder.image.setOnClickListener(new SubjectItemClickListener(this, subject));
		holder.selector.setOnClickListener(new SubjectSelectListener(this, subject));
		
		return convertView;
	}

}
