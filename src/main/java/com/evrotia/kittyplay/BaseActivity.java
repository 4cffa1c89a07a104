/*
 * Gives every screen that extends it numbered tasks: postThread hands runThread(what, obj) to
 * MessageHandler.postRunnableConcurrently, and postOnUiThread sends a message that UiHandler turns
 * into runOnUiThread(what, obj) on the thread that ran onCreate. A static list holds each screen
 * from onCreate to onDestroy, so finishAll can finish every open one. onDestroy clears the
 * handler's queue and nulls it, so posts made after that are dropped.
 */
package com.evrotia.kittyplay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.evrotia.kittyplay.base.handler.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：按编号把任务交给后台线程(runThread)或UI线程(runOnUiThread)，
 * 并记录打开着的界面，以便finishAll一次全部关闭。
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Holds each screen from onCreate until its onDestroy removes it.
	 */
	private static final List<Activity> sActivities = new ArrayList<Activity>();

	private UiHandler mHandler;

	/**
	 * 弱引用界面，界面回收后到达的消息直接丢弃
	 */
	private static class UiHandler extends Handler {
		private WeakReference<BaseActivity> mActivity;

		public UiHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = mActivity.get();
			if (activity != null) {
				activity.runOnUiThread(msg.what, msg.obj);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new UiHandler(this);
		sActivities.add(this);
	}

	@Override
	protected void onDestroy() {
		sActivities.remove(this);
		// 界面销毁后，后台线程再送来的结果不再处理
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		super.onDestroy();
	}

	public void postOnUiThread(int what) {
		postOnUiThread(what, null);
	}

	public void postOnUiThread(int what, Object obj) {
		// A local copy, so a background thread can't pass the null check and then find the field
		// nulled by onDestroy before sending.
		Handler handler = mHandler;
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	public void postThread(int what) {
		postThread(what, null);
	}

	/**
	 * 在后台线程执行runThread，结果通过postOnUiThread送回
	 */
	public void postThread(final int what, final Object obj) {
		MessageHandler.postRunnableConcurrently(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, so subclasses must not touch views here and should
				// return results through postOnUiThread with their own number.
				runThread(what, obj);
			}
		});
	}

	/**
	 * 后台线程任务，由子类按编号处理
	 */
	public void runThread(int what, Object obj) {
	}

	/**
	 * UI线程任务，由子类按编号处理
	 */
	public void runOnUiThread(int what, Object obj) {
	}

	/**
	 * 关闭所有打开着的界面
	 */
	public void finishAll() {
		// Loops over a copy, so screens leaving the list during the loop don't disturb it.
		for (Activity activity : new ArrayList<Activity>(sActivities)) {
			activity.finish();
		}
	}
}
