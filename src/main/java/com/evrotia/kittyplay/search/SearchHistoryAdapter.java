/*
 * Backs a list of past search keywords that shows at most three rows until the caller asks for the
 * full set. Two lists are kept: mData holds every keyword received, and mDataSource holds the rows
 * actually drawn. update replaces both lists, append merges new keywords into mData and caps the
 * shown rows again, and switchAllData lifts the cap. Tapping a row's delete icon removes that
 * keyword on a worker thread, reloads the keywords from the SearchView, and then rebuilds both
 * lists on the handler's thread. Each change also shows or hides the SearchView's history footer.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.data.KtpDataManager;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    /**
     * This caps the number of rows shown before the full history is revealed. With five keywords,
     * update shows the first three and isMax returns true.
     */
    private final int mMaxKeyword = 3;

    /**
     * The handler is bound to the looper of the thread that builds the adapter. The delete path
     * posts its list changes back through it, so they happen on that thread and not on the worker.
     */
    private Handler mHandler = new Handler();

    /**
     * These are the rows actually drawn; getCount, getItem and getView read only this list.
     */
    private List<SearchHistoryBean> mDataSource = new ArrayList<SearchHistoryBean>();

    private LayoutInflater mInflater = null;

    /**
     * This holds every keyword received, whether shown or not. isMax and switchAllData read it,
     * and append checks it for duplicates.
     */
    private List<SearchHistoryBean> mData = new ArrayList<SearchHistoryBean>();

    private SearchView mSearchView = null;

    public SearchHistoryAdapter(Context context, SearchView view) {
        mInflater = LayoutInflater.from(context);
        mSearchView = view;
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int pos) {
        Object item = null;
        try {
            // An out-of-range position is caught and yields null instead of throwing.
            item = mDataSource.get(pos);
        } catch (Exception e) {
        }
        return item;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // A position outside the shown rows returns the recycled view unchanged, which may be
        // null.
        if (pos >= 0 && pos < mDataSource.size()) {
            if (view == null) {
                view = mInflater.inflate(R.layout.gomarket_appgame_search_history_item, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.appgame_search_history_text);
            ImageView deleteItem = (ImageView) view.findViewById(R.id.delete_item);
            deleteItem.setOnClickListener(mDeleteClickListener);
            SearchHistoryBean searchHistoryBean = mDataSource.get(pos);
            textView.setText(searchHistoryBean.mKeyword);
            // The delete icon carries the keyword itself, which the click listener reads to know
            // what to delete.
            deleteItem.setTag(searchHistoryBean.mKeyword);
            view.setTag(searchHistoryBean);
        }
        return view;
    }

    /**
     * One listener is shared by every row's delete icon and tells rows apart only by the icon's
     * tag.
     */
    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // The tag is the keyword set in getView. Deleting and reloading run on a new
                    // thread named delete_search_key, not on the thread that handled the click.
                    final String key = (String) v.getTag();
                    KtpDataManager.getInstance().deleteSearchHistory(key);

                    // The reloaded list fills both mData and mDataSource without the three-row cap
                    // that update applies, so every remaining keyword is shown after a delete.
                    final List<SearchHistoryBean> list = mSearchView.updateSearchKeyWord();

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mData.clear();
                            mData.addAll(list);
                            mDataSource.clear();
                            mDataSource.addAll(list);
                            // The footer is shown here whatever the number of remaining keywords.
                            mSearchView.showHistoryFooterView(true);
                            notifyDataSetChanged();
                        }
                    });
                }
            }, "delete_search_key")).start();
        }
    };

    /**
     * Replaces the whole history with list; a null list changes nothing. When simple is true, the
     * caller's list is first sorted in place by keyword length, shortest first, so the three rows
     * shown are the shortest keywords.
     */
    public void update(List<SearchHistoryBean> list, boolean simple) {
        if (list != null) {
            mDataSource.clear();
            if (simple) {
                Collections.sort(list, mKeyLength);
            }
            mData.clear();
            mData.addAll(list);
            int length = list.size();
            // With five keywords, the first three become the rows, and the footer is shown and
            // switched out of clear mode. With three or fewer, all keywords are shown and the
            // footer is hidden.
            if (length > mMaxKeyword) {
                // subList is a view of the caller's list; addAll copies its elements, so
                // mDataSource does not track later changes to that list.
                List<SearchHistoryBean> firstKeywords = list.subList(0, mMaxKeyword);
                mDataSource.clear();
                mDataSource.addAll(firstKeywords);
                mSearchView.showHistoryFooterView(true);
                mSearchView.switchToClearHistory(false);
            } else {
                mSearchView.showHistoryFooterView(false);
                mDataSource.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds keywords not already held. Two keywords that are equal after trimming count as
     * duplicates. A null list changes nothing.
     */
    public void append(List<SearchHistoryBean> list, boolean simple) {
        if (list != null) {
            for (SearchHistoryBean bean : list) {
                boolean add = true;
                for (SearchHistoryBean existing : mData) {
                    // Both sides are trimmed, so "cat " and "cat" count as one keyword. Duplicates
                    // within list itself are also caught, because each earlier bean has already
                    // been added to mData.
                    if (existing.mKeyword.trim().equals(bean.mKeyword.trim())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    mData.add(bean);
                }
            }
            if (simple) {
                Collections.sort(list, mKeyLength);
            }

            // mData holds every stored keyword (update) and the merged ones; the shown rows are
            // capped from it.
            mDataSource = new ArrayList<SearchHistoryBean>(mData);
            if (mDataSource.size() > mMaxKeyword) {
                // mDataSource becomes a view of the copy just made, so the clear and addAll in
                // switchAllData act through it on that copy.
                mDataSource = mDataSource.subList(0, mMaxKeyword);
                mSearchView.showHistoryFooterView(true);
                mSearchView.switchToClearHistory(false);
            } else {
                mSearchView.showHistoryFooterView(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when more keywords are held than the cap shows, for example four or more.
     */
    public boolean isMax() {
        return mData.size() > mMaxKeyword;
    }

    /**
     * Shows every keyword in mData. The footer is left as it is, for the caller to change.
     */
    public void switchAllData() {
        mDataSource.clear();
        mDataSource.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Orders by keyword length, shortest first; "ab" against "abc" gives -1. A null bean or null
     * keyword sorts before any real keyword, and two nulls compare equal. Equal lengths give 0,
     * and because Collections.sort is stable, their existing order is kept.
     */
    private Comparator<SearchHistoryBean> mKeyLength = new Comparator<SearchHistoryBean>() {

        @Override
        public int compare(SearchHistoryBean o1, SearchHistoryBean o2) {
            int ret = 0;
            if (o1 == null && o2 == null
                    || (o1 != null && o1.mKeyword == null && o2 != null && o2.mKeyword == null)) {
                ret = 0;
            } else if (o1 == null || o1.mKeyword == null) {
                ret = -1;
            } else if (o2 == null || o2.mKeyword == null) {
                ret = 1;
            } else {
                int count1 = o1.mKeyword.length();
                int count2 = o2.mKeyword.length();
                if (count1 > count2) {
                    ret = 1;
                } else if (count2 > count1) {
                    ret = -1;
                }
            }
            return ret;
        }
    };
}
