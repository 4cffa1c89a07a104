/*
 * A callback that is told whether a search screen's content is currently loading.
 */
package com.calnelio.store.search;

public interface LoadingStateListener{
    void onLoadingChanged(boolean loading);
}
