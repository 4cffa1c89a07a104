/*
 * Renders one row of the download list for a DownloadTaskInfo snapshot and keeps it current by
 * registering itself with DownloadManager as the listener for that task's id. setData binds a
 * task, picks the icon by type and draws progress. onDownloadCallback then updates the snapshot's
 * percent and posts setDownloadProgress to the UI thread. The start/stop and delete buttons call
 * DownloadManager by id, and states 5 and 6 make the owning DownLoadListView rebuild its whole
 * list. mPreState remembers the last drawn state, so button images and colors change only when the
 * state changes.
 */
package com.evrotia.kittyplay.download.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.imageload.ImagePriorityRequest;
import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.kittyplay.ex.R;

import java.util.List;

public class DownLoadListItemView extends RelativeLayout implements IDownloadListener {
	private TextView mTitleView;
	private TextView mProgressSizeView;
	private TextView mTotalSizeView;
	private ImageView mOpStartView;
	private ImageView mOpDeleteView;
	private ProgressBar mProgressBar;
	private KPNetworkImageView mIconImageView;
	private DownloadTaskInfo mDownloadTask;
	private TextView mPercentView;
	private DownLoadListView mParentView;
	/**
	 * -1 matches no state, so the first setDownloadProgress call always runs the state switch.
	 */
	private int mPreState = -1;

