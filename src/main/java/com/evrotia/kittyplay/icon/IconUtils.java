/*
 * Supplies shared icon and layout helpers through one lazily created instance that keeps the first
 * Context it is given. The installed-application list is cached in a static soft reference. It is
 * reloaded on a worker thread when a reload is asked for or the cache is missing, cleared or
 * empty. The worker then posts message 0 to a Handler, whose callback hands the list to a listener
 * on the Handler's thread. Grid cell size and icon view size are computed from screen width,
 * dimension resources and this app's icon size, and cached in instance fields; a default banner
 * bitmap is decoded on demand and held softly.
 */
package com.evrotia.kittyplay.icon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.lang.ref.SoftReference;
import java.util.List;

public class IconUtils {

    private static final String LOG_TAG = IconUtils.class.getName();

    /**
     * Number of cells per grid row; it also fixes the three gaps subtracted in getCellSize,
     * whatever lineCount is passed.
     */
    public static final int ICON_LINE_SHOW_COUNT = 4;

    private Context mContext = null;

    /**
     * Held softly so the decoded banner can be reclaimed under memory pressure;
     * getDefaultIconSingleBitmap decodes it again when the reference is cleared or the bitmap is
     * recycled.
     */
    private SoftReference<Bitmap> mDefaultIconSingleBitmap = null;

    private int[] mCellIconSizeArray = null;// 单元格的宽高，索引0是宽，索引1是高

    /**
     * Static so every caller shares one installed-app list; it is written from worker threads,
     * read on the Handler's thread, and may be cleared by the garbage collector at any time.
     */
    private static SoftReference<List<ResolveInfo>> sResolveInfoList = null;

    private static IconUtils sIconUtis = null;

    /**
     * Last size returned by getIconViewSize in px, index 0 width and index 1 height.
     */
    private Integer[] mIconViewSizeArray = null;

    /**
     * Size reported by AppUtils.getAppIconSize for this app's own package, fetched once and used
     * as the aspect ratio when scaling.
     */
    private Integer[] mIconDefaultSizeArray = null;

    /**
     * Built with the Looper of the thread that constructs the singleton, so the callback runs
     * there; worker threads post to it to hand results back.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 已安装应用列表加载完成
                case 0: {

                    if (msg.obj != null) {
                        if (msg.obj instanceof LoadingAppStateListener) {
                            LoadingAppStateListener listener = (LoadingAppStateListener) msg.obj;
                            if (listener != null) {
                                // Reads the cache at delivery time, so the listener can receive
                                // null if the soft reference was cleared after loading.
                                listener.loadingComplete(sResolveInfoList.get());
                            }
                        }
                    }

                }
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    private IconUtils(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized; the first context passed is stored and reused, and contexts from later
     * calls are ignored.
     */
    public static IconUtils getInstance(Context context) {
        if (sIconUtis == null) {
            sIconUtis = new IconUtils(context);
        }
        return sIconUtis;
    }

    /**
     * With no listener nothing happens. A reload runs when neadReload is set or the cache is
     * absent, cleared or empty, and the result arrives later through the Handler; otherwise the
     * listener is called at once on the calling thread with the cached list.
     */
    public void loadingAllApplication(boolean neadReload, final LoadingAppStateListener listener) {
        if (listener == null) {
            return;
        }
        if (neadReload
                || sResolveInfoList == null
                || sResolveInfoList.get() == null
                || !(sResolveInfoList.get().size() > 0)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Replaces the shared cache before posting, so the Handler reads the fresh
                    // list.
                    sResolveInfoList = new SoftReference<List<ResolveInfo>>(
                            AppUtils.getAllInstallAppInfo(mContext));
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = listener;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            listener.loadingComplete(sResolveInfoList.get());
        }
    }

