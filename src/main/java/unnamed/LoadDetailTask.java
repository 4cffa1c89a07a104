/*
 * Collects, off the UI thread, all wallpapers of the featured group that contains the tapped row,
 * then opens the detail screen at the tapped wallpaper. A group is a titled row plus the untitled
 * rows after it. buildData walks back to that title and forward to the next title.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.wallpaper.FeaturedItem;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;

class LoadDetailTask extends AsyncTask<Void, Void, FeaturedDetailData> {

    final boolean isLeft;
    final int position;
    final FeaturedListAdapter adapter;

    LoadDetailTask(FeaturedListAdapter a, boolean l, int p) {
        adapter = a;
        isLeft = l;
        position = p;
    }

    public FeaturedDetailData buildData(Void... params) {
        FeaturedDetailData data = new FeaturedDetailData();
        // Starts from the tapped side within its own row (left 0, right 1); each wallpaper in an
        // earlier row of the group then adds one.
        data.index = isLeft ? 0 : 1;
        // 向前收集，直到本组的标题行
        FeaturedItem item = null;
        for (int i = position; i >= 0; i--) {
            item = (FeaturedItem) adapter.getData().get(i);
            // The backward scan inserts each earlier row's pair at the front with left before
            // right. From [L5, R5], row 4 gives [L4, L5, R5] and then [L4, R4, L5, R5].
            if (item.left != null) {
                if (i != position) {
                    data.index++;
                }
                data.wallpapers.add(0, item.left);
            }
            if (item.right != null) {
                if (i != position) {
                    data.index++;
                }
                data.wallpapers.add(1, item.right);
            }
            if (item.time > 0 && !TextUtils.isEmpty(item.title)) {
                break;
            }
        }
        // 向后收集，直到下一组的标题行
        int count = adapter.getData().size();
        for (int i = position + 1; i < count; i++) {
            item = (FeaturedItem) adapter.getData().get(i);
            // The title check runs before adding, so the next group's title row is left out, while
            // the backward scan includes its own title row.
            if (item.time > 0 && !TextUtils.isEmpty(item.title)) {
                break;
            }
            if (item.left != null) {
                data.wallpapers.add(item.left);
            }
            if (item.right != null) {
                data.wallpapers.add(item.right);
            }
        }
        return data;
    }

    protected void openDetail(FeaturedDetailData data) {
        CommonDetailActivity.start(adapter.activity, PrimaryTab.Wallpaper.getId(), data.index, 1, data.wallpapers);
    }

    @Override
    protected FeaturedDetailData doInBackground(Void... params) {
        return buildData(params);
    }


    @Override
    protected void onPostExecute(FeaturedDetailData result) {
        openDetail(result);
    }
}
