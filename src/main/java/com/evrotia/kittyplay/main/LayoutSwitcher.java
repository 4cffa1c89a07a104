/*
 * Keeps exactly one of the loading, error and data child views of a container visible, or none in
 * blank mode, and records the current mode in mMode. Every public switch goes through
 * performSwitch, which hides the old mode's view, shows the new one and does nothing when the mode
 * is unchanged. switchToError fills the error view, wiring its retry, feedback and download
 * buttons and choosing a message from the network state. A delayed loading switch is cancelled by
 * any other switch through the mPendingLoad flag.
 */
package com.evrotia.kittyplay.main;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.kittyplay.ex.R;

/**
 * 
 * 列表数据显示，控制“读取时提示”、“读取失败重试”、“数据内容”三种视图切换 <br>
 * 
 */
public class LayoutSwitcher {
	public interface RetryButtonListener {
		public void onRetry();
	}
	
	public interface ErrorButtonListener{
		public void onFeedBack();
		public void onDownload();
	}

	/**
	 * The Handler binds to the Looper of the thread that constructs this object, so the delayed
	 * loading switch runs on that thread.
	 */
	private final Handler mHandler = new Handler();

	private final View mContentLayout;
	
	private int mDataLayoutId;

	/**
	 * 错误提示的layout ID
	 */
	private final int mErrorLayoutId;
	private final int mLoadingLayoutId;

	private int mMode;
	public static final int MODE_LOADING = 0;
	public static final int MODE_ERROR = 1;
	public static final int MODE_DATA = 2;
	public static final int MODE_BLANK = 3;

	private RetryButtonListener mRetryListener;
	private ErrorButtonListener mErrorButtonListener;
	/**
	 * switchToLoadingDelayed sets this to true and every performSwitch clears it, which is how a
	 * delayed switch learns it was overtaken.
	 */
	private volatile boolean mPendingLoad = false;
	/**
	 * This counts how often the error view was shown while the network was up. It is never reset,
	 * so the third and later errors show a different message.
	 */
	private int mCount;

	public LayoutSwitcher(View containerView, int dataId,
			RetryButtonListener retryListener, ErrorButtonListener errorButtonListener) {
		this(containerView, dataId, R.id.page_error_indicator, R.id.view_page_loading, retryListener, errorButtonListener);
	}

	private LayoutSwitcher(View containerView, int dataId, int errId,
			int loadId, RetryButtonListener retryListener, ErrorButtonListener errorButtonListener) {
		mContentLayout = containerView;
		mDataLayoutId = dataId;
		mErrorLayoutId = errId;
		mLoadingLayoutId = loadId;

		mRetryListener = retryListener;
		mErrorButtonListener = errorButtonListener;

		// The container starts blank whatever its XML visibility says. Hiding the error view here
		// already requires the error layout and its three buttons to exist in the container.
		resetMode();
	}

	private void setLoadingVisible(boolean vis) {
		if (mLoadingLayoutId > 0) {
			View loadingView = mContentLayout.findViewById(mLoadingLayoutId);
			if (loadingView != null) {
				if (vis) {
					loadingView.setVisibility(View.VISIBLE);
				} else {
					loadingView.setVisibility(View.GONE);
				}
			}

		}
	}

	private void setErrorVisible(boolean vis, String message) {

		// Network availability is checked again each time the error view is shown or hidden.
		if (mErrorLayoutId > 0) {
			switchToError(vis,
					GoStorePhoneStateUtil.isNetWorkAvailable(MainApp.getInstance()));
		}
	}

	private void setDataVisible(boolean vis) {
		if (mDataLayoutId > 0) {
			View dataView = mContentLayout.findViewById(mDataLayoutId);
			if (dataView != null) {
				if (vis) {
					dataView.setVisibility(View.VISIBLE);
				} else {
					dataView.setVisibility(View.GONE);
				}
			}
		}
	}

	private void resetMode() {
		mMode = MODE_BLANK;
		setLoadingVisible(false);
		setErrorVisible(false, null);
		setDataVisible(false);

	}

	public boolean isDataMode() { // 是否已经显示数据
		return mMode == MODE_DATA;
	}

	public void switchToBlankMode() {
		performSwitch(MODE_BLANK, null);
	}

	public void switchToDataMode() {
		performSwitch(MODE_DATA, null);
	}

	/**
	 * If already in data mode, the old data view is hidden and the view with the new id is shown.
	 */
	public void switchToDataMode(final int dataViewId) {
		// Without this reset, performSwitch would see MODE_DATA as unchanged and skip showing the
		// new view. For example, in data mode with view A, switching to B hides A, moves to blank,
		// then shows B.
		if (mMode == MODE_DATA) {
			setDataVisible(false);
			mMode = MODE_BLANK;
		}
		mDataLayoutId = dataViewId;
		switchToDataMode();
	}

