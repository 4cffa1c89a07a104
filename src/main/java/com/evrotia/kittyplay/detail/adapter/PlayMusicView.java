/*
 * Compound control for playing a ringtone. It inflates a layout with play, stop, loading and
 * progress images and swaps their visibility as playback moves from idle to buffering to playing.
 * Tapping play shows the spinning loading image, registers a listener with the MusicPlayerManager
 * singleton through a weak reference and asks the manager to prepare the task. When the listener
 * gets onPrepared, it shows the stop button and the spinning progress image; completion or an
 * error returns the control to the idle play button. Tapping stop or the progress image calls
 * stopMusic, which restores the idle state and resets the manager.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrotia.kittyplay.music.IMusicPlayerListener;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.music.MusicPlayerTask;
import com.kittyplay.ex.R;

import java.lang.ref.WeakReference;

public class PlayMusicView extends RelativeLayout implements View.OnClickListener{
	private Context mContext = null;
	private RelativeLayout mPlayMusicLayout = null;						//铃声播放控件
	private ImageView mPlayImageView = null;							//播放按钮
	private ImageView mStopImageView = null;							//停止播放按钮
	private ImageView mLoadingImageView = null;							//缓冲控件
	private ImageView mPlayProgressImageView = null;						//播放进度
	private Animation mRotateAnim = null; 								//旋转动画	
	/**
	 * Selectors that tell rotateAnimPlay and rotateAnimStop which image to spin or stop.
	 */
	private static final int LOADING = 0;
	private static final int PLAY_PROGRESS = 1;
	private MusicPlayerTask mMusicPlayerTask = null;					//铃声播放任务
	/**
	 * The manager is given only a weak reference, so this field keeps the listener alive as long
	 * as the view exists.
	 */
	private IMusicPlayerListener mIMusicPlayerListener = null;			//铃声播放监听器
	
	public PlayMusicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;	
		init();
	}
	
	public PlayMusicView(Context context, String musicPath) {
		super(context, null);
		mContext = context;
		// The task is built with ID 0 and the given path; the AttributeSet constructor creates
		// none.
		mMusicPlayerTask = new MusicPlayerTask(0, musicPath);
		init();
	}
	
	public View getView() {
		return mPlayMusicLayout;
	}
	
	public void init() {
		// Inflated with no parent and not added to this view; callers must place the result of
		// getView in their own layout.
		mPlayMusicLayout = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.ringtone_play_layout, null);	
		mPlayMusicLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPlayImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_play_btn);
		mStopImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_stop_btn);
		mLoadingImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_loading);
		mPlayProgressImageView = (ImageView) mPlayMusicLayout.findViewById(R.id.ringtone_play_progress);
		// One animation instance is shared by the loading and progress images, and each state
		// change runs it on at most one of them.
		mRotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
		mIMusicPlayerListener = new IMusicPlayerListener(){

			@Override
			public void onPlayCompletion(MusicPlayerTask mpt) {
				mPlayImageView.setVisibility(View.VISIBLE);
				mStopImageView.setVisibility(View.GONE);
				mPlayProgressImageView.setVisibility(View.GONE);
				mLoadingImageView.setVisibility(View.GONE);
				// Both spins are stopped, since completion can follow either the buffering state
				// or the playing state.
				rotateAnimStop(LOADING);
				rotateAnimStop(PLAY_PROGRESS);
			}

			@Override
			public void onPrepared(MusicPlayerTask mpt) {
				mPlayImageView.setVisibility(View.GONE);
				mStopImageView.setVisibility(View.VISIBLE);
				mPlayProgressImageView.setVisibility(View.VISIBLE);
				mLoadingImageView.setVisibility(View.GONE);
				rotateAnimStop(LOADING);
				rotateAnimPlay(PLAY_PROGRESS);
			}

			@Override
			public void onError(MusicPlayerTask mpt) {
				mPlayImageView.setVisibility(View.VISIBLE);
				mStopImageView.setVisibility(View.GONE);
				mPlayProgressImageView.setVisibility(View.GONE);
				mLoadingImageView.setVisibility(View.GONE);
				rotateAnimStop(LOADING);
				rotateAnimStop(PLAY_PROGRESS);
			}
		};
		
		mPlayImageView.setOnClickListener(this);
    	mStopImageView.setOnClickListener(this);
    	mPlayProgressImageView.setOnClickListener(this);
	}
	
	public void stopMusic(){
		mPlayImageView.setVisibility(View.VISIBLE);
		mStopImageView.setVisibility(View.GONE);
		mPlayProgressImageView.setVisibility(View.GONE);
		mLoadingImageView.setVisibility(View.GONE);
		rotateAnimStop(LOADING);
		rotateAnimStop(PLAY_PROGRESS);
		// The UI is restored first, then the shared player manager is reset.
		MusicPlayerManager.getInstance(mContext).reset();
	}
	
	
	/**
	 * 播放动画
	 */
	private void rotateAnimPlay(int which) {
		// Starts the shared rotation on the chosen image; unknown selectors and a missing
		// animation do nothing.
		switch(which) {
		case LOADING:
			if(mRotateAnim != null){
				mLoadingImageView.startAnimation(this.mRotateAnim);
			}			
			break;
		case PLAY_PROGRESS:
			if(mRotateAnim != null) {
				mPlayProgressImageView.startAnimation(this.mRotateAnim);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 停止动画
	 */
	private void rotateAnimStop(int which) {
		// Clears the rotation from the chosen image only; the other image keeps its state.
		switch(which) {
		case LOADING:
			if(mRotateAnim != null) {
				mLoadingImageView.clearAnimation();
			}			
			break;
		case PLAY_PROGRESS:
			if(mRotateAnim != null) {
				mPlayProgressImageView.clearAnimation();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {		
		case R.id.ringtone_play_btn:
			mPlayImageView.setVisibility(View.GONE);
			mStopImageView.setVisibility(View.GONE);
			mPlayProgressImageView.setVisibility(View.GONE);
			mLoadingImageView.setVisibility(View.VISIBLE);
			// The progress spin is cleared before the loading spin starts, because both images
			// share one Animation.
			rotateAnimStop(PLAY_PROGRESS);
			rotateAnimPlay(LOADING);
			MusicPlayerManager.getInstance(mContext).addWRIMusicPlayerListener(new WeakReference<IMusicPlayerListener>(mIMusicPlayerListener));
			MusicPlayerManager.getInstance(mContext).prepare(mMusicPlayerTask);			
			break;
		case R.id.ringtone_stop_btn:
		// A tap on the spinning progress image stops playback just like the stop button.
		case R.id.ringtone_play_progress:
			stopMusic();
			break;
		}		
	}
	

}
