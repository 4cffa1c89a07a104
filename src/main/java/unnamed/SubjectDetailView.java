/*
 * Builds the subject detail page: an expandable list whose header holds the cover, description and
 * share button, and whose footer opens more results. setDetail turns a SubjectDetail into one
 * group per wallpaper section followed by one per ringtone section, then hands those groups and
 * the raw section lists to SubjectDetailAdapter. createView must run first, since setDetail uses
 * the adapter, list and footer it creates. Visibility decides whether the activity's title and
 * share data are updated, and hiding the page stops the shared player.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.subject.SubjectDetail;
import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SubjectDetailView {

    private SubjectDetailAdapter adapter;
    int tabId;
    SubjectDetailActivity activity;
    private View footerView;
    private ExpandableListView list;
    private ImageView coverView;
    private ImageView shareView;
    private TextView detailView;
    private boolean visible;
    /**
     * Set by setDetail when a share address exists and read by SubjectFooterClickListener.
     */
    String shareUrl;
    String title;

    public SubjectDetailView(SubjectDetailActivity activity, int tabId) {
        this.activity = activity;
        this.tabId = tabId;
    }

    public View createView(ViewGroup parent) {
        View root = LayoutInflater.from(activity).inflate(R.layout.subject_detail_list, parent,
                false);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.subject_detail_list_header,
                list, false);

        detailView = (TextView)headerView.findViewById(R.id.tv_subject_detail);
        shareView = (ImageView)headerView.findViewById(R.id.iv_share);
        footerView = LayoutInflater.from(activity).inflate(R.layout.subject_detail_list_footer,
                list, false);
        // The footer starts hidden and is shown only once a detail with a share address arrives.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new SubjectFooterClickListener(this));
        ViewGroup container = (ViewGroup)headerView.findViewById(R.id.include_subject_detail_cover);
        // The cover box takes as its height index 1 of the size that TabImageSizes returns for the
        // subject tab.
        int[] size = TabImageSizes.getTabSize(PrimaryTab.Subject.getId());
        container.getLayoutParams().height = size[1];
        container.requestLayout();
        container.removeView(container.findViewById(R.id.view_img_mask));
        coverView = (ImageView)container.findViewById(R.id.iv_common);

        list = (ExpandableListView)root.findViewById(R.id.expand_lv_subject);
        list.addHeaderView(headerView);
        list.addFooterView(footerView);
        list.setGroupIndicator(null);
        list.setOnGroupClickListener(new SubjectGroupClickListener(this));

        SubjectDetailHolder holder = new SubjectDetailHolder();
        holder.list = list;
        holder.coverView = coverView;
        holder.shareView = shareView;
        holder.detailView = detailView;
        adapter = new SubjectDetailAdapter(activity, holder, tabId);
        list.setAdapter(adapter);

        return root;
    }

    public void stopPlayback() {
        AudioPlayer.getInstance(activity).stop();
    }

    public void setDetail(SubjectDetail data) {

        ArrayList wp = data.wallpapers;
        // Only a visible page pushes its title and share data to the activity.
        if (visible) {
            activity.setSubjectTitle(data.title);
            activity.setShareUrl(data.shareUrl);
            activity.setTabId(tabId);
            activity.setShareTitle(data.title);
        }

        int wpSize = 0;
        if (wp != null) {
            wpSize = wp.size();
        }
        ArrayList<SubjectDetailItem> items = new ArrayList<SubjectDetailItem>();
        for (int i = 0; i < wpSize; i++) {
            SubjectDetailItem item = new SubjectDetailItem();
            item.type = PrimaryTab.Wallpaper.getId();
            item.title = (String) ((HashMap) wp.get(i)).get("wp_name");
            item.subtitle = (String) ((HashMap) wp.get(i)).get("wp_detail");

            // This check runs once per wallpaper section: with a share address, each section's
            // list is trimmed and the footer shown; without one, the footer is removed from the
            // list.
            if (!TextUtils.isEmpty(data.shareUrl)) {
                shareUrl = data.shareUrl;
                title = data.title;
                adapter.setTitle(title);
                ArrayList list = ((ArrayList) ((HashMap) wp.get(i)).get("data"));
                // Long wallpaper lists are trimmed down to 20 entries
                if (list != null && list.size() > 20) {
                    // subList(19, size - 1) removes indices 19 to size - 2, keeping the first 19
                    // entries and the last one; for 25 entries it clears 5, leaving indices 0 to
                    // 18 and 24.
                    list.subList(19, list.size() - 1).clear();
                }
                footerView.setVisibility(View.VISIBLE);
            } else {
                if (footerView != null) {
                    list.removeFooterView(footerView);
                }
            }
            items.add(item);
        }
        ArrayList rt = data.ringtones;
        int rtSize = 0;
        if (rt != null) {
            rtSize = rt.size();
        }
        // Ringtone groups come after all wallpaper groups and set only a subtitle, so their title
        // text is null.
        for (int i = 0; i < rtSize; i++) {
            SubjectDetailItem item = new SubjectDetailItem();
            item.type = PrimaryTab.Ringtone.getId();
            item.subtitle = (String) ((HashMap) rt.get(i)).get("ringtone_name");
            items.add(item);
        }

        // Keyed by tab id so that the adapter can find a group's section list by its type; a null
        // list is stored when the detail has none of that type.
        SparseArray itemSource = new SparseArray();
        itemSource.put(PrimaryTab.Wallpaper.getId(), wp);
        itemSource.put(PrimaryTab.Ringtone.getId(), rt);
        adapter.setData(items, itemSource, data.coverUrl, data.description, data.shareUrl);
    }

    public void setVisible(boolean visible) {
        // Playback stops only when the page goes from visible to hidden, while the adapter is
        // refreshed on every call.
        if (this.visible && !visible && adapter != null) {
            AudioPlayer.getInstance(activity).stop();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.visible = visible;
    }

}
