/*
 * Change-button handler: sends action 0x01 with a null item to the presenter's listener.
 */
package unnamed;

import android.view.View;

class ChangeClickListener implements View.OnClickListener {

    final HotKeysPresenter presenter;

    ChangeClickListener(HotKeysPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.listener.onHotKeyAction(0x01, null);
    }
}
