/*
 * Forwards each callback of the shared player to the button of the adapter's playingHolder, and
 * does nothing while it is null: prepared sets state 3, progress passes through, and error,
 * completion and interruption reset to state 0. playingHolder is read at callback time, so a
 * change of row between calls redirects later events.
 */
package unnamed;

class RingtoneDownloadListener implements PlaybackListener {
    final RingtoneAdapter adapter;

    RingtoneDownloadListener(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared() {
        if (adapter.playingHolder != null) {
            adapter.playingHolder.playButton.setState(3);
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        if (adapter.playingHolder != null) {
            adapter.playingHolder.playButton.setProgress(progress, total);
        }
    }

    @Override
    public void onError(Exception e) {
        if (adapter.playingHolder != null) {
            adapter.playingHolder.playButton.setState(0);
        }
    }

    @Override
    public void onCompleted() {
        if (adapter.playingHolder != null) {
            adapter.playingHolder.playButton.setState(0);
        }
    }

    @Override
    public void onInterrupted() {
        if (adapter.playingHolder != null) {
            adapter.playingHolder.playButton.setState(0);
        }
    }
}
