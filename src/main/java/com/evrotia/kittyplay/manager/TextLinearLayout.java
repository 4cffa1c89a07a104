/*
 * A touch-mask relative layout for one text row: a title on the left, a size on the right, and a
 * checkbox area. RingtoneInflater casts its inflated root to this class and fills the two texts
 * through the getters. The child views are found once in onFinishInflate, so they are null before
 * then. setCheckStatus shows a selected box with a delete icon, an empty visible box in edit mode,
 * or no box at all.
 */
package com.evrotia.kittyplay.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

/**
 * 
 * <br>Title: 左边标题文字，右边size的布局
 */
public class TextLinearLayout extends TouchMaskRelativeLayout
{
	private TextView mTitleTextView;
	private TextView mSizeTextView;
	private ImageView mCheckBoxImage;
	private View mCheckBox;
	public TextLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		// The children can only be found once inflation has finished, which is why the lookups
		// happen here and not in the constructor.
		super.onFinishInflate();
		mTitleTextView = (TextView) findViewById(R.id.kittyplay_manager_linear_title);
		mSizeTextView = (TextView) findViewById(R.id.kittyplay_manager_linear_size);
		mCheckBox = findViewById(R.id.kittyplay_manager_linear_checkBox);
		mCheckBoxImage = (ImageView) findViewById(R.id.kittyplay_manager_linear_checkBoxImage);
	}
	public TextView getTitleTextView() {
		return mTitleTextView;
	}
	public TextView getSizeTextView() {
		return mSizeTextView;
	}
	
	public void setCheckStatus(boolean flag) {
		
		// A checked row always shows the selected background, whether or not edit mode is on.
		if (flag) {
			mCheckBoxImage.setBackgroundResource(R.drawable.kittyplay_manage_expand_child_delete_icon);
			mCheckBox.setVisibility(View.VISIBLE);
			mCheckBox.setBackgroundResource(R.drawable.kittyplay_manage_picture_selected);
		} else {
			// An unchecked row shows a transparent box with the unselected icon only while
			// DownloadControl reports edit mode.
			if (DownloadControl.getInstance().ismInEditMode()) {
				mCheckBoxImage.setBackgroundResource(R.drawable.kittyplay_manage_expand_child_unselected_icon);
				mCheckBox.setBackgroundResource(android.R.color.transparent);
				mCheckBox.setVisibility(View.VISIBLE);
			} else {
				mCheckBox.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * RingtoneInflater calls this after setCheckStatus for non-download adapters, so in that case
	 * the box stays hidden even in edit mode.
	 */
	public void hideChekBox() {
		mCheckBox.setVisibility(View.GONE);
	}

}
