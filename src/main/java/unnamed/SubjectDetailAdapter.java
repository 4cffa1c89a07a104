/*
 * Feeds an expandable list in which each group is one titled section of a subject and its children
 * are that section's rows, either wallpapers or ringtones. Groups come from items; children come
 * from itemsByType, keyed by tab id, where each entry is a list of maps whose "data" entry is the
 * section's own list. A group's map is found by its rank among groups of the same type, so items
 * must list sections in the same order as those lists. Children are drawn by borrowing one
 * DefaultCommonAdapter and one RingtoneAdapter, which are refilled with the group's data on every
 * call.
 */
package unnamed;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;

class SubjectDetailAdapter extends BaseExpandableListAdapter {

    BaseActivity activity;
    int tabId;
    /**
     * Group entries; each one is a SubjectDetailItem, cast on every read.
     */
    private ArrayList items;
    private SparseArray itemsByType;
    private ImageLoader imageLoader;
    private DisplayMetrics metrics;
    private DefaultCommonAdapter wallpaperAdapter; 
    private RingtoneAdapter ringtoneAdapter;
    /**
     * Views outside the list (list, cover, description, share button) that setData fills.
     */
    private SubjectDetailHolder holder;
    /**
     * Share dialog, created on the first share click and reused after that.
     */
    ShareDialog loader;
    String title;

    public SubjectDetailAdapter(BaseActivity activity, SubjectDetailHolder holder, int tabId) {
        this.activity = activity;
        this.holder = holder;
        imageLoader = ImageLoader.getInstance();
        this.tabId = tabId;
        metrics = this.activity.getResources().getDisplayMetrics();
    }

    public SubjectDetailItem getItem(int position) {
        return (SubjectDetailItem)items.get(position);
    }

    /**
     * Counts how many earlier groups share this group's type; for example, types Wallpaper,
     * Wallpaper, Ringtone, Wallpaper give index 2 for group 3 and index 0 for group 2.
     */
    private int indexInType(int groupPosition) {
        int type = ((SubjectDetailItem) items.get(groupPosition)).type;
        int index = 0;
        for (int i = 0; i < groupPosition; ++i) {
            if (((SubjectDetailItem) items.get(i)).type == type) {
                index++;
            }
        }
        return index;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the data, loads the cover sized to the screen width, sets the description and then
     * expands every group; because SubjectGroupClickListener swallows group clicks, the sections
     * stay open.
     */
    public void setData(ArrayList items, SparseArray itemsByType, String coverUrl, String desc,
            String share) {
        this.items = items;
        this.itemsByType = itemsByType;
        String url = ImageUrlResolver.buildSizedUrl(coverUrl, activity.getResources().getDisplayMetrics().widthPixels);
        imageLoader.load(holder.coverView, url);
        holder.detailView.setText(desc);
        notifyDataSetChanged();
        for (int i = 0; i < getGroupCount(); ++i) {
            holder.list.expandGroup(i);
        }

        // A new share listener is set on each call, capturing this cover url and share address.
        holder.shareView.setOnClickListener(new SubjectShareClickListener(this, coverUrl, share));
    }

    /**
     * Converts dp to pixels with the activity's display metrics, truncating the result; for
     * example, 2 dp at density 1.5 gives 3.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The group is kept in the upper 32 bits and the child in the lower 32 bits.
        return ((long) groupPosition << 32) | childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Wallpaper groups use child type 0 and all other groups use 1, matching the count of 2,
        // so a recycled view only returns to the kind of adapter that built it.
        return ((SubjectDetailItem) items.get(groupPosition)).type == PrimaryTab.Wallpaper.getId() ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (getChildType(groupPosition, childPosition) == 0) {
            // Each child adapter is built once and reused, with the data of the group being shown.
            if (wallpaperAdapter == null) {
                wallpaperAdapter = new DefaultCommonAdapter(activity, PrimaryTab.Wallpaper.getId());
            }
            // Picks the group's map from the wallpaper list by indexInType and takes its "data"
            // list.
            ArrayList wallpaperList = (ArrayList)((HashMap) ((ArrayList) itemsByType
                    .get(PrimaryTab.Wallpaper.getId())).get(indexInType(groupPosition))).get("data");
            wallpaperAdapter.setData(wallpaperList);
            convertView = wallpaperAdapter.getView(childPosition, convertView, parent);
            // Each wallpaper row gets 2 dp of bottom padding.
            convertView.setPadding(0, 0, 0, dpToPx(2));
            if (isLastChild) {
                convertView.setPadding(0, 0, 0, dpToPx(2));
            }
        } else if (getChildType(groupPosition, childPosition) == 1) {
            if (ringtoneAdapter == null) {
                ringtoneAdapter = new RingtoneAdapter(activity);
            }
            ArrayList ringtoneList = (ArrayList)((HashMap) ((ArrayList) itemsByType.get(PrimaryTab.Ringtone.getId()))
                    .get(indexInType(groupPosition))).get("data");
            ringtoneAdapter.setData(ringtoneList);
            convertView = ringtoneAdapter.getView(childPosition, convertView, parent);
            // Ringtone rows get a selector background after binding.
            convertView.setBackgroundResource(R.drawable.bg_home_attention_tv_selector);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Before setData both are null, and every group then has zero children.
        if (items != null && itemsByType != null) {
            int type = ((SubjectDetailItem) items.get(groupPosition)).type;
            // Ringtone groups have one child per entry.
            if (type == PrimaryTab.Ringtone.getId()) {
                ArrayList list = (ArrayList) ((HashMap) ((ArrayList) itemsByType
                        .get(type)).get(indexInType(groupPosition))).get("data");
                return list != null ? list.size() : 0;
            } else if (type == PrimaryTab.Wallpaper.getId()) {
                // For wallpapers, the row count rounds up: 5 entries give (5 + 1) / 2 = 3 rows,
                // and 4 entries give 2.
                ArrayList list = (ArrayList) ((HashMap) ((ArrayList) itemsByType
                        .get(type)).get(indexInType(groupPosition))).get("data");
                // Wallpapers are shown two per row
                return list != null ? (list.size() + 1) / 2 : 0;
            }
        }
        // Any other type, or no data yet, gives no children.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SubjectGroupViewHolder holder;
        if (convertView == null) {
            holder = new SubjectGroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_subject_detail_list_group, parent, false);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_subject_name);
            holder.detailView = (TextView)convertView.findViewById(R.id.tv_subject_detail);
            convertView.setTag(holder);
        } else {
            holder = (SubjectGroupViewHolder) convertView.getTag();
        }
        holder.nameView.setText(((SubjectDetailItem) items.get(groupPosition)).title);
        String subtitle = ((SubjectDetailItem) items.get(groupPosition)).subtitle;
        // An empty subtitle is hidden with INVISIBLE, which keeps its space in the row.
        if (TextUtils.isEmpty(subtitle)) {
            holder.detailView.setVisibility(View.INVISIBLE);
        } else {
            holder.detailView.setText(subtitle);
            holder.detailView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report that they are not selectable; ringtone rows take taps through the
        // listeners RingtoneAdapter sets on each row.
        return false;
    }

}
