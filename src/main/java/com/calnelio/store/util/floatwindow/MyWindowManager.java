/*
 * Shows a small floating system-alert button while Google Play is the foreground app, and tapping
 * it brings the user back into this store. One process-wide instance runs a polling loop. start()
 * queues a handler message, and the handler starts a background thread that checks the top app
 * and, while still started, queues the next message one second later. On each handler turn the
 * window is added, removed or slid, based on the flags that the threads have written so far. A tap
 * stops polling, removes the window and launches the remembered entrance activity, or the main
 * screen if none is remembered.
 */
package com.calnelio.store.util.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnelio.core.tools.asynctask.StoreAsyncTask;
import com.calnelio.core.tools.phonemachine.Machine;
import com.calnelio.core.tools.util.AppUtil;
import com.calnelio.store.R;
import com.calnelio.store.framework.XStoreApplication;
import com.calnelio.store.main.MainScreenActivity;
import com.calnelio.store.service.StoreService;
import com.calnelio.store.statistics.FloatWindowOperationStatistic;

public class MyWindowManager {
    /**
     * Created once by getInstance and keeps the first context it got, so contexts passed on later
     * calls are ignored.
     */
    private static MyWindowManager sInstance;
    private WindowManager mWindowManager;
    private Context mContext;
    /**
     * Gates the poll loop and is cleared by stop() and by a tap, after which no further poll
     * message is queued.
     */
    private boolean mStart;
    /**
     * Written on the checker thread and read on the handler's thread; the handler reads it right
     * after starting a new check, so it may still hold the previous check's result.
     */
    public boolean mIsGooglePlayOnTop;
    /**
     * True from addView until removeSmallWindow, which lets the handler choose add, remove or
     * slide without querying the window.
     */
    public boolean mFloatWIndowShowing;
    private FloatWindowSmallView mSmallWindow;
    /**
     * Kept after creation so the slide task can change x in place; it is nulled on removal, which
     * also ends any running slide.
     */
    private LayoutParams mSmallWindowParams;
    private Activity mEntranceActivity;

