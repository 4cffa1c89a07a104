package unnamed;

class AdListenerAdapter implements com.facebook.ads.h {
    final BaseAdPresenter presenter;

    AdListenerAdapter(BaseAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(com.facebook.ads.a ad) {
        presenter.onAdLoaded(ad);
    }

    @Override
    public void a(com.facebook.ads.a ad, com.facebook.ads.g error) {
        // Error code 1001 leaves the ad alive; every other code destroys it.
        if (error.a() != 1001) {
            presenter.destroy();
        }
    }

    @Override
    public void b(com.facebook.ads.a ad) {
    }
}
