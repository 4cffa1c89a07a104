package unnamed;

import com.evrotia.kittyplay.ui.views.SearchHistoryListView;

/**
 * 子列表
 */
class ListViewHolder {

    /**
     * 子列表布局
     */
    public SearchHistoryListView listView;

    /**
     * 搜索历史适配器
     */
    public SearchHistoryAdapter adapter;
}
