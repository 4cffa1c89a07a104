/*
 * Binds subjects to rows showing a cover image, name and description, sizing every cover to the
 * subject tab's thumbnail size. The size is read once in the constructor, the cover box height is
 * set when a row is inflated, and each bind requests an image for thumbWidth by thumbHeight.
 * openSubjectDetail starts the detail screen at a position with the whole data list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.subject.Subject;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

class SubjectListAdapter extends LoadNextListAdapter {

    private BaseActivity activity;
    private ImageLoader imageLoader;
    private int thumbWidth;
    private int thumbHeight;

    public SubjectListAdapter(BaseActivity activity) {
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        // Index 0 of the returned size is used as the width and index 1 as the height.
        int[] size = TabImageSizes.getTabSize(PrimaryTab.Subject.getId());
        thumbWidth = size[0];
        thumbHeight = size[1];
    }

    void openSubjectDetail(int position) {
        SubjectDetailActivity.start(activity, position, 1, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_subject, parent,
                    false);
            holder = new ItemViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_subject_item_name);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_subject_item_detail);
            holder.container = (ViewGroup)convertView.findViewById(R.id.ll_ad_container);

            View coverContainer = convertView.findViewById(R.id.include_item_subject_cover);
            // The height is set only when the row is inflated; recycled rows keep it.
            coverContainer.getLayoutParams().height = thumbHeight;
            coverContainer.requestLayout();
            holder.icon = (ImageView)coverContainer.findViewById(R.id.iv_common);
            holder.rootView = coverContainer.findViewById(R.id.view_img_mask);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }
        Subject subject = (Subject)dataList.get(position);
        // The url is built for the thumbnail width, and loadResized receives both dimensions.
        String url = ImageUrlResolver.buildSizedUrl(subject.imageUrl, thumbWidth);
        imageLoader.loadResized(holder.icon, url, thumbWidth, thumbHeight);
        holder.titleView.setText(subject.name);
        holder.subtitleView.setText(subject.description);
        // A fresh listener captures this position on every bind, because recycled rows move
        // between positions.
        convertView.setOnClickListener(new IndexClickListener(this, position));
        return convertView;
    }

}
