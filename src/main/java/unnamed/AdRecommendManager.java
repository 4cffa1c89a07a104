package unnamed;

import android.content.Context;

import com.zz.batmobi.BatMobiAds;
import com.zz.batmobi.j;

import java.util.List;

/**
 * Recommended-app ads (BatMobi): loads the list once and hands it to the view that asked for it;
 * the recommend slot takes the loaded ads one after another.
 */
public class AdRecommendManager implements BatMobiAds.Listener {

    private static AdRecommendManager instance;

    private final Context context;
    private ViewProvider viewProvider;
    private List adList;
    private int nextRecommend;
    private boolean loading;

    private AdRecommendManager(Context context) {
        this.context = context;
    }

    public static synchronized AdRecommendManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdRecommendManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The view that receives the list; null detaches the previous one.
     */
    public void setViewProvider(ViewProvider provider) {
        if (viewProvider != null && viewProvider != provider) {
            viewProvider.release();
        }
        viewProvider = provider;
    }

    public void requestAds(ViewProvider provider) {
        setViewProvider(provider);
        if (!loading) {
            loading = true;
            BatMobiAds.load(context, this);
        }
    }

    /**
     * The loaded list, null before any load has succeeded.
     */
    public List getAdList() {
        return adList;
    }

    /**
     * The next loaded ad for the recommend slot, in turn; null when none is loaded.
     */
    public j getRecommendAd() {
        if (adList == null || adList.isEmpty()) {
            return null;
        }
        j ad = (j) adList.get(nextRecommend % adList.size());
        nextRecommend++;
        return ad;
    }

    public String getBannerUrl(j ad) {
        return ad.getBannerUrl();
    }

    public void onAdClick(String campId) {
        BatMobiAds.reportClick(context, campId);
    }

    @Override
    public void onAdsLoaded(List<j> ads) {
        loading = false;
        adList = ads;
        if (viewProvider != null) {
            viewProvider.onAdsLoaded(ads);
        }
    }

    @Override
    public void onAdsFailed(String error) {
        loading = false;
    }
}
