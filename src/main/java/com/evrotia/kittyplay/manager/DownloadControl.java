/*
 * Keeps the downloaded-content manager screen in step with stored downloads: one shared instance
 * holds the list of category groups, the group in edit mode and its selected child positions, and
 * drives a DownloadFragment. Loading work goes through MessageHandler.postRunnable into runThread.
 * runThread builds groups from ARRAYLIST, then posts both the list change and a UI code to a
 * Handler on the main looper, whose handleMessage hands each code to runOnUiThread. A broadcast
 * from sendBroadcastToDownloadRefresh reloads the group of one type only. Long presses enter edit
 * mode and later presses toggle selections; deleteMembers either deletes at once or asks through a
 * confirm dialog before the MULTIPLE_CHECKED step. The host sets the context and fragment and
 * clears them in onDestroy, after which UI codes are ignored.
 */
package com.evrotia.kittyplay.manager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.IDataBaseBean;
import com.evrotia.kittyplay.provider.IconApkDataBean;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own Handler.Callback, so every message sent through mHandler ends in handleMessage
 * and then runOnUiThread.
 */
public class DownloadControl implements Handler.Callback {

    /**
     * Message codes, distinct values 1 to 8 built from UI_UPDATE: the UI_* codes are handled by
     * runOnUiThread, while LOADING_ALL, LOADING_SINGLE, VIEW_DISABLE_TIMING and MULTIPLE_CHECKED
     * are handled by runThread.
     */
    public final static int UI_UPDATE = 1;

    public final static int UI_UPDATE_MULTIPLE_DELETE_NOT_NULL = UI_UPDATE + 1; // 非全删
    public final static int UI_UPDATE_MULTIPLE_DELETE_NULL = UI_UPDATE + 2; // 全删

    public final static int UI_VIEW_ENABLE = UI_UPDATE + 3;

    public final static int LOADING_ALL = UI_UPDATE + 4;

    public final static int LOADING_SINGLE = UI_UPDATE + 5;

    /**
     * Given a View as its object, runThread sleeps about one second and then sends UI_VIEW_ENABLE
     * with that view, so the view is enabled again.
     */
    public final static int VIEW_DISABLE_TIMING = UI_UPDATE + 6;

    public final static int MULTIPLE_CHECKED = UI_UPDATE + 7;

    /**
     * Same value as the starting mDeleteGroupIndex, the value that isSelectAll treats as having no
     * group in edit mode.
     */
    public static final int GROUP_INDEX_DEFAULT = -1;

    /**
     * Action of the refresh broadcast; its int extra "type" names the one group that the receiver
     * reloads.
     */
    public static final String DOWNLAOD_FINISH_ACTION = "com.evrotia.kittyplay.DOWNLAOD_FINISH_ACTION";

    /**
     * Rows of {type as a String, title string resource id}. Row order is the display order, used
     * by LOADING_ALL and sortmList. Type "2" appears in three rows with different titles, so
     * lookups by type can match several rows, while lookups by title match one.
     */
    public static final Object[][] ARRAYLIST = {{
            String.valueOf(2), R.string.gomarket_gostore_theme
    }, {
            String.valueOf(3),
            R.string.gomarket_gostore_wallpaper
    }, {
            String.valueOf(2),
            R.string.gomarket_appgame_manage_dynamic_wallpaper
    }, {
            String.valueOf(2), R.string.icon_pack
    }, {
            String.valueOf(9), R.string.gomarket_gostore_widget
    }, {
            String.valueOf(13),
            R.string.kittyplay_detail_icon_apk
    }, {
            String.valueOf(14),
            R.string.kittyplay_detail_icon
    }, {
            String.valueOf(10),
            R.string.gomarket_gostore_ringtone
    }, {
            String.valueOf(12), R.string.gomarket_gostore_emoji
    }, {
            String.valueOf(7), R.string.gomarket_gostore_fonts
    }
    };

    /**
     * Static and assigned only by setmContext; onDestroy sets it back to null, and every broadcast
     * and receiver call checks it first.
     */
    private static Context sContext = null;

    private boolean mIsRegisterReceiver = false;

    private Handler mHandler = null;

    /**
     * Position in mList of the group in edit mode, or -1 before any long press.
     */
    public int mDeleteGroupIndex = -1;

    /**
     * Child positions selected for deletion within the group at mDeleteGroupIndex, kept free of
     * duplicates by the toggle and select-all code.
     */
    public List<Integer> mChildDeleteList;

