/*
 * Shows a ranked app list and keeps each row's price button in step with what is installed. add()
 * runs incoming beans through filter, which asks PackageManager for each package and turns
 * installed rows' price into the "open" label, saving the listed price in mOriginalPrice. getView
 * picks a layout and binding by mCategoty and colours the button by comparing the price text with
 * the open and update labels, so the price string doubles as row state. Row and button clicks meet
 * in doWhenItemClicked, which either launches the app or opens its details and records the row in
 * mToInstalled. The install and uninstall callbacks then rewrite the price and refresh.
 */
package com.calnelio.store.main.apps.rate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.tools.LogUtils;
import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.store.R;
import com.calnelio.store.statistics.AppChangedReceiver;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.util.category.CategoryDataHelper;
import com.calnelio.store.util.floatwindow.AppDetailsJumpUtil;
import com.calnelio.store.util.floatwindow.GoToGooglePlay;
import com.calnelio.store.util.manager.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRateListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        AppChangedReceiver.AppChangedListener {
    /**
     * Used for resources, PackageManager, inflation and launching; the details screen is only used
     * when this is an Activity.
     */
    private Context mContext;

    /**
     * Holds only beans that passed filter; clean() sets it to null, after which getCount reports 0
     * and the install callbacks do nothing.
     */
    private List<BaseRankListBean> mList;

    class ViewHolder {
        /** 排名图片 */
        ImageView mLogo;
        /** 排名名字 */
        TextView mTitle;
        /** 排名变化 */
        TextView mRateChangeNum;
        /** 排名变化图标 */
        ImageView mRateChange;
        /** app下载数量和分类名称 */
        TextView mDownloadNum;
        /** app价格 */
        TextView mPrice;
        /**
         * Shows the download-count icon in layouts 2 and 3; layout 1 never sets it.
         */
        ImageView mDownloadNumImage;
    }

    private CategoryDataHelper mDataHelper;

    private int mAPP_GAME_RATE = 1;
    private int mBEAUTY_RATE = 2;
    private int mAPP_LIST = 3;
    /**
     * Chooses the layout and binding in getView: 2 shows size and download count; 1 and 3 show
     * rank and change, with 1 also showing the category and 3 the download count. Any other value
     * inflates the rate layout.
     */
    private int mCategoty = 1;
    /**
     * Parsed as a number in doWhenItemClicked, so it must hold a decimal integer or
     * Integer.valueOf throws NumberFormatException.
     */
    private String mWhichTab;
    /** 把待安装的包名和在List中的index保存下来，供在安装的时候处理 */
    private Map<String, Integer> mToInstalled = new HashMap<String, Integer>();
    /** Listed price of each package whose row was switched to open, restored on uninstall */
    private Map<String, String> mOriginalPrice = new HashMap<String, String>();

    /**
     * Loaded only in setCategoryRate; before that call it is null, which layout 2 would pass to
     * setImageDrawable.
     */
    private Drawable mInstallSizeDrawable;
    private Drawable mDownloadNumDrawable;

    /** 快速点击监听器，防止快速点击触发多次安装请求 */
    private QuickClickGuard mQuickClickGuard = new QuickClickGuard();

    public AppRateListAdapter(Context context, CategoryDataHelper helper, String tab, int moduleId) {
        mContext = context;
        mList = new ArrayList<BaseRankListBean>();
        mDataHelper = helper;
        mWhichTab = tab;
        mModuleId = moduleId;
    }

    /**
     * Must run before rows are bound for layouts 2 or 3, since only this method loads the size and
     * download icons they use.
     */
    public void setCategoryRate(int cateGory) {
        mCategoty = cateGory;
        Resources res = mContext.getResources();
        mInstallSizeDrawable = res.getDrawable(R.drawable.appcenter_search_app_filesize_icon);
        mDownloadNumDrawable = res.getDrawable(R.drawable.appcenter_download_num);
    }

    /**
     * Drops the list and helper; further getView calls would need the list again, while getCount
     * and the install callbacks check for null.
     */
    public void clean() {
        mList = null;
        mDataHelper = null;
        mInstallSizeDrawable = null;
        mDownloadNumDrawable = null;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the position itself rather than the bean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold;
        if (convertView == null) {
            viewHold = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The layout is chosen only when a row is first inflated; a recycled row keeps the one
            // it was built with.
            switch (mCategoty) {
            case 1:
                convertView = inflater.inflate(R.layout.appcenter_app_rate_list_item, null);
                break;

            case 2:
                convertView = inflater.inflate(R.layout.appcenter_category_rate_list_item, null);
                break;

            case 3:
                convertView = inflater.inflate(R.layout.appcenter_app_rate_list_item, null);
                break;
            default:
                convertView = inflater.inflate(R.layout.appcenter_app_rate_list_item, null);
                break;
            }
            // The ids are looked up once per inflated row and kept in the holder, so recycled rows
            // skip findViewById.
            viewHold.mLogo = (ImageView) convertView.findViewById(R.id.app_logo);
            viewHold.mRateChange = (ImageView) convertView.findViewById(R.id.app_change_icon);
            viewHold.mTitle = (TextView) convertView.findViewById(R.id.app_title);
            viewHold.mRateChangeNum = (TextView) convertView.findViewById(R.id.app_change_num);
            viewHold.mDownloadNum = (TextView) convertView.findViewById(R.id.app_download_num);
            viewHold.mPrice = (TextView) convertView.findViewById(R.id.app_price);
            viewHold.mDownloadNumImage = (ImageView) convertView.findViewById(R.id.app_download_icon);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        // Icon is requested at 56dp square, converted to pixels for this screen.
        int size = DrawUtil.dip2px(mContext, 56.0F);
        // A new listener per bind captures the bean and position current at this moment, so a
        // recycled row's button acts on its new item.
        viewHold.mPrice.setOnClickListener(new MyClickListener(mList.get(position), position));
        // Placeholder is set first so a recycled row does not keep the previous app's icon while
        // the new one is loading.
        viewHold.mLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_default_app));
        viewHold.mLogo.setTag(mList.get(position).getContentInfo().getIcon());
        mDataHelper.setIcon(viewHold.mLogo, mList.get(position).getContentInfo().getIcon(), size, size);
        switch (mCategoty) {
        case 1:
            viewHold.mTitle.setText((position + 1) + ". " + mList.get(position).getContentInfo().getName());
            // The sign of the change picks the icon: for example, -3 gives "-3", which shows the
            // down arrow and "3"; 0 shows the flat icon and no text; 5 shows the up arrow and "5".
            String mChangeNum = Integer.toString(mList.get(position).getRankingChange());
            if (mChangeNum.startsWith("-")) {
                viewHold.mRateChange
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_down));
                viewHold.mRateChangeNum.setText(mChangeNum.substring(1));
            } else if (mChangeNum.equals("0")) {
                viewHold.mRateChange
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_ping));
                viewHold.mRateChangeNum.setText("");
            } else {
                viewHold.mRateChange.setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_up));
                viewHold.mRateChangeNum.setText(mChangeNum);
            }
            viewHold.mDownloadNum.setText(mList.get(position).getContentInfo().getCategory());
            break;

        case 2:
            viewHold.mTitle.setText(mList.get(position).getContentInfo().getName());
            viewHold.mRateChange.setImageDrawable(mInstallSizeDrawable);
            viewHold.mDownloadNumImage.setImageDrawable(mDownloadNumDrawable);
            // Size is shown as supplied, while the download count is an int turned into text.
            String size_str = mList.get(position).getContentInfo().getSize();
            String downloadCount = Integer.toString(mList.get(position).getContentInfo().getDownloadCount());
            viewHold.mRateChangeNum.setText(size_str);
            viewHold.mDownloadNum.setText(downloadCount);
            
            break;

        case 3:
            viewHold.mTitle.setText((position + 1) + ". " + mList.get(position).getContentInfo().getName());
            viewHold.mDownloadNumImage.setImageDrawable(mDownloadNumDrawable);
            String changeNum = Integer.toString(mList.get(position).getRankingChange());
            if (changeNum.startsWith("-")) {
                viewHold.mRateChange
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_down));
                viewHold.mRateChangeNum.setText(changeNum.substring(1));
            } else if (changeNum.equals("0")) {
                viewHold.mRateChange
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_ping));
                viewHold.mRateChangeNum.setText("");
            } else {
                viewHold.mRateChange.setImageDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_up));
                viewHold.mRateChangeNum.setText(changeNum);
            }
            String dowanloadCount = Integer.toString(mList.get(position).getContentInfo().getDownloadCount());
            viewHold.mDownloadNum.setText(dowanloadCount);
            
            break;
        }
        Resources res = mContext.getResources();
        // The button background follows the price text: the open label gives the open style, the
        // update label the update style, and anything else, including free or a numeric price, the
        // free style.
        if (mList.get(position).getContentInfo().getPrice()
                .equals(mContext.getResources().getString(R.string.appcenter_trending_apps_open))) {
            Drawable openDrawable = res.getDrawable(R.drawable.appcenter_bt_open_selector);
            viewHold.mPrice.setBackgroundDrawable(openDrawable);
        } else if (mList.get(position).getContentInfo().getPrice()
                .equals(mContext.getResources().getString(R.string.appcenter_trending_apps_update))) {
            viewHold.mPrice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.appcenter_app_update));
        } else {
            Drawable buyDrawable = res.getDrawable(R.drawable.appcenter_bt_free_selector);
            viewHold.mPrice.setBackgroundDrawable(buyDrawable);
        }
        viewHold.mPrice.setText(mList.get(position).getContentInfo().getPrice());
        // Every row is forced to 72dp, and these params are needed because inflating with a null
        // parent gives the root view none.
        int height = DrawUtil.dip2px(mContext, 72.0F);
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return convertView;
    }
    
    /**
     * Keeps bean order, drops beans with no content info, and rewrites prices in place on the same
     * bean objects.
     */
    private List<BaseRankListBean> filter(List<BaseRankListBean> data) {
        List<BaseRankListBean> results = new ArrayList<BaseRankListBean>();
        PackageManager pm = mContext.getPackageManager();
        for (int i = 0, len = data.size(); i < len; i++) {
            BaseRankListBean rankList = data.get(i);
            if (rankList.getContentInfo() != null) {
                PackageInfo packageInfo = null;
                // NameNotFoundException means the package is not installed, which leaves
                // packageInfo null.
                try {
                    packageInfo = pm.getPackageInfo(rankList.getContentInfo().getPkgName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // For an installed app the listed price is saved before it is overwritten, so an
                // uninstall can restore it.
                if (null != packageInfo) {
                    rememberPrice(rankList.getContentInfo().getPkgName(), rankList.getContentInfo().getPrice());
                    rankList.getContentInfo().setPrice(mContext.getResources().getString(R.string.appcenter_trending_apps_open));
                } else {
                    // Not installed with an empty or "0" price shows the free label; any other
                    // price is kept.
                    if (TextUtils.isEmpty(rankList.getContentInfo().getPrice())
                            || rankList.getContentInfo().getPrice().equals("0")) {
                        rankList.getContentInfo().setPrice(mContext.getResources().getString(R.string.appcenter_trending_apps_free));
                    }
                }
                results.add(rankList);
            }
        }
        return results;
    }

    /**
     * Skips a price that already equals the open label, so a second install event for a row
     * already open does not replace the saved listed price with "open".
     */
    private void rememberPrice(String pkg, String price) {
        if (!mContext.getResources().getString(R.string.appcenter_trending_apps_open).equals(price)) {
            mOriginalPrice.put(pkg, price);
        }
    }

    /**
     * Appends to existing rows rather than replacing them.
     */
    public void add(List<BaseRankListBean> list) {
        mList.addAll(filter(list));
        super.notifyDataSetChanged();
    }

    /** 这一系列变量都是为了统计而定义  */
    /** 栏目的模块id  */
    private int mModuleId;
    /**
     * Row clicks pass the adapter's hashCode to the guard, shared by every row.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        /** 统一处理快速点击操作  */
        if (!mQuickClickGuard.isQuickClick(hashCode())) {
            /** 解决有头View向下偏移一个坐标 */
            position = position - 1;
            // Tapping the header gives position 0, which becomes -1 and is ignored; the first data
            // row arrives as 1 and maps to index 0.
            if (position < mList.size() && position >= 0) {
                doWhenItemClicked(mList.get(position), position);
            }
        }
    }
    
    
    /**
     * Decides by price text: the open label launches the app, anything else starts an install
     * path. Both paths upload a statistic, and a bean with no content info does nothing.
     */
    private void doWhenItemClicked(BaseRankListBean mRankAppInfo, int mIndex) {
        if (null != mRankAppInfo) {
            /** 将Tab所在的页数取值成0、1、2、3  */
            int tabPosition = Integer.valueOf(mWhichTab) - 1;
            String openName = mContext.getResources().getString(R.string.appcenter_trending_apps_open);
            if (null != mRankAppInfo.getContentInfo()) {
                /** 处理（打开）按钮的点击事件  */
                if (openName.equals(mRankAppInfo.getContentInfo().getPrice())) {
                    AppUtils.safeStartActivity(mContext, mRankAppInfo.getContentInfo().getPkgName());
                    /** 打开App的统计  */
                    BasicNormalOperationStatistic.uploadOpenAppOperationStatistic(mContext, tabPosition, String.valueOf(mModuleId), String.valueOf(mRankAppInfo.getContentInfo().getMapId()), String.valueOf(6), mRankAppInfo.getContentInfo().getIsAd());
                    /** 处理（免费）按钮的点击事件  */
                } else {
                    // Records the row so onAppInstalled can find it; a second click on the same
                    // package replaces the earlier index.
                    mToInstalled.put(mRankAppInfo.getContentInfo().getPkgName(), mIndex);
                    // The details screen needs an Activity; any other context goes straight to the
                    // market page.
                    if (mContext instanceof Activity) {
                        AppDetailsJumpUtil.gotoAppDetails((Activity) mContext,
                                mRankAppInfo.getContentInfo().getAdUrl(), mRankAppInfo.getContentInfo().getDownUrl(), mRankAppInfo.getContentInfo().getIsAd(), true);
                    } else {
                        GoToGooglePlay.gotoGoogleMarket(mContext, mRankAppInfo.getContentInfo().getDownUrl(), true);
                    }
                    /** 统计下载按钮的点击事件  */
                    BasicNormalOperationStatistic.uploadDownloadClickedOperationStatistic(mContext, tabPosition, mRankAppInfo.getContentInfo().getPkgName(), String.valueOf(mModuleId), String.valueOf(mRankAppInfo.getContentInfo().getMapId()), String.valueOf(6), mRankAppInfo.getContentInfo().getIsAd(), mRankAppInfo.getContentInfo().getClickCallUrl(), mRankAppInfo.getContentInfo().getInstallCallUrl());
                }
            }
        }
    }
    
    /**
     * Handles the price button, bound to the bean and position captured in getView.
     */
    class MyClickListener implements View.OnClickListener {

        private BaseRankListBean mRankAppInfo;
        private int mIndex;

        public MyClickListener(BaseRankListBean apkinfo, int index) {
            mRankAppInfo = apkinfo;
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            /** 统一处理快速点击操作  */
            if (!mQuickClickGuard.isQuickClick(hashCode())) {
                // Here hashCode() is this listener's own, so the guard key differs from the one
                // used for row clicks.
                LogUtils.i("sun", "mRankAppInfo:" + mRankAppInfo + "mIndex:" + mIndex);
                doWhenItemClicked(mRankAppInfo, mIndex);
            }
        }

    }

    /**
     * Finds the row recorded when its install was started; the size check guards against an index
     * that no longer fits the list.
     */
    @Override
    public void onAppInstalled(String pkg) {
        if (mToInstalled != null && mList != null) {
            Integer index = mToInstalled.get(pkg);
            if (index != null && index < mList.size()) {
                // The listed price is saved before being replaced by the open label, for restoring
                // on uninstall.
                rememberPrice(pkg, mList.get(index).getContentInfo().getPrice());
                mList.get(index).getContentInfo().setPrice(mContext.getResources().getString(R.string.appcenter_trending_apps_open));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets only the first row with this package to its listed price (free if none), then stops.
     */
    @Override
    public void onAppUninstalled(String pkg) {
        int appsNum;
        if (mList != null) {
            appsNum = mList.size();
        } else {
            return;
        }
        // Matching is by package name, not by the index saved in mToInstalled.
        for (int i = 0; i < appsNum; i++) {
            if (mList.get(i).getContentInfo().getPkgName().equals(pkg)) {
                // A package with no saved price gives null, which like "0" falls back to the free
                // label; the saved entry is left in the map.
                String price = mOriginalPrice.get(pkg);
                if (TextUtils.isEmpty(price) || price.equals("0")) {
                    price = mContext.getResources().getString(R.string.appcenter_trending_apps_free);
                }
                mList.get(i).getContentInfo().setPrice(price);
                notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * Replacement events leave rows unchanged.
     */
    @Override
    public void onAppReplaced(String pkg) {

    }

}
