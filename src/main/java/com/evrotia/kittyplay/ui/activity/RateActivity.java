/*
 * Both buttons close the screen, but the rate button first opens the market page through AppUtils.
 */
package com.evrotia.kittyplay.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.evrotia.kittyplay.utils.AppUtils;
import com.kittyplay.ex.R;

/**
 * The "rate us" screen that the rate notification opens: rating opens this app's store page.
 */
public class RateActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        findViewById(R.id.btn_rate_and_like).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rate_and_like) {
            // The URI is built from getPackageName, so it follows the package the app is installed
            // under.
            AppUtils.gotoGooglePlay(this, "market://details?id=" + getPackageName());
        }
        finish();
    }
}
