package com.calnelio.store.main.games.rate;

import com.calnelio.store.main.apps.rate.AppRateFragmentActivity;

/**
 * The ranking of a games module ("start_extra" {module_id, module_name}), shown and paged as the
 * apps ranking is; its clicks count for the games tab.
 */
public class GameRateFragmentActivity extends AppRateFragmentActivity {

	@Override
	protected String getTabId() {
		return "3";
	}
}
