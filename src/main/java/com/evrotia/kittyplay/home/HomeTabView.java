/*
 * Hosts the home screen's pager of tabs and keeps it in step with a tab strip that belongs to the
 * activity's title bar. The inflating constructor takes that strip from MainActivity,
 * onFinishInflate finds the pager, and updateView builds the adapter and then, only while the home
 * fragment is on top, binds the strip, sets red dots and picks the opening page. Page events go
 * from the pager through this listener to the strip, HomeManager and adapter. mSelectPosition
 * keeps the last selected page so that onResume and resetTabsVisibility can restore it.
 * setHomeManager and setHomeFragment must be called before updateView.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.fragments.HomeFragment;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.views.PlayTabContainer;
import com.evrotia.kittyplay.views.TitleBar;
import com.kittyplay.ex.R;

import java.io.File;

public class HomeTabView extends LinearLayout implements IHomeContainer<ClassificationItemBean>,
        PlayTabContainer.PagePreSelectionListener, ViewPager.OnPageChangeListener,
        TitleBar.IResetTabsVisibilityListener {
    private ViewPager mViewPager = null;

    private HomePlayTabContainer mTabContainer = null;

    private HomeTabAdapter mHomeTabAdapter;

    private HomeManager mHomeManager;

    /**
     * Last position passed to onPageSelected. It is -1 until a page is selected; in that case
     * resetTabsVisibility restores no page and onResume reports -1 to HomeManager.
     */
    private int mSelectPosition = -1;

    private HomeFragment mHomeFragment;

    private TitleBar mTitleBar;

    /**
     * This constructor sets neither the title bar nor the tab container.
     */
    public HomeTabView(Context context) {
        super(context);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a MainActivity context supplies the title bar and its tab container. Any other
        // context leaves both fields null, and of the methods here only resetTabsVisibility checks
        // for that.
        if (context instanceof MainActivity) {
            mTitleBar = ((MainActivity) context).getTitleBar();
            mTabContainer = mTitleBar.getTabContainer();
        }
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyle) {
        // Delegates to the two-argument form, so defStyle is not passed on.
        this(context, attrs);
    }

    public void setHomeManager(HomeManager homeManager) {
        mHomeManager = homeManager;
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.mHomeFragment = homeFragment;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager can only be looked up once inflation has finished. This view registers as its
        // page listener so that scroll and selection events reach the tab strip.
        mViewPager = (ViewPager) findViewById(R.id.home_viewpager);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void updateView(ClassificationItemBean data) {
        // The adapter is built only on the first call. Later calls reuse it, and the data they
        // pass does not reach a new adapter.
        if (mHomeTabAdapter == null) {
            mHomeTabAdapter = new HomeTabAdapter(getContext(), mHomeManager, data);
        }
        Resources res = getContext().getResources();
        // Header height the adapter's pages must leave room for. It is the action bar alone, plus
        // the tab strip when there is more than one tab. For example, 3 tabs give actionbar_height
        // + home_tab_height, while 1 tab hides the strip and uses actionbar_height only.
        int otherHeight = res.getDimensionPixelOffset(R.dimen.actionbar_height);
        int tabCount = mHomeTabAdapter.getCount();
        if (tabCount <= 1) {
            mTabContainer.setVisibility(View.GONE);
        } else {
            otherHeight += res.getDimensionPixelOffset(R.dimen.home_tab_height);
        }
        mHomeTabAdapter.setHeaderViewheight(otherHeight);
        mViewPager.setAdapter(mHomeTabAdapter);
        // Binding the strip and choosing a page happen only while the home fragment is on top;
        // otherwise only the adapter is set.
        if (mHomeFragment.isOnTop()) {
            mTabContainer.setHomeStyle(true);
            mTabContainer.setViewPager(mViewPager);
            setRedDot();
            int selectPositon = mHomeManager.getSelectPosition();
            // A negative stored position means no page yet and becomes page 0. If the free topic
            // is to be shown and no refresh is in progress, the free topic's position is used
            // instead. The freshing flag is then cleared, so it holds off that choice for this
            // call only.
            selectPositon = selectPositon < 0 ? 0 : selectPositon;
            if (mHomeManager.isShowFreeTopic() && !mHomeManager.isFreshing()) {
                selectPositon = mHomeManager.getFreeTopicPosition();
            }
            mHomeManager.setFreshing(false);
            mViewPager.setCurrentItem(selectPositon, true);
            // The pager is already on page 0 after setAdapter, so setCurrentItem(0) raises no
            // selection event. Page 0 is therefore selected by hand to run the red-dot, statistics
            // and adapter steps.
            if (selectPositon == 0) {
                onPageSelected(selectPositon);
            }
        }
    }

    /**
     * Sets every tab's dot from HomeManager and clears it where HomeManager reports none, so dots
     * left from an earlier bind are removed.
     */
    private void setRedDot() {
        int count = mTabContainer.getCount();
        for (int i = 0; i < count; i++) {
            if (mHomeManager.isRedDotTab(i)) {
                mTabContainer.setRedDot(i, true);
            } else {
                mTabContainer.setRedDot(i, false);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPageAboutToBeSelected(int position) {
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabContainer.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The strip is updated and the position remembered first. A red-dot tab then has its time
        // saved and its dot cleared.
        mTabContainer.onPageSelected(position);
        mSelectPosition = position;
        if (mHomeManager.isRedDotTab(position)) {
            mHomeManager.saveTabTime(position);
            mTabContainer.setRedDot(position, false);
        }
        // HomeManager is told, and a tab-click statistic uploaded, only when the position differs
        // from the one HomeManager already holds. For example, if it holds -1, selecting 0 sends
        // the statistic.
        if (mHomeManager.getSelectPosition() != position) {
            mHomeManager.onPageSelected(position);
            ClassificationItemBean item = mHomeManager.getTabData(position);
            if (item != null) {
                RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(getContext(),
                        item.getTypeID());
            }
        }
        mHomeTabAdapter.onPageSelected(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void removeAllViews() {
        if (mHomeTabAdapter != null) {
        }
    }

    /**
     * Quality passed with the JPEG format to BitmapUtil.saveBitmapToFile.
     */
    private final static int COMPRESS_PERCENT = 70;

    /**
     * Draws the adapter's current HomeView into an ARGB_8888 bitmap of that view's size and
     * returns the fixed capture path at once. The file is written by a runnable given to
     * MessageHandler, so callers must wait for the callback before reading it. When there is no
     * HomeView, the method returns null and never calls back.
     */
    public String captureScreen(BitmapUtil.OnBitmapSaveCallback callback) {
        HomeView homeView = mHomeTabAdapter.getHomeView();
        String savePath = null;
        if (homeView != null) {
            Bitmap bitmap = Bitmap.createBitmap(homeView.getWidth(), homeView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Translating by the negative scroll offset makes the bitmap show the part of the
            // content that is scrolled into view.
            canvas.translate(-homeView.getScrollX(), -homeView.getScrollY());
            homeView.draw(canvas);
            savePath = AppEnv.Path.CAPTURE_HOME_SCREEN_PATH;
            File file = new File(savePath);
            // Any earlier capture is deleted first so the path does not keep an old image.
            if (file.exists()) {
                file.delete();
            }
            final String savePathTemp = savePath;
            MessageHandler.postRunnableConcurrently(new Runnable() {
                @Override
                public void run() {
                    BitmapUtil.saveBitmapToFile(bitmap, COMPRESS_PERCENT,
                            Bitmap.CompressFormat.JPEG, savePathTemp);
                    Context context = getContext();
                    // After saving, a media-scanner broadcast for the file URI asks the system to
                    // index the image. The callback is then posted to this view's UI thread.
                    Uri uri = Uri.parse("file://" + savePathTemp);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(intent);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapSaved(savePathTemp);
                        }
                    });
                }
            });
        }
        return savePath;
    }

    @Override
    public void onPause() {
        // Reports -1 while paused. onResume restores mSelectPosition, which is itself -1 if no
        // page was ever selected.
        mHomeManager.onPageSelected(-1);
        if (mHomeTabAdapter != null) {
            mHomeTabAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        mHomeManager.onPageSelected(mSelectPosition);
        if (mHomeTabAdapter != null) {
            mHomeTabAdapter.onResume();
        }
    }

    @Override
    public void onDestory() {
        if (mHomeTabAdapter != null) {
            mHomeTabAdapter.onDestory();
        }
    }

    @Override
    public void resetTabsVisibility(boolean isOnResume) {
        if (mTabContainer != null && mHomeTabAdapter != null) {
            if (isOnResume) {
                mTabContainer.setHomeStyle(true);
                mTabContainer.setViewPager(mViewPager);
                int visibility = mHomeTabAdapter.getCount() <= 1? View.GONE : View.VISIBLE;
                mTabContainer.setVisibility(visibility);
                if (mSelectPosition >= 0) {
                    mViewPager.setCurrentItem(mSelectPosition);
                    mTabContainer.onPageSelected(mSelectPosition);
                }
            }
        }
    }
}
