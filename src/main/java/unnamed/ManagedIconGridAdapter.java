/*
 * Shows icon items four to a grid row, with a per-slot download progress overlay when the adapter
 * is manageable and selection marks in edit mode. createRowView builds or reuses an
 * IconItemHolder, fills each of the four slots from items, and rebinds each slot's
 * IconDownloadProgress to the item it now shows. Clicking an icon opens the icon-setting screen
 * with the icon's path and name.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.Type;
import com.evrotia.kittyplay.ui.activity.icon.SetIconActivity;
import com.evrotia.kittyplay.ui.views.ProcessView;
import com.kittyplay.ex.R;

public class ManagedIconGridAdapter extends ManagedImageAdapter {
	public ManagedIconGridAdapter(BaseActivity activity) {
		this(activity, true);
	}

	public ManagedIconGridAdapter(BaseActivity activity, boolean manageable) {
		super(activity, PrimaryTab.Icon.getId(), manageable);
	}

	@Override
	public View createRowView(final int position, View view, ViewGroup parent) {
		IconItemHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_download_icon_list, parent, false);
			holder = new IconItemHolder();
			Resources res = activity.getResources();
			for (int i = 0; i < holder.containers.length; i++) {
				// Slot containers are found by resource name, include_download_icon1 to
				// include_download_icon4, so the layout must define all four ids.
				View container = view.findViewById(res.getIdentifier("include_download_icon" + (i + 1), "id", activity.getPackageName()));
				holder.containers[i] = (ViewGroup) container;
				holder.icons[i] = (ImageView) container.findViewById(R.id.iv_icon);
				holder.progressViews[i] = (ProcessView) container.findViewById(R.id.pv_icon);
				holder.names[i] = (TextView) container.findViewById(R.id.tv_icon_name);
				holder.selectedMarks[i] = (ImageView) container.findViewById(R.id.iv_icon_selected);

				// Listeners exist only when manageable; otherwise progressListeners stays null and
				// the overlay and mark are hidden.
				if (manageable) {
					holder.progressListeners[i] = new IconDownloadProgress(activity, holder.progressViews[i]);
				} else {
					holder.progressViews[i].setVisibility(View.GONE);
					holder.selectedMarks[i].setVisibility(View.GONE);
				}
			}

			// Slots and overlays get the adapter's itemHeight once, when the row view is first
			// inflated.
			for (ViewGroup container : holder.containers) {
				container.getLayoutParams().height = itemHeight;
				container.requestLayout();
			}
			for (ProcessView progressView : holder.progressViews) {
				progressView.getLayoutParams().height = itemHeight;
				progressView.requestLayout();
			}

			view.setTag(holder);
		} else {
			holder = (IconItemHolder) view.getTag();
		}

		// each row shows four icons
		int base = position * 4;

		// Slot i shows item position*4+i; for row 2 with 10 items, slots 0 and 1 show items 8 and
		// 9 and slots 2 and 3 are hidden.
		for (int i = 0; i < 4; i++) {
			if (base + i < items.size()) {
				final int index = base + i;
				holder.containers[i].setTag(index);
				holder.containers[i].setVisibility(View.VISIBLE);
				holder.containers[i].setOnClickListener(new ItemClickListener(this));
				
				Type data = (Type) items.get(index);

				holder.names[i].setText(data.name);
				imageLoader.display(holder.icons[i], data.imageUrl);

				if (manageable) {
					// Publishes edit mode to the static flag that IconDownloadProgress and
					// IconProgressUpdater check, so progress updates stop while editing.
					ManagedImageAdapter.editing.set(editMode);

					// Detaches the slot's listener from the item it showed before, since the row
					// view may be reused for other items.
					holder.progressListeners[i].unregister();
					if (editMode) {
						boolean isSelected = selectedIds.contains(data.id);
						holder.selectedMarks[i].setVisibility(isSelected ? View.VISIBLE : View.GONE);
						holder.progressViews[i].setVisibility(View.GONE);
					} else {
						// Percent done in long arithmetic: 512 of 2048 bytes gives 25, and a zero
						// total gives 0 instead of dividing by zero.
						int process = (data.totalSize == 0) ? 0 : (int) (data.downloadedSize * 100L / data.totalSize);
						holder.progressViews[i].setVisibility(View.VISIBLE);
						holder.selectedMarks[i].setVisibility(View.GONE);
						holder.containers[i].setOnLongClickListener(new ItemLongClickListener(this));

						holder.progressListeners[i].bind(PrimaryTab.Icon.getId(), data.id, process);
					}
				} else {
					holder.progressViews[i].setVisibility(View.GONE);
					holder.selectedMarks[i].setVisibility(View.GONE);
				}
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space in the row.
				holder.containers[i].setVisibility(View.INVISIBLE);
			}
		}

		return view;
	}
	
	@Override
	protected void onItemClick(final int position) {
		Type data = (Type) items.get(position);
		
		Intent intent = new Intent(activity, SetIconActivity.class);
		intent.putExtra("icon_path", data.path);
		intent.putExtra("icon_name", data.name);
		activity.startActivity(intent);
	}
}
