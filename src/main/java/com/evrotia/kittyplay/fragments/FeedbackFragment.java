/*
 * Collects a user's bug report and hands it to a mail composer with two attachments. newInstance
 * stores the entrance, package name and optional map id, and onCreate reads them back; views are
 * bound in onActivityCreated. The network test activity can be launched from here. Its static
 * finish flag, checked in onResume and on submit, switches the prompt and the second attachment to
 * the network test output, and onDetach clears it. Submitting also returns to the previous page
 * and clears the stored download failure description.
 */
package com.evrotia.kittyplay.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.feedback.KittyplayTestNet;
import com.evrotia.kittyplay.feedback.KittyplayTestNetActivity;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.utils.AppFeedback;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.kittyplay.ex.R;

public class FeedbackFragment extends PageFragment implements View.OnClickListener {
	/**
	 * Entrance values; any value other than 1 selects the detail feedback array.
	 */
	public static final int ENTRANCE_FROM_APP_LIST = 1;
	public static final int ENTRANCE_FROM_APP_DETAIL = 2;
	public static final String ENTRANCE = "entrance";
	public static final String PACKAGENAME = "appname";
	public static final String MAP_ID = "mapid";
	private String mType = null;
	private String[] mItems = null;
	private EditText mFeedbackContent;
	private Button mSubmitBtn;
	private String mAppPackageName = null;
	private TextView mTestNet;
	private TextView mPrompt;
	private String mMapId = null;

