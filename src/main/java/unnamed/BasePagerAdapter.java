package unnamed;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Pager over pages that build their own views (ContentView): one page per item of its data
 * unless a subclass counts otherwise; the pages made are kept by position.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    protected BaseActivity mActivity;
    protected ArrayList mData;
    protected SparseArray mPages = new SparseArray();

    public BasePagerAdapter(BaseActivity activity, ArrayList data) {
        mActivity = activity;
        mData = data;
    }

    protected abstract ContentView createContentView(int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ContentView page = createContentView(position);
        View view = page.createView(container);
        mPages.put(position, page);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mPages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
