package unnamed;

import java.util.List;

/**
 * A view that shows the recommended-app ads: it loads them through AdRecommendManager and is
 * handed the list once it arrives.
 */
public interface ViewProvider {

    void loadData();

    void onAdsLoaded(List data);

    void release();
}