	public DownLoadListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentView(DownLoadListView parent) {
		mParentView = parent;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitleView = (TextView) findViewById(R.id.title);
		mTotalSizeView = (TextView) findViewById(R.id.total_size);
		mProgressSizeView = (TextView) findViewById(R.id.progress_size);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mIconImageView = (KPNetworkImageView) findViewById(R.id.icon);
		mOpStartView = (ImageView) findViewById(R.id.op_start);
		mOpDeleteView = (ImageView) findViewById(R.id.delete);
		mPercentView = (TextView) findViewById(R.id.percent);

		mOpStartView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles by the last drawn state: from 7 or 4 the task is restarted and drawn as
				// 3, and from any other state it is stopped and drawn as 7. The row is redrawn
				// before the manager call so the button image flips at once.
				if (mPreState != 7 && mPreState != 4) {
					setDownloadProgress(7);
					DownloadManager.getInstance(getContext()).stopDownloadById(mDownloadTask.mId);
				} else {
					setDownloadProgress(3);
					DownloadManager.getInstance(getContext()).startDownloadById(mDownloadTask.mId);
				}

			}
		});
		mOpDeleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// After cancelling, the list is rebuilt from DownloadManager so the row goes away;
				// setParentView must have been called first.
				DownloadManager.getInstance(getContext()).cancelDownloadById(mDownloadTask.mId);
				notifyDataChanged();

			}
		});
	}

	public void notifyDataChanged() {
		mParentView.notifyDataChanged();
	}

	/**
	 * A null task is ignored and leaves the previous binding in place. Rows are recycled by the
	 * adapter, so the listener for the old task id is removed before the new task is bound;
	 * otherwise callbacks for the old task would still redraw this row.
	 */
	public void setData(DownloadTaskInfo task) {
		if (task != null) {
			if (mDownloadTask != null) {
				DownloadManager.getInstance(getContext()).removeDownLoadListener(mDownloadTask.mId, this);
			}
			mDownloadTask = task;
			mTitleView.setText(task.mTitle);
			setDownloadProgress(task.mState);
			setIcon();
			// Removing before adding keeps a repeated bind to the same id from adding this view
			// again, as far as the manager drops a listener it already holds.
			DownloadManager.getInstance(getContext()).removeDownLoadListener(mDownloadTask.mId, this);
			DownloadManager.getInstance(getContext()).addDownLoadListener(mDownloadTask.mId, this);
			// Type 3 comes from a WallpaperInfoBean; an empty title there is replaced by a fixed
			// string, overriding the plain setText above.
			if (mDownloadTask.mType == 3 && TextUtils.isEmpty(task.mTitle)) {
				String defaultTitle = getContext().getString(R.string.gomarket_gostore_wallpaper);
				mTitleView.setText(defaultTitle);
			}
		}
	}

	private void setIcon() {
		// Cleared first so a recycled row does not keep the cropping handler of a previous type 7
		// task.
		mIconImageView.setBitmapHandleListener(null);
		switch (mDownloadTask.mType) {
		case 3:
		case 12:
			mIconImageView.setDefaultImageResId(R.drawable.ic_logo);
			mIconImageView.setImageUrl(mDownloadTask.mIconUrl);
			mIconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			break;
		// Type 7 icons are decoded through HeightBitMapHandler, which fits the image height to the
		// view before cropping.
		case 7:
			mIconImageView.setBitmapHandleListener(new HeightBitMapHandler());

			mIconImageView.setDefaultImageResId(R.drawable.ic_logo);
			mIconImageView.setImageUrl(mDownloadTask.mIconUrl);
			mIconImageView.setScaleType(ImageView.ScaleType.CENTER);
			break;
		// Type 10 has no icon URL, so any old bitmap is cleared and only the default resource is
		// shown.
		case 10:
			mIconImageView.setImageBitmap(null);
			mIconImageView.setDefaultImageResId(R.drawable.kittyplay_list_ringtones_play);
			mIconImageView.setScaleType(ImageView.ScaleType.CENTER);
			break;
		default:
			break;
		}
	}

	/**
	 * The total size text is always refreshed; percent, downloaded size and bar only for states 3,
	 * 5 and 7. Example: mTotalSize 2000000 and mProgress 30 give 600000 bytes, shown as "585.9KB"
	 * next to "1.9M" and "30%".
	 */
	private void setDownloadProgress(int state) {
		long totalSize = mDownloadTask.mTotalSize;
		String total = getDownloadSizeStr(totalSize);
		mTotalSizeView.setText(total);
		int precent = mDownloadTask.mProgress;
		String alreadyDownload = getDownloadSizeStr(totalSize * precent / 100);
		if (state == 3 || state == 5 || state == 7) {
			mPercentView.setText(precent + "%");
			mProgressSizeView.setText(alreadyDownload);
			mProgressBar.setProgress(precent);
		}
		if (state != mPreState) {
			switch (state) {
			case 2:
			case 3:
				mOpStartView.setImageResource(R.drawable.download_stop);
				break;
			case 4:
			case 7:
				mOpStartView.setImageResource(R.drawable.download_start);
				break;
			case 5:
			case 6:
				// States 5 and 6 rebuild the whole list through the parent, and DownLoadListView
				// drops state 6 tasks when it rebuilds.
				notifyDataChanged();
				break;
			default:
				break;
			}
			// Stored before the check below, so the fail look applies when the state changes to 4,
			// and any other new state restores the normal bar and color.
			mPreState = state;
			if (mPreState == 4) {
				mPercentView.setText(R.string.kittyplay_feedback_test_net_fail);
				mPercentView.setTextColor(getResources().getColor(R.color.download_fail_color));
				mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fail));
			} else {
				// 进度条
				mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_ok));
				// 字体颜色
				mPercentView.setTextColor(getResources().getColor(R.color.download_normal_color));
			}
		}
	}

	/**
	 * Uses 1024 steps with one decimal: 1000 gives "1000B", 1536 gives "1.5KB", 3145728 gives
	 * "3.0M". String.format uses the default locale, so the decimal mark can differ.
	 */
	private String getDownloadSizeStr(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format("%.1fKB", size / 1024f);
		} else {
			return String.format("%.1fM", size / (1024 * 1024f));
		}
	}

	@Override
	public void onDownloadCallback(DownloadTask task, final int state, int alreadySize, Object result, List<Object> loadCallback) {
		// The id check ignores callbacks for any task other than the one currently bound. The
		// percent is written on the calling thread, while drawing is posted to the UI thread; the
		// state is passed along as a final copy and not stored in the snapshot.
		if (task != null && mDownloadTask != null && task.getId() == mDownloadTask.mId) {
			mDownloadTask.mProgress = task.getAlreadyDownloadPercent();
			LogPrint.d("DownLoad", "mProgress=" + mDownloadTask.mProgress + ",state = " + state);
			post(new Runnable() {

				@Override
				public void run() {
					setDownloadProgress(state);
				}
			});
			// Only a state 4 with a Throwable result shows a toast, and its text comes from
			// DetailUtil's classification of that error.
			if (state == 4 && result instanceof Throwable) {
				showFailTips((Throwable) result);
			}

		}
	}

	private void showFailTips(final Throwable e) {
		post(new Runnable() {
			@Override
			public void run() {

				int type = DetailUtil.getDownloadFailedType(e);
				String msg = DetailUtil.getDownloadFailedDescription(getContext(), type);
				Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
			}
		});

	}

	private class HeightBitMapHandler implements ImagePriorityRequest.BitmapHandleListener {

		@Override
		public Bitmap onHandleBitmap(NetworkResponse response) {
			// Decodes in two passes: the first, with inJustDecodeBounds, reads only the image
			// size, and the second decodes with a power-of-two sample size. The result is cropped
			// with a rect from 0,0 to the view width and the smaller of the view height and
			// original height, and src is recycled once the crop is made.
			byte[] data = response.data;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int outHeight = opts.outHeight;

			// The view size is read at decode time; a view not yet laid out gives 0 here, and
			// findBestSampleSize then returns 1.
			int viewHeight = mIconImageView.getHeight();
			int viewWidth = mIconImageView.getWidth();
			opts.inJustDecodeBounds = false;

			opts.inSampleSize = findBestSampleSize(outHeight, viewHeight);
			Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int height = outHeight >= viewHeight ? viewHeight : outHeight;
			Rect rect = new Rect(0, 0, viewWidth, height);
			Bitmap bitmap = BitmapUtil.cropBitmap1(src, rect);
			if (src != null) {
				src.recycle();
			}
			return bitmap;

		}

		/**
		 * Returns the largest power of two not above actual/view height. Example: 1000 and 120
		 * give ratio 8.33, n goes 1, 2, 4, 8 and stops since 16 > 8.33, so 8; an image shorter
		 * than the view gives 1.
		 */
		private int findBestSampleSize(int actualHeight, int viewHeight) {
			if (viewHeight <= 0) {
				return 1;
			}
			double ratio = (double) actualHeight / viewHeight;
			float n = 1.0f;
			while (n * 2 <= ratio) {
				n *= 2;
			}
			return (int) n;
		}
	}

	/**
	 * Plain snapshot of a DownloadTask used as adapter data; toInfo overwrites the title, size,
	 * percent, id and state defaults, and mType and mIconUrl come from parseIconUrl.
	 */
	public static class DownloadTaskInfo {
		public String mTitle = "aaa";
		public String mIconUrl = null;
		public long mTotalSize = 1224 * 1024;
		public long mId;
		public int mProgress = 30;
		public int mState;
		public int mType;

		public static DownloadTaskInfo toInfo(DownloadTask task) {
			DownloadTaskInfo info = new DownloadTaskInfo();
			info.mTitle = task.getDownloadName();
			info.mTotalSize = task.getTotalSize();
			info.mProgress = task.getAlreadyDownloadPercent();
			info.mId = task.getId();
			info.mState = task.getState();
			info.parseIconUrl(task);
			return info;
		}

		public void parseIconUrl(DownloadTask task) {
			// mType is chosen by the bean's class: wallpaper 3, font 7, ring 10, expression 12. A
			// null bean or one of none of these classes leaves mType 0 and mIconUrl null, which
			// setIcon's default case leaves alone.
			BaseInfoBean infoBean = task.getmBaseInfoBean();
			if (infoBean instanceof WallpaperInfoBean) {
				mIconUrl = ((WallpaperInfoBean) infoBean).getPreViewURL();
				mType = 3;
			}
			if (infoBean instanceof FontInfoBean) {
				mIconUrl = ((FontInfoBean) infoBean).getIconURL();
				mType = 7;
			}
			if (infoBean instanceof RingInfoBean) {
				mType = 10;
			}
			if (infoBean instanceof ExpressionInfoBean) {
				mIconUrl = ((ExpressionInfoBean) infoBean).getPreViewURL();
				mType = 12;
			}
		}
	}

}
