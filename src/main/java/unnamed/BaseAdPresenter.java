/*
 * Base for presenters that load one Facebook native ad for a placement and show it in a container.
 * load discards any earlier ad, creates a new one on the application context and registers an
 * AdListenerAdapter. That adapter's callbacks drive the subclass's onAdLoaded, where adView is
 * built; render then attaches it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Facebook Native广告
 */
public abstract class BaseAdPresenter {

  protected Context context;
  protected ViewGroup container;
  protected View adView;

  protected com.facebook.ads.NativeAd nativeAd;
  protected String placementId;

  public BaseAdPresenter(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;
  }

  protected abstract void onAdLoaded(com.facebook.ads.Ad ad);

  protected abstract void render();

  protected void setContainer(ViewGroup container) {
    this.container = container;
  }

  public void load() {
    // Use the Application context
    Context context = this.context.getApplicationContext();

    destroy();
    nativeAd = new com.facebook.ads.NativeAd(context, placementId);
    nativeAd.setAdListener(new AdListenerAdapter(this));

    nativeAd.loadAd();
  }

  /**
   * 释放Ad
   */
  public void destroy() {
    // Exceptions from the ad's destroy are printed and swallowed, so load and error handling can
    // call this without failing.
    if (nativeAd != null) {
      try {
        nativeAd.destroy();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
