/*
 * Wraps a CustomExpandableListView of downloaded items with a loading overlay on top. The fragment
 * passed to intilize receives group expand, collapse and click events, while the adapter is
 * supplied separately through setAdapter. The overlay has three looks: spinner with text while
 * loading, text without spinner on error, and hidden when done.
 */
package com.evrotia.kittyplay.download.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.views.CustomExpandableListView;
import com.evrotia.kittyplay.views.RotateView;
import com.kittyplay.ex.R;

/**
 * 已下载列表
 */
public class DownloadedView extends FrameLayout {
	private CustomExpandableListView mListView;
	private LinearLayout mLoadingLayout;
	private RotateView mLoadingProgressBar;
	private TextView mLoadingTextView;

	public DownloadedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mListView = (CustomExpandableListView) findViewById(R.id.kittyplay_manager_list);
		mLoadingLayout = (LinearLayout) findViewById(R.id.kittyplay_loading_view);
		// A clickable overlay with no listener takes touches itself, so the list below cannot be
		// tapped while it is shown.
		mLoadingLayout.setOnClickListener(null);
		mLoadingLayout.setClickable(true);
		mLoadingTextView = (TextView) findViewById(R.id.kittyplay_loading_textview);
		mLoadingProgressBar = (RotateView) findViewById(R.id.kittyplay_loading_progressbar);
		mListView.setDivider(getResources().getDrawable(R.drawable.divider_drawable_20));
		mListView.setDividerHeight(ScreenUtils.dip2px(0.5f));
	}

	public void intilize(DownloadFragment parentF) {
		mListView.setOnGroupCollapseListener(parentF);
		mListView.setOnGroupExpandListener(parentF);
		mListView.setOnGroupClickListener(parentF);
	}

	/**
	 * Left empty, so background color calls on this view have no effect.
	 */
	@Override
	public void setBackgroundColor(int color) {
	}

	public void setAdapter(BaseExpandableListAdapter adapter) {
		mListView.setmAdapter(adapter);
	}

	/**
	 * The list reference is dropped here, so no method that reaches mListView may be called
	 * afterwards.
	 */
	public void onDestroy() {
		mListView.setmAdapter(null);
		mListView = null;
	}

	public void setClicked(boolean isClicked) {
		mListView.mIsClicked = isClicked;
	}

	public boolean isGroupExpanded(int group) {
		return mListView.isGroupExpanded(group);
	}

	public boolean collapseGroup(int group) {
		return mListView.collapseGroup(group);
	}

	public void setDivider(Drawable divider) {
	}

	public void refresh(boolean isTheme) {
		mListView.refresh(isTheme);
	}

	public void setGrayDark() {
	}

	public void loadProgress(int textid) {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingProgressBar.setVisibility(View.VISIBLE);
		mLoadingTextView.setTextColor(Color.WHITE);
		mLoadingTextView.setText(textid);

	}

	public void loadProgressFinish() {
		mLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Differs from loadProgress only in hiding the spinner, which keyBack uses to tell the two
	 * apart.
	 */
	public void loadProgressError(int textid) {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingProgressBar.setVisibility(View.GONE);
		mLoadingTextView.setText(textid);
		mLoadingTextView.setTextColor(Color.WHITE);
	}

	public void keyBack() {
		// Back only dismisses the overlay while it shows the spinner; an error overlay stays.
		if (mLoadingLayout.getVisibility() == View.VISIBLE && mLoadingProgressBar.getVisibility() == View.VISIBLE) {
			loadProgressFinish();
		}
	}
}
