/*
 * A play button widget built from four images: play, stop, loading and a loading ring. It shows
 * one of three states: play, stop while a track plays, or loading with the loading image spinning.
 * Clicks drive the shared MusicPlayerManager. A play click shows loading and prepares the task
 * given to setmTask. A stop or loading click resets the player. The listener from
 * createMusicPlayerListener takes the view out of loading when prepared, completion or error
 * events arrive, mostly only for events whose map id matches this view's task. The manager keeps
 * listeners only through weak references, so the caller must keep a strong reference to that
 * listener, for example with setmIMusicPlayerListener.
 */
package com.evrotia.kittyplay.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kittyplay.ex.R;

public class MusicPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * LOADING is the only type the rotate helpers act on; any other value does nothing.
     */
    private static final int LOADING = 0;
    private static final String LOG_TAG = "MusicPlayView";
    private Context mContext = null;
    private RelativeLayout mPlayMusicLayout = null;
    private ImageView mPlayImageView = null;
    private ImageView mStopImageView = null;
    private ImageView mLoadingImageView = null;
    private ImageView mLoadingCycleImageView = null;
    private Animation mRotateAnim = null;
    private MusicPlayerTask mTask = null;
    private IMusicPlayerListener mIMusicPlayerListener = null;
    
    /**
     * init runs in the constructor, so the child images exist as soon as the view is inflated from
     * XML.
     */
    public MusicPlayView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        init();
    }
    
    /**
     * The layout is inflated without a parent and then added as this view's child. Only the play,
     * stop and loading images get this view as their click listener; the loading ring gets none.
     */
    public void init(){
        mPlayMusicLayout = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.music_play_layout, null);
        mPlayImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_play_btn);
        mStopImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_stop_btn);
        mLoadingImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_loading);
        mLoadingCycleImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_loading_cycle);
        mRotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        mPlayImageView.setOnClickListener(this);
        mStopImageView.setOnClickListener(this);
        mLoadingImageView.setOnClickListener(this);
        addView(mPlayMusicLayout);
    }
    /**
     * Returns to the play state and resets the shared player. When the service is bound, that
     * reset makes the service report a completion for its current task to every registered
     * listener. It also starts the manager's 30 second service shutdown timer.
     */
    public void stopMusic(){
    	mPlayImageView.setVisibility(View.VISIBLE);
        mStopImageView.setVisibility(View.GONE);
        mLoadingImageView.setVisibility(View.GONE);
        mLoadingCycleImageView.setVisibility(View.GONE);
        rotateAnimStop(LOADING);
        MusicPlayerManager.getInstance(mContext).reset();
    }
    /**
     * Starts the rotation on the loading image; stopping it again is left to rotateAnimStop.
     */
    public void rotateAnimPlay(int type) {
        switch (type) {
            case LOADING: {
                if (mRotateAnim != null) {
                    mLoadingImageView.startAnimation(mRotateAnim);
                }
            }
            break;
        }
    }
    public void rotateAnimStop(int type) {
        switch (type) {
            case LOADING: {
                if (mRotateAnim != null) {
                    mLoadingImageView.clearAnimation();
                }
            }
            break;
        }
    }
    /**
     * Dispatches on the id of the clicked child image.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ringtone_play_btn: {
        	mPlayImageView.setVisibility(View.GONE);
            mStopImageView.setVisibility(View.GONE);
            mLoadingImageView.setVisibility(View.VISIBLE);
            mLoadingCycleImageView.setVisibility(View.VISIBLE);
            // If the manager holds a different task, the player is reset first, so the other track
            // stops and its views get a completion. Example: the manager holds id 5 and this
            // view's task is 7, so the player is reset and 7 is prepared. With equal ids there is
            // no reset, and prepare is still called.
            if (mTask != null) {
                 if (MusicPlayerManager.getInstance(mContext).getmMapId() != mTask.getmMapId()) {
                    MusicPlayerManager.getInstance(mContext).reset();
                }
            }
            rotateAnimPlay(LOADING);
            // With a null task, prepare returns at once, and the view stays in loading until
            // another call changes it.
            MusicPlayerManager.getInstance(mContext).prepare(mTask);
        }
            break;
        // Both ids lead to the same stop path.
        case R.id.ringtone_stop_btn:
        case R.id.ringtone_play_progress: {
            stopMusic();
        }
            break;
        // Clicking the spinner cancels loading. It does the same as stopMusic, but written inline.
        case R.id.ringtone_loading:{
            mPlayImageView.setVisibility(View.VISIBLE);
            mStopImageView.setVisibility(View.GONE);
            mLoadingImageView.setVisibility(View.GONE);
            mLoadingCycleImageView.setVisibility(View.GONE);
            rotateAnimStop(LOADING);
            MusicPlayerManager.getInstance(mContext).reset();
        }
            break;
        }

    }
    /**
     * Each call returns a new listener tied to this view. It reads mTask when an event arrives, so
     * a later setmTask changes which events it reacts to.
     */
    public IMusicPlayerListener createMusicPlayerListener() {
        return new IMusicPlayerListener() {

            @Override
            public void onPlayCompletion(MusicPlayerTask task) {
                // Events are matched by map id, not by task object, so a second task with the same
                // id also reverts this view.
                if (mTask.getmMapId() == task.getmMapId()) {
                    mPlayImageView.setVisibility(View.VISIBLE);
                    mStopImageView.setVisibility(View.GONE);
                    mLoadingImageView.setVisibility(View.GONE);
                    mLoadingCycleImageView.setVisibility(View.GONE);
                    rotateAnimStop(LOADING);
                }
            }

            @Override
            public void onPrepared(MusicPlayerTask task) {
                // The stop button shows only when the prepared task is this view's and the manager
                // still holds it. Example: this view's id is 3 and the event id is 3; with the
                // manager at 3 the view shows stop, with the manager at 8 it shows play. Views of
                // other tasks also drop to play.
                if (mTask.getmMapId() == task.getmMapId() &&  mTask.getmMapId() == MusicPlayerManager.getInstance(mContext).getmMapId()) {
                    mPlayImageView.setVisibility(View.GONE);
                    mStopImageView.setVisibility(View.VISIBLE);
                    mLoadingImageView.setVisibility(View.GONE);
                    mLoadingCycleImageView.setVisibility(View.GONE);
                    rotateAnimStop(LOADING);
                } else {
                    mPlayImageView.setVisibility(View.VISIBLE);
                    mStopImageView.setVisibility(View.GONE);
                    mLoadingImageView.setVisibility(View.GONE);
                    mLoadingCycleImageView.setVisibility(View.GONE);
                    rotateAnimStop(LOADING);
                }

            }

            @Override
            public void onError(MusicPlayerTask task) {
                // Reverts to the play state only while the player is not playing and the error is
                // for this view's task. Otherwise the buttons are left unchanged.
                if (!MusicPlayerManager.getInstance(mContext).isPlaying() && mTask.getmMapId() == task.getmMapId()) {
                    mPlayImageView.setVisibility(View.VISIBLE);
                    mStopImageView.setVisibility(View.GONE);
                    mLoadingImageView.setVisibility(View.GONE);
                    mLoadingCycleImageView.setVisibility(View.GONE);
                    rotateAnimStop(LOADING);
                }

            }

        };
    }
    public MusicPlayerTask getmTask() {
        return mTask;
    }
    public void setmTask(MusicPlayerTask mTask) {
        this.mTask = mTask;
    }
    public IMusicPlayerListener getmIMusicPlayerListener() {
        return mIMusicPlayerListener;
    }
    public void setmIMusicPlayerListener(IMusicPlayerListener mMusicPlayerListener) {
        this.mIMusicPlayerListener = mMusicPlayerListener;
    }
    /**
     * Sets the play state directly, with the same images as stopMusic, but leaves the player
     * alone.
     */
    public void showPlay(){
        mPlayImageView.setVisibility(View.VISIBLE);
        mStopImageView.setVisibility(View.GONE);
        mLoadingImageView.setVisibility(View.GONE);
        mLoadingCycleImageView.setVisibility(View.GONE);
        rotateAnimStop(LOADING);
    }
    /**
     * Sets the state that onPrepared gives the playing task's view.
     */
    public void showProgress(){
        mPlayImageView.setVisibility(View.GONE);
        mStopImageView.setVisibility(View.VISIBLE);
        mLoadingImageView.setVisibility(View.GONE);
        mLoadingCycleImageView.setVisibility(View.GONE);
        rotateAnimStop(LOADING);
    }
    /**
     * Sets the loading state and starts the spinner, without preparing anything.
     */
    public void showLoading(){
        mPlayImageView.setVisibility(View.GONE);
        mStopImageView.setVisibility(View.GONE);
        mLoadingImageView.setVisibility(View.VISIBLE);
        mLoadingCycleImageView.setVisibility(View.VISIBLE);
        rotateAnimPlay(LOADING);
    }
}
