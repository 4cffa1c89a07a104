/*
 * Carries out UI changes on the main thread for GamesCategoryFragmentActivity, whose loader and
 * network callbacks send it message codes. It reads and replaces the activity's package-visible
 * views, adapter and loader directly.
 */
package com.calnelio.store.main.games.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

// 0: reload, 1: hide progress, 2: no network, 3: request failed, 4: show loaded items
class CategoryHandler extends Handler {

    final GamesCategoryFragmentActivity activity;  

    CategoryHandler(GamesCategoryFragmentActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 0:
            // Reload first clears both error views and shows progress. It starts a new load only
            // while the loader exists, because onDetachedFromWindow sets it to null.
            activity.noNetworkView.setVisibility(View.GONE);
            activity.requestFailView.setVisibility(View.GONE);
            activity.loadProgressView.setVisibility(View.VISIBLE);
            if (activity.categoryLoader != null)
                activity.categoryLoader.loadCategories(activity.getLoadListener(), activity.moduleId);

            break;
        case 1:
            activity.loadProgressView.setVisibility(View.GONE);
            break;
        case 2:
            activity.noNetworkView.setVisibility(View.VISIBLE);
            break;
        case 3:
            activity.requestFailView.setVisibility(View.VISIBLE);
            break;
        case 4:
            // Each delivery of code 4 replaces the whole adapter with a new one built from the
            // ArrayList of GameItems; a payload of the wrong type is caught and printed, and the
            // list is left unchanged.
            if (msg.obj != null) {
                try {
                    ArrayList list = (ArrayList) msg.obj;
                    activity.adapter = new CategoryGamesAdapter(activity, list);
                    activity.gamesListView.setAdapter(activity.adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        default :
            break;

        }
    }
}
