/*
 * Displays an ad through a presenter that the caller stores in the static adPresenter before
 * starting this screen. onCreate shows the ad in the container if a presenter was set, and
 * onDestroy destroys the presenter and clears the field.
 */
package com.evrotia.kittyplay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.kittyplay.ex.R;

import unnamed.ExitAdPresenter;

/**
 * Shows the exit ad that ExitAdPresenter hands over before starting this screen; the close button
 * leaves it.
 */
public class ExitAdActivity extends BaseActivity {

    public static ExitAdPresenter adPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ad);
        findViewById(R.id.iv_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (adPresenter != null) {
            adPresenter.show((ViewGroup) findViewById(R.id.fl_ad_container));
        }
    }

    @Override
    protected void onDestroy() {
        if (adPresenter != null) {
            adPresenter.destroy();
            // Cleared so the static field does not hold the destroyed presenter into the next
            // start.
            adPresenter = null;
        }
        super.onDestroy();
    }
}
