/*
 * Callbacks from AudioPlayer about the track it is playing now; onProgress comes every 200 ms.
 */
package unnamed;

public interface PlaybackListener {

    void onPrepared();
    void onProgress(int currentPosition, int duration);
    void onError(Exception e);
    void onCompleted();
    void onInterrupted();
}