	public void switchToErrorMode(String message) {
		performSwitch(MODE_ERROR, message);
	}

	public void switchToLoadingMode() {
		performSwitch(MODE_LOADING, null);
	}

	/**
	 * 延时切换到加载模式
	 * 
	 * @param delay
	 */
	public void switchToLoadingDelayed(int delay) {
		// An earlier runnable is removed here; a later switch cancels this one by clearing the flag.
		mHandler.removeCallbacksAndMessages(null);
		mPendingLoad = true;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If any switch happened during the delay, the flag is false and the loading view
				// is not shown.
				if (mPendingLoad) {
					switchToLoadingMode();
				}
			}
		}, delay);
	}

	/**
	 * 重试按钮事件
	 */
	private final View.OnClickListener mRetryClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Loading is shown before onRetry so that the listener's own switch to data or error
			// replaces it when the reload ends.
			switchToLoadingMode();
			mRetryListener.onRetry();
		}
	};

	/**
	 * 反馈按钮事件
	 */
	private final View.OnClickListener mFeedbackClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mErrorButtonListener.onFeedBack();
		}
	};
	
	/** 下载按钮事件 */
	private final View.OnClickListener mDownloadClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mErrorButtonListener.onDownload();
		}
	};

	private void performSwitch(int mode, String message) {
		// The flag is cleared even when the mode does not change, so any switch call cancels a
		// pending delayed load.
		mPendingLoad = false;
		// Repeating the current mode does nothing, so a second switchToErrorMode neither redraws
		// the message nor increments mCount.
		if (mode != mMode) {
			switch (mMode) {
			case MODE_LOADING:
				setLoadingVisible(false);
				break;
			case MODE_ERROR:
				setErrorVisible(false, null);
				break;
			case MODE_DATA:
				setDataVisible(false);
				break;
			case MODE_BLANK:
				break;
			default:
				throw new IllegalStateException("Invalid mode " + mode
						+ "should be LOADING_MODE, ERROR_MODE, "
						+ "DATA_MODE, or BLANK_MODE");
			}
			switch (mode) {
			case MODE_LOADING:
				setLoadingVisible(true);
				break;
			case MODE_ERROR:
				setErrorVisible(true, message);
				break;
			case MODE_DATA:
				setDataVisible(true);
				break;
			case MODE_BLANK:
				break;
			default:
				throw new IllegalStateException("Invalid mode " + mode
						+ "should be LOADING_MODE, ERROR_MODE, "
						+ "DATA_MODE, or BLANK_MODE");
			}
			// The mode is recorded only after the old view is hidden and the new one shown.
			mMode = mode;
		}
	}

	public void destroy() {
		mRetryListener = null;
		mErrorButtonListener = null;
	}

	private void switchToError(boolean bShow, boolean isNetworkOK) {
		View errorLayout = mContentLayout.findViewById(mErrorLayoutId);
		Button retryBtn = (Button) errorLayout.findViewById(R.id.retry_button);
		TextView errorMsg = (TextView) errorLayout.findViewById(R.id.error_msg);
		Button feedBackBtn = (Button) errorLayout
				.findViewById(R.id.appgame_error_feedback);
		Button downloadBtn = (Button) errorLayout.findViewById(R.id.down_view);

		// Hiding also removes the button listeners, so the hidden buttons no longer call back.
		if (!bShow) {
			errorLayout.setVisibility(View.GONE);
			retryBtn.setOnClickListener(null);
			feedBackBtn.setOnClickListener(null);
			downloadBtn.setOnClickListener(null);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			retryBtn.setVisibility(View.VISIBLE);
			retryBtn.setOnClickListener(mRetryClickListner);
			
			downloadBtn.setOnClickListener(mDownloadClickListner);
			
			
			// A 2G connection always gives the 2G message. Otherwise, with the network up, the
			// third and later errors (mCount >= 3) show the second "not good" text, and earlier
			// ones show the first.
			if (isNetworkOK) {

				feedBackBtn.setVisibility(View.VISIBLE);
				feedBackBtn.setOnClickListener(mFeedbackClickListner);
				mCount++;
				if (HttpUtil.buildNetworkState(
						MainApp.getInstance()).equalsIgnoreCase("2G")) {
					errorMsg.setText(R.string.kittyplay_load_data_error_from_2g);
				} else if (mCount >= 3) {
					errorMsg.setText(R.string.kittyplay_load_data_error_from_not_good1);
				} else {
					errorMsg.setText(R.string.kittyplay_load_data_error_from_not_good);
				}
			} else {
				feedBackBtn.setVisibility(View.GONE);
				feedBackBtn.setOnClickListener(null);
				errorMsg.setText(R.string.gomarket_appgame_network_error_message);
			}

		}
	}
}
