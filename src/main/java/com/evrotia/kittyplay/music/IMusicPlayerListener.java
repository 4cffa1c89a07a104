package com.evrotia.kittyplay.music;

/**
 * Callbacks for a task's preparation, end of playback and failure.
 */
public interface IMusicPlayerListener {

    public void onPrepared(MusicPlayerTask task);

    public void onPlayCompletion(MusicPlayerTask task);

    public void onError(MusicPlayerTask task);
}
