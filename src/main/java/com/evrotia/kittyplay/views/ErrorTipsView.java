/*
 * A RelativeLayout for an error tip. After inflation it looks up the message and feedback views,
 * but it keeps neither, so its four fields stay null.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kittyplay.ex.R;

/***
 * 
 * <br>类描述:错误提示视图
 */
public class ErrorTipsView extends RelativeLayout {

	private TextView mErrorText;
	private TextView mRetryText;
	private View mRetryWithFeedBack;
	private RelativeLayout mRetryView;

	public ErrorTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ErrorTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ErrorTipsView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// The message view is held only in a local variable, so mErrorText is never set.
		TextView errorText = (TextView) findViewById(R.id.error_msg);
		findViewById(R.id.appgame_error_feedback);
	}
}