    /**
     * 安装单图标
     * 
     * @param context
     */
    public void applyIconSingle(final Context context) {
        // Reloads the installed-app list only when the cache is absent, cleared or empty; either
        // path ends by posting message 0 with the given context as its payload.
        if (!isInstallAppInfoExist()) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    sResolveInfoList = new SoftReference<List<ResolveInfo>>(
                            AppUtils.getAllInstallAppInfo(context));
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = context;
                    mHandler.sendMessage(msg);
                }
            }).start();

        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = context;
            mHandler.sendMessage(msg);
        }

    }

    private static boolean isInstallAppInfoExist() {
        return sResolveInfoList != null && sResolveInfoList.get() != null
                && sResolveInfoList.get().size() > 0;
    }

    public int[] getCellSize() {
        return getCellSize(-1);
    }

    /**
     * Computed only on the first call and then cached, so lineCount matters only then; zero or
     * negative means ICON_LINE_SHOW_COUNT columns.
     */
    public int[] getCellSize(int lineCount) {

        if (mCellIconSizeArray == null || mCellIconSizeArray.length < 2) {

            int width = ScreenUtils.getScreentWidth(mContext);

            // Example: screen 1080 px, margin 20 px and spacing 10 px give 1080 - 40 - 30 = 1010,
            // then 1010 / 4 = 252 px wide with integer division.
            int cellWidth = width
                    - mContext.getResources().getDimensionPixelSize(R.dimen.icon_detail_marign) * 2
                    - mContext.getResources().getDimensionPixelSize(R.dimen.icon_spaceing)
                    * (ICON_LINE_SHOW_COUNT - 1);
            cellWidth = cellWidth / (lineCount > 0 ? lineCount : ICON_LINE_SHOW_COUNT);

            // Cells are square.
            int cellHeight = cellWidth;

            mCellIconSizeArray = new int[] {
                    cellWidth, cellHeight
            };
        }

        return mCellIconSizeArray;
    }

    /**
     * 获取单图标
     */

    public Bitmap getDefaultIconSingleBitmap() {
        // The first call decodes eagerly; an OutOfMemoryError leaves the field null, and the
        // fallback below tries once more.
        if (mDefaultIconSingleBitmap == null) {

            try {

                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.gomarket_appcenter_feature_default_banner);
                mDefaultIconSingleBitmap = new SoftReference<Bitmap>(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }

        Bitmap bitmap = null;
        // Reuses the cached bitmap only while the soft reference still holds it and it is not
        // recycled; otherwise it decodes afresh and re-caches, returning null if that decode runs
        // out of memory.
        if (mDefaultIconSingleBitmap != null && mDefaultIconSingleBitmap.get() != null
                && !mDefaultIconSingleBitmap.get().isRecycled()) {
            bitmap = mDefaultIconSingleBitmap.get();
        } else {
            try {
                bitmap = BitmapFactory
                        .decodeResource(mContext.getResources(),
                                R.drawable.gomarket_appcenter_feature_default_banner);
                mDefaultIconSingleBitmap = new SoftReference<Bitmap>(bitmap);
                bitmap = mDefaultIconSingleBitmap.get();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * 
     * 获取图标更改后高度
     * 
     * @param orginHeight
     *            原始高度
     * @param showHeight
     *            显示高度
     */
    public int getIconNewShowHeight(int orginHeight, int showHeight) {

        // Caps the shown height at the original height minus 25 sp in px; e.g. if 25 sp is 75 px,
        // origin 500 and show 480 give 425, while show 300 is returned unchanged.
        if (showHeight > orginHeight - ScreenUtils.sp2px(25)) {
            showHeight = orginHeight - ScreenUtils.sp2px(25);
        }

        return showHeight;

    }

    /**
     * Lists PackageInfo entries with each item's application icon and label; the list and package
     * manager are held softly, so a cleared list makes getCount return 0.
     */
    class AppListAdapter extends BaseAdapter {

        private SoftReference<List<PackageInfo>> mPackageInfoList = null;

        private Context mContext = null;

        private SoftReference<PackageInfo> mPackageInfo = null;

        private SoftReference<PackageManager> mPackageManager = null;

        @SuppressWarnings("unused")
        public AppListAdapter(Context context, List<PackageInfo> appList) {
            mContext = context;
            mPackageInfoList = new SoftReference<List<PackageInfo>>(appList);
        }

        @Override
        public int getCount() {
            return mPackageInfoList.get() != null ? mPackageInfoList.get().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mPackageInfoList.get() != null ? mPackageInfoList.get().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppInfoViewHolder holder = null;

            // Builds a fresh row when there is no recycled view or it carries no holder; the
            // holder is stored as the view's tag for reuse.
            if (convertView == null || convertView.getTag() == null) {
                convertView = new LinearLayout(mContext);
                holder = new AppInfoViewHolder();
                holder.mAppIconImageView = new ImageView(mContext);
                holder.mAppTitleTextView = new TextView(mContext);
                convertView.setTag(holder);
            } else {
                holder = (AppInfoViewHolder) convertView.getTag();
            }
            mPackageInfo = new SoftReference<PackageInfo>(mPackageInfoList.get().get(position));
            // The package manager is fetched again if its soft reference was cleared.
            if (mPackageManager == null || mPackageManager.get() == null) {
                mPackageManager = new SoftReference<PackageManager>(mContext.getPackageManager());
            }

            holder.mAppIconImageView.setImageDrawable(mPackageInfo.get().applicationInfo
                    .loadIcon(mContext.getPackageManager()));
            holder.mAppTitleTextView.setText(mPackageManager.get().getApplicationLabel(
                    mPackageInfo.get().applicationInfo));
            return convertView;
        }

    }

    class AppInfoViewHolder {
        public ImageView mAppIconImageView;
        public TextView mAppTitleTextView;
    }

    /**
     * Receives the installed-app list, either directly from loadingAllApplication or later on the
     * Handler's thread after a background load.
     */
    public interface LoadingAppStateListener {
        public void loadingComplete(List<ResolveInfo> appList);
    }

    /**
     * 
     * 获取图片View显示的宽高大小。px
     * 
     * @param paddings
     *            显示View的左右padding值，px
     */
    public Integer[] getIconViewSize(int paddings) {
        // Recomputes when nothing is cached or the cached width is at least paddings - 10;
        // otherwise it returns the cached size.
        if (mIconViewSizeArray == null || mIconViewSizeArray[0] >= paddings - 10) {
            if (mIconDefaultSizeArray == null || mIconDefaultSizeArray.length < 2) {
                mIconDefaultSizeArray = AppUtils.getAppIconSize(mContext, mContext.getPackageName());
            }

            if (mIconDefaultSizeArray == null || mIconDefaultSizeArray.length < 2) {
                return null;
            }

            // A non-positive target, or an icon narrower than the target, keeps the natural size
            // unscaled.
            if (paddings <= 0 || mIconDefaultSizeArray[0] < paddings) {
                mIconViewSizeArray = mIconDefaultSizeArray;
                return mIconViewSizeArray;
            }

            // 按原始宽高比例缩放
            mIconViewSizeArray = new Integer[] {
                    paddings,
                    mIconDefaultSizeArray[1] * paddings / mIconDefaultSizeArray[0]
            };
            // Example of the scaling above: natural 192 x 144 with paddings 96 gives 96 x (144 *
            // 96 / 192) = 96 x 72; zero or less in either dimension returns null.
            if (mIconViewSizeArray[0] <= 0 || mIconViewSizeArray[1] <= 0) {
                return null;
            }
        }
        return mIconViewSizeArray;
    }

}
