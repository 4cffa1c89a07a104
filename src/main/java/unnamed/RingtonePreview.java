/*
 * Wraps a ringtone dialog around a prebuilt content view: show creates the AlertDialog once and
 * starts the file through AudioPlayer, any dismissal stops playback, and OK applies the file to
 * each ticked sound kind through AudioManager, then shows one toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.utils.AudioManager;
import com.kittyplay.ex.R;

import java.io.File;

/**
 * The setting dialog of a downloaded ringtone: it plays the file while shown and, on OK, makes it
 * the default sound of each ticked kind (call, notification, alarm). Built by
 * RingtonePreviewFactory.
 */
public class RingtonePreview implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    final String path;
    final int id;
    final String name;
    final View content;
    private AlertDialog dialog;
    private BaseActivity activity;

    RingtonePreview(String path, int id, String name, View content) {
        this.path = path;
        this.id = id;
        this.name = name;
        this.content = content;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(BaseActivity activity) {
        // Kept for onDismiss and onClick, which run later and use the activity of the latest show.
        this.activity = activity;
        // Built on the first show only and reused, so ticked boxes keep their state between shows.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setTitle(name).setView(content)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, null).create();
            dialog.setOnDismissListener(this);
        }
        dialog.show();
        AudioPlayer.getInstance(activity).play(String.valueOf(id), path);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs after OK, Cancel or dismiss() alike, so playback stops whenever the dialog goes
        // away.
        AudioPlayer.getInstance(activity).stop();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        File file = new File(path);
        boolean set = false;
        boolean failed = false;
        int[] boxes = {R.id.chk_ringtone_call, R.id.chk_ringtone_notice, R.id.chk_ringtone_alarm};
        AudioManager.RingtoneType[] types = {AudioManager.RingtoneType.TYPE_RINGTONE,
                AudioManager.RingtoneType.TYPE_NOTIFICATION, AudioManager.RingtoneType.TYPE_ALARM};
        // boxes and types are parallel: index 0 is call, 1 notification, 2 alarm; a null result
        // counts as a failure.
        for (int i = 0; i < boxes.length; i++) {
            if (((CheckBox) content.findViewById(boxes[i])).isChecked()) {
                if (AudioManager.settingRingertone(activity, file, types[i], name) != null) {
                    set = true;
                } else {
                    failed = true;
                }
            }
        }
        // A failure outweighs successes: with call and alarm ticked and only alarm failing, the
        // failed toast shows. With nothing ticked no toast appears.
        if (set || failed) {
            Toast.makeText(activity, failed ? R.string.details_set_ringtone_failed
                    : R.string.details_set_ringtone_succeed, Toast.LENGTH_SHORT).show();
        }
    }
}
