/*
 * Shows a full-screen page with a fixed drawable as its window background and a frame that holds a
 * placeholder ad. onCreate inflates the layout and reads the ad entrance number from the launching
 * intent. It then sets the background, makes the back button finish the page, binds the ad
 * container and asks AdManager to fill it. bindAdPlaceholder must run before loadAd, because
 * loadAd passes adContainer on as it stands.
 */
package com.evrotia.kittyplay.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kittyplay.ex.R;

import unnamed.AdManager;

/**
 * 模拟大图的广告位页面
 */
public class FakeFullScreenActivity extends BaseActivity {

    private FrameLayout adContainer;
    /**
     * Stays 0 when the intent carries no "ad_entrance" extra, and is set in onCreate before loadAd
     * reads it.
     */
    private int adEntrance = 0;

    private void setupBackButton() {
        View btnBack = findViewById(R.id.ib_back);
        // If the layout has no back button, no listener is set and the page closes only through
        // the system back key.
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FakeFullScreenActivity.this.finish();
                }
            });
        }
    }

    private void bindAdPlaceholder() {
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
    }

    private void loadAd() {
        AdManager.getInstance().showPlaceholderAd(adContainer, adEntrance);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fake_full_screen_ad);
        adEntrance = this.getIntent().getIntExtra("ad_entrance", 0);
        Drawable drawable = null;
        // Only releases above LOLLIPOP use the theme-aware two-argument overload; LOLLIPOP and
        // older use the one-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(R.drawable.fake_full_screen_bg, null);
        } else {
            drawable = getResources().getDrawable(R.drawable.fake_full_screen_bg);
        }
        if (drawable != null) {
            this.getWindow().setBackgroundDrawable(drawable);
        }
        setupBackButton();
        bindAdPlaceholder();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
