/*
 * Stacks three children in one frame, in order: a hidden, centred loading view, a hidden error
 * view, and an optional data layout. Because the data layout is added last, it draws on top. The
 * constructor reads the data layout resource and the id to give it from styled attributes, then
 * inflates and adds the layout.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kittyplay.ex.R;

/***
 * 
 * <br>类描述:包含加载中视图、加载失败视图和数据布局的容器
 */
public class ContentFrame extends FrameLayout {
	private ViewGroup mDataLayout;
	private final LayoutInflater mInflater;

	public ContentFrame(Context context) {
		this(context, null, 0);
	}

	public ContentFrame(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContentFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentFrame);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against this frame without attaching gives the view FrameLayout.LayoutParams,
		// which makes the cast below valid and lets gravity be set.
		View loadingView = mInflater.inflate(R.layout.view_page_loading, this, false);
		FrameLayout.LayoutParams layoutParams = (LayoutParams) loadingView.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		loadingView.setVisibility(GONE);
		addView(loadingView);
		View errorView = mInflater.inflate(R.layout.kittyplay_load_error, this, false);
		errorView.setVisibility(View.GONE);
		addView(errorView);
		// Index 0 is the data layout resource and index 1 is the id to assign; 0 at either index
		// means none.
		int resId = a.getResourceId(0, 0);
		int dataLayoutId = a.getResourceId(1, 0);
		setDataLayout(resId, dataLayoutId);
		a.recycle();
	}

	public void setDataLayout(int resId, int id) {
		setDataLayout(mInflater, resId, id);
	}

	/**
	 * A resource of 0 does nothing. Each call with a real resource adds another child, and
	 * mDataLayout then points only to the newest one.
	 */
	public void setDataLayout(LayoutInflater inflater, int resId, int id) {
		if (resId != 0) {
			mDataLayout = (ViewGroup) inflater.inflate(resId, this, false);
			if (mDataLayout != null) {
				if (id != 0) {
					mDataLayout.setId(id);
				}
				addView(mDataLayout);
			}
		}
	}

	public ViewGroup getDataLayout() {
		return mDataLayout;
	}
}
