/*
 * Binds a ringtone detail page: it builds an audio player, fills the name and extended-info text,
 * and drives a download button that either downloads the file or applies it as a ringtone,
 * notification or alarm. bindDetailView must run first, because it sets the bean and root view
 * that the other methods read. Slow checks go through postThread into runThread, and runThread
 * hands results back to runOnUiThread as message numbers. The same UI messages come from
 * mDownloadListener, which maps DownloadTask states to progress, finish, failure or cancel.
 * onResume reattaches that listener, and onStop and onDestroy stop playback.
 */
package com.evrotia.kittyplay.detail;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.detail.adapter.PlayMusicView;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.utils.AudioManager;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RingtoneDetailPageBinder extends DetailPageBinder {

    /**
     * Message number that runOnUiThread handles by building the player from the locally saved
     * file. runThread posts it when the connection is not valid.
     */
    public static final int INIT_PALY_MUSIC = 5;
    private PlayMusicView mPlayMusicView;
    /**
     * Looked up from the preview once and then reused, so later calls only refresh its text.
     */
    private DetailInfoView mContentView;
    private LinearLayout mShowLayout;
    /**
     * Null when the detail data is missing. In that case the page falls back to mDownloadBaseInfo
     * wherever it can.
     */
    private RingInfoBean mRingInfoBean;

    /**
     * Root view kept so that initPlayMusicView(String) can still find the layout when it runs
     * later from the UI handler.
     */
    private View mShowView;


    @Override
    public void bindDetailView(View preview) {
        // The base class's data must be a RingInfoBean, or this cast throws ClassCastException.
        mRingInfoBean = (RingInfoBean) mData;
        mShowView = preview;
        // Clears any earlier player state before a new PlayMusicView is created for this page.
        MusicPlayerManager.getInstance(mContext).cleanup();
        initPlayMusicView(preview);
        initDetailInfoView(preview);
        // Message 4 checks the database for an existing copy of the ringtone, to choose the
        // button's first state.
        postThread(4);//初始化下载按钮状态

        isValidConnect();
    }

    /**
     * Only bean types 10 and 11 get a playback URL. Any other type, or a null listen URL, builds a
     * player with an empty source.
     */
    public void initPlayMusicView(View preview) {
        if (mRingInfoBean != null) {
            String playUrl = null;
            int ringType = mRingInfoBean.getType();
            if (ringType == 10 || ringType == 11) {
                playUrl = mRingInfoBean.getListenloadurl();//获取要播放的音乐对应url
                mRingInfoBean.getDownloadurl();//获取要下载音乐的url
            }
            if (playUrl != null) {
                // Maps the online URL to the local file path used for downloads. If that file
                // exists, the player uses the local copy and not the stream.
                String playName = getDownloadUrl(playUrl); //播放地址对应的本地文件路径
                File newFile = new File(playName);
                if (!newFile.exists()) {//本地没有保存这个音乐，则播放在线试听音乐
                    playName = playUrl;
                }
                initPlayMusicView(playName);
            } else {
                LogPrint.d("RingtoneDetailPageBinder", "playUrl 为空，初始化铃声播放界面，但没有音乐播放");
                initPlayMusicView("");
            }
        }
    }

    /**
     * Each call adds one more player view to the layout. It does nothing if bindDetailView has not
     * yet stored mShowView.
     */
    public void initPlayMusicView(String url) {
        if (mShowView != null) {
            mShowLayout = (LinearLayout) mShowView.findViewById(R.id.kitty_detail_layout);
            mPlayMusicView = new PlayMusicView(mContext, url);
            mShowLayout.addView(mPlayMusicView.getView());
            mShowLayout.setBackgroundColor(Color.WHITE);
            mShowLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initDetailInfoView(View preview) {
        if (mRingInfoBean == null) {//获取到的单个详情信息为null，则初始化断网情况下的数据
            initDetailInfoViewNoNetwork(preview);
            return;
        }

        // The view is looked up and given its context and map ID only on the first call.
        if (mContentView == null) {
            // 初始化详情信息界面
            mContentView = (DetailInfoView) preview.findViewById(R.id.detail_and_share_info);

            mContentView.setContext(mContext);
            mContentView.setMapId(mRingInfoBean.getMapID() + "");
        }

        // 设置名字
        String name = mRingInfoBean.getName();
        mContentView.setDetailName(name);

        // Each extended-info entry is formatted through a string resource and appended in the
        // map's iteration order. The trailing newline is then trimmed, so the text does not end in
        // a blank line.
        StringBuffer sb = new StringBuffer();
        Map<String, String> descriptionMap = mRingInfoBean.getExtendInfoMap();
        Set<String> keySet = descriptionMap.keySet();
        for (String key : keySet) {
            String value = descriptionMap.get(key);
            sb.append(mContext.getString(R.string.kittyplay_detail_theme_content, key, value));
        }
        String text = StringUtil.trimRight(sb.toString(), '\n');
        mContentView.setFristText(text);
        mContentView.setIntroductionShowOrGone(false);
        // With at most three entries, all the text is assumed to fit, so the expand button is
        // hidden. For example, 3 entries hide it and 4 keep it.
        if (keySet.size() <= 3) {
            mContentView.setOpenDetailBtnHide();
        }
    }

    /**
     * Offline fallback that fills only the map ID and name from the saved download record. It does
     * nothing when that record is null.
     */
    public void initDetailInfoViewNoNetwork(View preview) {
        if (mDownloadBaseInfo != null) {
            if (mContentView == null) {
                // 初始化详情信息界面
                mContentView = (DetailInfoView) preview
                        .findViewById(R.id.detail_and_share_info);
                mContentView.setContext(mContext);
                mContentView.setMapId(mDownloadBaseInfo.getmMapid() + "");
            }

            // 设置名字
            String name = mDownloadBaseInfo.getmName();
            mContentView.setDetailName(name);

            mContentView.setIntroductionShowOrGone(false);
        }
    }

    @Override
    public void getView() {

    }

    @Override
    public DownloadButton.OnDownloadClickListener getDownloadClickListener() {
        return new DownloadButton.OnDownloadClickListener() {

            @Override
            public void onClick(View v, DownloadButton.DownloadStatus status) {
                // DOWNLOAD starts a download to the local path derived from the download URL,
                // reporting to mDownloadListener. APPLY opens the chooser that sets the file as a
                // system sound.
                if (status == DownloadButton.DownloadStatus.DOWNLOAD) {
                    String name = getDownloadUrl(mRingInfoBean.getDownloadurl());
                    DetailUtil.download(mContext, mRingInfoBean, name, mDownloadListener);
                } else if (status == DownloadButton.DownloadStatus.APPLY) {
                    DialogUtils.setRingtoneDialog(mContext, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
                            // Dialog rows 0, 1 and 2 map to ringtone, notification and alarm. Any
                            // other position leaves type null, and the dialog is only dismissed.
                            AudioManager.RingtoneType type = null;
                            switch (position) {
                            case 0: {
                                type = AudioManager.RingtoneType.TYPE_RINGTONE;
                                break;
                            }
                            case 1: {
                                type = AudioManager.RingtoneType.TYPE_NOTIFICATION;
                                break;
                            }
                            case 2: {
                                type = AudioManager.RingtoneType.TYPE_ALARM;
                                break;
                            }
                            }
                            // A non-null mDownUrlPath replaces the bean's download URL before the
                            // file is resolved.
                            if (mDownUrlPath != null && mRingInfoBean != null) {
                                mRingInfoBean.setDownloadurl(mDownUrlPath);
                            }
                            if (type != null) {
                                Uri settingRingertone = null;
                                // When mDownUrlPath is set, the file comes from that path and the
                                // title from mDownloadBaseInfo. Otherwise both come from the bean.
                                if (mDownUrlPath != null) {
                                    settingRingertone = AudioManager.settingRingertone(
                                            mContext,
                                            new File(getDownloadUrl(mDownUrlPath)),
                                            type,
                                            mDownloadBaseInfo.getmName());
                                } else {
                                    settingRingertone = AudioManager
                                            .settingRingertone(
                                                    mContext,
                                                    new File(getDownloadUrl(mRingInfoBean
                                                            .getDownloadurl())), type,
                                                    mRingInfoBean.getName());
                                }
                                KtpDataManager.getInstance().showGradeGuideForDetail(mContext);
                                // A null Uri means the sound was not set. The user sees a failure
                                // toast, and a failure description is recorded through DetailUtil.
                                if (settingRingertone != null) {
                                    Toast.makeText(mContext,
                                            R.string.details_set_ringtone_succeed,
                                            Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(mContext,
                                            R.string.details_set_ringtone_failed,
                                            Toast.LENGTH_SHORT).show();
                                    DetailUtil.setApplyFailedDesc(mContext, "apply_failed_desc", "铃声设置失败，设置铃声uri返回为空");
                                }
                                DialogUtils.dismiss(mContext);
                            } else {
                                DialogUtils.dismiss(mContext);
                            }

                        }
                    }, new DialogInterface.OnCancelListener() {

                        // Cancelling the dialog and clicking its other button both just dismiss
                        // it.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DialogUtils.dismiss(mContext);
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismiss(mContext);
                        }
                    });
                }
            }
        };
    }

    @Override
    public void runThread(int msg, Object data) {
        super.runThread(msg, data);
        // Messages 0 to 3 are passed straight to the UI thread. Message 1 carries no data.
        switch (msg) {
        case 0: {//初始化当前下载进度
            postOnUiThread(msg, data);
            break;
        }
        case 1: {//初始化下载界面
            postOnUiThread(msg);
            break;
        }
        case 2: {//下载失败
            postOnUiThread(msg, data);
            break;
        }
        case 3: {//取消下载
            postOnUiThread(msg, data);
            break;
        }
        case 4: {//初始化下载按钮
            if (mRingInfoBean != null) {
                int ringType = mRingInfoBean.getType();
                if (ringType == 10 || ringType == 11) {
                    // A non-null result means the ringtone is already recorded as stored. The
                    // answer goes back under message 4 as a Boolean.
                    Object isExist = mDatabaseUtils.getRingDatabaseHandler().checkRingtoneExist(mRingInfoBean.getMapID() + "", true);//判断数据库中是否存在该铃声
                    if (isExist != null) {//铃声已存在数据库中
                        postOnUiThread(msg, true);
                    } else {//铃声不存在数据库中
                        postOnUiThread(msg, false);
                    }
                }
            }
            // Without a valid connection, the player is rebuilt from the saved local path through
            // INIT_PALY_MUSIC.
            if (!mIsValidConnect) {
                postOnUiThread(INIT_PALY_MUSIC);
            }
            break;
        }
        default: {
            break;
        }
        }
    }

    @Override
    public void runOnUiThread(int msg, Object data) {
        super.runOnUiThread(msg, data);
        switch (msg) {
        case DOWNLOAD_PROGRESS: {
            if(data != null){
                // Uses the task's downloaded percentage as the button's progress.
                DownloadTask task = (DownloadTask) data;
                mDownloadButton.setProgress(task.getAlreadyDownloadPercent());
            }
            break;
        }
        case DOWNLOAD_FINISH: {
            mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
            break;
        }
        case DOWNLOAD_FAILED: {
            mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
            // data is the extra object from the failed callback, not the task.
            showDownloadFailView(data);
            break;
        }
        case DOWNLOAD_CANCEL: {
            mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
            if(data != null){
                DownloadTask task = (DownloadTask) data;
                // Cancelling the task in DownloadManager follows the button reset, so the
                // manager's task state matches the UI.
                DownloadManager.getInstance(mContext).cancelDownload(task);
            }
            break;
        }
        case UPDATE_BTN_STATE: {
            // Only a Boolean payload changes the button: true shows APPLY and false shows NOMARL.
            // Any other payload is ignored.
            if (data != null && data instanceof Boolean) {
                if ((Boolean) data) {
                    mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
                } else {
                    mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
                }
            }
            break;
        }
        case INIT_PALY_MUSIC: {//初始化铃声详情页播放器
            if (mDownloadBaseInfo != null ) {
                initPlayMusicView(mDownloadBaseInfo.getmSavePath());//使用本地保存路径
            }
            break;
        }
        default: {
            break;
        }
        }
    }

    @Override
    public long getMapId() {
        // Returns 0 when there is no bean, so callers still get a value without the detail data.
        return mRingInfoBean == null ? 0 : mRingInfoBean.getMapID();
    }

    /**
     * Attached by DetailUtil.download when a download starts, and again by onResume to an existing
     * task.
     */
    private IDownloadListener mDownloadListener = new IDownloadListener() {

        @Override
        public void onDownloadCallback(DownloadTask task, int from, int to, Object extra,
                List<Object> objs) {
            // On failure, the extra object is passed on instead of the task; all other states are
            // ignored.
            switch (task.getState()) {
            case DownloadTask.STATE_DOWNLOADING: {//下载中
                postOnUiThread(DOWNLOAD_PROGRESS, task);
                break;
            }
            case DownloadTask.STATE_FAIL: {//下载失败
                postOnUiThread(DOWNLOAD_FAILED, extra);
                break;
            }
            case DownloadTask.STATE_CANCEL: {//取消下载
                postOnUiThread(DOWNLOAD_CANCEL, task);
                break;
            }
            case DownloadTask.STATE_FINISH: {//下载完成
                postOnUiThread(DOWNLOAD_FINISH);
                break;
            }
            default: {
                break;
            }
            }
        }

    };

    @Override
    public void refreshDownloadBtnState() {

    }

    @Override
    public void onResume() {
        // Needs both a bean and a context, because the task lookup uses the bean's map ID.
        if (mRingInfoBean == null) {
            return;
        }

        if(mContext == null){
            return;
        }

        DownloadTask task = DownloadManager.getInstance(mContext)
                .getTaskById(mRingInfoBean.getMapID());
        if (task != null) {
            // The check stops the same listener from being added twice, which would post each
            // update twice.
            if(!task.containsListener(mDownloadListener)){
                task.addListener(mDownloadListener);
            }
            // A running download shows its progress at once. Otherwise the database is checked
            // again, so a download that finished while the page was away shows APPLY. If there is
            // no task for this map ID, nothing changes.
            if(task.getState() == DownloadTask.STATE_DOWNLOADING){//下载中
                postOnUiThread(DOWNLOAD_PROGRESS, task);
            }else{
                postThread(4);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mRingInfoBean) {
            // Detaches the listener by map ID so the task no longer posts to a destroyed page.
            DownloadManager.getInstance(mContext).removeDownLoadListener(mRingInfoBean.getMapID(), mDownloadListener);
        }
        if(mPlayMusicView != null){
            mPlayMusicView.stopMusic();
        }
    }

    @Override
    public void onStop() {
        // Playback stops when the page is no longer visible. onDestroy stops it too.
        if(mPlayMusicView != null){
            mPlayMusicView.stopMusic();
        }
    }

    @Override
    public String getFirstPreviewImageUrl() {
        //预览图这里没用上
        return "";
    }

    @Override
    public ImageView getFirstPreviewImageView() {
        //预览图这里没用上
        return null;
    }
}
