/*
 * Footer layout for the search history list. It looks up its button text, inner row and trash icon
 * once inflation finishes, then lets callers show or hide them and change the button text.
 * onFinishInflate must have run before any other method, because each one uses the child views it
 * looks up.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kittyplay.ex.R;

public class SearchHistoryFooterView extends LinearLayout {

	private TextView mButton = null;
	private LinearLayout mRelativeLayout = null;
	private ImageView mTrashView;

	public SearchHistoryFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		mButton = (TextView) findViewById(R.id.clean_history_button);
		mRelativeLayout = (LinearLayout) findViewById(R.id.clean_history_relativelayout);
		mTrashView = (ImageView) findViewById(R.id.deleteImage);
		super.onFinishInflate();
	}

	/**
	 * The listener is set on the whole footer rather than on the inner button, so a tap anywhere
	 * on the footer triggers it.
	 */
	public void setOnButtonClickListener(OnClickListener listener) {
		this.setOnClickListener(listener);
	}

	public void viewGone() {
		setVisibility(GONE);
		mButton.setVisibility(GONE);
		mRelativeLayout.setVisibility(GONE);
	}

	public void viewVisible() {
		setVisibility(VISIBLE);
		mButton.setVisibility(VISIBLE);
		mRelativeLayout.setVisibility(VISIBLE);
	}

	/**
	 * Passing true hides the trash icon, and passing false shows it.
	 */
	public void trashGone(boolean empty) {
		if (empty) {
			mTrashView.setVisibility(GONE);
		} else {
			mTrashView.setVisibility(VISIBLE);
		}
	}

	public void setTitle(int id)
	{
		mButton.setText(id);
	}
}
