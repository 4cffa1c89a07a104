/*
 * Managed list of ringtones in which tapping an item opens a preview of its stored file.
 */
package unnamed;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.Type;

public class RingtoneListAdapter extends ManagedListAdapter {
	private RingtonePreview player;

    public RingtoneListAdapter(BaseActivity activity) {
        this(activity, true);
    }

    public RingtoneListAdapter(BaseActivity activity, boolean manageable) {
        super(activity, PrimaryTab.Ringtone.getId(), manageable, false);
    }
    

	@Override
	protected void onItemClick(int position) {
		Type data = (Type) items.get(position);
		// A preview from an earlier tap is dismissed and dropped first, so this adapter shows at
		// most one at a time; each new one is built with the last flag true.
		if (player != null) {
			if (player.isShowing()) {
				player.dismiss();
			}

			player = null;
		}

		player = RingtonePreviewFactory.create(activity, data.path, data.id, data.name, true);
		if (!player.isShowing()) {
			player.show(activity);
		}
	}
}