    private MyWindowManager(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public static synchronized MyWindowManager getInstance(Context context) {
        if (sInstance == null) {
            // Falls back to the application context when the caller gives none.
            if (context == null) {
                context = XStoreApplication.getContext();
            }
            sInstance = new MyWindowManager(context);
        }
        return sInstance;
    }

    public void createSmallWindow(final Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The guard prevents a second addView while a window is already attached.
        if (mSmallWindow == null) {
            mSmallWindow = new FloatWindowSmallView(context);
            if (mSmallWindowParams == null) {
                mSmallWindowParams = new LayoutParams();
                mSmallWindowParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
                mSmallWindowParams.format = PixelFormat.RGBA_8888;
                mSmallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                mSmallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                mSmallWindowParams.width = mSmallWindow.mWindowViewWidth;
                mSmallWindowParams.height = mSmallWindow.mWindowViewHeight;
                // x equals the screen width, so the window starts at the right edge; y centres it,
                // e.g. 1920 / 2 - 200 / 2 = 860 for a 200-pixel-high window.
                mSmallWindowParams.x = screenWidth;
                mSmallWindowParams.y = screenHeight / 2 - mSmallWindowParams.height / 2;
            }
            windowManager.addView(mSmallWindow, mSmallWindowParams);
            mFloatWIndowShowing = true;
            mSmallWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context captured when the window was created, or the singleton's
                    // context if that was null.
                    hideFloatWindow(context != null ? context : mContext);
                    FloatWindowOperationStatistic
                            .floatWindowClickBackOperationStatistic(context != null ? context : mContext, "sus_bu");
                }
            });
        }
    }

    public void removeSmallWindow(Context context) {
        // Cleared before the null check, so the handler treats the window as gone even when no
        // view was attached.
        mFloatWIndowShowing = false;
        if (mSmallWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(mSmallWindow);
            mSmallWindow = null;
            mSmallWindowParams = null;
            // Forgets the entrance activity, so the next tap goes to the main screen unless it is
            // set again.
            setEntranceActivity(null);
        }
        // On devices where Machine.IS_SDK_ABOVE_L is false, every call sends request 101 to
        // StoreService, even when no window existed.
        if (!Machine.IS_SDK_ABOVE_L) {
            Intent intent = new Intent(context, StoreService.class);
            Bundle extras = new Bundle();
            extras.putInt("STORE_SERVICES_REQUEST", 101);
            intent.putExtras(extras);
            context.startService(intent);
        }
    }

    private WindowManager getWindowManager(Context context) {
        // Caches the first WindowManager; moveToEdge and LaunchTask read this field directly, so
        // createSmallWindow must run before them.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    private void hideFloatWindow(Context context) {
        // Stops polling first so the window is not re-created while the target activity opens.
        mStart = false;
        // The class is read before removeSmallWindow, because that call clears the entrance
        // activity.
        Class clsActivity = getEntranceActivity() != null ? getEntranceActivity().getClass() : MainScreenActivity.class;
        removeSmallWindow(context);
        Intent intent = new Intent(context, clsActivity);
        intent.putExtra("entrance_id", 1);
        // NEW_TASK is required because the context may not be an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public void setEntranceActivity(Context context) {
        // Only Activity instances are kept; any other context, or null, clears the field.
        if (context != null && context instanceof Activity) {
            mEntranceActivity = (Activity) context;
        } else {
            mEntranceActivity = null;
        }
    }

    public void update() {
        // Each call starts a new thread, and that thread is what queues the next poll message.
        new CheckGooglePlayThread(mHandler).start();
    }

    public Activity getEntranceActivity() {
        return mEntranceActivity;
    }

    public void moveToEdge() {
        // Slides only while x is below the display width; a tick that runs while a slide is in
        // progress can start another task.
        if (mSmallWindowParams.x < mWindowManager.getDefaultDisplay().getWidth()) {
            new LaunchTask().execute();
        }
    }

    public boolean isGooglePlayOnTop() {
        // On SDK levels above L, the foreground check and the top-package lookup must both name
        // Google Play.
        boolean isGooglePlayTopApp = AppUtil.isAppRunningInForground(mContext, "com.android.vending");
        if (Machine.IS_SDK_ABOVE_L) {
            String topPkg = AppUtil.getTopAppPkgName(mContext);
            if (isGooglePlayTopApp && "com.android.vending".equals(topPkg)) {
                isGooglePlayTopApp = true;
            } else {
                isGooglePlayTopApp = false;
            }
        }
        return isGooglePlayTopApp;
    }

    public void start() {
        mStart = true;
        // Message 1 is the only message the handler acts on.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public void stop() {
        mStart = false;
    }

    // Polls once a second: shows the window while Google Play is on top, removes it otherwise
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // Messages that arrive after stop() are dropped, and because update() is not
                // called, no thread queues another one, which ends the loop.
                if (mStart) {
                    update();
                    if (mIsGooglePlayOnTop && !mFloatWIndowShowing) {
                        createSmallWindow(mContext);
                    } else if (!mIsGooglePlayOnTop && mFloatWIndowShowing) {
                        removeSmallWindow(mContext);
                    } else if (mIsGooglePlayOnTop && mFloatWIndowShowing) {
                        moveToEdge();
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    class FloatWindowSmallView extends LinearLayout {
        public int mWindowViewWidth;
        public int mWindowViewHeight;
        private RelativeLayout mWindowLayout;

        public FloatWindowSmallView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.appcenter_float_window_small, this);
            mWindowLayout = (RelativeLayout) findViewById(R.id.small_window_layout);
            mWindowViewWidth = mWindowLayout.getLayoutParams().width;
            mWindowViewHeight = mWindowLayout.getLayoutParams().height;
        }
    }

    class CheckGooglePlayThread extends Thread {
        Handler mHandler;

        public CheckGooglePlayThread(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void run() {
            setName("CheckGooglePlayThread");
            // The check runs off the main thread, and its result is only stored here for the
            // handler to read.
            mIsGooglePlayOnTop = isGooglePlayOnTop();
            // Checked again after the lookup, so a stop() during the check still ends the loop.
            if (mStart) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    // Slides the window step by step to the right screen edge
    class LaunchTask extends StoreAsyncTask<Void, Void, Void> {
        /**
         * Read once when the task is created.
         */
        int mWth = mWindowManager.getDefaultDisplay().getWidth();

        @Override
        protected Void doInBackground(Void... params) {
            LayoutParams windowParams = mSmallWindowParams;
            // Stops when x reaches the width, or when removal nulls or replaces
            // mSmallWindowParams; e.g. going from x = 1000 to a width of 1080 takes 8 steps of 10,
            // about 64 ms.
            while (windowParams != null && windowParams == mSmallWindowParams && windowParams.x < mWth) {
                windowParams.x += 10;
                // The layout is updated in onProgressUpdate, which runs on the main thread, while
                // this loop only changes x.
                publishProgress();
                try {
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // The window may have been removed while the slide was running.
            if (mSmallWindow != null) {
                mWindowManager.updateViewLayout(mSmallWindow, mSmallWindowParams);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Applies the final x value after the loop ends.
            if (mSmallWindow != null) {
                mWindowManager.updateViewLayout(mSmallWindow, mSmallWindowParams);
            }
        }
    }
}
