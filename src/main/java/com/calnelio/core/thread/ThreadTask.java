/*
 * Abstract Runnable that bundles what one image load needs, a task type, a task name, an image
 * URL, a load callback and a list flag, and leaves the loading work itself to each subclass's run.
 * The constructor fills the first four; every value can later be replaced through a setter and
 * read back through a getter.
 */
package com.calnelio.core.thread;

import com.calnelio.core.image.manager.AsyncImageManager;

/**
 * 用于加载图片任务的抽象类
 */
public abstract class ThreadTask implements Runnable {

    private String mTaskType;
    private String mTaskName;
    private String mImageUrl;
    private AsyncImageManager.AsyncImageLoadedCallBack mCallBack;
    /**
     * Not set by the constructor, so it stays false until setLoadForList is called.
     */
    private boolean mLoadForList;

    /**
     * Redeclared abstract so each concrete task must supply its own loading logic.
     */
    public abstract void run();

    public ThreadTask(String taskType, String taskName, String imageUrl, AsyncImageManager.AsyncImageLoadedCallBack callBack) {
        this.mTaskType = taskType;
        this.mTaskName = taskName;
        this.mImageUrl = imageUrl;
        this.mCallBack = callBack;
    }

    public void setTaskType(String taskType) {
        this.mTaskType = taskType;
    }

    public void setTaskName(String taskName) {
        this.mTaskName = taskName;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setCallBack(AsyncImageManager.AsyncImageLoadedCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setLoadForList(boolean loadForList) {
        this.mLoadForList = loadForList;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public AsyncImageManager.AsyncImageLoadedCallBack getCallBack() {
        return mCallBack;
    }

    public boolean getLoadForList() {
        return mLoadForList;
    }
}
