/*
 * Reports a tap on the recommended banner to the manager, with the campaign id of the ad the
 * presenter currently holds.
 */
package unnamed;

import android.view.View;

/**
 * 推荐广告点击
 */
class RecommendClickListener implements View.OnClickListener {
    final RecommendAdPresenter presenter;
    final AdRecommendManager adManager;

    RecommendClickListener(RecommendAdPresenter presenter, AdRecommendManager adManager) {
        this.presenter = presenter;
        this.adManager = adManager;
    }

    @Override
    public void onClick(View v) {
        adManager.onAdClick(presenter.recommendAd.getCamp_id());
    }
}
