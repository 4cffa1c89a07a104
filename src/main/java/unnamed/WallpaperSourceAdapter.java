/*
 * Backs an expandable list of wallpaper source groups with at most one child row each: a grid of
 * up to four thumbnails from the image URLs stored in children under the group's id. A group id of
 * 0 means the downloaded list; openSourceManager and postSourceSelection treat any other id as
 * favorites, while isSourceSelected matches favorites only for id 1. Group selectors mirror the
 * activity-wide selected source. Taps go through GroupToggleListener, which calls
 * isSourceSelected, updateSelectorStates and postSourceSelection in that order, and child
 * thumbnails open the matching manager through ChildClickListener.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.CollectManageActivity;
import com.evrotia.kittyplay.ui.activity.drawer.DownloadManageActivity;
import com.evrotia.kittyplay.ui.activity.drawer.WpSourceActivity;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class WallpaperSourceAdapter extends BaseExpandableListAdapter {
	
	private BaseActivity activity;
	// 子中的图片 缩略图大小
	private int itemWidth;
	private int itemHeight;

	private ImageLoader imageLoader;
	
	/**
	 * Both groups and children are set only through setData; until then they are null and both
	 * counts report zero.
	 */
	ArrayList groups;
	private SparseArray children;
	/**
	 * Maps a group position to the selector view last bound for it; a recycled view can stay
	 * stored under an old position as well as its new one.
	 */
	private Map selectorViews;
	
	public WallpaperSourceAdapter(BaseActivity activity) {
		this.activity = activity;
		int tabId = PrimaryTab.Wallpaper.getId();
		int[] thumbSize = TabImageSizes.getTabSize(tabId);
		itemWidth = thumbSize[0];
		itemHeight = thumbSize[1];
		imageLoader = ImageLoader.getInstance();
		selectorViews = new HashMap();
	}
	
	public SourceGroup getGroupItem(int groupPosition) {
	    return (SourceGroup)groups.get(groupPosition);
	}
	
	/**
	 * The passed references are kept, not copied, so later changes by the caller show on the next
	 * redraw.
	 */
	public void setData(ArrayList g, SparseArray c) {
        
        groups = g;
        children = c;
        notifyDataSetChanged();
    }
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return (groupPosition << 8 + childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
	        boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewArrays holders;
		if (convertView == null) {
			holders = new ChildViewArrays();
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			convertView = layoutInflater.inflate(
					R.layout.item_wp_source_my_child, parent, false);
			String packageName = activity.getPackageName();
			Resources resources = activity.getResources();
			// The child layout has two included album blocks of two cells each; i steps by 2 per
			// block and j picks the cell, so slot i + j runs 0 to 3, e.g. block 2 (i = 2), cell 2
			// (j = 1) gives slot 3.
			for (int i = 0; i < 4; i += 2) {
				// Ids are resolved by name at run time, so the layout must define
				// include_wp_album1, include_wp_album2 and include_common_222_list1 and 2 inside
				// each block.
				View v = convertView.findViewById(resources.getIdentifier(
						"include_wp_album" + (i / 2 + 1),
						"id",
						packageName));
				for (int j = 0; j < 2; j++) {
					int id = resources.getIdentifier(
							"include_common_222_list" + (j + 1),
							"id",
							packageName);
					holders.containers[i + j] = (ViewGroup) v
							.findViewById(id);
					holders.containers[i + j].getLayoutParams().height = itemHeight;
					holders.containers[i + j].requestLayout();
					holders.images[i + j] = (ImageView) holders.containers[i + j].findViewById(R.id.iv_common);
					holders.rows[i + j] = holders.containers[i + j].findViewById(R.id.view_img_mask);
				}
			}
			convertView.setTag(holders);
		} else {
			holders = (ChildViewArrays) convertView.getTag();
		}
		// The group's id, not its position, keys the children array.
		SourceGroup g = (SourceGroup)getGroup(groupPosition);
		ArrayList list = (ArrayList) children.get(g.id);
		// All four cells are made visible first because a recycled row may have had some hidden.
		if (list != null && list.size() > 0) {
			for (ViewGroup t : holders.containers) {
				t.setVisibility(View.VISIBLE);
			}
			int length = list.size();
			// At most four thumbnails fit; URLs past the fourth are ignored.
			length = length <= 4 ? length : 4;
			for (int i = 0; i < length; i++) {
				String url = ImageUrlResolver.buildSizedUrl((String)list.get(i), itemWidth);
				imageLoader.display(holders.images[i], url, itemWidth, itemHeight);
				// click view to open it's manager activity
				holders.rows[i].setOnClickListener(new ChildClickListener(this, groupPosition));
			}
			// Unused cells are hidden by count: INVISIBLE keeps a cell's space and GONE removes
			// it. One image blanks cell 2 and drops block 2; two drop block 2; three blank only
			// cell 4, e.g. length 3 fills slots 0 to 2.
			if (length < 2) {
				holders.containers[1].setVisibility(View.INVISIBLE);
				holders.containers[2].setVisibility(View.GONE);
				holders.containers[3].setVisibility(View.GONE);
			} else if (length == 2) {
				holders.containers[2].setVisibility(View.GONE);
				holders.containers[3].setVisibility(View.GONE);
			} else if (length < 4) {
				holders.containers[3].setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group has one child row, the thumbnail grid, when its list has entries, and none
		// otherwise.
		if (groups == null || groups.size() <= 0 
		        || children == null || children.size() <= 0) {
			return 0;
		} else {
		    SourceGroup group = (SourceGroup)getGroup(groupPosition);
			ArrayList list = (ArrayList) children.get(group.id);
			return (list != null && list.size() > 0 ? 1 : 0);
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return (groups == null ? 0 : groups.size());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
	        View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			holder = new ListItemHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			convertView = layoutInflater.inflate(
					R.layout.item_wp_source_my_group, parent, false);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_group_indicator);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_group_title);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// Recorded on every bind so updateSelectorStates can reach the arrow now showing this
		// position.
		selectorViews.put(groupPosition, holder.arrow);
		
		SourceGroup group = getGroupItem(groupPosition);
		if (!TextUtils.isEmpty(group.title)) {
			holder.title.setText(group.title);
		}
		holder.icon.setImageResource(isExpanded ? R.drawable.img_list_expanded
				: R.drawable.img_list_collapsed);
		holder.arrow.setSelected(isSourceSelected(group.id));
		holder.arrow.setOnClickListener(new GroupToggleListener(this, group, groupPosition));
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
    	return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Clears every recorded selector, then sets the clicked group's one to the inverse of its
	 * prior state, so clicking the selected group leaves all of them clear.
	 */
	void updateSelectorStates(int groupPosition, boolean selected) {
	    for (Object key : selectorViews.keySet()) {
	        int k = (Integer)key;
	        ((ImageView)selectorViews.get(k)).setSelected(false);
	    }
	    Object clicked = selectorViews.get(groupPosition);
	    if (clicked != null) {
	        ((ImageView)clicked).setSelected(!selected);
	    }
	}
	
	/**
	 * Group id 0 opens the download manager and any other id the collection manager; the boolean
	 * extra is set for the opened screen to read.
	 */
	final void openSourceManager(int listType) {
		Intent intent = new Intent();
		if (listType == 0) {
			intent.setClass(activity, DownloadManageActivity.class);
		} else {
			intent.setClass(activity, CollectManageActivity.class);
		}
		intent.putExtra("wp_source_flag", true);
		activity.startActivity(intent);
	}
	
	/**
	 * Posts the chosen list's label when selecting and a null label when deselecting.
	 */
	final void postSourceSelection(int listType, boolean selected) {
		String label = (listType == 0 ? "DOWNLOADED" : "FAVORITES");
		LabelCount event = new LabelCount();
		event.label = selected ? label : null;
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Only DOWNLOADED with id 0 or FAVORITES with id 1 match; any other selected source or id
	 * gives false.
	 */
	final boolean isSourceSelected(int listType) {
		if (TextUtils.isEmpty(WpSourceActivity.selectedSource)) {
			return false;
		} else {
			if (("DOWNLOADED".equals(WpSourceActivity.selectedSource) 
							&& listType == 0)
					|| ("FAVORITES".equals(WpSourceActivity.selectedSource) 
							&& listType == 1)) {
				return true;
			} else {
				return false;
			}
		}
	}

}
