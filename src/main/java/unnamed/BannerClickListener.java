/*
 * Opens the store page for one banner's package when its view is tapped, using the context held by
 * the search adapter that created this listener.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.BannerInfo;

class BannerClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final BannerInfo item;

    BannerClickListener(SearchAdapter adapter, BannerInfo banner) {
        this.adapter = adapter;
        this.item = banner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openGooglePlay(this.adapter.context, this.item.packageName);
    }
}
