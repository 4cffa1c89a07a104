/*
 * Settings page with one row that shows the chosen traffic-saving download option as a label from
 * a string array. rebindViews reads the saved index from the "setting_info" preferences under
 * THROUGH_AGREEMENT_FLAG, clamps it to the array and shows that label. It reads through
 * mPreferencesUtils, so onInitViewBinders must have created it first. Tapping the row opens a
 * CommonListDialog with the current index preselected. onItemClick then updates the label and
 * saves and commits the new index.
 */
package com.evrotia.kittyplay.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.views.CommonListDialog;
import com.kittyplay.ex.R;

public class TabSettingFrame extends PageFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 省流量下载
	private LinearLayout mProvincialTrafficLayout;
	// 省流量下载内容
	private TextView mProvincialTrafficContent;
	// 省流量下载信息
	private String[] mProvincialTrafficMessage;
	// 省流量下载标志
	private int mProvincialTrafficSelectPosition;
	// 数据存储类
	private PreferencesManager mPreferencesUtils; 
	
	/**
	 * The loadInfo argument is not read; each call returns a new fragment with default field
	 * values.
	 */
	public static TabSettingFrame newInstance(String loadInfo) {
		TabSettingFrame tabSpecialContentFrame = new TabSettingFrame();
		return tabSpecialContentFrame;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindViews();

	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	protected void onInitViewBinders() {
		mPreferencesUtils = new PreferencesManager(mContext, "setting_info");
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.setting_frame;
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateTitle(mContext.getResources().getString(
				R.string.gomarket_appgame_menu_item_setting));
		mPageFragmentHost
				.updateTitleType(7);
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void rebindViews() {
		switchToData();
    	mProvincialTrafficLayout = (LinearLayout)mDataView.findViewById(R.id.provincial_traffic_layout);
    	mProvincialTrafficLayout.setOnClickListener(this);
    	mProvincialTrafficContent = (TextView)mProvincialTrafficLayout.findViewById(R.id.provincial_traffic_layout_content);
    	// Defaults to 0 when nothing is saved. A stored value outside the array, such as 5 with
    	// three labels or -1, is reset to 0 before it is used as an index, so an out-of-range
    	// preference cannot throw here.
    	mProvincialTrafficSelectPosition = mPreferencesUtils.getInt("THROUGH_AGREEMENT_FLAG", 0);
    	mProvincialTrafficMessage = getResources().getStringArray(R.array.gomarket_network_flow_select_item);
    	if(mProvincialTrafficSelectPosition >= mProvincialTrafficMessage.length
    			|| mProvincialTrafficSelectPosition < 0){
    		mProvincialTrafficSelectPosition = 0;
    	}
    	//设置选项配置信息
    	mProvincialTrafficContent.setText(mProvincialTrafficMessage[mProvincialTrafficSelectPosition]);

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.provincial_traffic_layout:
			// The dialog is built again on each tap from the same label array and reports the pick
			// back through onItemClick.
			CommonListDialog commonListDialog = new CommonListDialog(this.getActivity());
			commonListDialog.setSelectPosition(mProvincialTrafficSelectPosition);
			commonListDialog.setMessageList(mProvincialTrafficMessage);
			commonListDialog.setOnItemClickListener(this);
			commonListDialog.show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used unchecked because the dialog lists the same array. The label changes
		// first, then the index is written under the key rebindViews reads and committed, so it is
		// there on the next rebind.
		mProvincialTrafficSelectPosition = position;
    	//设置选项配置信息
    	mProvincialTrafficContent.setText(mProvincialTrafficMessage[mProvincialTrafficSelectPosition]);
    	//保存设置选项信息
    	mPreferencesUtils.putInt("THROUGH_AGREEMENT_FLAG", mProvincialTrafficSelectPosition);
    	mPreferencesUtils.commit();
	}
}
