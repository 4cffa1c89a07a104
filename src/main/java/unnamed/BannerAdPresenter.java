/*
 * Shows a Facebook native ad rendered as a HEIGHT_300 template with a black background and button
 * and white title and description text. The ad is shown only in a container whose position matches
 * the one given at construction. The ad can arrive before or after a container is set: onAdLoaded
 * attaches the rendered view if a container already exists, and render reattaches an existing view
 * or hides the container.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdPresenter extends BaseAdPresenter {
    /**
     * Stored by showAtPositionWithPadding before render or a later onAdLoaded applies it as the
     * container's top padding.
     */
    private int topPadding;
    private int position;

    public BannerAdPresenter(Context context, String placementId, int position) {
        super(context, placementId);
        this.position = position;
    }

    public void showAtPosition(int position, ViewGroup container) {
        showAtPositionWithPadding(position, container, 0);
    }

    public void showAtPositionWithPadding(int position, ViewGroup container, int topPadding) {
        this.topPadding = topPadding;
        if (position == this.position) {
            // render needs the container, so it is set here just before the call.
            setContainer(container);
            render();
        } else {
            // A non-matching position hides the container that was passed in; for example,
            // position 2 on a presenter built for position 0.
            container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAdLoaded(com.facebook.ads.Ad ad) {
        if (ad == nativeAd) {

            com.facebook.ads.NativeAdViewAttributes adConfig = new com.facebook.ads.NativeAdViewAttributes()
                .setBackgroundColor(Color.BLACK)
                .setTitleTextColor(Color.WHITE)
                .setDescriptionTextColor(Color.WHITE)
                .setButtonColor(Color.BLACK);

            adView = com.facebook.ads.NativeAdView.render(context, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_300,
                adConfig);
            if (container != null) {
                container.setPadding(0, topPadding, 0, 0);
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void render() {
        if (adView != null) {
            // The view is first detached from its previous parent, since a view can have only one
            // parent; this clears every child of that old parent.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            container.setPadding(0, topPadding, 0, 0);
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
