/*
 * Keeps a process-wide cache of hot-label groups that is loaded through KtpDataManager and hands
 * out one group picked at random. startQueryHotLabel starts a load, and its listener replaces the
 * cache and then tells the single registered HotLabelResponse about success or failure. The cache
 * and the response slot are always accessed while holding the instance lock, so the listener and
 * callers can run on different threads.
 */
package com.evrotia.kittyplay.utils;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.HotLabelBean;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;

import java.util.ArrayList;
import java.util.List;

public class SearchUtil {

    /**
     * 热门标签更新最大时长：08 小时 --> 8*60*60*1000
     */
    private static final long MAX_UPDATE = 8 * 60 * 60 * 1000;

    private volatile List<List<HotLabelBean>> mHotLabels = new ArrayList<List<HotLabelBean>>();

    private static volatile SearchUtil sInstance;

    private HotLabelResponse mHotLabelResponse;

    private SearchUtil() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static SearchUtil getInstance() {
        if (sInstance == null) {
            synchronized (SearchUtil.class) {
                if (sInstance == null) {
                    sInstance = new SearchUtil();
                }
            }
        }

        return sInstance;
    }

    /**
     * Replaces the cached groups in place, so mHotLabels keeps pointing to the same list object.
     */
    public void updateHotLabels(List<List<HotLabelBean>> list) {
        synchronized (SearchUtil.this) {
            mHotLabels.clear();
            mHotLabels.addAll(list);
        }
    }

    public List<HotLabelBean> getHotLabels() {

        List<HotLabelBean> labels = null;
        synchronized (SearchUtil.this) {
            // Returns null when no groups have been loaded yet.
            if (mHotLabels == null || mHotLabels.isEmpty()) {
                labels = null;
            } else if (mHotLabels.size() > 1) {
                // Math.random() is below 1, so with 3 groups a draw of 0.7 gives 2.1, which is
                // truncated to index 2.
                int value = (int) (Math.random() * mHotLabels.size());

                if (value >= mHotLabels.size()) {
                    value = mHotLabels.size() - 1;
                }

                labels = mHotLabels.get(value);
            } else {
                labels = mHotLabels.get(0);
            }
        }

        return labels;
    }

    public void startQueryHotLabel() {
        KtpDataManager dataManager = KtpDataManager.getInstance();
        dataManager.queryHotLabel(new HotLabelListener());
    }

    private class HotLabelListener extends KtpDataLoader.LoadDataListner<List<List<HotLabelBean>>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            synchronized (SearchUtil.this) {
                if (mHotLabelResponse != null) {
                    mHotLabelResponse.failure();
                }
            }
        }

        @Override
        public void onDataListner(List<List<HotLabelBean>> data) {
            // A null result leaves the cache untouched and notifies no response.
            if (data != null) {
                updateHotLabels(data);
                synchronized (SearchUtil.this) {
                    if (mHotLabelResponse != null) {
                        mHotLabelResponse.success();
                    }
                }
            }
        }

    }

    /**
     * Only one response is held: registering another replaces the previous one, and it stays until
     * removeHotLabelResponse clears it.
     */
    public void addHotLabelResponse(HotLabelResponse response) {
        synchronized (SearchUtil.this) {
            mHotLabelResponse = response;
        }
    }

    public void removeHotLabelResponse() {
        synchronized (SearchUtil.this) {
            mHotLabelResponse = null;
        }
    }

    public interface HotLabelResponse {
        public void success();

        public void failure();
    }
}
