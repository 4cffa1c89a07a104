/*
 * Times one data load in four phases (total, parameter building, network and parsing) and uploads
 * the durations. Each start method stores the current time in a phase field, and the matching end
 * method overwrites it with the elapsed milliseconds, so calls must come in start-then-end pairs.
 * TimeStaticListner wraps a loader listener and forwards each callback while driving those pairs.
 * On data or error it ends the total with the result and calls report.
 */
package com.evrotia.kittyplay.statistics;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.LogPrint;

public class TimeStatistics {
	private final static String TAG = "TimeStatistics";
	/**
	 * Ten minutes in milliseconds. A phase that was started but never ended still holds a raw
	 * clock reading, far above this limit, so report drops the whole sample. A phase never started
	 * stays 0 and is sent as 0.
	 */
	private final static int TIME_OUT = 10 * 60 * 1000;
	private StatisticsType mStatisticsType;
	private long mTypeId;
	private long mTotalTime = 0;
	private long mGetParamTime = 0;
	private long mNetWorkTime = 0;
	private long mParseTime = 0;
	private boolean mResult;

	public TimeStatistics(StatisticsType type, long typeId) {
		mStatisticsType = type;
		mTypeId = typeId;
	}

	public static enum StatisticsType {
		STARTUP, LIST
	}

	public void startTotal() {
		mTotalTime = System.currentTimeMillis();
	}

	public void endTotal(boolean result) {
		mResult = result;
		mTotalTime = System.currentTimeMillis() - mTotalTime;
	}

	public void startGetParam() {
		mGetParamTime = System.currentTimeMillis();
	}

	public void endGetParam() {
		mGetParamTime = System.currentTimeMillis() - mGetParamTime;
	}

	public void startParse() {
		mParseTime = System.currentTimeMillis();
	}

	public void endParse() {
		mParseTime = System.currentTimeMillis() - mParseTime;
	}

	public void startNetWorkTime() {
		mNetWorkTime = System.currentTimeMillis();
	}

	public void endNetWorkTime() {
		mNetWorkTime = System.currentTimeMillis() - mNetWorkTime;
	}

	public void report() {
		if (mTotalTime > TIME_OUT || mNetWorkTime > TIME_OUT || mGetParamTime > TIME_OUT
				|| mParseTime > TIME_OUT) {
			return;
		}
		// LIST gives the same string as OPERATE_INIT_LISTVIEW, and STARTUP gives
		// OPERATE_INIT_HOME.
		String scene = "init_list";
		if (StatisticsType.STARTUP == mStatisticsType) {
			scene = RealTimeStatisticsContants.OPERATE_INIT_HOME;
		}
		String netType = AppUtils.getNetWorkTypeName(MainApp.getInstance());
		RealTimeStatisticsUtil.upLoadTimeConsumeStatistic(MainApp.getInstance(), mTypeId, scene,
				netType, mResult, mTotalTime, mNetWorkTime, mGetParamTime, mParseTime);
		LogPrint.d(
				TAG,
				String.format(
						"[type=%s,typeId=%d,netType=%s,totalTime=%d, netWorkTime=%d, getParamTime=%d, parseTime=%d]",
						mStatisticsType.name(), mTypeId, netType, mTotalTime, mNetWorkTime,
						mGetParamTime, mParseTime));
	}

	public static class TimeStaticListner<T> implements KtpDataLoader.ILoadDataListner<T> {

		private KtpDataLoader.ILoadDataListner<T> mLoadDataListner;
		private TimeStatistics mTimeStatistics;

		public TimeStaticListner(KtpDataLoader.ILoadDataListner<T> loadDataListner, TimeStatistics timeStatistics) {
			this.mLoadDataListner = loadDataListner;
			this.mTimeStatistics = timeStatistics;
		}

		/**
		 * Forwarding comes before endTotal here and in onDataListner, so the wrapped listener's
		 * handling of the result counts toward total time.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {
			if (mLoadDataListner != null) {
				mLoadDataListner.onErrorResponse(error);
			}
			if (mTimeStatistics != null) {
				mTimeStatistics.endTotal(false);
				mTimeStatistics.report();
			}
		}

		@Override
		public void onDataListner(T data) {
			if (mLoadDataListner != null) {
				mLoadDataListner.onDataListner(data);
			}
			if (mTimeStatistics != null) {
				mTimeStatistics.endTotal(true);
				mTimeStatistics.report();
			}
		}

		// 网络相关时间
		@Override
		public void onPreNetWork() {
			// Unlike the other phases, the network timer starts after forwarding, and in
			// onPostNetWork it stops before forwarding. The wrapped listener's network callbacks
			// are therefore excluded from network time.
			if (mLoadDataListner != null) {
				mLoadDataListner.onPreNetWork();
			}
			if (mTimeStatistics != null) {
				mTimeStatistics.startNetWorkTime();
			}
		}

		@Override
		public void onPostNetWork() {
			if (mTimeStatistics != null) {
				mTimeStatistics.endNetWorkTime();
			}
			if (mLoadDataListner != null) {
				mLoadDataListner.onPostNetWork();
			}
		}

		@Override
		public void onPreLoad() {
			// Start hooks begin timing before forwarding, and the end hooks below forward before
			// stopping. This keeps the wrapped listener's pre and post work inside the measured
			// phase.
			if (mTimeStatistics != null) {
				mTimeStatistics.startTotal();
			}
			if (mLoadDataListner != null) {
				mLoadDataListner.onPreLoad();
			}
		}

		@Override
		public void onPreGetParam() {
			if (mTimeStatistics != null) {
				mTimeStatistics.startGetParam();
			}
			if (mLoadDataListner != null) {
				mLoadDataListner.onPreGetParam();
			}

		}

		@Override
		public void onPostGetParam() {
			if (mLoadDataListner != null) {
				mLoadDataListner.onPostGetParam();
			}
			if (mTimeStatistics != null) {
				mTimeStatistics.endGetParam();
			}
		}

		@Override
		public void onPreParse() {
			if (mTimeStatistics != null) {
				mTimeStatistics.startParse();
			}
			if (mLoadDataListner != null) {
				mLoadDataListner.onPreParse();
			}
		}

		@Override
		public void onPostParse() {
			if (mLoadDataListner != null) {
				mLoadDataListner.onPostParse();
			}
			if (mTimeStatistics != null) {
				mTimeStatistics.endParse();
			}

		}

	}
}
