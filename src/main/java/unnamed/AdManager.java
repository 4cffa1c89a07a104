package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads the Play services ad of an ad slot into its container: the container shows once an ad is
 * loaded and is hidden when none fills.
 */
public class AdManager {

    private static final String PLACEHOLDER_ADMOB_UID = "YOUR_PLACEHOLDER_ADMOB_UNIT_ID";

    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * entrance names the screen that asks.
     */
    public void showPlaceholderAd(final FrameLayout container, int entrance) {
        final AdView adView = new AdView(container.getContext());
        adView.setAdUnitId(PLACEHOLDER_ADMOB_UID);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.removeView(adView);
                container.setVisibility(View.GONE);
                adView.destroy();
            }
        });
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
