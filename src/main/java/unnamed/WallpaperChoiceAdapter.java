/*
 * Expandable list adapter for choosing a wallpaper album as the source. Each group is one
 * AlbumItem from dataList, shown as a numbered title with an expand indicator and a select button.
 * Its single child row shows up to four of the album's wallpapers as thumbnails. The chosen source
 * is kept in static fields of WpSourceActivity: isSourceSelected reads them, and saveSelection
 * posts a LabelCount on EventBus to report a change. selectionMap ties each bound select button to
 * its group, so refreshSelection can redraw all the buttons after a tap.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.WpSourceActivity;
import com.evrotia.kittyplay.ui.views.LoadNextExpandableListAdapter;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Set;

class WallpaperChoiceAdapter extends LoadNextExpandableListAdapter {

    BaseActivity activity;

    private ImageLoader imageLoader;

    /**
     * Thumbnail size for the wallpaper tab. It is applied to every child image and passed to both
     * the URL builder and the image loader.
     */
    private int imageWidth, imageHeight;

    /**
     * Keys are select buttons and values are the group positions they are bound to. A recycled
     * button overwrites its own entry, so there is one entry per inflated group view.
     */
    private HashMap selectionMap;

    public WallpaperChoiceAdapter(BaseActivity activity) {
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        int[] sizes = TabImageSizes.getTabSize(PrimaryTab.Wallpaper.getId());
        imageWidth = sizes[0];
        imageHeight = sizes[1];
        selectionMap = new HashMap();
    }

    /**
     * A selected source is posted with the label SELECTED and the album id as count; a cleared one
     * is posted with a null label and zero. For example, saveSelection(42, true) posts SELECTED
     * with count 42.
     */
    final void saveSelection(int sourceId, boolean selected) {
        LabelCount count = new LabelCount();
        count.label = selected ? "SELECTED" : null;
        count.count = selected ? sourceId : 0;
        EventBus.getDefault().post(count);
    }

    public AlbumItem getAlbum(int groupPosition) {
        return (AlbumItem) dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Addition binds tighter than the shift, so this is groupPosition << (childPosition + 16).
        // For example, group 2, child 0 gives 2 << 16 = 131072. The shift is done in int before
        // the result widens to long.
        return groupPosition << childPosition + 16;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row inflates the layout once, finds the four cells and sizes each image to the
        // thumbnail size. The holder is stored as the tag, so a recycled row skips all of this.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wp_choice_child,
                    parent, false);
            holder.rows = new View[4];
            holder.images = new ImageView[4];
            holder.rows[0] = convertView.findViewById(R.id.include_common_222_list1);
            holder.rows[1] = convertView.findViewById(R.id.include_common_222_list2);
            holder.rows[2] = convertView.findViewById(R.id.include_common_222_list3);
            holder.rows[3] = convertView.findViewById(R.id.include_common_222_list4);
            int length = holder.images.length;
            for (int i = 0; i < length; i++) {
                holder.images[i] = (ImageView) holder.rows[i].findViewById(R.id.iv_common);
                holder.images[i].getLayoutParams().width = imageWidth;
                holder.images[i].getLayoutParams().height = imageHeight;
                holder.images[i].requestLayout();
            }
            convertView.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        AlbumItem album = getAlbum(groupPosition);
        // getChildrenCount reports a child only when wallpapers is non-null, so this view is
        // requested only in that case.
        int length = album.wallpapers.size();
        // One image request per filled cell, up to the four cells; tapping a cell opens the album
        // detail. Cells beyond the album's wallpapers are cleared and hidden.
        for (int i = 0; i < holder.images.length; i++) {
            if (i >= length) {
                holder.images[i].setImageDrawable(null);
                holder.images[i].setOnClickListener(null);
                // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells
                // stay in place.
                holder.rows[i].setVisibility(View.INVISIBLE);
                continue;
            }
            holder.rows[i].setVisibility(View.VISIBLE);
            imageLoader.display(holder.images[i],
                    ImageUrlResolver.buildSizedUrl(((Wallpaper) album.wallpapers.get(i)).imageUrl, imageWidth),
                    imageWidth, imageHeight);
            holder.images[i].setOnClickListener(new ChoiceAlbumClickListener(this, album));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPostition) {
        final AlbumItem album = (AlbumItem) dataList.get(groupPostition);
        // Each group has at most one child, the four-thumbnail row; a group whose wallpapers is
        // null has none.
        return album.wallpapers == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getAlbum(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_wallpaper_choice_group, parent, false);
            holder.indicator = (ImageView) convertView.findViewById(R.id.iv_group_indicator);
            holder.title = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.selectButton = (ImageButton) convertView.findViewById(R.id.ib_group_select);
            // A non-focusable button inside the group row lets the row itself still receive expand
            // and collapse clicks.
            holder.selectButton.setFocusable(false);
            holder.selectButton.setClickable(true);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Recorded on every bind, because a recycled view's button now belongs to this position.
        selectionMap.put(holder.selectButton, groupPosition);
        AlbumItem album = getAlbum(groupPosition);
        holder.indicator.setImageResource(isExpanded ? R.drawable.img_list_expanded
                : R.drawable.img_list_collapsed);
        // The title uses the 1-based group number; position 0 shows 1.
        holder.title.setText(String.format(
                activity.getString(R.string.timing_wallpaper_choice_group_title), groupPosition + 1));
        // This may post a selection for group 0 as a side effect, so merely binding that row can
        // report it as chosen.
        boolean selected = isSourceSelected(groupPosition, album);
        setButtonChecked(holder.selectButton, selected);
        // A new listener is made on each bind, so it captures the position and album shown now.
        holder.selectButton.setOnClickListener(new GroupSelectClickListener(this, groupPosition,
                album));
                
        return convertView;
    }

    private void setButtonChecked(ImageButton button, boolean checked) {
        button.setImageResource(checked ? R.drawable.img_selected : R.drawable.img_unselected);
    }

    /**
     * A group is selected when the label is SELECTED and either the stored id matches this album
     * or no id is stored and this is group 0. For example, with label SELECTED and id 0, group 0
     * holding album 7 posts 7 and returns true, while group 1 returns false.
     */
    boolean isSourceSelected(int groupPosition, AlbumItem album) {
        boolean selected = false;
        if ("SELECTED".equals(WpSourceActivity.selectedSource)
                && (WpSourceActivity.selectedSourceId == album.albumId
                        || WpSourceActivity.selectedSourceId == 0 && groupPosition == 0)) {
            // With no source chosen yet, the first group becomes the selected one
            if (WpSourceActivity.selectedSourceId == 0) {
                saveSelection(album.albumId, true);
            }
            selected = true;
        }
        return selected;
    }

    /**
     * selected is the state before the tap. Buttons bound to currentGroup show its opposite, and
     * every other button shows unselected, so at most the tapped group ends up checked.
     */
    void refreshSelection(int currentGroup, boolean selected) {
        for (ImageButton button : (Set<ImageButton>) selectionMap.keySet()) {
            if (((Integer) selectionMap.get(button)).intValue() == currentGroup) {
                setButtonChecked(button, selected ? false : true);
            } else {
                setButtonChecked(button, false);
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not reported as stable, since getChildId is derived from positions.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list selection; taps on them are handled by the per-image click
        // listeners.
        return false;
    }

}
