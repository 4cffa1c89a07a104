/*
 * Grid cell view: a touch-mask layout wrapping an inflated image, image frame and checkbox.
 * setCheckStatus switches between checked, unchecked-in-edit-mode and no-checkbox looks. resetSize
 * sets the cell width from the screen width and column count and scales the height to a reference
 * aspect ratio.
 */
package com.evrotia.kittyplay.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.widget.TouchMaskLayout;
import com.kittyplay.ex.R;

public class ImageGridLayout extends TouchMaskLayout {

	private ImageView mImageView;

	private View mCheckBox;

	private LinearLayout mImageLayout;

	private ImageView mCheckBoxImage;

	public ImageGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The inflated content is added as this layout's only child, so the touch mask covers the
		// image and checkbox together.
		View view = LayoutInflater.from(context).inflate(
				R.layout.kittyplay_manager_list_image_grid, null);
		mImageView = (ImageView) view
				.findViewById(R.id.kittyplay_manager_image);
		mImageLayout = (LinearLayout) view
				.findViewById(R.id.kittyplay_manager_image_layout);
		mCheckBox = view.findViewById(R.id.kittyplay_manager_checkBox);
		mCheckBoxImage = (ImageView) view
				.findViewById(R.id.kittyplay_manager_checkBoxImage);

		addView(view);
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setCheckStatus(boolean flag, boolean bHideUnSelect) {
		if (flag) {
			mCheckBoxImage
					.setBackgroundResource(R.drawable.kittyplay_manage_expand_child_delete_icon);
			mCheckBox.setVisibility(View.VISIBLE);
			mCheckBox
					.setBackgroundResource(R.drawable.kittyplay_manage_picture_selected);
			// Color 0 is fully transparent, clearing the frame color behind a checked image.
			mImageLayout.setBackgroundColor(0);
		} else {
			// The empty checkbox shows only while DownloadControl is in edit mode and the caller
			// does not ask to hide unselected cells; otherwise the checkbox is GONE.
			if (DownloadControl.getInstance().ismInEditMode()
					&& !bHideUnSelect) {
				mCheckBoxImage
						.setBackgroundResource(R.drawable.kittyplay_manage_expand_child_unselected_icon);
				mCheckBox.setVisibility(View.VISIBLE);
				mCheckBox.setBackgroundColor(Color.TRANSPARENT);
				mImageLayout.setBackgroundColor(MainApp.getInstance()
						.getApplicationContext().getResources()
						.getColor(R.color.download_manager_icon_bg));
			} else {
				mCheckBox.setVisibility(View.GONE);
				mImageLayout.setBackgroundColor(MainApp.getInstance()
						.getApplicationContext().getResources()
						.getColor(R.color.download_manager_icon_bg));
			}
		}
	}

	public void resetSize(int height, int width, int column,
			ImageView.ScaleType scaleType) {
		if (scaleType != null) {
			mImageView.setScaleType(scaleType);
		}

		int spacing = MainApp
				.getInstance()
				.getResources()
				.getDimensionPixelSize(
						R.dimen.list_grid_view_element_horizontal_spacing);
		// Screen width minus spacing on both sides of every column, split evenly, e.g. 1080 px,
		// spacing 10, 4 columns gives (1080 - 80) / 4 = 250.
		int w = (ScreenUtils.sScreenWidth - spacing * column * 2) / column;
		// Requires layout params already set, i.e. the cell must be added to its row first.
		getLayoutParams().width = w;
		// Height keeps the width:height ratio passed in, e.g. w 250 with width 200 and height 300
		// gives 375.
		getLayoutParams().height = (int) (((float) w / (float) width) * height);
	}

	public void resetImageSize(int height, int width) {
		mImageView.getLayoutParams().width = width;
		mImageView.getLayoutParams().height = height;
	}

	public void hideChekBox() {
		mCheckBox.setVisibility(View.GONE);
	}
}
