/*
 * Builds a title bar view from an inflated layout that holds a back area, a title text or title
 * image, and search and menu buttons. Every constructor stores the context and inflater, then
 * calls init. init wires each clickable view to forward taps to a listener that callers register
 * later through the setters. A tap does nothing while the matching listener is null. setTitle and
 * setTitleImg switch between showing the text and the image, and showBackButton toggles both the
 * back icon and whether the back area takes taps.
 */
package com.evrotia.kittyplay.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

public class AppGameTitleBar extends RelativeLayout {
	/**
	 * 搜索按钮监听接口
	 */
	public interface OnClickSearchListener {
		public void onClick();
	}
	/**
	 * 操作按钮监听接口
	 */
	public interface OnClickMenuListener {
		public void onClick();
	}
	/**
	 * 红点监听接口
	 */
	public interface OnClickPointListener {
		public void onClick();
	}
	/**
	 * 返回按钮监听接口
	 */
	public interface OnClickBackListener {
		public void onClick();
	}
	
	private OnClickSearchListener mSerchClickListener;
	private OnClickMenuListener mMenuClickListener;
	private OnClickBackListener mBackClickListener;
	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Taps on the back control are caught by mBackView, not by this icon.
	 */
	public  ImageView mBackButton = null;
	protected RelativeLayout mTitleBar = null;
	protected TextView mTitleText = null;
	protected ImageView mTitleImg = null;
	protected View mSearchButton;
	protected View mMenuButton;
	public TouchMaskRelativeLayout mBackView;
		
	private boolean mIsActive = false;
	public AppGameTitleBar(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		init();
	}

	public AppGameTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		init();
	}

	public AppGameTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		init();
	}

	/**
	 * Needs mInflater to be set already, which each constructor does just before calling it.
	 */
	void init() {
		// Inflated with a null root, so the layout's own root size is not applied; width and
		// height are set at the end of this method instead.
		mTitleBar = (RelativeLayout) mInflater.inflate(
				R.layout.gomarket_appgame_management_toptitle_layout, null);
		mSearchButton = mTitleBar.findViewById(R.id.apps_management_title_search_button);
		mSearchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSerchClickListener != null) {
					// The statistics upload happens only when a search listener is set, and just
					// before that listener is called.
					RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(getContext(), 6L);
					mSerchClickListener.onClick();
				}
			}
		});
		mMenuButton = mTitleBar.findViewById(R.id.apps_management_title_menu_button);
		mMenuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mMenuClickListener != null) {
					mMenuClickListener.onClick();
				}
				
			}
		});
		mTitleText = (TextView) mTitleBar.findViewById(R.id.apps_management_title_text);
		mTitleImg = (ImageView) mTitleBar.findViewById(R.id.apps_management_title_img);
		mBackButton = (ImageView) mTitleBar
				.findViewById(R.id.apps_management_title_back_iamge);
		mBackView = (TouchMaskRelativeLayout) mTitleBar.findViewById(R.id.apps_management_title_back_view);
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mBackClickListener != null) {
					mBackClickListener.onClick();
				}
			}
		});
		mTitleBar.setBackgroundResource(R.drawable.action_bar_bg);
		addView(mTitleBar);
		// Full width and a fixed height from the dimension resource. Set after addView, so it
		// replaces the default params that addView gave the view.
		int height = (int) mContext.getResources()
				.getDimension(R.dimen.gomarket_appgame_title_bar_heigh);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		mTitleBar.setLayoutParams(params);
	}
	
	public void setTitle(String title) {
		mTitleText.setText(title);
		showPointButton(false);
		// Switches back to text, so a title image shown earlier is hidden again.
		setTitleImg(false);
	}
	

	
	public void setTitleImg (boolean showTitleImg) {
		if(showTitleImg) {
			mTitleImg.setVisibility(View.VISIBLE);
			mTitleText.setVisibility(View.GONE);
		} else {
			mTitleImg.setVisibility(View.GONE);
			mTitleText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		mTitleBar.setBackgroundResource(R.drawable.action_bar_bg);
	}

	public void showBackButton(boolean show) {
		if (show) {
			mBackButton.setVisibility(View.VISIBLE);
			// Clickable follows visibility, so a hidden back icon leaves no tappable back area
			// behind it.
			mBackView.setClickable(true);
		} else {
			mBackButton.setVisibility(View.GONE);
			mBackView.setClickable(false);
		}
	}
	
	/**
	 * Description: 显示红点
	 */
	public void showPointButton(boolean show) {
		
	}
	
	/**
	 * Description: 清除按钮
	 */
	public void clearOperatorButton() {
		// GONE frees their space; no method in this class makes them visible again.
		mSearchButton.setVisibility(View.GONE);
		mMenuButton.setVisibility(View.GONE);
	}

	/**
	 * Description: 设置搜索按钮监听
	 */
	public void setOnClickSearchListener(OnClickSearchListener l) {
		// Passing null turns a search tap into a no-op, and the statistics upload is skipped as
		// well.
		mSerchClickListener = l;
	}
	
	/**
	 * Description: 设置操作按钮监听
	 */
	public void setOnClickMenuListener(OnClickMenuListener l) {
		mMenuClickListener = l;
	}

	/**
	 * Description: 设置红点监听
	 */
	public void setOnClickPointListener(OnClickPointListener l) {
		
	}
	
	/**
	 * Description: 设置返回按钮监听
	 */
	public void setOnClickBackListener(OnClickBackListener l) {
		mBackClickListener = l;
	}
	
	/**
	 * Description: 释放资源
	 */
	public void recycle() {
		
	}

	/**
	 * 设置titlebar当前是否是顶栏
	 */
	public void setActive(boolean isActive) {
		mIsActive = isActive;
	}


}
