/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers this strip as the
 * pager's page-change listener and builds one tab per adapter page title; tapping a tab sets the
 * pager's current item. When the pager reports a selected page, the matching tab is highlighted
 * and scrolled toward the centre, and every pager event is then passed on to the listener given to
 * setOnPageChangeListener. Tabs are rebuilt only in updateTabs, so changes to the adapter's pages
 * appear only after it is called again.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page title of a ViewPager: a tap shows that page, the selected
 * page's tab is highlighted. Page changes are passed on to the listener that is set.
 */
public class SecondTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public SecondTabStrip(Context context) {
        this(context, null);
    }

    public SecondTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // The inner LinearLayout is the scroll view's only child. It wraps its tabs, so it can
        // grow wider than the strip and scroll.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // This replaces any listener already set on the pager, so other code should listen through
        // this strip's setOnPageChangeListener.
        pager.setOnPageChangeListener(this);
        // The tabs are built with the current page highlighted but not scrolled into view.
        updateTabs(true, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's titles; selectCurrent highlights the pager's page,
     * scroll brings its tab into view.
     */
    public void updateTabs(boolean selectCurrent, boolean scroll) {
        // Old tabs are removed first, so a missing pager or adapter leaves the strip empty.
        tabs.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // This is 12 dp of side padding in pixels, which comes to 24 on a screen of density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Each click listener keeps its own tab index in this final copy.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (selectCurrent) {
            select(pager.getCurrentItem(), scroll);
        }
    }

    private void select(int position, boolean scroll) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only the given tab is marked selected; the others are dimmed to 60% opacity. A
            // position with no tab leaves every tab dimmed.
            tabs.getChildAt(i).setSelected(i == position);
            ((TextView) tabs.getChildAt(i)).setAlpha(i == position ? 1f : 0.6f);
        }
        View tab = tabs.getChildAt(position);
        if (scroll && tab != null) {
            // Centres the tab in the strip. A tab at left 500 and width 100, in a strip 400 wide,
            // gives 500 - 150 = 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is highlighted before the outside listener hears of the change.
        select(position, true);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
