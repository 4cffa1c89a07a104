/*
 * Shows, in the given container, the recommended ad that AdRecommendManager currently holds, as a
 * banner with an ad mark whose height is five eighths of the screen width. show takes whatever ad
 * exists at call time and does not wait for one; when there is none, the container is hidden and
 * hasAd reports false. RecommendClickListener reads the stored ad again when the banner is tapped.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kittyplay.ex.R;

/**
 * 推荐广告
 */
public class RecommendAdPresenter {
    private Context context;
    protected ViewGroup container;

    /**
     * Set by show and read by the click listener; null when the last show found no ad.
     */
    com.zz.batmobi.j recommendAd;

    public RecommendAdPresenter(Context context) {
        this.context = context;
    }

    public void show(ViewGroup container) {
        this.container = container;

        final AdRecommendManager adManager =
            AdRecommendManager.getInstance(context.getApplicationContext());
        com.zz.batmobi.j ad = adManager.getRecommendAd();

        if (ad != null) {
            recommendAd = ad;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // For example, a 1080 px wide screen gives round(1080 * 0.625) = 675 px.
            final int recommendImgHeight = Math.round(metrics.widthPixels * (5f / 8f));
            View adLayout = LayoutInflater.from(context).inflate(R.layout.layout_recommend_ad, null);

            ImageView ivAdMark = (ImageView) adLayout.findViewById(R.id.iv_banner_mark);
            ivAdMark.setVisibility(View.VISIBLE);

            ImageView ivRecommend = (ImageView) adLayout.findViewById(R.id.iv_banner);
            ivRecommend.getLayoutParams().height = recommendImgHeight;
            ivRecommend.requestLayout();

            ImageLoader imgLoader = ImageLoader.getInstance();
            final String recommendIcon = adManager.getBannerUrl(recommendAd);
            imgLoader.displayBanner(ivRecommend, recommendIcon);
            ivRecommend.setOnClickListener(new RecommendClickListener(this, adManager));

            // With a null container the ad is still stored, so hasAd returns true although nothing
            // is shown.
            if (this.container != null) {
                this.container.addView(adLayout);
                if (ivAdMark != null) {
                    ivAdMark.setImageResource(R.drawable.ic_setting_success_ad);
                }
                this.container.setVisibility(View.VISIBLE);
            }
        } else {
            recommendAd = null;
            if (this.container != null) {
                this.container.setVisibility(View.GONE);
            }
        }
    }

    public boolean hasAd() {
        return recommendAd != null;
    }
}
