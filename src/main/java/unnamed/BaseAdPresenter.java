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

  protected com.facebook.ads.t nativeAd;
  protected String placementId;

  public BaseAdPresenter(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;
  }

  protected abstract void onAdLoaded(com.facebook.ads.a ad);

  protected abstract void render();

  protected void setContainer(ViewGroup container) {
    this.container = container;
  }

  /**
   * Every call builds a new ad object and replaces nativeAd; subclasses ignore callbacks from
   * earlier objects by identity.
   */
  public void load() {
    // Use the Application context
    Context context = this.context.getApplicationContext();

    nativeAd = new com.facebook.ads.t(context, placementId);
    nativeAd.a(new AdListenerAdapter(this));

    nativeAd.a();
  }

  /**
   * 释放Ad
   */
  public void destroy() {
    // Errors while releasing are printed and swallowed; nativeAd keeps its reference afterwards.
    if (nativeAd != null) {
      try {
        nativeAd.b();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
