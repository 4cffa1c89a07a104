/*
 * Receives 0x00 with the tapped keyword, or 0x01 with null for change.
 */
package unnamed;

import com.evrotia.kittyplay.model.search.AdHotKeysSearch;

public interface HotKeyListener {

    void onHotKeyAction(int type, AdHotKeysSearch item);
}
