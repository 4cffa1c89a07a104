package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

/**
 * Builds the setting dialog of a downloaded ringtone. A message tone starts with "notification"
 * ticked, any other tone with "ringtone".
 */
public class RingtonePreviewFactory {

    public static RingtonePreview create(BaseActivity activity, String path, int id, String name,
            boolean message) {
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_ringtone_setting, null);
        ((CheckBox) content.findViewById(message ? R.id.chk_ringtone_notice : R.id.chk_ringtone_call))
                .setChecked(true);
        return new RingtonePreview(path, id, name, content);
    }
}
