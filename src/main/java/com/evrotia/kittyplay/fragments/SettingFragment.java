/*
 * Settings page with a row that creates a shortcut, a row that checks for updates, and the app
 * version label. onActivityCreated binds the rows after the base setup, because onInitViewBinders
 * is empty here. Tapping the update row shows a loading dialog and starts a version check. The
 * listener waits one second on the row's message queue, closes the dialog, and then opens the
 * store page or shows a centered toast with the result.
 */
package com.evrotia.kittyplay.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.tools.OneKeyBlurActivity;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.version.VerisonManager;
import com.kittyplay.ex.R;

public class SettingFragment extends PageFragment implements View.OnClickListener {
    private View mShortcut;
    private View mVersionUpdate;
    /**
     * Hides the base class's mContext; both fields are set to the activity during
     * onActivityCreated.
     */
    private Context mContext;
    private TextView mVersionNameView;
    private Dialog mVersionUpdateDialog;

    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Runs after the base onActivityCreated, so the data view, host and title bar already
        // exist when the rows are bound.
        rebindViews();
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    protected void onInitViewBinders() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.kittyplay_setting;
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateTitle(getActivity().getResources().getString(
                R.string.gomarket_appgame_menu_item_setting));
        mPageFragmentHost.updateTitleType(7);
    }

    @Override
    protected void rebindViews() {
        switchToData();
        // The views are looked up again and listeners attached on every onActivityCreated; each
        // lookup needs the id to exist in kittyplay_setting.
        mShortcut = (LinearLayout) mDataView.findViewById(R.id.createShortcut);
        mShortcut.setOnClickListener(this);

        mVersionUpdate = (LinearLayout) mDataView.findViewById(R.id.check_update);
        mVersionUpdate.setOnClickListener(this);

        mVersionNameView = (TextView) mDataView.findViewById(R.id.version_name);
        // The label is the localized version string, a space, and the version name found for this
        // app's own package.
        String versionName = getString(R.string.version) + " "
                + AppUtils.getVersionNameByPkgName(getActivity(), getActivity().getPackageName());
        mVersionNameView.setText(versionName);

        setTitleBarClassBg(true);
        adjustPaddingTop();
    }

    @Override
    public void onClick(View v) {
        // Compares identity with the two stored rows, so any other view's click is ignored.
        if (v == mShortcut) {
            OneKeyBlurActivity.createWallpaperShortcut(mContext);
        } else if (v == mVersionUpdate) {
            checkForUpdate();
        }
    }

    private void checkForUpdate() {
        showUpdateDialog();
        KtpDataManager.getInstance().checkForVersionUpdate(new CheckForVersionUpdateListener());
    }

    private void showUpdateDialog() {
        // The dialog is shown before its content is set. The latest_version_tip layout appears
        // here with its spinner visible, and showTips reuses it with the spinner hidden.
        mVersionUpdateDialog = new AlertDialog.Builder(mContext).create();
        mVersionUpdateDialog.show();
        View view = View.inflate(mContext, R.layout.latest_version_tip, null);
        TextView msg = (TextView) view.findViewById(R.id.tips);
        msg.setText(R.string.loading);
        view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        mVersionUpdateDialog.setContentView(view);
    }

    private void closeUpdateDialog() {
        // The field is not cleared, and each new check replaces it with a new dialog.
        if (mVersionUpdateDialog != null) {
            mVersionUpdateDialog.dismiss();
        }
    }

    private class CheckForVersionUpdateListener extends KtpDataLoader.LoadDataListner<Boolean> {

        @Override
        public void onPreLoad() {
            super.onPreLoad();
        }

        @Override
        public void onDataListner(final Boolean result) {
            super.onDataListner(result);
            // The outcome is posted 1000 ms later on the row's queue. A true result with an
            // attached activity opens the store page; otherwise the latest-version tip is shown.
            mVersionUpdate.postDelayed(new Runnable() {

                @Override
                public void run() {
                    closeUpdateDialog();
                    if (result && getActivity() != null) {
                        VerisonManager.goGoogleMarket(getActivity(), getActivity().getPackageName());
                    } else {
                        showTips(R.string.latest_version);
                    }
                }
            }, 1000);
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            super.onErrorResponse(error);
            mVersionUpdate.postDelayed(new Runnable() {

                @Override
                public void run() {
                    closeUpdateDialog();
                    // Only a NetworkError gets the network message; any other error is reported as
                    // the latest version.
                    if (error instanceof NetworkError) {
                        showTips(R.string.gomarket_appgame_network_error_message);
                    } else {
                        showTips(R.string.latest_version);
                    }
                }
            }, 1000);
        }

        private void showTips(int resid) {
            if (getActivity() != null) {
                // A custom-view toast, which shows only while an activity is attached, centered
                // for the short duration.
                Toast toast = new Toast(getActivity());
                View view = View.inflate(mContext, R.layout.latest_version_tip, null);
                TextView msg = (TextView) view.findViewById(R.id.tips);
                msg.setText(resid);
                view.findViewById(R.id.loading).setVisibility(View.GONE);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
