/*
 * A process-wide singleton that keeps a ready flag for each known manager id. Completion reports
 * arrive through IProcessListener, and once every tracked id is marked ready it broadcasts
 * LOAD_DATA_READY.
 */
package com.calnelio.store.framework;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;

/**
 * <br>类描述: Manager管理器
 */
public class ManagerScheduler implements IProcessListener{
    
    public static final String BROADCAST_ACTION_DATA_READY = "LOAD_DATA_READY";
    
    private Context mContext;
    
    private static ManagerScheduler sManagerScheduler;
    
    private SparseBooleanArray mManagerStatus = new SparseBooleanArray();
    
    private ManagerScheduler(Context context) {
        // Keeps the application context, so the static instance holds no Activity.
        mContext = context.getApplicationContext();
        initManagers();
    }

    private void initManagers() {
        mManagerStatus.put(Manager.ID_TAB_MANAGER, false);
        mManagerStatus.put(Manager.ID_WALLPAPER_DOWNLOAD, false);
    }

    /**
     * Synchronized, so concurrent first calls create one instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized ManagerScheduler getInstance(Context context) {
        if (sManagerScheduler == null) {
            sManagerScheduler = new ManagerScheduler(context);
        }
        return sManagerScheduler;
    }
    
    public void start(){
    }

    @Override
    public void onProcessFinish(int processId) {
        // Every manager starts as not ready, so the broadcast waits for the last one's report.
        mManagerStatus.put(processId, true);
        if (isAllManagerReady()) {
            sendDataReadyBroadcast();
        }
    }
    
    public boolean isAllManagerReady() {
        int size = mManagerStatus.size();
        // Empty means no manager is registered.
        if (size == 0) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!mManagerStatus.valueAt(i)) {
                return false;
            }
        }
        return true;
    }

    private void sendDataReadyBroadcast() {
        // Carries only the action string, so receivers must register for exactly that string.
        Intent intent = new Intent(BROADCAST_ACTION_DATA_READY);
        mContext.sendBroadcast(intent);
    }
}
