/*
 * A bound service that owns one MediaPlayer, plays tasks by path and reports events to one
 * listener. While a preparation is in progress, the binder's prepare stores the new task as the
 * waiting task instead, replacing any earlier waiting task. When a preparation ends or fails,
 * PlayerListener switches to the waiting task if there is one. Otherwise it reports prepared or
 * error. Stop and reset are reported to the listener as completions. mIsPreparing, mTask and
 * mWaitTask are shared between the binder and PlayerListener.
 */
package com.evrotia.kittyplay.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.evrotia.kittyplay.utils.LogPrint;

public class MusicPlayerService extends Service {
    public static final String LOG_TAG = "MusicPlayerService";
    private MediaPlayer mMediaPlayer = null;
    private MusicPlayerBinder mBinder = null;
    private PlayerListener mPlayerListener = null;
    // 是否正在准备播放
    private boolean mIsPreparing = false;
    /**
     * The task being prepared or played; every callback reports this task.
     */
    private MusicPlayerTask mTask = null;
    private IMusicPlayerListener mMusicPlayerListener = null;
    /**
     * Holds at most one task; a newer prepare overwrites it.
     */
    private MusicPlayerTask mWaitTask = null;


    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = new MusicPlayerBinder();
        // One player is reused for every task, with a reset before each new source.
        mMediaPlayer = new MediaPlayer();
        mPlayerListener = new PlayerListener();
        mMediaPlayer.setOnCompletionListener(mPlayerListener);
        mMediaPlayer.setOnErrorListener(mPlayerListener);
        mMediaPlayer.setOnPreparedListener(mPlayerListener);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        LogPrint.d(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogPrint.d(LOG_TAG, "onStartCommand");
        // A killed service is not recreated on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogPrint.d(LOG_TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        LogPrint.d(LOG_TAG, "onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogPrint.d(LOG_TAG, "onStart");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBinder.reset();
        LogPrint.d(LOG_TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    public class MusicPlayerBinder extends Binder {
        /**
         * Holds a single listener; a later call replaces it.
         */
        public void setListener(IMusicPlayerListener listener) {
            mMusicPlayerListener = listener;
        }

        public void prepare(MusicPlayerTask task) {
            LogPrint.d(LOG_TAG, "prepare");
            // Example: prepare A, then B and C while A is preparing. C ends up waiting and B is
            // dropped. When A is ready, C is prepared instead, and A is never reported as
            // prepared.
            if (mIsPreparing) {
                mWaitTask = task;
            } else {
                mTask = task;
                try {
                    // The player may be in any state, so it is reset before the new source is set.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(task.getmPath());
                    mIsPreparing = true;
                    LogPrint.d(LOG_TAG, "mIsPreparing:" + mIsPreparing);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    mMediaPlayer.reset();
                    mMusicPlayerListener.onError(task);
                }
            }
        }

        public void stop() {
            LogPrint.d(LOG_TAG, "stop");
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                // A stop is reported by calling the completion handler by hand, which also clears
                // mIsPreparing.
                mPlayerListener.onCompletion(mMediaPlayer);
            }
        }

        public void pause() {
            LogPrint.d(LOG_TAG, "pause");
            // Pauses only while playing.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        public void reset() {
            LogPrint.d(LOG_TAG, "reset");
            // The completion is reported before the player is reset, and it is reported even when
            // nothing is loaded.
            mPlayerListener.onCompletion(mMediaPlayer);
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
        }

        public boolean isPlaying() {
            boolean isplaying = mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
            return isplaying;
        }

        public void start() {
            LogPrint.d(LOG_TAG, "start");
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }

        }
    }

    public class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogPrint.d(LOG_TAG, "onError");
            // When a task is waiting, a failed preparation starts that task instead of reporting
            // the error. An exception there clears mIsPreparing and reports the error for that task.
            if (mIsPreparing) {
                if (mWaitTask != null) {
                    mTask = mWaitTask;
                    mWaitTask = null;
                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mTask.getmPath());
                        mIsPreparing = true;
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mIsPreparing = false;
                        mMediaPlayer.reset();
                        mMusicPlayerListener.onError(mTask);
                    }
                } else {
                    mIsPreparing = false;
                    mMusicPlayerListener.onError(mTask);
                }
            } else {
                mIsPreparing = false;
                mMusicPlayerListener.onError(mTask);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            LogPrint.d(LOG_TAG, "onCompletion");
            // Any end of playback clears the preparing flag and reports mTask.
            mIsPreparing = false;
            mMusicPlayerListener.onPlayCompletion(mTask);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            LogPrint.d(LOG_TAG, "onPrepared");
            // A finished preparation is thrown away when a task is waiting, and the waiting task
            // is prepared in its place.
            if (mWaitTask != null) {
                mTask = mWaitTask;
                mWaitTask = null;
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(mTask.getmPath());
                    mIsPreparing = true;
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    mIsPreparing = false;
                    mMediaPlayer.reset();
                    mMusicPlayerListener.onError(mTask);
                }
            } else {
                // The listener runs while mIsPreparing is still true, so a prepare called from
                // inside it is stored as the waiting task.
                mMusicPlayerListener.onPrepared(mTask);
                mIsPreparing = false;
            }
        }
    }
}
