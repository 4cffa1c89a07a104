/*
 * A scroll view that turns one classification node's children into stacked section views inside
 * its inner main_layout. updateView walks the children that HomeManager yields. For each child,
 * getViewForNode inflates a section for its view type, gives it the HomeManager and fills it with
 * the node, and addChildView appends it at full width. setHomeManager must be called before
 * updateView. Headers added through addHeader go to the top of the same inner layout.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.utils.HeaderHelper;
import com.kittyplay.ex.R;

import java.util.Iterator;

public class HomeView extends MyScrollView implements HeaderHelper.IHeader {

    private LinearLayout mContentView;

    private HomeManager mHomeManager;

    private Context mContext;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = (LinearLayout) findViewById(R.id.main_layout);
    }

    public void setHomeManager(HomeManager homeManager) {
        mHomeManager = homeManager;
    }

    public void updateView(ClassificationItemBean data) {
        // Each call only appends, so sections from earlier calls stay in the layout.
        Iterator<ClassificationItemBean> listIterator = mHomeManager.childrens(data);
        while (listIterator.hasNext()) {
            ClassificationItemBean node = listIterator.next();
            View view = getViewForNode(node);
            if (view != null) {
                addChildView(view);
            }
        }
    }

    /**
     * Returns null for a null node, for a data type other than 2, or for a view type other than 2,
     * 25 or 34. Such children add nothing to the layout.
     */
    private View getViewForNode(ClassificationItemBean node) {
        if (node == null) {
            return null;
        }
        int dataType = node.getDataType();
        int viewType = node.getViewType();

        IHomeContainer mContainer = null;
        // only data nodes are turned into views
        if (dataType != 2) {
            return null;
        }
        // Each case inflates its own layout and hands the section the HomeManager. The shared code
        // after the switch then fills the section with the node through IHomeContainer and takes
        // its view.
        switch (viewType) {
            case 2:
                BigTopicView view = (BigTopicView) View.inflate(mContext,
                        R.layout.home_big_topic_view, null);
                view.setHomeManager(mHomeManager);
                mContainer = view;
                break;
            case 25:
                SmallTopicView smallTopicView = (SmallTopicView) View.inflate(mContext,
                        R.layout.home_small_topic_view, null);
                smallTopicView.setHomeManager(mHomeManager);
                mContainer = smallTopicView;
                break;
            case 34:
                AdView adView = (AdView) View.inflate(mContext, R.layout.home_ad_view, null);
                adView.setHomeManager(mHomeManager);
                mContainer = adView;
                break;
            default:
                break;
        }
        View view = null;
        if (mContainer != null) {
            mContainer.updateView(node);
            view = mContainer.getView();
        }
        return view;
    }

    private void addChildView(View child) {
        mContentView.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getChildAt(int index) {
        View view = super.getChildAt(index);
        return view;
    }

    /**
     * Only direct children of the inner layout that implement IHomeContainer receive onDestory.
     */
    public void onDestory() {
        // Sections are only told to release here; they stay in the layout.
        int count = mContentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mContentView.getChildAt(i);
            if (view instanceof IHomeContainer<?>) {
                IHomeContainer<?> container = (IHomeContainer<?>) view;
                container.onDestory();
            }
        }
    }

    @Override
    public void addHeader(View child) {
        // Index 0 puts each header above all sections, and a later header above an earlier one.
        mContentView.addView(child, 0);
    }
}
