/*
 * List adapter for fonts. Each row shows the font's name image and its formatted file size. Rows
 * are recycled through a FontViewHolder stored as the view's tag. A row past the end of the data
 * is made invisible, and each row with data gets a click listener carrying its position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.model.font.Font;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

/**
 * 字体列表
 */
public class FontListAdapter extends LoadNextListAdapter {
    private BaseActivity activity;
    private ImageLoader imageLoader;

    public FontListAdapter(final BaseActivity activity) {
        this.activity = activity;

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        // A new row is inflated once and its views cached in the holder; a recycled row gets that
        // holder back from its tag.
        if (null == convertView) {
            holder = new FontViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_font, parent, false);
            holder.sizeLabel = (TextView) convertView.findViewById(R.id.tv_font_size);
            holder.nameIcon = (ImageView) convertView.findViewById(R.id.iv_font_name);

            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        if (position < dataList.size()) {
            Font font = (Font) dataList.get(position);
            imageLoader.displayIcon(holder.nameIcon, font.imageUrl);
            // A new listener is made on every bind so that it carries the row's current position,
            // not the position it had when first inflated.
            convertView.setOnClickListener(new FontItemClickListener(this, position));

            String size = FileSizeFormatter.formatFileSize(font.size);
            if (!TextUtils.isEmpty(size)) {
                holder.sizeLabel.setText(size);
            }
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    void onItemClicked(int position) {
    }
}
