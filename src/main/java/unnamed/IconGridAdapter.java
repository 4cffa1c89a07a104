/*
 * Shows icons four to a row. Each list row is one recycled view with four cells, and the flat data
 * list is mapped onto rows by index. A tap on a cell opens the common detail screen at that item's
 * index in the whole list.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

public class IconGridAdapter extends LoadNextListAdapter {

	private BaseActivity activity;
	private ImageLoader imageLoader;
	private int rowHeight;

	public IconGridAdapter(BaseActivity activity) {
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
		// The second entry of the icon tab's size array becomes each cell's height.
		rowHeight = TabImageSizes.getTabSize(PrimaryTab.Icon.getId())[1];
	}

	@Override
	public int getCount() {
		// Rows are rounded up: 9 items give (9 + 3) / 4 = 3 rows, and the last row holds one icon.
		return dataList == null ? 0 : (dataList.size() + 3) / 4;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		IconGridViewHolder holder;
		if (view == null) {
			holder = new IconGridViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_icon, parent, false);
			Resources res = activity.getResources();
			String pkn = activity.getPackageName();
			View item;
			int id;
			for (int i = 0; i < 4; i++) {
				// Cells are looked up by the ids include_item_icon1 to include_item_icon4, so
				// holder slot i matches id i + 1.
				id = res.getIdentifier("include_item_icon" + (i + 1), "id", pkn);
				item = view.findViewById(id);
				holder.cells[i] = item;
				item.getLayoutParams().height = rowHeight;
				item.requestLayout();
				holder.nameViews[i] = (TextView) item.findViewById(R.id.tv_name);
				holder.thumbs[i] = (ImageView) item.findViewById(R.id.iv_content);
			}
			view.setTag(holder);
		} else
			holder = (IconGridViewHolder) view.getTag();
		bindRow(pos, holder);
		return view;
	}

	private void bindRow(int pos, IconGridViewHolder holder) {
		for (int i = 0; i < 4; i++) {
			// Row 2, slot 1 maps to item 9; with 9 items that is past the end, so the cell is
			// hidden.
			int cur = pos * 4 + i;
			if (cur < dataList.size()) {
				BaseData data = (BaseData) dataList.get(cur);
				imageLoader.display(holder.thumbs[i], data.thumbKey);
				holder.cells[i].setVisibility(View.VISIBLE);
				holder.cells[i].setOnClickListener(new IconGridClickListener(this, cur));
				String name = data.name;
				if (!TextUtils.isEmpty(name)) {
					holder.nameViews[i].setText(name);
				} else {
					// Clearing the name stops a recycled cell from showing the previous item's
					// name.
					holder.nameViews[i].setText("");
				}
			} else {
				// INVISIBLE rather than GONE keeps the empty cells' space, so the last row's icons
				// stay in their columns.
				holder.cells[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	void openDetail(int pos) {
		CommonDetailActivity.start(activity, PrimaryTab.Icon.getId(), pos, 1, dataList);
	}
}
