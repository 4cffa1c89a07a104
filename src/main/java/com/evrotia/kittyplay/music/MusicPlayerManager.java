/*
 * A process-wide singleton that runs playback in MusicPlayerService through its binder and passes
 * the service's callbacks on to weakly held listeners. prepare records the task, then starts and
 * binds the service if it is not yet bound. The actual prepare is sent by tick once a binder
 * exists. After a completion or error, a 30 second timer unbinds and stops the service, unless a
 * new prepare cancels it first. Control calls do nothing while no binder is set. mPlayerStatus
 * moves to loading in tick, to start on prepared, and to completed on completion or error.
 */
package com.evrotia.kittyplay.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evrotia.kittyplay.MainApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerManager implements IMusicPlayerListener {
    private static final String LOG_TAG = "MusicPlayerManager";
    
    public final static int SPLAYER_STATUS_PREPARE = 1;
    public final static int SPLAYER_STATUS_LOADING = 2;
    public final static int SPLAYER_STATUS_START = 3;
    public final static int SPLAYER_STATUS_COMPLETED = 4;
    /**
     * Delay in milliseconds before the idle service is stopped: 30000 ms is 30 seconds.
     */
    private static final long SERVICE_LIFT_TIME = 30000;
    private Context mContext = null;
    private static Object sLock = new Object();
    private MusicPlayerTask mMusicPlayerTask = null;
    private static MusicPlayerManager sMusicPlayerManager = null;
    private List<WeakReference<IMusicPlayerListener>> mWRIMusicPlayerListenerList = null;
    /**
     * Stays at PREPARE until the first tick sends a task.
     */
    private int mPlayerStatus = SPLAYER_STATUS_PREPARE;
    private Object mListenerLock = new Object();
    /**
     * Bound to the main looper, so the delayed cleanup runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MusicPlayerService.MusicPlayerBinder mBinder;
    /**
     * Set on connect, and cleared on disconnect or in cleanup; prepare uses it to decide whether
     * to bind again.
     */
    private boolean mIsBinder = false;
    
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
            mIsBinder = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIsBinder = true;
            mBinder = (MusicPlayerService.MusicPlayerBinder) service;
            mBinder.setListener(MusicPlayerManager.this);
            tick();
        }
    };
    private Runnable mStopServiceRunnable = new Runnable() {

        @Override
        public void run() {
            cleanup();
        }
    };
    
    public MusicPlayerManager(Context context) {
        mContext = context;
        mWRIMusicPlayerListenerList = new ArrayList<WeakReference<IMusicPlayerListener>>();
    }
    /**
     * The context argument is not used. The instance is built from MainApp's instance, and the
     * lock guards only its first creation.
     */
    public static MusicPlayerManager getInstance(Context context) {
        Context appContext = MainApp.getInstance();
        synchronized (sLock) {
            if (null == sMusicPlayerManager) {
                sMusicPlayerManager = new MusicPlayerManager(appContext);
            }
        }
        return sMusicPlayerManager;
    }
    public void prepare(MusicPlayerTask task) {
        if (task == null) {
            return;
        }
        // Cancels any pending stop, so the service is not torn down while a new track prepares.
        mHandler.removeCallbacks(mStopServiceRunnable);
        // Only the latest task is kept. If prepare is called twice before the connection, only the
        // second task reaches the service.
        mMusicPlayerTask = task;
        if (!mIsBinder) {
            // Starting the service as well as binding it keeps it running until cleanup calls
            // stopService, not just until unbind.
            Intent mIntent = new Intent(mContext.getApplicationContext(), MusicPlayerService.class);
            mContext.getApplicationContext().startService(mIntent);
            mContext.getApplicationContext().bindService(mIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            tick();
        }

    }

    /**
     * Does nothing without a binder. In that case the connection callback sends mMusicPlayerTask
     * later.
     */
    private void tick() {
        if (mBinder != null) {
            mPlayerStatus = SPLAYER_STATUS_LOADING;
            mBinder.prepare(mMusicPlayerTask);
        }
    }
    public void start() {
        if (mBinder != null) {
            mBinder.start();
        }
    }

    public void stop() {
        if (mBinder != null) {
            mBinder.stop();
        }
    }
    public void pause() {
        if (mBinder != null) {
            mBinder.pause();
        }
    }


    /**
     * The service reports a reset as a completion of its current task, so listeners and the stop
     * timer react as if the track had finished.
     */
    public void reset() {
        if (mBinder != null) {
            mBinder.reset();
        }
    }

    /**
     * Returns false while no binder is set.
     */
    public boolean isPlaying() {
        if (mBinder != null) {
            return mBinder.isPlaying();
        }
        return false;
    }
    @Override
    public void onPrepared(MusicPlayerTask task) {
        mPlayerStatus = SPLAYER_STATUS_START;
        start();
        synchronized (mListenerLock) {
            // Cleared references are skipped but stay in the list.
            for (int i = 0; i < mWRIMusicPlayerListenerList.size(); i++) {
                WeakReference<IMusicPlayerListener> wri = mWRIMusicPlayerListenerList.get(i);
                if (wri != null) {
                    IMusicPlayerListener listener = wri.get();
                    if (listener != null) {
                        listener.onPrepared(task);
                    }
                }
            }
        }
    }
    @Override
    public void onPlayCompletion(MusicPlayerTask task) {
        mPlayerStatus = SPLAYER_STATUS_COMPLETED;
        synchronized (mListenerLock) {
            for (int i = 0; i < mWRIMusicPlayerListenerList.size(); i++) {
                WeakReference<IMusicPlayerListener> wri = mWRIMusicPlayerListenerList.get(i);
                if (wri != null) {
                    IMusicPlayerListener listener = wri.get();
                    if (listener != null) {
                        listener.onPlayCompletion(task);
                    }
                }
            }
        }
        // Each completion or error restarts the 30 second stop timer.
        checkFinish();
    }
    @Override
    public void onError(MusicPlayerTask task) {
        mPlayerStatus = SPLAYER_STATUS_COMPLETED;
        synchronized (mListenerLock) {
            for (int i = 0; i < mWRIMusicPlayerListenerList.size(); i++) {
                WeakReference<IMusicPlayerListener> wri = mWRIMusicPlayerListenerList.get(i);
                if (wri != null) {
                    IMusicPlayerListener listener = wri.get();
                    if (listener != null) {
                        listener.onError(task);
                    }
                }
            }
        }
        checkFinish();
    }
    /**
     * Null references are ignored. Duplicates are not checked, so one listener wrapped twice is
     * called twice.
     */
    public void addWRIMusicPlayerListener(WeakReference<IMusicPlayerListener> value) {
        synchronized (mListenerLock) {
            if (value != null) {
                mWRIMusicPlayerListenerList.add(value);
            }
        }
    }
    /**
     * Returns -1 when no task has been prepared yet. MusicPlayView compares this with its own task
     * id.
     */
    public long getmMapId() {
        if (mMusicPlayerTask != null) {
            return mMusicPlayerTask.getmMapId();
        }
        return -1;
    }

    public int getmPlayerStatus() {
        return mPlayerStatus;
    }
    public void setmPlayerStatus(int mPlayerStatus) {
        this.mPlayerStatus = mPlayerStatus;
    }
    /**
     * Unbinds only when bound, but always asks the service to stop. Clearing mIsBinder makes the
     * next prepare start and bind the service again.
     */
    public void cleanup() {
        Intent mIntent = new Intent(mContext, MusicPlayerService.class);
        if (mIsBinder) {
            mContext.getApplicationContext().unbindService(mServiceConnection);
            mIsBinder = false;
        }
        mContext.getApplicationContext().stopService(mIntent);

    }

    /**
     * Removing the pending callback first keeps at most one delayed stop queued.
     */
    private void checkFinish() {
        mHandler.removeCallbacks(mStopServiceRunnable);
        mHandler.postDelayed(mStopServiceRunnable, SERVICE_LIFT_TIME);
    }
}
