/*
 * A grid cell showing one app or icon: a touch mask layout holding an image and a name, inflated
 * into this frame and exposed through public fields for the adapter to fill. resetSize sizes the
 * mask, image and name for mLineNum cells per screen row, so mLineNum must be set before it is
 * called.
 */
package com.evrotia.kittyplay.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

public class IconSingleView extends FrameLayout {
	private Context mContext = null;
	/**
	 * Cells per row used by resetSize; constructors without a count keep 1.
	 */
	private int mLineNum = 1;
	private LayoutInflater mInflater = null;
	public TouchMaskRelativeLayout mMaskRel = null;
	public ImageView mIconImageView = null;
	public TextView mIconNameTextView = null;

	public IconSingleView(Context context) {
		super(context);
		// mContext is set before createView because createView passes it to IconUtils for the
		// default bitmap.
		mContext = context;
		createView();
	}

	public IconSingleView(Context context, int lineNum) {
		super(context);
		mContext = context;

		mLineNum = lineNum;
		createView();
	}

	public IconSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		createView();
	}

	public IconSingleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		createView();
	}

	public void setLineNum(int num){
		mLineNum = num;
	}
	private void createView() {
		mInflater = LayoutInflater.from(getContext());

		View childView = mInflater.inflate(R.layout.kittyplay_icon_single_cell_child, null);
		mMaskRel = (TouchMaskRelativeLayout)childView.findViewById(R.id.app_icon_rel);
		mIconImageView = (ImageView)childView.findViewById(R.id.icon_imageview);
		// Placeholder bitmap until the adapter sets a real icon.
		mIconImageView.setImageBitmap(IconUtils.getInstance(mContext).getDefaultIconSingleBitmap());
		
		mIconNameTextView = (TextView)childView.findViewById(R.id.icon_name_textview);
		addView(childView);
	}

	public void initView(IconInfoBean boutiqueApp, OnClickListener iconClickListener,
			OnClickListener searchClickListener) {
		
		mIconNameTextView.setText(boutiqueApp.getName());
		// Stored under a keyed tag, so it leaves the plain tag that the adapter's click listener
		// reads untouched.
		mMaskRel.setTag(R.id.gomarket_appgame, boutiqueApp);
		mMaskRel.setOnClickListener(iconClickListener);
	}

	public void resetSize(int actualWidth,int actualHeight){
		int marign = mContext.getResources().getDimensionPixelSize(R.dimen.icon_detail_marign);
		ScreenUtils.resetViewSize(mMaskRel, actualHeight,actualWidth,marign,mLineNum );
		
		// The icon square is sized from the width less 10 pixels, and only when IconUtils reports
		// a positive first dimension; otherwise the layout's own size stays.
		Integer[] intArr = IconUtils.getInstance(mContext).getIconViewSize(actualWidth-10);
		if(intArr != null && intArr[0] > 0) {
			int x = IconUtils.getInstance(mContext).getIconNewShowHeight(actualWidth-10,intArr[1]);
			mIconImageView.setLayoutParams(new LinearLayout.LayoutParams(x, x));
		}
		int xh = 6;
		// The name gets an even share of the screen width after (mLineNum + 1) gaps of 6 pixels.
		// For a 720-pixel screen at 4 per row, (720 - 30) / 4 = 172 after integer division.
		int samecellwidth = (ScreenUtils.sScreenWidth-(mLineNum+1)*xh)/mLineNum;
		ViewGroup.LayoutParams lp = mIconNameTextView.getLayoutParams();
		lp.width = samecellwidth;
		mIconNameTextView.setLayoutParams(lp);
	}
	
}
