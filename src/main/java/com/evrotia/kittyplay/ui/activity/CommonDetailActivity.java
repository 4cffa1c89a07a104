/*
 * Pages through a list of items, one screen each. start puts the items and the start index into
 * the intent, onCreate reads them back, and showItems hands the list to a ViewPager adapter that
 * builds each page on demand. The adapter reads the items field directly, so showItems replaces
 * the field before creating or notifying the adapter.
 */
package com.evrotia.kittyplay.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.model.BaseData;
import com.kittyplay.ex.R;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ImageUrlResolver;

/**
 * The items of a list (of one content type) page by page, starting at the tapped one: each page
 * shows the item's image, its name and its description.
 */
public class CommonDetailActivity extends BaseActivity {

    /**
     * typeId is the items' content type; source tells where they come from (1 a list, 2 a
     * banner, 3 the suggestions).
     */
    public static void start(Context context, int typeId, int index, int source, ArrayList items) {
        Intent intent = new Intent(context, CommonDetailActivity.class);
        intent.putExtra("index", index);
        // The list goes in as a Serializable extra, so its elements must be Serializable too;
        // onCreate reads it back with getSerializableExtra.
        intent.putExtra("items", items);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ArrayList items = new ArrayList();
    private ItemPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager);
        showItems((ArrayList) getIntent().getSerializableExtra("items"),
                getIntent().getIntExtra("index", 0));
    }

    protected void showItems(ArrayList list, int index) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        items = list == null ? new ArrayList() : list;
        ViewPager pager = (ViewPager) findViewById(R.id.vp_common);
        // The adapter is set only once; later calls just notify it of the new list.
        if (adapter == null) {
            adapter = new ItemPagerAdapter();
            pager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // ViewPager clamps an out-of-range index, so index 5 with three items shows the last one.
        pager.setCurrentItem(index);
    }

    private class ItemPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseData item = (BaseData) items.get(position);
            Activity activity = CommonDetailActivity.this;
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            // The image is a square as wide as the screen: on a 1080-pixel screen it is 1080 by
            // 1080, and the URL is built for that width.
            int width = getResources().getDisplayMetrics().widthPixels;
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            page.addView(image, new LinearLayout.LayoutParams(width, width));
            ImageLoader.getInstance().display(image, ImageUrlResolver.buildSizedUrl(item.imageUrl,
                    width));
            TextView name = new TextView(activity);
            // Uses title, and falls back to name when title is empty or null.
            name.setText(TextUtils.isEmpty(item.title) ? item.name : item.title);
            page.addView(name);
            TextView description = new TextView(activity);
            description.setText(item.description);
            page.addView(description);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so matching by identity is
            // enough.
            return view == object;
        }
    }
}
