/*
 * Click handler for one hot-key label. It reports action 0x00 with the keyword item captured at
 * bind time, so each label sends its own entry.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.search.AdHotKeysSearch;

class HotKeyClickListener implements View.OnClickListener {

    final HotKeysPresenter presenter;
    final AdHotKeysSearch search;

    HotKeyClickListener(HotKeysPresenter presenter, AdHotKeysSearch search) {
        this.presenter = presenter;
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        presenter.listener.onHotKeyAction(0x00, search);
    }
}
