/*
 * Horizontally scrolling holder for a tab strip that follows a ViewPager. setViewPager fills the
 * strip with one inflated title view per adapter page, and a click on a title moves the pager to
 * that page. As a page-change listener, it forwards scroll and selection events to the strip,
 * which moves its underline and recolors its titles. It also scrolls itself so the current tab
 * sits near the left edge, pulled back by a title offset. The strip is found in onFinishInflate,
 * so calls that use it need inflation done first, and getCount also needs setViewPager to have
 * been called.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class HomePlayTabContainer extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private HomePlayTabStrip mTabStrip;
	private int mScrollState = ViewPager.SCROLL_STATE_SETTLING;
	/**
	 * Last x passed to scrollTo; a repeated target is skipped, so the same scroll is not issued on
	 * every scroll callback.
	 */
	private int mLastScrollTo;
	/**
	 * Pixels the scroll stops short of the current tab's left edge, so part of the tab before it
	 * stays in view.
	 */
	private final int mTitleOffset;
	private ViewPager mViewPager;
	/**
	 * Up to this many pages, each tab gets an equal share of the screen width instead of its
	 * layout width.
	 */
	private static final int MIN_COLUMN = 3;

	public HomePlayTabContainer(Context context) {
		this(context, null);
	}

	public HomePlayTabContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupBackground();
		setClipChildren(false);
		setHorizontalScrollBarEnabled(false);
		mTitleOffset = context.getResources().getDimensionPixelSize(R.dimen.home_tab_strip_title_offset);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The strip is the child with this id in the inflated layout; until this runs, mTabStrip
		// is null.
		mTabStrip = (HomePlayTabStrip) findViewById(R.id.home_pager_tab_strip);
	}

	private void setupBackground() {
	}

	/**
	 * Scrolls so that the tab's left edge plus offset, minus mTitleOffset, becomes the scroll x.
	 * For example, with a tab left of 300, an offset of 60 and a title offset of 40, it scrolls to
	 * 320.
	 */
	private void scrollToChild(int position, int offset) {
		final int tabCount = mTabStrip.getChildCount();
		if (tabCount == 0 || position < 0 || position > tabCount) {
			return;
		}
		final View selectedChild = mTabStrip.getChildAt(position);
		if (selectedChild != null) {
			int scrollAmountX = selectedChild.getLeft() + offset;
			// The first tab with no drag offset scrolls to its own left edge without the title
			// offset, so the strip is not pulled back past its start.
			if (position > 0 || offset > 0) {
				scrollAmountX -= mTitleOffset;
			}

			if (scrollAmountX != mLastScrollTo) {
				mLastScrollTo = scrollAmountX;
				scrollTo(scrollAmountX, 0);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		mScrollState = arg0;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		final int tabCount = mTabStrip.getChildCount();
		if (tabCount == 0 || position < 0 || position >= tabCount) {
			return;
		}

		mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		final View selectedTitle = mTabStrip.getChildAt(position);
		// Converts the fraction of the page dragged into pixels of the current tab. For example,
		// 0.5 of a 200 px tab gives 100, so the container slides toward the next tab as the page
		// moves.
		final int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
		scrollToChild(position, extraOffset);
	}

	@Override
	public void onPageSelected(int position) {
		// The strip first drops any partial offset and redraws its underline under the new page;
		// then the container scrolls and the titles are recolored.
		mTabStrip.onPageSelected(position);
		scrollToChild(position, 0);
		mTabStrip.updateTextViewState(position);
	}

	public void setSelectedIndicatorColor(int color) {
		mTabStrip.setSelectedIndicatorColor(color);
	}

	public void setViewPager(ViewPager viewPager) {
		// Passing the same pager again does nothing; a new pager rebuilds every tab.
		if (mViewPager != viewPager) {
			mViewPager = viewPager;
			mTabStrip.removeAllViews();
			// Clearing the highlighted index makes updateTextViewState recolor the new views, even
			// when the current page index is unchanged.
			mTabStrip.reset();

			final PagerAdapter adapter = mViewPager.getAdapter();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			final int tabCount = adapter.getCount();
			for (int i = 0; i < tabCount; i++) {
				LinearLayout strip = (LinearLayout) inflater.inflate(R.layout.home_play_tab_strip_text, mTabStrip, false);
				// With three or fewer pages, for example 3 on a 1080 px screen, each tab is 360 px
				// wide and its content is centered.
				if (tabCount <= MIN_COLUMN) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.sScreenWidth / tabCount, FrameLayout.LayoutParams.MATCH_PARENT);
					strip.setGravity(Gravity.CENTER);
					strip.setLayoutParams(params);
				}
				final TextView tabTitle = (TextView) strip.findViewById(R.id.home_tab_txt);
				tabTitle.setText(adapter.getPageTitle(i));

				// Each listener keeps its own copy of the loop index, so it jumps to its own page.
				final int index = i;
				strip.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(index);
					}
				});

				mTabStrip.addView(strip);
			}

			int index = viewPager.getCurrentItem();
			// A negative current item is treated as the first page before highlighting.
			index = (index < 0) ? 0 : index;

			mTabStrip.updateTextViewState(index);
		}
	}

	public void setRedDot(int index, boolean show) {
		mTabStrip.setRedDot(index, show);
	}

	/**
	 * Reads the count from the pager's adapter, so it needs setViewPager first.
	 */
	public int getCount() {
		return mViewPager.getAdapter().getCount();
	}

	public void showNum(int index, int num) {
		mTabStrip.showNum(index, num);
	}

	/**
	 * 标签页字体颜色区别,影响到字体颜色和下面那条实线
	 */
	public void setHomeStyle(boolean homestyle) {
		// The theme fields take color resource ids, which setTheme resolves. The non-home style
		// uses one color for the highlighted text, the selected underline and the bar under all
		// tabs.
		HomePlayTabStrip.PlayTabTheme theme = new HomePlayTabStrip.PlayTabTheme();
		if (homestyle) {
			theme.mDefaultTextColor = R.color.home_tab_strip_fg_tabs_default;
			theme.mHightTextColor = R.color.home_tab_strip_fg_tabs_light;
			theme.mSelectedUnderlineColor = R.color.home_tab_strip_selected_indicatorr;
			theme.mUnSelectedUnderlineColor = R.color.home_tab_strip_side;
		} else {
			theme.mDefaultTextColor = R.color.home_tab_strip_fg_tabs_default;
			theme.mHightTextColor = R.color.download_tab_strip_fg_tabs_light;
			theme.mSelectedUnderlineColor = R.color.download_tab_strip_fg_tabs_light;
			theme.mUnSelectedUnderlineColor = R.color.download_tab_strip_fg_tabs_light;
		}
		mTabStrip.setTheme(theme);
	}

}