	public static FeedbackFragment newInstance(String param, int entrance, String packageName,
			String mapId) {
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle args = new Bundle();
		args.putInt(ENTRANCE, entrance);
		args.putString(PACKAGENAME, packageName);
		// The map id is stored only when non-empty. Empty input therefore reads back as null in
		// onCreate, and the subject leaves out the map id part.
		if (mapId != null && !TextUtils.isEmpty(mapId)) {
			args.putString(MAP_ID, mapId);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound here, so onResume and onClick depend on this having run first.
		rebindViews();
		showUserAgreementDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Expects arguments set by newInstance. getInt gives 0 for a missing key, which selects
		// the detail feedback array.
		int entrance = args.getInt(ENTRANCE);
		mMapId = args.getString(MAP_ID);
		getMenuItems(entrance);
		mAppPackageName = args.getString(PACKAGENAME);
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateTitle(getActivity().getResources().getString(
				R.string.gomarket_appgame_menu_item_feedback));
		mPageFragmentHost.updateTitleType(7);
		setTitleBarClassBg(true);
		adjustPaddingTop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is static, so a finished test still shows the success prompt on later resumes
		// until onDetach resets it.
		if (KittyplayTestNetActivity.sIsFinish) {
			mTestNet.setVisibility(View.GONE);
			mPrompt.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.kittyplay_feedback_net_prompt_ok), null, null, null);
			mPrompt.setText(R.string.kittyplay_feedback_test_net_prompt_ok);
		}
	}

	@Override
	public void onDetach() {
		KittyplayTestNetActivity.sIsFinish = false;
		super.onDetach();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.gomarket_appgame_app_feedback;
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	protected void rebindViews() {
		switchToData();
		mFeedbackContent = (EditText) mDataView.findViewById(R.id.appgame_feedback_content);
		mSubmitBtn = (Button) mDataView.findViewById(R.id.appgame_feedback_commitBtn);
		mSubmitBtn.setOnClickListener(this);
		mTestNet = (TextView) mDataView.findViewById(R.id.kittyplay_feedback_test_net);
		mTestNet.setOnClickListener(this);
		mPrompt = (TextView) mDataView.findViewById(R.id.kittyplay_feedback_test_network_prompt);
	}

	@Override
	protected void onInitViewBinders() {

	}

	private void getMenuItems(int entrance) {
		if (entrance == ENTRANCE_FROM_APP_LIST) {
			mItems = getResources().getStringArray(R.array.gomarket_appgame_menu_feedback_array);
		} else {
			mItems = getResources().getStringArray(R.array.gomarket_appgame_detail_feedback_array);
		}

	}

	@Override
	public void onClick(View v) {
		Intent datas;
		if (v == mSubmitBtn) {
			// Example subject: with map id 42, version name 1.0 and version code 10 it reads
			// "Feedback for Kitty Play(Bug report v1.0 10 mapId=42)".
			String mapId = "";
			if (mMapId != null) {
				mapId = " " + "mapId=" + mMapId;
			}
			String subject = "Feedback for Kitty Play(" + getType() + " v"
					+ AppUtils.getVersionNameByPkgName(mContext, mContext.getPackageName()) + " "
					+ AppUtils.getVersionCodeByPkgName(mContext, mContext.getPackageName())
					+ mapId + ")";
			// The body starts with three blank lines, then the typed text, a newline and the
			// stored failure description, which is empty when there is no context.
			String content = "\n\n\n";
			content += getFeedbackContent();
			content += "\n";
			String desc = getDownloadFailDesc();
			content += desc;
			Uri extraStream = AppFeedback
					.getReportUrl(AppEnv.Path.sAPP_MANAGER_CLASSIFICATION_EXCEPTION_RECORD_PATH);
			Uri add = null;
			// The second attachment is the network test output if the test finished. Otherwise the
			// phone info file is written now and then attached.
			if (KittyplayTestNetActivity.sIsFinish) {
				add = AppFeedback.getReportUrl(KittyplayTestNet.KITTY_FEEDBACK_TEXT_NET);
			} else {
				buideFeedbackAttachment(getActivity(), mAppPackageName);
				add = AppFeedback.getReportUrl(AppEnv.Path.sAPP_MANAGER_FEEDBACK_RECOPE_PATH);
			}
			AppFeedback.startMalil(getActivity(), subject, content, extraStream, add);
			mNavigationManager.goBack();
			// Clearing the stored description keeps it out of the next report.
			DetailUtil.setDownloadFailedDesc(mContext,
					"download_failed_desc", "");
		} else if (v == mTestNet) {
			// The test activity is started only when a network is available; otherwise a short
			// error toast is shown.
			if (GoStorePhoneStateUtil.isNetWorkAvailable(mContext)) {
				datas = new Intent(mContext, KittyplayTestNetActivity.class);
				startActivity(datas);
			} else {
				Toast.makeText(mContext,
						mContext.getString(R.string.gomarket_appgame_network_error_message),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private String getType() {
		// Always returns the same label and also stores it in mType.
		mType = "Bug report";
		return mType;
	}


	private String getFeedbackContent() {
		return mFeedbackContent.getText().toString();
	}

	public String getDownloadFailDesc() {

		return (mContext == null) ? "" : DetailUtil.getDownloadFailedDesc(mContext,
				"download_failed_desc");
	}

	/**
	 * 生成APP反馈的附件
	 */
	private void buideFeedbackAttachment(Context context, String packageName) {
		try {
			// Base phone info, plus the package name when one is given, is written as UTF-8 to the
			// feedback path. Any failure is only printed, and the submit still attaches the URI
			// for that path.
			String content = AppFeedback.getBasePhoneInfo(context);
			if (packageName != null) {
				content += "APP packagename = " + packageName;
			}
			String path = AppEnv.Path.sAPP_MANAGER_FEEDBACK_RECOPE_PATH;
			byte[] bytes = content.getBytes("UTF-8");
			FileUtils.saveByteToSDFile(bytes, path);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		// Hides the keyboard before the page leaves the foreground.
		showIM(false);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void showIM(boolean show) {
		// Needs an attached activity and a created view. Showing focuses the input field first so
		// the implicit show request has a target.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (show) {
			if (!mFeedbackContent.isFocused()) {
				mFeedbackContent.requestFocus();
			}
			imm.showSoftInput(mFeedbackContent, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
