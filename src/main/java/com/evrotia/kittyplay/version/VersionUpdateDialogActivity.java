/*
 * Shows an app-update screen whose form depends on an integer action read from the launching
 * Intent, along with the update URL, the new version code and the prompt text. Action 1 inflates
 * the forced layout, which has only a download button. Any other value, including a missing extra
 * (-1), inflates the prompt layout with scrollable content, a download button and a cancel button.
 * Download goes to VerisonManager.goGoogleMarket or gotoFtp, depending on whether
 * GoMarketPublicUtil.getUid returns the string "200". In forced mode the back key also calls
 * finishAll.
 */
package com.evrotia.kittyplay.version;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrotia.kittyplay.BaseActivity;
import com.evrotia.kittyplay.utils.DeviceUtils;
import com.evrotia.kittyplay.utils.GoMarketPublicUtil;
import com.kittyplay.ex.R;

public class VersionUpdateDialogActivity extends BaseActivity {

	/**
	 * Intent extra names that a caller must use when starting this activity; onCreate reads all
	 * four of them before it builds any view.
	 */
	public static final String UPDATE_ACTION_KEY = "update_action";
	public static final String UPDATE_URL_KEY = "update_url";
	public static final String NEW_VERSION_CODE_KEY = "new_version_code";
	public static final String UPDATE_PROMPT_CONTENT_KEY = "prompt_content_key";
	/**
	 * These hold -1 or null until onCreate fills them, and they keep those values when the
	 * matching extra is absent.
	 */
	private int mUpdateAction = -1;
	private String mFileUpdateUrl = null;
	private int mNewVersionCode = -1;
	private String mPromptContent = null;
	private ScrollView mShowContentLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing action extra gives -1, which falls through to the default prompt branch below.
		mUpdateAction = intent.getIntExtra(UPDATE_ACTION_KEY, -1);
		mFileUpdateUrl = intent.getStringExtra(UPDATE_URL_KEY);
		mNewVersionCode = intent.getIntExtra(NEW_VERSION_CODE_KEY, -1);
		mPromptContent = intent.getStringExtra(UPDATE_PROMPT_CONTENT_KEY);
		if (mUpdateAction == 1) {
			// 强制更新
			setContentView(R.layout.gomarket_forced_version_update_layout);
			initForcedUpdateView();
		} else if (mUpdateAction == 2) {
			// 提示更新
			setContentView(R.layout.gomarket_version_update_layout);
			initPromptUpdateView();
		} else {
			// 默认提示更新
			setContentView(R.layout.gomarket_version_update_layout);
			initPromptUpdateView();
		}
	}

	/**
	 * <br>功能简述:初始化强制更新界面
	 */
	private void initForcedUpdateView() {
		// The forced download button does not call finish, so this screen stays open after the
		// store or download page is launched.
		final Button downloadFileButton = (Button) findViewById(R.id.downlaod_latest_btn);
		downloadFileButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("200".equals(GoMarketPublicUtil.getUid(VersionUpdateDialogActivity.this))) {
					VerisonManager.goGoogleMarket(VersionUpdateDialogActivity.this, mFileUpdateUrl);
				} else {
					VerisonManager.gotoFtp(VersionUpdateDialogActivity.this, mFileUpdateUrl);
				}
			}
		});

	}

	/**
	 * <br>功能简述:初始化提示更新界面
	 */
	private void initPromptUpdateView() {
		//显示更新内容
		mShowContentLayout = (ScrollView)findViewById(R.id.content_layout);
		// The content height is only known after the first layout pass, so this listener measures
		// it once, clamps it and then removes itself; otherwise each height change would start
		// another layout and call it again.
		mShowContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
	        @SuppressWarnings("deprecation")
			@Override  
	        public void onGlobalLayout() {  
	        	int height = mShowContentLayout.getHeight();
	        	setShowUpdateContentViewHeight(VersionUpdateDialogActivity.this, height);
	        	mShowContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	        }
		});
		TextView updateInfoContentTextView = (TextView) findViewById(R.id.show_update_content_textview);
		updateInfoContentTextView.setText(mPromptContent);
		final Button downloadFileButton = (Button) findViewById(R.id.downlaod_latest_btn);
		downloadFileButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("200".equals(GoMarketPublicUtil.getUid(VersionUpdateDialogActivity.this))) {
					VerisonManager.goGoogleMarket(VersionUpdateDialogActivity.this, mFileUpdateUrl);
				} else {
					VerisonManager.gotoFtp(VersionUpdateDialogActivity.this, mFileUpdateUrl);
				}
				// Unlike the forced screen, the prompt screen closes itself after it launches the
				// download target.
				finish();
			}
		});
		final Button cancelButton = (Button) findViewById(R.id.cancel_update_btn);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the new version code (-1 if the extra was missing) to VerisonManager
				// before closing, so the cancel is recorded for that version.
				VerisonManager.saveClickCancelUpdateTime(mNewVersionCode);
				finish();
			}
		});
	}

	/**
	 * 根据屏幕高度限制更新内容区域的高度
	 * @param context
	 * @param showContentHeight
	 *            内容区域当前高度
	 */
	private void setShowUpdateContentViewHeight(Context context, int showContentHeight) {
		if (context != null) {
			// Index 1 of the display size is taken as the height; a value below 1 skips resizing,
			// and the content keeps its measured height.
			int windowHeight = DeviceUtils.getDisplaySize(context)[1];
			if (windowHeight >= 1) {
				windowHeight -= 124;
				// Example: a display height of 1280 becomes 1156 after the first subtraction, so
				// maxHeight = 1156 - 124 - 1 - 0.5 - 48 = 982.5. Content of 1500 is clamped to
				// 982, and content of 100 is raised to (int) 132.5 = 132.
				float maxHeight = windowHeight - 124 - 1 - 0.5f - 48.0f;
				if(showContentHeight > maxHeight)
				{
					showContentHeight = (int) maxHeight;
				}else if (showContentHeight < 132.5f) {
					showContentHeight = (int) 132.5f;
				}
				if (mShowContentLayout != null) {
					ViewGroup.LayoutParams layoutParams = mShowContentLayout.getLayoutParams();
					layoutParams.height = showContentHeight;
					mShowContentLayout.setLayoutParams(layoutParams);
				}
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// In forced mode the back key also calls BaseActivity's finishAll; the event is
				// still passed to super in every case.
				if (mUpdateAction == 1) {
					finishAll();
				}
				break;
		}
		return super.onKeyUp(keyCode, event);
	}
}
