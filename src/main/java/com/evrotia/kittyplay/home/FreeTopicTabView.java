/*
 * Home tab for free topics: a header holding a banner and a title sits above a list. refresh reads
 * from FreeTopicDataSource and binds the banner either to the free topic with its countdown or to
 * a notice. It then fills the list with topics or, when there are none, with notices. While topics
 * exist, a java.util.Timer runs RefreshTask every 30 minutes until onDestroy cancels it. The host
 * must set the data source first and forward onResume, onPause and onDestroy.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.adapter.TopicListAdapter;
import com.evrotia.kittyplay.db.DbManager;
import com.evrotia.kittyplay.db.NineDao;
import com.evrotia.kittyplay.db.NineRecord;
import com.evrotia.kittyplay.db.ThirteenDao;
import com.evrotia.kittyplay.db.ThirteenRecord;
import com.evrotia.kittyplay.db.TwoDao;
import com.evrotia.kittyplay.db.TwoRecord;
import com.evrotia.kittyplay.home.adapter.NoticeAdapter;
import com.evrotia.kittyplay.model.AppBean;
import com.evrotia.kittyplay.model.DataEvent;
import com.evrotia.kittyplay.model.TopicBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FreeTopicTabView extends LinearLayout {
    private FreeTopicView banner;
    private NoticeAdapter adapter;
    ListView historyList;

    /**
     * Shared with TopicListAdapter and refilled in place by refresh, so notifying the adapter is
     * enough to show new topics.
     */
    List<TopicBean> items = new ArrayList<>();

    private LinearLayout titleLayout;
    FreeTopicDataSource dataSource;

    Timer refreshTimer;
    private RefreshTask refreshTask;
    /**
     * Set in onDestroy so that a later refresh cannot create a new timer.
     */
    private boolean destroyed = false;
    TopicListAdapter freeAdapter;

    private View.OnClickListener bannerClickListener = new BannerClickListener(this);

    private View.OnClickListener bannerLongClickListener = new BannerLongClickListener(this);
    private CountDownListener bannerListener = new BannerCountDownListener(this);
    Context context;

    public FreeTopicTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setDataSource(FreeTopicDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void onDataChanged(DataEvent event) {

        refresh();
    }

    final void refresh() {//更新数据
        // A non-null free topic takes the banner; otherwise a notice does.
        TopicBean topicMenu = dataSource.getFreeTopic();
        if (topicMenu != null) {
            bindFreeTopic(topicMenu);
        } else {
            bindNotice();
        }

        List<TopicBean> list = dataSource.getTopics();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // An empty or null topic list hides the title and switches the list to notices.
        if (items.isEmpty()) {
            titleLayout.setVisibility(GONE);
            showNoticeList();
        } else {
            titleLayout.setVisibility(VISIBLE);
            updateAdapter();

            // The timer is created only once. 3600000 / 2 = 1,800,000 ms, so RefreshTask first
            // runs after 30 minutes and then every 30 minutes on the timer's own thread.
            if (refreshTimer == null && !destroyed) {
                refreshTimer = new Timer();
                if (refreshTask == null) {
                    refreshTask = new RefreshTask(this);
                    refreshTimer.schedule(refreshTask, 3600000 / 2, 3600000 / 2);
                }
            }
        }
    }

    private void bindFreeTopic(TopicBean freeTopic) {
        long timeLeft = freeTopic.getTimeLeft();
        banner.setHidden(false);
        banner.showTimeLeft(timeLeft);
        banner.setClickListener(bannerClickListener);
        banner.setDownloadClickListener(bannerClickListener);
        banner.setShareClickListener(bannerLongClickListener);
        String bannerPath = freeTopic.getBannerPath();
        banner.loadBanner(bannerPath);
        banner.setCountDownListener(bannerListener);
        LogPrint.d("FreeTopicTabView", "initFree=" + bannerPath);

        AppBean appBean = freeTopic.getApp();
        if (appBean != null) {
            String pkgName = appBean.getPackageName();
            // The banner is marked downloaded when the topic app's package is installed.
            boolean installed = AppUtils.isInstalled(this.context, pkgName, null);
            banner.setDownloaded(installed);
        }
    }


    private void bindNotice() {
        banner.setHidden(true);
        TopicBean noticeBean = dataSource.getNotice();
        LogPrint.d("FreeTopicTabView", "noticeBean=" + noticeBean);
        if (noticeBean != null) {
            String bannerPath = noticeBean.getBannerPath();
            LogPrint.d("FreeTopicTabView", "initNotice=" + bannerPath);
            banner.loadBanner(bannerPath);
        } else {
            banner.setVisibility(GONE);
        }

        // Set even when noticeBean is null, in which case NoticeClickListener receives null.
        banner.setClickListener(new NoticeClickListener(this, noticeBean));
    }

    final void showNoticeList() {
        List<TopicBean> dataList = dataSource.getNoticeList();
        adapter = new NoticeAdapter(getContext(), dataList);
        historyList.setAdapter(adapter);
        // Clearing freeAdapter makes the next updateAdapter build and attach a new
        // TopicListAdapter instead of notifying one that is no longer attached.
        freeAdapter = null;
        adapter.setItemListener(new NoticeItemListener(this, dataList));
    }

    final void recordItem(AppBean app, String topicId) {
        DbManager dbManager = DbManager.getInstance();
        String pkgName = app.getPackageName();
        // Types 9, 2 and 13 each go to their own table. Any other type is not recorded.
        switch (app.getType()) {
            case 9:
                NineRecord nineRecord = NineRecord.fromApp(app);
                nineRecord.setPackageName(pkgName);
                nineRecord.setTopicId(topicId);
                nineRecord.setVersion(app.getVersion());
                NineDao mNineDaoDao = dbManager.getNineDao();
                NineRecord db_model = mNineDaoDao.findByPackage(pkgName);
                // Inserts only when the package has no row yet, so repeated calls keep the first
                // record with its topic id and version.
                if (db_model == null) {
                    mNineDaoDao.insert(nineRecord);
                }
                break;
            case 2:
                TwoRecord twoRecord = TwoRecord.fromApp(app);
                twoRecord.setTopicId(topicId);
                twoRecord.setPackageName(pkgName);
                twoRecord.setVersion(app.getVersion());
                //插入数据到二列表
                TwoDao mTwoDao = dbManager.getTwoDao();
                TwoRecord db_model1 = mTwoDao.findByPackage(pkgName);
                if (db_model1 == null) {
                    mTwoDao.insert(twoRecord);
                }
                break;
            case 13:
                ThirteenRecord record = ThirteenRecord.fromApp(app);
                record.setTopicId(topicId);
                record.setPackageName(pkgName);
                record.setVersion(app.getVersion());
                ThirteenDao mThirteenDaoDao = dbManager.getThirteenDao();
                ThirteenRecord db_thirteen = mThirteenDaoDao.findByPackage(pkgName);
                if (db_thirteen == null) {
                    mThirteenDaoDao.insert(record);
                }
                break;
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        historyList = (ListView) findViewById(R.id.history_list);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View head = inflater.inflate(R.layout.home_free_top, null);
        titleLayout = (LinearLayout) head.findViewById(R.id.title);
        banner = (FreeTopicView) head.findViewById(R.id.free_topic_banner);
        // The header is not selectable, and refresh reaches the banner and title through it.
        historyList.addHeaderView(head, null, false);

        TextView titleText = (TextView) head.findViewById(R.id.vote_free_title);
        String string = context.getResources().getString(R.string.vote_notice);
        // The vote notice string must contain a newline. Text before it gets color #fefefe and the
        // rest gets #0d6768; if indexOf returned -1, the span range would be invalid.
        int lineEndIndex = string.indexOf('\n');
        SpannableStringBuilder voteTitle = new SpannableStringBuilder(string);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#fefefe"));
        voteTitle.setSpan(fcs2, 0, lineEndIndex, 0);
        ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.parseColor("#0d6768"));
        voteTitle.setSpan(fcs3, lineEndIndex, string.length(), 0);
        titleText.setText(voteTitle);
    }

    public void onResume() {
        String pkgName;
        // The install state is checked again on every resume, so the banner reflects installs made
        // while the tab was away.
        TopicBean topicMenu = dataSource.getFreeTopic();
        if (topicMenu != null) {
            AppBean appBean = topicMenu.getApp();
            if (appBean != null) {
                pkgName = appBean.getPackageName();
                boolean installed = AppUtils.isInstalled(this.context, pkgName, null);
                banner.setDownloaded(installed);
            }
        }

        // Runs even when there is no free topic, and pairs with pauseCountDown in onPause.
        banner.resumeCountDown();
    }

    public void onPause() {
        banner.pauseCountDown();
    }

    public void onDestroy() {
        destroyed = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            // refreshTask stays non-null after cancel, so refresh would not schedule it again even
            // without the destroyed flag.
            refreshTask.cancel();
        }
        historyList.setAdapter(null);//列表的adapter
        banner.release();
        // With freeAdapter cleared, a later updateAdapter would create a new adapter rather than
        // notify the detached one.
        freeAdapter = null;
    }

    private void updateAdapter() {
        if (freeAdapter == null) {
            freeAdapter = new TopicListAdapter(context, items);
            historyList.setAdapter(freeAdapter);
        } else {
            freeAdapter.notifyDataSetChanged();
        }
    }
}
