/*
 * Applies the category screen's view changes by message code: 0 hides the error views, shows
 * progress and reloads; 1 hides progress; 2 and 3 show the no-network and request-fail views; 4
 * installs an adapter built from the GameItem list in msg.obj. Other codes are ignored.
 */
package com.calnelio.store.main.apps.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calnelio.store.main.games.category.CategoryGamesAdapter;

import java.util.ArrayList;

class AppsCategoryHandler extends Handler {
	final AppsCategoryFragmentActivity activity;

	AppsCategoryHandler(AppsCategoryFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// reload
			activity.noNetworkView.setVisibility(View.GONE);
			activity.requestFailView.setVisibility(View.GONE);
			activity.loadProgressView.setVisibility(View.VISIBLE);
			if (activity.categoryLoader != null) {
				activity.categoryLoader.loadCategories(activity.asListener(), activity.moduleId);
			}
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
			// show the loaded categories
			if (msg.obj == null) {
				return;
			}
			try {
				ArrayList data = (ArrayList) msg.obj;
				activity.gridAdapter = new CategoryGamesAdapter(activity, data);
				activity.gridView.setAdapter(activity.gridAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
