/*
 * Applies one request's state to the controller's button, running on the UI thread. States 1 to 3
 * set a status text, 4 sets progress and a percent label, 5 goes to applyCompleted, 6 resets and
 * enables the button, and other states change nothing.
 */
package unnamed;

import com.kittyplay.ex.R;

class DownloadButtonUpdater implements Runnable {
    final DownloadButtonController handler;
    final DownloadRequest task;

    DownloadButtonUpdater(DownloadButtonController controller, DownloadRequest downloadRequest) {
        handler = controller;
        task = downloadRequest;
    }

    @Override
    public void run() {
        switch (task.state) {
            case 1:
                handler.button.setText(handler.activity.getString(R.string.download_waiting));
                return;

            case 2:
                handler.button.setText(handler.activity.getString(R.string.download_connecting));
                return;

            case 3:
                handler.button.setText(handler.activity.getString(R.string.download_connecting));
                return;

            case 4:
                handler.button.setProgress(task.progress);
                // Progress 42 shows the label "42%".
                handler.button.setText(new StringBuilder(String.valueOf(task.progress)).append("%")
                        .toString());
                return;

            case 5:
                // Stores the save path, so the controller's next tap opens the file.
                handler.applyCompleted(task);
                return;

            case 6:
                handler.button.setProgress(-1);
                handler.button.setEnabled(true);
                return;

            default:
                return;
        }
    }
}
