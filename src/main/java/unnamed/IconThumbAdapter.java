/*
 * Adapter for the horizontal strip of similar-icon thumbnails. Items arrive in batches through
 * addItems, and each row is a single square ImageView sized from the shared icon item width.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrotia.kittyplay.model.BaseData;
import com.kittyplay.ex.R;

import java.util.ArrayList;

class IconThumbAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private ImageLoader imageLoader;
	private int thumbSize;
	private int thumbPadding;

	public IconThumbAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public BaseData getDataAt(int pos) {
		// Returns null only while no batch has arrived; otherwise pos must be below getCount().
		return items == null ? null : (BaseData) items.get(pos);
	}

	public void addItems(ArrayList list) {
		if (list != null && list.size() > 0) {
			if (items == null) {
				// The first non-empty list becomes the backing list, so later batches are appended
				// into the caller's own list object.
				items = list;
			} else {
				items.addAll(list);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getDataAt(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_icon_detail_list, parent, false);
			if (thumbSize == 0) {
				// The size is read once, on the first inflate, and then reused; a width of 200
				// gives a padding of round(20.0) = 20.
				thumbSize = IconDetailFragment.getItemWidth(context);
				thumbPadding = Math.round(0.1f * thumbSize);
			}
			imageView.setPadding(thumbPadding, thumbPadding, thumbPadding, thumbPadding);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.width = params.height = thumbSize;
			imageView.requestLayout();
			convertView = imageView;
		} else {
			imageView = (ImageView) convertView;
		}
		if (items == null || ((BaseData) items.get(pos)).thumbKey == null) {
			// Clearing the drawable keeps a recycled view from showing an earlier icon when this
			// item has no thumb key.
			imageView.setImageDrawable(null);
			return convertView;
		}
		imageLoader.display(imageView, ((BaseData) items.get(pos)).thumbKey);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return convertView;
	}
}
