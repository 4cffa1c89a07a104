/*
 * Builds a custom layout for a Facebook native ad shown on exit: a cover sized to the screen
 * width, an icon, a rating strip, a title, the body text and a call-to-action button. The whole
 * layout is registered for ad interaction. launchExitAd hands a presenter to ExitAdActivity
 * through a static field and starts that screen, which can then call show to set the container and
 * render. The ad view may be built before or after a container is set. isLoaded reports whether
 * the current ad has finished loading.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.activity.ExitAdActivity;
import com.kittyplay.ex.R;

/**
 * 退出广告
 */
public class ExitAdPresenter extends BaseAdPresenter {
    /**
     * Horizontal space, in dp, subtracted from the screen width when sizing the cover.
     */
    private int horizontalMarginDp = 40;

    public ExitAdPresenter(Context context, String placementId) {
        super(context, placementId);
    }

    public void launchExitAd(Context context, final ExitAdPresenter adPresenter) {
        // The presenter reaches the activity through a static field of ExitAdActivity, not through
        // the intent.
        ExitAdActivity.adPresenter = adPresenter;
        context.startActivity(new Intent(context, ExitAdActivity.class));
    }

    @Override
    protected void onAdLoaded(com.facebook.ads.Ad ad) {
        // Ignores callbacks for any ad other than the current one, such as an ad replaced by a
        // later load.
        if (ad == nativeAd) {
            com.facebook.ads.NativeAd.Image cover = nativeAd.getAdCoverImage();
            // Cover ratio is height over width; the 1f keeps the division in float.
            float rate = 1f * cover.getHeight() / cover.getWidth();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                horizontalMarginDp, metrics);
            // The cover keeps the image's ratio across the screen width minus the margin. For
            // example, a 600x314 cover on a 1080 px wide screen, with 40 dp at density 3 being 120
            // px, gives round(0.5233 * 960) = 502 px.
            final int coverHeightPx = Math.round(rate * (metrics.widthPixels - padding));
            View adLayout = LayoutInflater.from(context)
                .inflate(R.layout.exit_ad_presenter, null);

            ImageView ivCover = (ImageView) adLayout.findViewById(R.id.iv_banner_cover);
            ivCover.getLayoutParams().height = coverHeightPx;
            ivCover.requestLayout();
            com.facebook.ads.NativeAd.downloadAndDisplayImage(cover, ivCover);

            // banner ad ActionView
            adLayout.findViewById(R.id.view_banner_action);

            ImageView ivIcon = (ImageView) adLayout.findViewById(R.id.iv_ad_icon);
            com.facebook.ads.NativeAd.Image adIcon = nativeAd.getAdIcon();
            // The icon view takes the icon's reported pixel size, and the rating view below is
            // given the same width.
            ivIcon.getLayoutParams().height = adIcon.getHeight();
            ivIcon.getLayoutParams().width = adIcon.getWidth();
            ivIcon.requestLayout();
            com.facebook.ads.NativeAd.downloadAndDisplayImage(adIcon, ivIcon);

            ImageView ivRating = (ImageView) adLayout.findViewById(R.id.iv_ad_rating);
            ivRating.getLayoutParams().width = adIcon.getWidth();
            ivRating.requestLayout();

            TextView tvTitle = (TextView) adLayout.findViewById(R.id.tv_ad_title);
            final String adTitle = nativeAd.getAdTitle();
            // Empty ad text leaves the layout's default text in place; the same holds for the body
            // and the button.
            if (!TextUtils.isEmpty(adTitle)) {
                tvTitle.setText(adTitle);
            }

            TextView tvDesc = (TextView) adLayout.findViewById(R.id.tv_ad_desc);
            final String adDesc = nativeAd.getAdBody();
            if (!TextUtils.isEmpty(adDesc)) {
                tvDesc.setText(adDesc);
            }

            Button btnAction = (Button) adLayout.findViewById(R.id.btn_ad_action);
            final String adActionText = nativeAd.getAdCallToAction();
            if (!TextUtils.isEmpty(adActionText)) {
                btnAction.setText(adActionText);
            }

            // Registering the whole layout lets taps on it be handled by the ad SDK.
            nativeAd.registerViewForInteraction(adLayout);
            adView = adLayout;
            if (container != null) {
                container.addView(adLayout);
            }
        }
    }

    public void show(ViewGroup container) {
        setContainer(container);
        render();
    }

    @Override
    protected void render() {
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            container.addView(adView);
        }
    }

    public boolean isLoaded() {
        return nativeAd != null && nativeAd.isAdLoaded();
    }
}
