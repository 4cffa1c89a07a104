/*
 * Opens the subject's share dialog on tap, creating it once on the adapter and reusing it
 * afterwards. A share click with the adapter's tab id is logged only when the dialog was not
 * already showing.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;

class SubjectShareClickListener implements View.OnClickListener {
    final SubjectDetailAdapter adapter;
    final String imageUrl;
    final String shareUrl;

    SubjectShareClickListener(SubjectDetailAdapter adapter, String imageUrl, String shareUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        if (adapter.loader == null) {
            adapter.loader = DialogFactory
                    .createShareDialog(adapter.activity, imageUrl, PrimaryTab.Subject.getId(), shareUrl, 0,
                            adapter.title);
        }
        // The dialog keeps the title the adapter had when it was created; later setTitle calls do
        // not rebuild it.
        if (!adapter.loader.isShowing()) {
            adapter.loader.show(adapter.activity);
            StatisticsEvents.logShareClick(adapter.activity, PrimaryTab.Subject.getId(), adapter.tabId);
        }
    }
}
