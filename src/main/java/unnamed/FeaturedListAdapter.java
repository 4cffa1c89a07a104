/*
 * Binds featured wallpaper rows, each with up to two images. A row with a positive time and a
 * title starts a date group and shows that group's header. A single banner ad is shown under one
 * group header, chosen while binding. Tapping an image starts LoadDetailTask, which gathers the
 * group's wallpapers and opens the detail screen.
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
import com.evrotia.kittyplay.model.wallpaper.FeaturedItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

class FeaturedListAdapter extends LoadNextListAdapter {

    BannerAdPresenter adPresenter;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    BaseActivity activity;
    /**
     * Holds -1 until a titled row is bound and 0 after the first. It then takes the position of
     * the next titled row bound, and the ad stays at that position.
     */
    private int adPosition = -1;
    private int imageWidth;
    private int imageHeight;

    public FeaturedListAdapter(BaseActivity context) {
        activity = context;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();

        // The ad is requested as soon as the adapter is created, before any row is bound.
        adPresenter = new BannerAdPresenter(activity,
                activity.getString(R.string.facebook_placement_id_for_wp_list), 0);
        adPresenter.load();

        int[] size = TabImageSizes.getTabSize(PrimaryTab.Wallpaper.getId());
        imageWidth = size[0];
        imageHeight = size[1];
    }

    /**
     * Each call starts a new AsyncTask that builds the group's list and then opens the detail
     * screen.
     */
    final void loadDetail(int position, boolean isLeftClick) {
        new LoadDetailTask(this, isLeftClick, position).execute();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeaturedViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FeaturedViewHolder();
            convertView = inflater.inflate(R.layout.item_wallpaper_featured_list, parent, false);
            viewHolder.adContainer =
                    (ViewGroup)convertView.findViewById(R.id.ll_ad_container);
            viewHolder.titleContainer =
                    (ViewGroup)convertView.findViewById(R.id.ll_wallpaper_featured_title);
            viewHolder.titleTime =
                    (TextView)convertView.findViewById(R.id.tv_wallpaper_featured_title_time);
            viewHolder.titleName =
                    (TextView)convertView.findViewById(R.id.tv_wallpaper_featured_title_name);
            String packageName = activity.getPackageName();
            Resources res = activity.getResources();
            // Slot ids are looked up by name. Slot 0 is the left image and slot 1 the right, and
            // each container's height is fixed to the tab image height once per inflated view.
            for (int i = 0; i < 2; i++) {
                int includeViewid = res.getIdentifier("include_common_222_list" + (i + 1),
                        "id", packageName);
                viewHolder.containers[i] = (ViewGroup)convertView.findViewById(includeViewid);
                viewHolder.containers[i].getLayoutParams().height = imageHeight;
                viewHolder.containers[i].requestLayout();
                viewHolder.images[i] = (ImageView)viewHolder.containers[i]
                        .findViewById(R.id.iv_common);
                viewHolder.masks[i] = viewHolder.containers[i].findViewById(R.id.view_img_mask);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeaturedViewHolder) convertView.getTag();
        }

        // 将ad container设成不可见的，当所要显示的广告是这一屏时再设为可见
        viewHolder.adContainer.setVisibility(View.GONE);
        FeaturedItem item = (FeaturedItem) dataList.get(position);
        // A header needs both a positive time and a non-empty title; other rows continue the group
        // above them.
        if (item.time > 0 && !TextUtils.isEmpty(item.title)) {
            viewHolder.titleTime.setText(DateUtil.formatShortDate(item.time));
            viewHolder.titleName.setText(item.title);
            viewHolder.titleContainer.setVisibility(View.VISIBLE);
            // 处理广告
            if (adPosition == -1) {
                adPosition = 0;
            } else {
                if (adPosition == 0) {
                    adPosition = position;
                }
                if (adPosition == position) {
                    adPresenter.showAtPosition(0, viewHolder.adContainer);
                }
            }
        } else {
            viewHolder.titleContainer.setVisibility(View.GONE);
        }
        Wallpaper wallpaper = null;
        boolean isLeft = false;
        for (int i = 0; i < 2; i++) {
            isLeft = (i == 0 ? true : false);
            wallpaper = (isLeft ? item.left : item.right);
            if (wallpaper != null) {
                viewHolder.containers[i].setVisibility(View.VISIBLE);
                String url = ImageUrlResolver.buildSizedUrl(wallpaper.source, imageWidth);
                imageLoader.display(viewHolder.images[i], url, imageWidth, imageHeight);
                // A new listener is made on every bind because a recycled view may now show a
                // different position.
                viewHolder.masks[i].setOnClickListener(new FeaturedImageClickListener(this, position, isLeft));
            } else {
                // A missing wallpaper leaves an invisible slot, so a lone left image keeps half
                // the row width.
                viewHolder.containers[i].setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
