/*
 * Opens the full subject listing for the page's tab, title and share address when a share address
 * has been set; otherwise the tap does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;

class SubjectFooterClickListener implements View.OnClickListener {
    final SubjectDetailView page;

    SubjectFooterClickListener(SubjectDetailView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        if (!TextUtils.isEmpty(page.shareUrl)) {
            SubjectDetailActivity.launchMore(page.activity, page.tabId, page.title, page.shareUrl);
        }

    }
}
