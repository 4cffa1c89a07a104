/*
 * Plays one audio URL at a time through a single app-wide MediaPlayer, keyed by a caller-chosen
 * string so that a screen can reattach or detach its listener for the track it started. play
 * requests audio focus, then prepareSource registers a becoming-noisy receiver, creates the
 * Handler and MediaPlayer and starts asynchronous preparation. onPrepared starts playback, and
 * ProgressTicker reports the position every 200 ms through the Handler. Stop, completion, errors
 * and permanent focus loss clear the key and URL and go through releasePlayer, which drops the
 * listener and then tears down the handler, player, receiver and focus in that order. The state
 * value is 2 while preparing, 3 once started, 0 after stop or completion and 1 after an error.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Double-checked singleton: volatile makes sure another thread sees a fully built instance
     * once the first null check fails.
     */
    private static volatile AudioPlayer instance;

    private Context appContext;
    AudioManager audioManager;
    /**
     * These are package-visible so that ProgressTicker can read the player and repost itself on
     * the handler.
     */
    MediaPlayer mediaPlayer;
    Handler handler;
    private NoisyReceiver noisyReceiver;

    /**
     * 播放状态
     */
    public volatile int state;
    /**
     * Only ProgressTicker writes these, in milliseconds, and only while playing with a listener
     * attached. They keep their last values after a release.
     */
    public volatile int currentPosition;
    public volatile int duration;

    /**
     * Set by play and cleared on stop, completion, error or denied focus, so setListenerIfPlaying
     * and removeListener match only the track that is current.
     */
    private String currentKey;
    public String dataSource;

    /**
     * Every callback site checks both the reference and its target for null, because the target
     * can be collected at any time.
     */
    WeakReference<PlaybackListener> listenerRef;

    /**
     * A single Runnable instance lets handler.removeCallbacks in releasePlayer cancel exactly the
     * posted ticks.
     */
    private Runnable progressTask = new ProgressTicker(this);

    private AudioPlayer(Context context) {
        // The application context outlives activities, and the receiver must be registered and
        // unregistered on the same context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later calls ignore theirs.
     */
    public static AudioPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer(context);
                }
            }
        }

        return instance;
    }

    /**
     * The listener is told first because stop goes through releasePlayer, which sets listenerRef
     * to null.
     */
    final void notifyInterrupted() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onInterrupted();
        }
        stop();
    }

    /**
     * Does nothing when dataSource is null or empty. The receiver, Handler and MediaPlayer are
     * created lazily and then reused; reset puts a reused player back in the idle state so
     * setDataSource is allowed again.
     */
    private void prepareSource() throws IOException {
        if (!TextUtils.isEmpty(dataSource)) {
            if (noisyReceiver == null) {
                noisyReceiver = new NoisyReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                appContext.registerReceiver(noisyReceiver, filter);
            }
            if (handler == null) {
                // With no arguments, Handler binds to the calling thread's Looper, so play must
                // run on a thread that has one.
                handler = new Handler();
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(dataSource);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // Returns at once. Playback begins only in onPrepared, and a failure during
            // preparation arrives in onError, not as an exception here.
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * listenerRef is cleared first, so no callback reaches the old listener after teardown; anyone
     * who notifies must do so before calling this.
     */
    private void releasePlayer() {
        listenerRef = null;

        if (handler != null) {
            handler.removeCallbacks(progressTask);
            handler = null;
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (noisyReceiver != null) {
            appContext.unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }

        // Clearing audioManager makes the next play request focus again.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Replaces the listener without checking the key.
     */
    public void setListener(PlaybackListener listener) {
        listenerRef = new WeakReference<PlaybackListener>(listener);
    }

    /**
     * Reattaches only when key equals the key of the current track, for example when a row that
     * started playback is rebound.
     */
    public void setListenerIfPlaying(String key, PlaybackListener listener) {
        if (key != null && currentKey != null && key.equals(currentKey)) {
            listenerRef = new WeakReference<PlaybackListener>(listener);
        }
    }

    /**
     * Ignores the call if key or url is null or empty. Focus is requested only when audioManager
     * is null, that is, on the first play after a release. While a player is active, a new play
     * keeps the held focus, stops the current MediaPlayer and prepares the new url on it.
     */
    public void play(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return;
        }

        state = 2;
        currentKey = key;
        dataSource = url;

        boolean focused = true;
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

            // Request audio focus for playback
            int result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focused = true;
            } else {
                // On denial the fields go back to the idle values and no listener is told.
                focused = false;
                state = 0;
                dataSource = null;
                currentKey = null;
                audioManager = null;
            }
        }

        if (focused) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                prepareSource();
                // prepareSource has created handler here, since url was checked as non-empty and
                // copied into dataSource.
                handler.postDelayed(progressTask, 200);

            } catch (IOException e) {
                // Reached when setDataSource throws. The listener hears the error before
                // releasePlayer drops it.
                state = 1;
                dataSource = null;
                currentKey = null;
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onError(e);
                }
                releasePlayer();
            }
        }
    }

    /**
     * No listener callback is made; clearing currentKey makes later key matches fail.
     */
    public void stop() {
        state = 0;
        dataSource = null;
        this.currentKey = null;
        releasePlayer();
    }

    /**
     * Returns true only when the key matches the current track and the given listener equals the
     * attached one; otherwise nothing changes.
     */
    public boolean removeListener(String key, PlaybackListener listener) {
        boolean bool = false;
        if (key != null && currentKey != null && key.equals(currentKey)) {
            if (listenerRef != null && listener != null && listener.equals(listenerRef.get())) {
                listenerRef = null;
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Ducking drops the volume to 10%, a transient loss pauses, and a permanent loss while
        // playing interrupts and stops everything.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    notifyInterrupted();
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                // If the player was released, this prepares dataSource again, which does nothing
                // when dataSource is null. If it was paused, it resumes. Full volume is restored
                // whenever a player exists, which undoes ducking.
                if (mediaPlayer == null) {
                    try {
                        prepareSource();
                    } catch (IOException e) {
                        state = 1;
                        dataSource = null;
                        currentKey = null;
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onError(e);
                        }
                        releasePlayer();
                    }
                } else if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }

                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Fields are reset before the listener runs, so a listener that calls getState or play
        // from onCompleted sees the finished state.
        state = 0;
        dataSource = null;
        currentKey = null;

        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onCompleted();
        }

        releasePlayer();
    }

    @Override
    public boolean onError(final MediaPlayer mp, int what, int extra) {
        state = 1;
        dataSource = null;
        currentKey = null;

        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onError(new Exception());
        }

        releasePlayer();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();

        // state 3 is set after start and before the listener hears onPrepared.
        state = 3;
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onPrepared();
        }
    }
}
