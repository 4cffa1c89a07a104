package com.calnelio.core.ui.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.core.tool.viewpager.ScrollerViewGroup;
import com.calnelio.store.R;

import java.util.List;

/**
 * A row of tab titles with a cursor under the chosen one, above a pager of the tab views. A title
 * click or a swipe changes the page; the listener hears of every page shown.
 */
public class HorizonPagerFragmentTabView extends LinearLayout {

	public interface FragmentPagerListener extends OnPageSelectedListener {
	}

	private LinearLayout mTitleLayout;
	private View mCursor;
	private ScrollerViewGroup mPager;
	private int mCursorWidth;

	public HorizonPagerFragmentTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.appcenter_horizon_pager_fragment_tab_view, this, true);
		mTitleLayout = (LinearLayout) findViewById(R.id.toptitlelayout);
		mCursor = findViewById(R.id.topcursor);
		mPager = (ScrollerViewGroup) findViewById(R.id.mainviewpager);
	}

	/**
	 * Shows the first count titles and views, opens the page at currentIndex and tells the
	 * listener of it; the cursor is a count-th of the activity's width.
	 */
	public void loadPagerContent(List<String> titles, final List<View> views, Activity activity,
			final OnPageSelectedListener listener, int currentIndex, final int count) {
		mTitleLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			TextView title = (TextView) inflater.inflate(R.layout.appcenter_horizon_pager_title_item_view,
					mTitleLayout, false);
			title.setText(titles.get(i));
			final int index = i;
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.gotoViewByIndex(index);
				}
			});
			mTitleLayout.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		mCursorWidth = activity.getResources().getDisplayMetrics().widthPixels / count;
		mCursor.getLayoutParams().width = mCursorWidth;
		mCursor.requestLayout();

		mPager.setOffscreenPageLimit(count - 1);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.setCurrentItem(currentIndex, false);
		showSelected(currentIndex);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mCursor.setTranslationX((position + positionOffset) * mCursorWidth);
			}

			@Override
			public void onPageSelected(int position) {
				showSelected(position);
				listener.onPageSelected(position);
			}
		});
		listener.onPageSelected(currentIndex);
	}

	private void showSelected(int index) {
		for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
			((TextView) mTitleLayout.getChildAt(i)).setTextColor(getResources().getColor(
					i == index ? R.color.appcenter_app_tab_select : R.color.appcenter_app_tab_no_select));
		}
		mCursor.setTranslationX(index * mCursorWidth);
	}
}
