/*
 * Horizontally scrollable tab bar that hosts a PlayTabStrip of page titles and follows a
 * ViewPager's page changes. setViewPager builds one title view per adapter page. The page change
 * callbacks then forward scroll progress to the strip so its underline slides, and they scroll
 * this container so the current tab stays near the left edge. The strip is found by id only after
 * inflation, so every method that touches it needs onFinishInflate to have run. setViewPager does
 * not add this object as the pager's listener; the callbacks arrive only if it is registered as
 * one.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.kittyplay.ex.R;

public class PlayTabContainer extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private PlayTabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Last pager scroll state. It starts as settling, so an onPageSelected before any state change
     * only restyles the titles.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_SETTLING;
    /**
     * Pixels to the left of the selected tab that stay visible when the bar scrolls to it.
     */
    private final int mTitleOffset;
    
    private PagePreSelectionListener mPagePreSelectionListener;
    /**
     * Last x passed to scrollTo, used to skip repeated identical scrolls.
     */
    private int mLastScrollTo;

    public PlayTabContainer(Context context) {
        this(context, null);
    }
    
    public PlayTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setupBackground();

        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);

        mTitleOffset = context.getResources().getDimensionPixelSize(R.dimen.play_tab_strip_title_offset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTabStrip = (PlayTabStrip) findViewById(R.id.pager_tab_strip);
    }

    private void setupBackground() {
        // 不设置背景色,由外界自己定义
    }

    private void scrollToChild(int position, int offset) {
        final int tabCount = mTabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position > tabCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(position);
        if (selectedChild != null) {
            int scrollAmountX = selectedChild.getLeft() + offset;
            // The first tab at zero offset is scrolled to exactly 0; any other target is shifted
            // left by mTitleOffset. For example, a tab left of 300, offset 0 and title offset 40
            // gives 260.
            if (position > 0 || offset > 0) {
                scrollAmountX -= mTitleOffset;
            }

            // 不重复调用,不然其他标签页也会被调用
            if (scrollAmountX != mLastScrollTo) {
                mLastScrollTo = scrollAmountX;
                scrollTo(scrollAmountX, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final int tabCount = mTabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);

        View selectedTitle = mTabStrip.getChildAt(position);
        // Adds the part of the current tab already scrolled past, so the bar moves with the pager.
        // For example, 0.5 of a 200px tab gives 100.
        int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
                .getWidth()) : 0;
        scrollToChild(position, extraOffset);
    }

    @Override
    public void onPageSelected(int position) {
    	// When idle, the strip's underline jumps to the tab and the bar scrolls. While settling
    	// after a fling, only the title colors change, because onPageScrolled keeps moving the
    	// underline.
    	if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mTabStrip.onPageSelected(position);
	        scrollToChild(position, 0);
        } else if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {//快速滑动时修改字体样式
            mTabStrip.updateTextViewState(position);
        }
    }

    public interface PagePreSelectionListener {
        
        public void onPageAboutToBeSelected(int position);
    }
    
    public void setPagePreSelectionListener(PagePreSelectionListener listener) {
        mPagePreSelectionListener = listener;
    }

    public void setSelectedIndicatorColor(int colorId) {
        mTabStrip.setSelectedIndicatorColor(colorId);
    }
    
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;

        final PagerAdapter adapter = mViewPager.getAdapter();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final int count = adapter.getCount();
            
        // index is copied into a final local so each click listener reports its own page.
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView title = (TextView) inflater.inflate(R.layout.play_tab_strip_text, mTabStrip,
                    false);
            title.setText(adapter.getPageTitle(i));
            title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click only reports the index; switching the page is left to the
                        // listener.
                        if (mPagePreSelectionListener != null) {
                            mPagePreSelectionListener.onPageAboutToBeSelected(index);
                        }
                    }
                });

            mTabStrip.addView(title);
        }    
    }
}
