/*
 * A list page that shows a node's list beans as topic tiles and opens a tab browser for the tapped
 * tile. updateView creates a new MyAdapter over the node's list and registers this view for
 * clicks. onItemClick reads the bean back from that adapter and passes its name and rid to
 * HomeManager's navigation manager. Pause, resume and destroy do nothing here. setHomeManager must
 * be called first, because clicks use it, and so do tile typefaces when the language is English.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.MachineUtils;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.views.ListViewPage;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.util.List;

public class SmallTopicView extends ListViewPage implements ZrcListView.OnItemClickListener,
        IHomeContainer<ClassificationItemBean> {

    /**
     * Keeps a tile's title and image views in the row's tag so that recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        TextView mTitleTextView;

        KPNetworkImageView mBgView;
    }

    private HomeManager mHomeManager;

    private BaseNumColumnAdapter mAdapter;

    public SmallTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHomeManager(HomeManager homeManager) {
        mHomeManager = homeManager;
    }

    @Override
    public void updateView(ClassificationItemBean data) {
        List<ListDataBean> listDataBeanList = data.getListDataBeanList();
        // A null list leaves any earlier adapter and click listener in place.
        if (listDataBeanList != null) {
            mAdapter = new MyAdapter(getContext(), listDataBeanList, this);
            setAdapter(mAdapter);
            setOnItemClickListener(this);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        ListDataBean item = (ListDataBean) mAdapter.getItem(position);
        // Nothing is opened when the adapter returns no item for the position.
        if (item != null) {
            mHomeManager.getNavigationManager().showTabBrowserFragment(item.getName(),
                    item.getRid());
        }
    }

    private class MyAdapter extends BaseNumColumnAdapter<ListDataBean> {
        private List<ListDataBean> mData;

        /**
         * Default images chosen by tile position.
         */
        private final int mBgIds[] = new int[] {
                R.drawable.small_topic_bg1, R.drawable.small_topic_bg2,
                R.drawable.small_topic_bg3, R.drawable.small_topic_bg4
        };

        /**
         * Positions 0 to 3 each get their own image, and every higher position falls back to the
         * first. For example, position 4 uses small_topic_bg1, not a repeat of the cycle.
         */
        private int getBg(int position) {
            if (position >= mBgIds.length) {
                position = 0;
            }
            return mBgIds[position];
        }

        public MyAdapter(Context context, List<ListDataBean> listData, ViewGroup listView) {
            super(context, listData, listView);
            mData = listData;
        }

        @Override
        public View obtainView(int position, View convertView) {
            // A holder is created and tagged only for a new row. The English title typeface is set
            // once here, and recycled rows keep it.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(SmallTopicView.this.getContext(), R.layout.home_small_topic_item_view, null);
                holder.mBgView = (KPNetworkImageView) convertView.findViewById(R.id.bg);
                holder.mTitleTextView = (TextView) convertView.findViewById(R.id.title);
                if (MachineUtils.isEnglishlanguage(SmallTopicView.this.getContext())) {
                    Typeface tf = mHomeManager.getTopicTitleTypeface(SmallTopicView.this.getContext());
                    holder.mTitleTextView.setTypeface(tf);
                }
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            ListDataBean item = null;
            // For a position outside the base class's list, the row keeps whatever title and image
            // it showed before.
            if (position < mListDataBeanList.size()) {
                item = mListDataBeanList.get(position);
            }
            if (item != null) {
                holder.mTitleTextView.setText(item.getName());
                holder.mBgView.setImageUrl(item.getImageURL());
                int bgId = getBg(position);
                holder.mBgView.setDefaultImageResId(bgId);
            }
            return convertView;
        }
    }
}
