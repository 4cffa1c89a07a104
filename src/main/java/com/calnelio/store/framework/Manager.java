/*
 * Base class for background managers. start stores a listener, and notifyManagerLoaded forwards a
 * manager id to it once loading finishes.
 */
package com.calnelio.store.framework;

/**
 * <br>类描述: Manager基类 
 */
public abstract class Manager {
    
    /**
     * The ids are distinct bit values (1 and 2) and serve as keys in ManagerScheduler's status
     * map.
     */
    public final static int ID_TAB_MANAGER = 1; 

    public final static int ID_WALLPAPER_DOWNLOAD = 1 << 1;  

    /**
     * 描述：此Manager的加载（数据处理）完毕后的监听回调
     */
    private IProcessListener mListener = null;

    protected void start(IProcessListener listener) {
        mListener = listener;
    }

    protected void notifyManagerLoaded(int managerId) {
        if (mListener != null) {
            mListener.onProcessFinish(managerId);
        }
    }
    
    public void destroy(){
        
    }

    
}