    /**
     * Groups on screen, holding only beans whose own list was not empty when built; it is
     * reassigned on the main looper by LOADING_ALL and sortmList.
     */
    private List<KittyplayManagerBean> mList;

    private DownloadFragment mDownloadFragment;

    private DownloadDataManager mDownloadDataManager = null;

    /**
     * Set by onLongClickChild; its value decides whether the next long press enters edit mode or
     * toggles a selection.
     */
    public boolean mInEditMode = false;

    // 删除确认对话框
    private Dialog mShowConfirmDialog = null;

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance.
     */
    private static volatile DownloadControl sDownloadControl;

    private DownloadControl() {
        // Bound to the main looper, so both the posted runnables and the runOnUiThread calls run
        // on the UI thread, in the order they were queued.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mList = new ArrayList<KittyplayManagerBean>(ARRAYLIST.length);
        // sContext can only be null here on first creation, because only the instance method
        // setmContext assigns it; setmContext later passes the context on to the data manager.
        mDownloadDataManager = DownloadDataManager.getInstance(sContext);
        mChildDeleteList = new ArrayList<Integer>();
    }

    /**
     * Lazily creates the single instance; the method itself is synchronized, so two callers cannot
     * build two instances.
     */
    public static synchronized DownloadControl getInstance() {
        if (sDownloadControl == null) {
            synchronized (DownloadControl.class) {
                if (sDownloadControl == null) {
                    sDownloadControl = new DownloadControl();
                }
            }
        }
        return sDownloadControl;
    }

    /**
     * Does nothing if no context is set, for example after onDestroy.
     */
    public static void sendBroadcastToDownloadRefresh(int type) {
        Intent intent = new Intent();
        intent.setAction(DOWNLAOD_FINISH_ACTION);
        intent.putExtra("type", type);
        if (sContext != null) {
            sContext.sendBroadcast(intent);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes when the received action is a substring of the constant, which includes an
            // exact match.
            if (DOWNLAOD_FINISH_ACTION.contains(intent.getAction())) {
                // A missing extra gives -1, so the string "-1" reaches LOADING_SINGLE, matches no
                // group and no ARRAYLIST row, and nothing changes.
                int type = intent.getIntExtra("type", -1);
                postThread(LOADING_SINGLE, String.valueOf(type));
            }
        }

    };

    public void onResume() {
        // Each resume rebuilds every group from scratch.
        postThread(LOADING_ALL, null);
    }

