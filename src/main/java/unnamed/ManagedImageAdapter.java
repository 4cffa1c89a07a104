package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.Type;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The picture grid of a download or collection manager (wallpapers, icons): a row holds the tab's
 * columns (four icons, else two, as TabImageSizes sizes them), a cell shows the picture of
 * getDetailText. A tap opens the item, or selects it in edit mode; a long tap starts edit mode.
 * editing is the edit mode the cells' progress listeners read.
 */
public abstract class ManagedImageAdapter extends ManagedListAdapter {

    static final AtomicBoolean editing = new AtomicBoolean();

    protected int columns;
    protected int thumbSize;
    protected int itemHeight;
    /** Edit mode (entered by a long tap): a tap selects or unselects an item. */
    protected boolean editMode;
    protected Set<Integer> selectedIds = new HashSet<Integer>();

    public ManagedImageAdapter(BaseActivity activity, int typeId, boolean manageable) {
        super(activity, typeId, manageable, true);
        TabImageSizes.init(activity);
        int[] size = TabImageSizes.getTabSize(typeId);
        thumbSize = size[0];
        itemHeight = size[1];
        columns = typeId == PrimaryTab.Icon.getId() ? 4 : 2;
    }

    /** The picture url of an item. */
    protected String getDetailText(Type data) {
        return data.imageUrl;
    }

    @Override
    public int getCount() {
        return (items.size() + columns - 1) / columns;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    public void setEditMode(boolean edit) {
        editMode = manageable && edit;
        editing.set(editMode);
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    protected View createRowView(int position, View view, ViewGroup parent) {
        LinearLayout row = (LinearLayout) view;
        if (row == null) {
            row = new LinearLayout(activity);
            for (int i = 0; i < columns; i++) {
                row.addView(new ImageView(activity), new LinearLayout.LayoutParams(thumbSize, itemHeight));
            }
        }
        for (int i = 0; i < columns; i++) {
            ImageView cell = (ImageView) row.getChildAt(i);
            int index = position * columns + i;
            if (index < items.size()) {
                Type data = (Type) items.get(index);
                cell.setVisibility(View.VISIBLE);
                cell.setTag(index);
                cell.setOnClickListener(new ItemClickListener(this));
                cell.setOnLongClickListener(new ItemLongClickListener(this));
                cell.setAlpha(editMode && !selectedIds.contains(data.id) ? 0.6f : 1f);
                imageLoader.display(cell, getDetailText(data));
            } else {
                cell.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }

    /** A cell's tap; the cell's tag is its item's index. */
    static class ItemClickListener implements View.OnClickListener {
        final ManagedImageAdapter adapter;

        ItemClickListener(ManagedImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (adapter.editMode) {
                int id = ((Type) adapter.items.get(index)).id;
                if (!adapter.selectedIds.remove(id)) {
                    adapter.selectedIds.add(id);
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.onItemClick(index);
            }
        }
    }

    /** A cell's long tap starts edit mode with that item selected. */
    static class ItemLongClickListener extends ItemClickListener implements View.OnLongClickListener {

        ItemLongClickListener(ManagedImageAdapter adapter) {
            super(adapter);
        }

        @Override
        public boolean onLongClick(View v) {
            if (!adapter.manageable || adapter.editMode) {
                return false;
            }
            adapter.setEditMode(true);
            adapter.selectedIds.add(((Type) adapter.items.get((Integer) v.getTag())).id);
            adapter.notifyDataSetChanged();
            return true;
        }
    }
}
