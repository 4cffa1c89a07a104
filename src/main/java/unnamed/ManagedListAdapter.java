/*
 * Binds drawer.Type records of one content type to list rows built in code: name, formatted size
 * and, when showImages is set, a preview from the shared ImageLoader. setItems replaces the list
 * and drops the selection, and setEditMode turns taps into selection toggles, but only on a
 * manageable adapter. Rows are reused through a Row holder kept in the row view's tag, and
 * subclasses decide through onItemClick what opening an item means.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.Type;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The rows of a download or collection manager (items are drawer.Type records of one content
 * type): name and size, with the preview image when images are shown. A manageable list has an
 * edit mode where a tap selects or unselects a row instead of opening it.
 */
public abstract class ManagedListAdapter extends BaseAdapter {

    protected BaseActivity activity;
    protected int typeId;
    protected boolean manageable;
    protected boolean showImages;
    /**
     * Raw list whose elements getView and getItemId cast to Type, so any other element fails when
     * it is bound.
     */
    protected ArrayList items = new ArrayList();
    protected Set<Integer> selectedIds = new HashSet<Integer>();
    protected boolean editMode;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ManagedListAdapter(BaseActivity activity, int typeId, boolean manageable,
            boolean showImages) {
        this.activity = activity;
        this.typeId = typeId;
        this.manageable = manageable;
        this.showImages = showImages;
    }

    protected abstract void onItemClick(int position);

    /**
     * The given list itself is kept, not copied, and null becomes an empty list so getCount
     * returns 0. Old selections are dropped because their ids may not exist in the new list.
     */
    public void setItems(ArrayList list) {
        items = list == null ? new ArrayList() : list;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        // A non-manageable adapter never enters edit mode, whatever edit is.
        editMode = manageable && edit;
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((Type) items.get(position)).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView must be one this adapter built, since its tag is read back as the
        // Row holder.
        Row row = convertView == null ? new Row() : (Row) convertView.getTag();
        Type data = (Type) items.get(position);
        row.name.setText(data.name);
        row.size.setText(Formatter.formatFileSize(activity, data.totalSize));
        row.image.setVisibility(showImages ? View.VISIBLE : View.GONE);
        if (showImages) {
            imageLoader.display(row.image, data.imageUrl);
        }
        row.view.setSelected(editMode && selectedIds.contains(data.id));
        // In edit mode unselected rows fade to 0.6 alpha so the chosen ones stand out; outside it
        // every row is opaque.
        row.view.setAlpha(editMode && !selectedIds.contains(data.id) ? 0.6f : 1f);
        // Replaced on every bind because it captures position. In edit mode remove returns false
        // for an absent id, which is then added, so a tap toggles it.
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    int id = ((Type) items.get(position)).id;
                    if (!selectedIds.remove(id)) {
                        selectedIds.add(id);
                    }
                    notifyDataSetChanged();
                } else {
                    onItemClick(position);
                }
            }
        });
        return row.view;
    }

    private class Row {
        final LinearLayout view = new LinearLayout(activity);
        final ImageView image = new ImageView(activity);
        final TextView name = new TextView(activity);
        final TextView size = new TextView(activity);

        Row() {
            // Eight density-independent pixels in pixels; for example, density 2 gives 16, making
            // the image 96 by 96 pixels.
            int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.addView(image, new LinearLayout.LayoutParams(padding * 6, padding * 6));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            texts.addView(name);
            texts.addView(size);
            view.addView(texts);
            view.setTag(this);
        }
    }
}
