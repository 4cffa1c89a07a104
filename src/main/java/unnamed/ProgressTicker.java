/*
 * Repeating 200 ms tick posted on AudioPlayer's handler. While playing, it stores the position and
 * duration and passes them to the listener. It reposts itself in both branches, so it runs until
 * releasePlayer removes it.
 */
package unnamed;

class ProgressTicker implements Runnable {

    final AudioPlayer player;

    ProgressTicker(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer.isPlaying()) {
            if (player.listenerRef != null && player.listenerRef.get() != null) {
                player.currentPosition = player.mediaPlayer.getCurrentPosition();
                player.duration = player.mediaPlayer.getDuration();
                player.listenerRef.get().onProgress(player.currentPosition, player.duration);
            }
            player.handler.postDelayed(this, 200);

        } else {
            player.handler.postDelayed(this, 200);
        }
    }
}
