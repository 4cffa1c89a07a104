/*
 * Serves as the common base for banner ad views: a clickable, focusable LinearLayout with
 * protected references to icon, title, description and action views and an optional container.
 * Subclasses bind those references after inflation. Each setter here does nothing while its
 * reference is null, so calling one before binding has no effect.
 */
package com.evrotia.kittyplay.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一个广告展示控件，内部含有标题、描述、按钮和图标等
 * 支持不同广告来源，根据返回数据动态调整
 */
public class BannerAdBaseView extends LinearLayout {

	/**
	 * 上下文
	 */
	protected Context appContext;

	/**
	 * 图标控件
	 */
	protected ImageView iconView;
	/**
	 * 标题控件
	 */
	protected TextView titleView;
	/**
	 * 正文控件
	 */
	protected TextView descView;
	/**
	 * 安装控件
	 */
	protected TextView actionView;

	/**
	 * 内容
	 */
	protected FrameLayout container;

	public BannerAdBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public BannerAdBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		// Lets the banner itself take clicks and focus, not only its child views.
		this.setClickable(true);
		this.setFocusable(true);
		// Keeps the application context rather than the one passed in, so holding it does not keep
		// an Activity alive.
		appContext = context.getApplicationContext();
	}

	protected void setActionText(String text) {
		if (actionView != null) {
			actionView.setText(text);
		}
	}

	protected void setDes(String text) {
		if (descView != null) {
			descView.setText(text);
		}
	}

	/**
	 * A null drawable hides the icon, which also frees its space in the layout.
	 */
	protected void setImage(Drawable drawable) {
		if (iconView != null) {
			if (drawable != null) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageDrawable(drawable);
			} else {
				iconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Copies only the new width onto the container so it follows the banner's width, and leaves
	 * its height as it was. The container must already have layout params, because cParams is
	 * written without a check.
	 */
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		if (container != null && params != null) {
			ViewGroup.LayoutParams cParams = container.getLayoutParams();
			cParams.width = params.width;
			container.setLayoutParams(cParams);
		}
	}

	protected void setText(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}
}
