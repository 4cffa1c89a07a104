/*
 * Entry activity that inflates its layout and fills the content frame with a full-size
 * MainScreenView. That view builds the tabs and registers its receivers itself, while transitions
 * come from AppCenterBaseActivity.
 */
package com.calnelio.store.main;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.calnelio.store.R;

public class MainScreenActivity extends AppCenterBaseActivity {

	private Handler handler = new Handler();
	private MainScreenView contentView;
	private int pendingCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.appcenter_main_activity);
		
		// 初始化MainScreenFragment内容布局，并将内容布局添加到Activity中
		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.main_content_fragment_frame);
		// MainScreenView's setupTabs casts this context to Activity, so it must receive the
		// activity itself.
		contentView = new MainScreenView(this);
		contentLayout.addView(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
	}
	
}
