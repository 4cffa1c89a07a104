/*
 * Shows five hot search keywords picked at random from the list it is given, and reports taps to a
 * HotKeyListener. createView must run before setKeywords, which needs the label views and the
 * change button it creates. Tapping a label sends 0x00 with that item; tapping change sends 0x01,
 * and nothing here reshuffles on its own.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.model.search.AdHotKeysSearch;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class HotKeysPresenter {

    private Context context;
    private TextView[] keyViews;
    private ImageView changeButton;

    HotKeyListener listener;
    private ArrayList keywords;

    public HotKeysPresenter(Context context, HotKeyListener listener) {
        keywords = new ArrayList<AdHotKeysSearch>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Draws five distinct indices from 0 to size-1, so 8 keywords give the range 0 to 7. Only as
     * many labels as indices returned are filled.
     */
    private void bindKeywords() {
        // 随机展示5个
        int[] randoms = AppUtils.randomDistinctInts(5, 0, keywords.size() - 1);
        for (int i = 0; i < randoms.length; i++) {
            AdHotKeysSearch item = (AdHotKeysSearch) keywords.get(randoms[i]);

            keyViews[i].setText(item.keyword);
            keyViews[i].setOnClickListener(new HotKeyClickListener(this, item));
        }
    }

    public View createView(ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.ad_hot_keys_presenter, parent, false);

        keyViews = new TextView[5];

        keyViews[0] = (TextView) contentView.findViewById(R.id.tv_hot_key_11);
        keyViews[1] = (TextView) contentView.findViewById(R.id.tv_hot_key_12);
        keyViews[2] = (TextView) contentView.findViewById(R.id.tv_hot_key_13);
        keyViews[3] = (TextView) contentView.findViewById(R.id.tv_hot_key_21);
        keyViews[4] = (TextView) contentView.findViewById(R.id.tv_hot_key_22);

        changeButton = (ImageView) contentView.findViewById(R.id.iv_change_23);

        return contentView;
    }

    /**
     * A null or empty list leaves the current keywords and views unchanged; otherwise the new list
     * replaces the old one completely.
     */
    public void setKeywords(ArrayList list) {
        if (list != null && list.size() > 0) {
            keywords.clear();
            keywords.addAll(list);

            bindKeywords();

            changeButton.setOnClickListener(new ChangeClickListener(this));
        }
    }
}