    /**
     * Wraps runThread in a Runnable for MessageHandler.postRunnable, so the what code and object
     * are captured as final values.
     */
    public void postThread(final int what, final Object object) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                runThread(what, object);
            }
        };
        MessageHandler.postRunnable(run);
    }

    public void runThread(int what, Object object) {
        switch (what) {
            case LOADING_ALL:
                // Builds into a local list, and the screen list is replaced only on the main
                // looper.
                final List<KittyplayManagerBean> groups = new ArrayList<KittyplayManagerBean>();
                for (int i = 0; i < DownloadControl.ARRAYLIST.length; i++) {
                    KittyplayManagerBean bean = new KittyplayManagerBean(
                            DownloadControl.ARRAYLIST[i][0].toString(),
                            Integer.parseInt(DownloadControl.ARRAYLIST[i][1].toString()));
                    bean.addInfo();
                    // Categories with nothing stored get no group, so empty categories never show
                    // a header.
                    if (!bean.mList.isEmpty()) {
                        groups.add(bean);
                    }
                }
                // The replacing runnable and the UI_UPDATE message go to the same handler with no
                // delay, so the list is swapped before UI_UPDATE reads it.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mList = new ArrayList<KittyplayManagerBean>(ARRAYLIST.length);
                        mList.addAll(groups);
                    }
                });
                postOnUiThread(UI_UPDATE, null);
                break;
            case LOADING_SINGLE:
                // Only a String type is handled; the receiver always sends one, built from the int
                // extra.
                if (object != null && object instanceof String) {
                    final String type = object.toString();
                    // The group list is read and changed on the main looper, the same thread as
                    // the UI that shows and edits it.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            boolean isExit = false;
                            for (final KittyplayManagerBean bean : mList) {
                                // Only the first group with this type is refreshed; with type "2"
                                // that is the earliest of the theme, dynamic-wallpaper or
                                // icon-pack groups in mList.
                                if (bean.getmType().equals(type)) {
                                    bean.addInfo();
                                    isExit = true;
                                    postOnUiThread(UI_UPDATE, null);
                                    break;
                                }
                            }

                            // With no group yet, each ARRAYLIST row of this type is tried in order
                            // until one builds a non-empty bean. For "2", the theme row comes
                            // first, then dynamic wallpaper if that is empty, then icon pack.
                            if (!isExit) {
                                for (int i = 0; i < DownloadControl.ARRAYLIST.length; i++) {
                                    if (DownloadControl.ARRAYLIST[i][0].equals(type)) {
                                        KittyplayManagerBean bean = new KittyplayManagerBean(
                                                DownloadControl.ARRAYLIST[i][0].toString(),
                                                Integer.parseInt(DownloadControl.ARRAYLIST[i][1].toString()));
                                        bean.addInfo();
                                        if (!bean.mList.isEmpty()) {
                                            mList.add(bean);
                                            // The new group was appended at the end, so the list
                                            // is put back into ARRAYLIST order before the UI
                                            // update.
                                            sortmList();
                                            postOnUiThread(UI_UPDATE, null);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            // Reached from the dialog's OK click by a direct call, so this case runs on the thread
            // that made the call rather than through postThread.
            case MULTIPLE_CHECKED:
                // A value of -1 passes this check; mList.get then throws, and the catch reports
                // the delete as failed.
                if (mDeleteGroupIndex < mList.size()) {
                    try {
                        KittyplayManagerBean bean = mList.get(mDeleteGroupIndex);
                        // Each selected position goes to deleteInfo in selection order, as the
                        // values were stored.
                        for (Integer deleteIndex : mChildDeleteList) {
                            bean.deleteInfo(deleteIndex);
                        }
                        // The group is rebuilt after the deletes, and its emptiness then decides
                        // whether the whole group is dropped from mList.
                        bean.addInfo();
                        // 如果恰巧是全部删除
                        if (bean.mList.isEmpty()) {
                            mList.remove(bean);
                            postOnUiThread(UI_UPDATE_MULTIPLE_DELETE_NULL, true);
                        } else {
                            postOnUiThread(UI_UPDATE_MULTIPLE_DELETE_NOT_NULL, true);
                        }
                    } catch (Exception e) {
                        // Any failure is reported as DELETE_NULL with false, which shows the
                        // failure toast and leaves edit mode.
                        ExceptionUtils.printStackTrace(e);
                        postOnUiThread(UI_UPDATE_MULTIPLE_DELETE_NULL, false);
                    }
                }
                break;
            case VIEW_DISABLE_TIMING:
                try {
                    // Blocks this thread for one second; an interrupt only shortens the wait, and
                    // the view is still re-enabled.
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
                postOnUiThread(UI_VIEW_ENABLE, object);
                break;
            default:
                break;
        }
    }

    public void runOnUiThread(int what, Object object) {
        // Once onDestroy has cleared the fragment, every UI code is dropped, including ones that
        // were already queued.
        if (mDownloadFragment == null) {
            return;
        }
        switch (what) {
            case UI_UPDATE:
                if (!mList.isEmpty()) {
                    mDownloadFragment.getmAdapter().setmList(mList);
                    // 记住打开group的状况
                    for (int i = 0; i < mList.size(); i++) {
                        // Only the first expanded group gets its flags set; the loop stops there.
                        if (mDownloadFragment.isGroupExpanded(i)) {
                            KittyplayManagerBean bean = mList.get(i);
                            bean.mIsExpand = true;
                            // The delete-status flag follows mDeleteGroupIndex, so only the group
                            // in edit mode shows selection state.
                            if (mDeleteGroupIndex == i) {
                                bean.mIsDeleteStatus = true;
                            } else {
                                bean.mIsDeleteStatus = false;
                            }
                            break;
                        }

                    }

                    mDownloadFragment.notifyDataSetChanged();
                    mDownloadFragment.loadProgressFinish();
                } else {
                    // With no groups left, the fragment shows the no-content message in place of
                    // the list.
                    mDownloadFragment.loadProgressError(R.string.theme_ringtone_no_content);
                }
                // 结束多选模式，并取下downloadEditModeView
                if (mDownloadFragment != null) {
                    mDownloadFragment.cancalEditMode();
                }
                break;
            case UI_UPDATE_MULTIPLE_DELETE_NULL:
                // Sent after a whole group is removed, or after a failed delete.
                if (mList.isEmpty()) {
                    mDownloadFragment.loadProgressError(R.string.theme_ringtone_no_content);
                } else {
                    try {
                        // Removing a group moves every later group down one position, so expanded
                        // state is cleared for all groups rather than kept by index.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mDownloadFragment.isGroupExpanded(i)) {
                                mDownloadFragment.collapseGroup(i);
                                mList.get(i).mIsExpand = false;
                            }
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    mDownloadFragment.loadProgressFinish();
                }
                // 结束多选模式，并取下downloadEditModeView
                if (mDownloadFragment != null) {
                    mDownloadFragment.cancalEditMode();
                }
                mDownloadFragment.notifyDataSetChanged();
                // A Boolean object picks the success or the failure toast; a null object shows no
                // toast.
                if (object != null && object instanceof Boolean) {
                    if ((Boolean) object) {
                        Toast.makeText(sContext,
                                R.string.kittyplay_manager_delete_res_success,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(sContext,
                                R.string.kittyplay_manager_delete_res_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The group survives, so positions are unchanged and no group is collapsed.
            case UI_UPDATE_MULTIPLE_DELETE_NOT_NULL:
                if (mDownloadFragment != null) {
                    mDownloadFragment.cancalEditMode();
                }
                mDownloadFragment.notifyDataSetChanged();
                if (object != null && object instanceof Boolean) {
                    if ((Boolean) object) {
                        Toast.makeText(sContext,
                                R.string.kittyplay_manager_delete_res_success,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(sContext,
                                R.string.kittyplay_manager_delete_res_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                mDownloadFragment.loadProgressFinish();
                break;
            case UI_VIEW_ENABLE:
                // Any object that is not a View is ignored.
                if (object != null && object instanceof View) {
                    ((View) object).setEnabled(true);
                }
                break;
        }
    }

    /**
     * A null object sends an empty message, so msg.obj reaches runOnUiThread as null; otherwise
     * the object rides in msg.obj.
     */
    private void postOnUiThread(int what, Object object) {
        if (object == null) {
            mHandler.sendEmptyMessage(what);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(what, object));
        }
    }

    /**
     * Both data calls delegate to the DownloadDataManager taken in the constructor.
     */
    public List<Object> getData(int responseType) {
        return mDownloadDataManager.getData(responseType);
    }

    public void deleteData(int type, Object object) {
        mDownloadDataManager.deleteData(type, object);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true so the handler does no further handling of the message.
        runOnUiThread(msg.what, msg.obj);
        return true;
    }

    public Context getmContext() {
        return sContext;
    }

    /**
     * Sets the shared static context and passes it on to the data manager; this must be called
     * before onActivityCreated, because registration is skipped without a context.
     */
    public void setmContext(Context mContext) {
        DownloadControl.sContext = mContext;
        mDownloadDataManager.setmContext(sContext);
    }

    public DownloadFragment getmDownloadFragment() {
        return mDownloadFragment;
    }

    public void setmDownloadFragment(DownloadFragment mDownloadFragment) {
        this.mDownloadFragment = mDownloadFragment;
    }

    /**
     * The flag records that the receiver was registered, so onDestroy unregisters only in that
     * case.
     */
    public void onActivityCreated() {
        if (sContext != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DOWNLAOD_FINISH_ACTION);
            sContext.registerReceiver(mReceiver, intentFilter);
            mIsRegisterReceiver = true;
        }
    }

    /**
     * Clears the fragment first, so any queued UI codes are dropped. A failed unregister is only
     * printed, and the context is cleared either way.
     */
    public void onDestroy() {
        mDownloadFragment = null;
        try {
            if (sContext != null && mIsRegisterReceiver) {
                sContext.unregisterReceiver(mReceiver);
                mIsRegisterReceiver = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sContext = null;
    }

    public int getmDeleteGroupIndex() {
        return mDeleteGroupIndex;
    }

    public void setmDeleteGroupIndex(int mDeleteGroupIndex) {
        this.mDeleteGroupIndex = mDeleteGroupIndex;
    }

    public List<Integer> getmChildDeleteList() {
        return mChildDeleteList;
    }

    /**
     * Replaces the list reference itself, so later toggles change the caller's list.
     */
    public void setmChildDeleteList(List<Integer> mChildDeleteList) {
        this.mChildDeleteList = mChildDeleteList;
    }

    public List<KittyplayManagerBean> getmList() {
        return mList;
    }

    public boolean ismInEditMode() {
        return mInEditMode;
    }

    public void setmInEditMode(boolean mInEditMode) {
        this.mInEditMode = mInEditMode;
    }

    /**
     * Needs mDeleteGroupIndex to point at a group in mList when the selection is not empty.
     */
    public void deleteMembers() {
        // 当前没有选中的东西
        if (mChildDeleteList.isEmpty()) {
            return;
        }
        // Types "2" and "9" allow a single selection, which is deleted straight away with no
        // dialog and no reload; the other types go through the confirm dialog.
        if (isSingleChecked(mList.get(mDeleteGroupIndex).getmType())) {
            mList.get(mDeleteGroupIndex).deleteInfo(mChildDeleteList.get(0));
            mChildDeleteList.clear();
        } else {
            showDeleteConfirmDialog(sContext.getResources().getString(R.string.download_manager_dialog_tips));
        }
    }

    /**
     * For single-selection types the press acts like a radio toggle: selecting index 3 while [1]
     * is held gives [3], and pressing 3 again gives []. Other types add or remove the index.
     */
    public void modifyChildDeleteList(int group, int index) {
        if (isSingleChecked(mList.get(group).getmType())) {
            if (!mChildDeleteList.contains(index)) {
                mChildDeleteList.clear();
                mChildDeleteList.add(index);
            } else {
                mChildDeleteList.clear();
            }
        } else {
            if (mChildDeleteList.contains(index)) {
                // Removes by the value's position, because remove(index) with an int removes by
                // position. With [3, 0], toggling 3 uses indexOf(3)=0 and gives [0], whereas
                // remove(3) would throw.
                mChildDeleteList.remove(mChildDeleteList.indexOf(index));
            } else {
                mChildDeleteList.add(index);
            }
        }
    }

    /**
     * Starts edit mode on the pressed group with only the pressed child selected.
     */
    public void initialEditMode(int group, int index) {
        mList.get(group).mIsDeleteStatus = true;
        mDeleteGroupIndex = group;
        mChildDeleteList.clear();
        mChildDeleteList.add(index);
        // Every other expanded group is collapsed and flagged closed, so only the group in edit
        // mode stays open.
        for (int i = 0; i < mList.size(); i++) {
            if (mDeleteGroupIndex != i && mDownloadFragment.isGroupExpanded(i)) {
                mDownloadFragment.collapseGroup(i);
                mList.get(i).mIsExpand = false;
            }
        }
        if (mDownloadFragment != null) {
            mDownloadFragment.setDownloadedListViewDivider(sContext.getResources().getDrawable(
                    R.drawable.divider_drawable_20));
        }
    }

    /**
     * 长按某一个item，进入编辑模式；已在编辑模式时切换该item的选中状态
     * @param view 被长按的item，tag GridBaseInflater.KEY_GROUP 为group位置，tag GridBaseInflater.KEY_CHILD 为child位置
     * @return 是否进入了编辑模式
     */
    public boolean onLongClickChild(View view) {
        // The KEY_GROUP tag only needs a toString that parses as an int, while the KEY_CHILD tag
        // must be an Integer. Bad or missing tags are caught and return false.
        try {
            // The first long press enters edit mode and returns true; later ones only toggle the
            // pressed child.
            if (!mInEditMode) {
                DownloadControl.getInstance().setmInEditMode(true);
                if (mDownloadFragment != null) {
                    mDownloadFragment.setGrayDark();
                    mDownloadFragment.showEditView(isSingleChecked(mList.get(
                            Integer.parseInt(view.getTag(GridBaseInflater.KEY_GROUP).toString())).getmType()));
                }
                // 初始化编辑模式
                initialEditMode(Integer.parseInt(view.getTag(GridBaseInflater.KEY_GROUP).toString()),
                        (Integer) view.getTag(GridBaseInflater.KEY_CHILD));
                // Redraws so the new delete status and selection appear.
                mDownloadFragment.notifyDataSetChanged();
            } else {
                // 编辑模式中对点击的item选中和取消
                modifyChildDeleteList(Integer.parseInt(view.getTag(GridBaseInflater.KEY_GROUP).toString()),
                        (Integer) view.getTag(GridBaseInflater.KEY_CHILD));
                // Returns false for a toggle, which the caller receives as the result of this long
                // press.
                return false;
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * Adds each missing child position in ascending order after those already held: for a group of
     * 3 with [2] selected, the result is [2, 0, 1].
     */
    public void selectAll() {
        KittyplayManagerBean bean = mList.get(mDeleteGroupIndex);
        for (int i = 0; i < bean.mList.size(); i++) {
            if (!mChildDeleteList.contains(i)) {
                mChildDeleteList.add(i);
            }
        }
        mDownloadFragment.notifyDataSetChanged();
    }

    /**
     * Compares counts only, which shows that all children are selected as long as the selection
     * holds distinct positions within the group.
     */
    public boolean isSelectAll() {
        if (mDeleteGroupIndex == -1) {
            return false;
        }
        KittyplayManagerBean bean = mList.get(mDeleteGroupIndex);
        return (bean.mList.size() == mChildDeleteList.size()) ? true : false;
    }

    /**
     * Column count for a group type: 1 for "7" and "10", 2 for "3", a width-based count for "14",
     * and otherwise 2 below a screen width of 600 or 3 at 600 and above.
     */
    public static int computerColNum(String type) {
        int col = 2;
        int scWidth = ScreenUtils.sScreenWidth;
        int widthCol;
        if (scWidth < 600) {
            widthCol = 2;
        } else {
            widthCol = 3;
        }

        if (type.equals(String.valueOf(7))
                || type.equals(String.valueOf(10))) {
            col = 1;
        } else if (type.equals(String.valueOf(14))) {
            int padding = MainApp
                    .getInstance()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.list_grid_view_element_horizontal_spacing);
            int iconWidth = padding * 2
                    + MainApp.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.icon_width);
            // Both widths include padding on each side, with integer division: padding 10, icon
            // 100 and screen 1080 give (20+1080)/120 = 9 columns.
            col = (padding * 2 + scWidth) / iconWidth;
        } else if (!type.equals(String.valueOf(3))) {
            col = widthCol;
        }
        return col;
    }

    /**
     * Builds a new dialog on each call and keeps it in mShowConfirmDialog, which both button
     * listeners dismiss.
     */
    public void showDeleteConfirmDialog(String content) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(sContext).inflate(
                R.layout.downloadmanager_sure_to_delete_dialog, null);
        TextView view = (TextView) layout.findViewById(R.id.delete_message);
        view.setText(content);
        // The message fills the dialog's height minus the button row and 1dp.
        view.setHeight(sContext.getResources().getDimensionPixelOffset(
                R.dimen.download_manager_dialog_height)
                - sContext.getResources().getDimensionPixelOffset(R.dimen.download_manager_button_height)
                - ScreenUtils.dip2px(1.0F));

        Button okbtn = (Button) layout.findViewById(R.id.delete_ok);
        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDownloadFragment.loadProgress(R.string.kittyplay_crop_settingwallpaper);
                // Shows the loading state first, then runs the delete step in this click, and
                // closes the dialog after it returns.
                runThread(MULTIPLE_CHECKED, null);
                mShowConfirmDialog.dismiss();
            }
        };

        okbtn.setOnClickListener(ok);

        Button cancel = (Button) layout.findViewById(R.id.delete_cancel);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShowConfirmDialog.dismiss();
            }
        };

        cancel.setOnClickListener(listener);

        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Assigned before show, so the field that the listeners read at click time already holds
        // this dialog.
        mShowConfirmDialog = new Dialog(sContext, R.style.custom_msg_dialog);
        // Dialog width is the screen width minus dialog_padding_width on each side.
        int dialogWidth = ScreenUtils.getScreentWidth(sContext)
                - sContext.getResources().getDimensionPixelOffset(R.dimen.dialog_padding_width) * 2;
        mShowConfirmDialog.setContentView(layout, new ViewGroup.LayoutParams(dialogWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Touches outside the dialog do not close it, so the choice is made with the buttons.
        mShowConfirmDialog.setCanceledOnTouchOutside(false);
        mShowConfirmDialog.show();
    }

    /**
     * Needs mDeleteGroupIndex to be a valid position in mList.
     */
    public boolean isSingleChecked() {
        return isSingleChecked(mList.get(mDeleteGroupIndex).getmType());
    }

    /**
     * True for types "2" and "9", which covers the theme, dynamic-wallpaper, icon-pack and widget
     * rows of ARRAYLIST.
     */
    private boolean isSingleChecked(String type) {
        return (String.valueOf(2).equals(type)
                || String.valueOf(9).equals(type) || String.valueOf(2).equals(type));
    }

    /**
     * A null object, or one for which no base info can be built, opens nothing.
     */
    public void jumpDetails(DetailDownloadDataBean detailData, Object object) {
        if (object != null) {
            // 添加详情界面的数据统计
            String classifyType = "a010";
            DownloadBaseInfo baseInfo = returnDownloadBaseInfo(object, MainApp.getInstance());
            boolean isJump = false;
            // Opens the detail page only when the item has a non-zero map id or a package name; a
            // font with map id -1 returns null above and never gets here.
            if (baseInfo != null
                    && (baseInfo.getmMapid() != 0 || baseInfo.getmPackageName() != null)) {
                isJump = true;
            }
            if (isJump) {
                // Items that are not IDataBaseBean keep the "a010" classify type in the click
                // statistic.
                if (object instanceof IDataBaseBean) {
                    classifyType = RealTimeStatisticsUtil
                            .getClassifyTypeByDBBean((IDataBaseBean) object);
                }
                RealTimeStatisticsUtil.upLoadDetailClick2(MainApp.getInstance(),
                        baseInfo.getmMapid(), String.valueOf(0), 0, baseInfo.isApk(), "",
                        classifyType);
                mDownloadFragment.showDetailPage(detailData, baseInfo);
            }
        }
    }

    /**
     * Maps each stored bean type to the type code its group uses in ARRAYLIST, plus its title
     * string, map id and download state. Returns null for a null object or context.
     */
    public DownloadBaseInfo returnDownloadBaseInfo(Object object, Context context) {
        DownloadBaseInfo baseInfo = null;
        if (object == null || context == null) {
            return baseInfo;
        }
        baseInfo = new DownloadBaseInfo();
        if (object instanceof RingDataBean) {
            baseInfo
                    .setmCategoryName(context.getString(R.string.gomarket_gostore_ringtone));
            baseInfo.setmType(10);
            RingDataBean ringBean = (RingDataBean) object;
            // Each branch parses its map id with Integer.parseInt, so a map id that is not numeric
            // throws out of this method.
            baseInfo.setmMapid(Integer.parseInt(ringBean.getmMapid()));
            baseInfo.setmName(ringBean.getmName());
            baseInfo.setmSavePath(ringBean.getmPath());
            baseInfo.setmDownloadUrl(ringBean.getmDownloadurl());
            baseInfo.setmIsDownload(ringBean.getIsDownload());
        } else if (object instanceof WallPaperDataBean) {
            baseInfo.setmCategoryName(context
                    .getString(R.string.gomarket_gostore_wallpaper));
            baseInfo.setmType(3);
            WallPaperDataBean wallPaperDataBean = (WallPaperDataBean) object;
            baseInfo.setmMapid(Integer.parseInt(wallPaperDataBean.getMapId()));
            baseInfo.setmDownloadUrl(wallPaperDataBean.getDownloadurl());
            baseInfo.setmSavePath(wallPaperDataBean.getSavePath());
            baseInfo.setmIsDownload(wallPaperDataBean.getIsDownloadFinish());
        } else if (object instanceof FontDataBean) {
            FontDataBean fontDataBean = (FontDataBean) object;
            String mapId = fontDataBean.getmMapid();
            // Map id -1 applies the system default font at once and returns null, and that null is
            // what stops jumpDetails from opening a page.
            if (Integer.parseInt(mapId) == Integer.parseInt("-1")) {
                // 系统默认字体：直接应用，不进入详情
                FontInfoBean bean = fontDataBean.toFontInfoBean();
                bean.setName("Roboto-Regular.ttf");
                bean.setMD5("a183f0dd5725e28ca25a32669a8b235");
                bean.setSystemDefaultFont(true);
                FontManager.getInstance(context, true).setFont(context, bean, null);
                return null;
            }
            baseInfo.setmCategoryName(context.getString(R.string.gomarket_gostore_fonts));
            baseInfo.setmType(7);
            baseInfo.setmMapid(Integer.parseInt(mapId));
            baseInfo.setmName(fontDataBean.getmName());
            baseInfo.setmIsDownload(fontDataBean.getIsDownloadFinish());
            baseInfo.setmMD5(fontDataBean.getmMd5());
            baseInfo.setmSavePath(fontDataBean.getmPath());
            // Max SDK and download type are optional and are parsed only when present.
            if (fontDataBean.getmMaxSdk() != null) {
                baseInfo.setmFlipMaxSDK(Integer.parseInt(fontDataBean.getmMaxSdk()));
            }
            if (fontDataBean.getmDownType() != null) {
                baseInfo.setmFlipDownloadType(Integer.parseInt(fontDataBean.getmDownType()));
            }
        } else if (object instanceof IconDataBean) {
            baseInfo.setmCategoryName(context.getString(R.string.kittyplay_detail_icon));
            baseInfo.setmType(14);
            IconDataBean iconDataBean = (IconDataBean) object;
            baseInfo.setmMapid(Integer.parseInt(iconDataBean.getmMapId()));
            baseInfo.setmName(iconDataBean.getmName());
            baseInfo.setmSavePath(iconDataBean.getmPath());
            baseInfo.setmIsDownload(iconDataBean.getIsDownloadFinish());
        } else if (object instanceof EmojiDataBean) {
            baseInfo.setmCategoryName(context
                    .getString(R.string.gomarket_gostore_emoji));
            baseInfo.setmType(12);
            EmojiDataBean emoji = (EmojiDataBean) object;
            emoji.getmMapId();
            baseInfo.setmMapid(Integer.parseInt(emoji.getmMapId()));
            baseInfo.setmName(emoji.getmName());
            baseInfo.setmSavePath(emoji.getmPath());
            baseInfo.setmDownloadUrl(emoji.getmDownloadurl());
            baseInfo.setmIsDownload(emoji.getIsDownloadFinish());
        } else if (object instanceof ThemeDataBean) {
            // Themes share type 2, and the title picks the dynamic-wallpaper or theme category
            // depending on isLiveWallPaper.
            baseInfo.setmType(2);
            ThemeDataBean themeDataBean = (ThemeDataBean) object;
            String mapId = themeDataBean.getMapId();
            baseInfo.setmPackageName(themeDataBean.getPackageName());
            baseInfo.setmName(themeDataBean.getName());
            baseInfo.setmMapid(Integer.parseInt(mapId));
            if (themeDataBean.isLiveWallPaper()) {
                baseInfo.setmCategoryName(context
                        .getString(R.string.gomarket_appgame_manage_dynamic_wallpaper));
            } else {
                baseInfo.setmCategoryName(context.getString(R.string.gomarket_gostore_theme));
            }
            baseInfo.setmIsDownload(themeDataBean.isDownloadFinish());
            baseInfo.setmPreViewURL(themeDataBean.getPreViewURL());
        } else if (object instanceof WidgetDataBean) {
            baseInfo.setmCategoryName(context.getString(R.string.gomarket_gostore_widget));
            baseInfo.setmType(9);
            WidgetDataBean widgetDataBean = (WidgetDataBean) object;
            baseInfo.setmMapid(Integer.parseInt(widgetDataBean.getMapId()));
            baseInfo.setmPackageName(widgetDataBean.getPackageName());
            baseInfo.setmName(widgetDataBean.getName());
            baseInfo.setmIsDownload(widgetDataBean.isDownloadFinish());
            baseInfo.setmPreViewURL(widgetDataBean.getPreViewURL());
        } else if (object instanceof IconApkDataBean) {
            baseInfo.setmCategoryName(context.getString(R.string.kittyplay_detail_icon_apk));
            baseInfo.setmType(13);
            IconApkDataBean dataBean = (IconApkDataBean) object;
            baseInfo.setmMapid(Integer.parseInt(dataBean.getMapId()));
            baseInfo.setmPackageName(dataBean.getPackageName());
            baseInfo.setmName(dataBean.getName());
            baseInfo.setmIsDownload(dataBean.isDownloadFinish());
        }
        // An object of any other class comes back as a DownloadBaseInfo with none of these fields
        // set.
        return baseInfo;
    }

    /**
     * Rebuilds mList in ARRAYLIST row order, matching each group by its title id: [fonts, theme]
     * becomes [theme, fonts]. Because title ids are distinct per row, each group is placed once.
     */
    private void sortmList() {
        List<KittyplayManagerBean> sortlist = new ArrayList<KittyplayManagerBean>();
        for (int i = 0; i < DownloadControl.ARRAYLIST.length; i++) {
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).mTitle == Integer.parseInt(DownloadControl.ARRAYLIST[i][1].toString())) {
                    sortlist.add(mList.get(j));
                }
            }
        }
        // Replaced with a new list rather than changed in place; this runs on the main looper from
        // LOADING_SINGLE.
        mList = new ArrayList<KittyplayManagerBean>(ARRAYLIST.length);
        mList.addAll(sortlist);
    }

}
