/*
 * A touch-mask relative layout with an image, a size text and a checkbox area. Its child views are
 * looked up once in onFinishInflate, so the getters return null until inflation finishes.
 * setCheckStatus picks one of three checkbox looks: selected with the delete icon, unselected but
 * visible in edit mode, or hidden outside edit mode.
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
 * <br>Title: 左边图片，，右边文字的布局
 */
public class SingleImageLayout extends TouchMaskRelativeLayout
{
	private ImageView mImageView;
	private TextView mTextView;
	private ImageView mCheckBoxImage;
	private View mCheckBox;
	
	public SingleImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The lookups must come after super.onFinishInflate, when the inflated children exist.
		super.onFinishInflate();
		mImageView = (ImageView) findViewById(R.id.kittyplay_manager_single_image);
		mTextView = (TextView) findViewById(R.id.kittyplay_manager_single_size);
		mCheckBox = findViewById(R.id.kittyplay_manager_single_checkBox);
		mCheckBoxImage = (ImageView) findViewById(R.id.kittyplay_manager_single_checkBoxImage);
	}
	
	public ImageView getImageView() {
		return mImageView;
	}


	public TextView getTextView() {
		return mTextView;
	}
	
	public void setCheckStatus(boolean flag) {
		
		if (flag) {
			mCheckBoxImage.setBackgroundResource(R.drawable.kittyplay_manage_expand_child_delete_icon);
			mCheckBox.setVisibility(View.VISIBLE);
			mCheckBox.setBackgroundResource(R.drawable.kittyplay_manage_picture_selected);
		} else {
			// The unchecked look depends on the global edit-mode flag, so the same call shows or
			// hides the box depending on DownloadControl's state.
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
	 * This hides the box even in edit mode; a later setCheckStatus call can make it visible again.
	 */
	public void hideChekBox() {
		mCheckBox.setVisibility(View.GONE);
	}

}
