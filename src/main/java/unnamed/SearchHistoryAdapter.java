/*
 * Lists keywords newest first for the nested list. Each row gets a click handler that posts its
 * keyword, and a delete handler that edits the shared items list and, once it is empty, the parent
 * SearchAdapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kittyplay.ex.R;

import java.util.ArrayList;

/**
 * 搜索历史侧拉选项
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with HistoryDeleteListener, which removes entries from it directly.
     */
    ArrayList items;
    SearchAdapter parentAdapter;

    public SearchHistoryAdapter(Context context, ArrayList items, SearchAdapter adapter) {
        this.context = context;
        this.items = items;
        this.parentAdapter = adapter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        // getItem indexes items in stored order, while getView shows them reversed.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        HistoryViewHolder holder = null;
        // Inflates and caches child views only when no recycled view is passed in.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_search_elv_history_child,
                    null);
            holder = new HistoryViewHolder();
            holder.keywordText = (TextView) v.findViewById(R.id.tv_history_key);
            holder.deleteButton = (ImageView) v.findViewById(R.id.iv_history_delete);
            v.setTag(holder);
        } else {
            holder = (HistoryViewHolder) v.getTag();
        }
        
        // Rows are reversed: with items [a, b, c], position 0 shows c and position 2 shows a.
        String keyword = (String) items.get(items.size()-1-position);
        if (!TextUtils.isEmpty(keyword)) {
            holder.keywordText.setText(keyword);
        }

        // Listeners are rebuilt on every bind, so a recycled row acts on its current keyword.
        v.setOnClickListener(new HistoryItemClickListener(this, keyword));

        holder.deleteButton.setOnClickListener(new HistoryDeleteListener(this, keyword));
        return v;
    }

}
