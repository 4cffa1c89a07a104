/*
 * Shows a confirmation dialog with the item's title and text, and on its Share button sends both
 * as plain text through the system chooser. The dialog is built on the first show and kept for
 * later calls with the same activity; the activity from the latest show is the one that starts the
 * chooser.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Shares an item: the dialog shows what is shared (its name and link) and hands it to the
 * system's share chooser.
 */
public class ShareDialog implements DialogInterface.OnClickListener {

    private final String title;
    private final String text;
    private AlertDialog dialog;
    private Activity activity;

    ShareDialog(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public void show(Activity activity) {
        // A dialog belongs to the activity that built it, so showing on a different activity
        // rebuilds it instead of reusing the old one.
        if (dialog == null || this.activity != activity) {
            this.activity = activity;
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton("Share", this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // onClick can only run after show has set activity, so it is never null here.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
