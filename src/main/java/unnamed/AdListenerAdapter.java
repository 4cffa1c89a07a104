/*
 * Bridges Facebook native ad callbacks to a BaseAdPresenter. A loaded ad is handed to the
 * presenter's onAdLoaded, an error with any code other than 1001 destroys the presenter's ad, and
 * clicks are ignored.
 */
package unnamed;

class AdListenerAdapter implements com.facebook.ads.AdListener {
    final BaseAdPresenter presenter;

    AdListenerAdapter(BaseAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        presenter.onAdLoaded(ad);
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        if (error.getErrorCode() != 1001) {
            presenter.destroy();
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
    }
}
