/*
 * Runs doInBackground on a shared thread pool and delivers progress, result or cancellation
 * callbacks through one static Handler. execute moves the task from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread, and submits mFuture. When mFuture finishes, its done method
 * posts a message. The handler then calls finish (onPostExecute, then FINISHED) or onCancelled.
 * Each instance can be executed only once.
 */
package com.calnelio.core.tools.asynctask;

import android.os.Handler;
import android.os.Message;

import com.calnelio.core.tools.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask   多线程， 可以更新UI线程
 */
public abstract class StoreAsyncTask<Params, Progress, Result> {
	private static final String LOG_TAG = "Store AsyncTask";

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * With 4 processors the pool keeps 5 core threads and allows up to 11. Idle threads above the
	 * core count end after 10 seconds.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
	private static final int KEEP_ALIVE = 10;

	private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(
			128);

	private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "Store AsyncTask #" + mCount.getAndIncrement());
		}
	};

	/**
	 * Threads beyond the core count are created only once the 128-slot queue is full. When both
	 * are full, the default policy of ThreadPoolExecutor rejects the task with an exception thrown
	 * from execute.
	 */
	public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			WORK_QUEUE, THREAD_FACTORY);

	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	private static final int MESSAGE_POST_CANCEL = 0x3;

	/**
	 * The no-argument Handler binds to the Looper of the thread that first initializes this class,
	 * so all callbacks below run on that thread.
	 */
	private static final InternalHandler HANDLER = new InternalHandler();

	public enum Status {
		/**
		 * <br>
		 * 状态：1.异步操作已创建，但尚未执行 2.无法强迫异步操作进行状态转换，即从 PENDING 到 RUNNING <br>
		 * 状态：onPreExecute() 方法已完成 <br>
		 * 状态：doInBackground(Params...) 已完成
		 */
		PENDING, RUNNING, FINISHED,
	}

	private volatile Status mStatus = Status.PENDING;

	/**
	 * 返回异步操作的当前状态
	 * 
	 * @return 异步操作的当前状态之一
	 */
	public final Status getStatus() {
		return mStatus;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	protected abstract Result doInBackground(Params... params);

	public final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final Result getResult() throws InterruptedException,
			ExecutionException {
		return mFuture.get();
	}

	public final Result getResult(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return mFuture.get(timeout, unit);
	}

	public final StoreAsyncTask<Params, Progress, Result> execute(
			Params... params) {
		// Only the result path sets FINISHED. After a cancellation the status stays RUNNING, and a
		// second execute throws the "already running" error.
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed "
								+ "(a task can be executed only once)");
			}
		}

		mStatus = Status.RUNNING;

		onPreExecute();

		// The parameters must be set before the future is submitted, because the worker reads
		// mParams when it runs.
		mWorker.mParams = params;
		EXECUTOR.execute(mFuture);

		return this;
	}

	protected final void publishProgress(Progress... values) {
		HANDLER.obtainMessage(MESSAGE_POST_PROGRESS,
				new AsyncTaskResult<Progress>(this, values)).sendToTarget();
	}

	private void finish(Result result) {
		// Runs on the handler's thread. The status becomes FINISHED only after onPostExecute
		// returns.
		onPostExecute(isCancelled() ? null : result);
		mStatus = Status.FINISHED;
	}

	private final WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>() {
		public Result call() throws Exception {

			// Lowers the priority of the pool thread for the duration of this task.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			return doInBackground(mParams);
		}
	};

	private final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
		@SuppressWarnings("unchecked")
		@Override
		protected void done() {
			// Runs on the thread that completed or cancelled the future, not on the handler's
			// thread.
			Result result = null;
			try {
				result = get();
			} catch (InterruptedException e) {
				LogUtils.w(LOG_TAG, e);
			} catch (ExecutionException e) {
				// An exception from doInBackground is rethrown here, so no result or cancel
				// message is posted.
				throw new RuntimeException(
						"An error occured while executing doInBackground()",
						e.getCause());
			} catch (CancellationException e) {

				// A cancelled task posts only the cancel message, and onPostExecute is not called.
				HANDLER.obtainMessage(MESSAGE_POST_CANCEL,
						new AsyncTaskResult<Result>(StoreAsyncTask.this, (Result) null))
						.sendToTarget();
				return;
			} catch (Throwable t) {
				throw new RuntimeException(
						"An error occured while executing "
								+ "doInBackground()", t);
			}

			HANDLER.obtainMessage(MESSAGE_POST_RESULT,
					new AsyncTaskResult<Result>(StoreAsyncTask.this, result))
					.sendToTarget();
		}
	};

	private static class InternalHandler extends Handler {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			AsyncTaskResult result = (AsyncTaskResult) msg.obj;
			switch (msg.what) {
			case MESSAGE_POST_RESULT:

				// The single result was wrapped into a varargs array, so index 0 holds it.
				result.mTask.finish(result.mData[0]);
				break;
			case MESSAGE_POST_PROGRESS:

				result.mTask.onProgressUpdate(result.mData);
				break;
			case MESSAGE_POST_CANCEL:

				result.mTask.onCancelled();
			}
		}
	}

	private static abstract class WorkerRunnable<Params, Result> implements
			Callable<Result> {
		Params[] mParams;
	}

	/**
	 * Carries the task together with its data, because the static handler has no other reference
	 * to the task.
	 */
	private static class AsyncTaskResult<Data> {
		final StoreAsyncTask mTask;
		final Data[] mData;

		AsyncTaskResult(StoreAsyncTask task, Data... data) {
			mTask = task;
			mData = data;
		}
	}
}
