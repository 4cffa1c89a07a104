package com.evrotia.kittyplay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kittyplay.ex.R;

import unnamed.RecommendAdPresenter;

/**
 * Shown after an item was set (wallpaper, keyboard background, ...): the confirmation and the
 * recommended-app ad below it.
 */
public class SettingSuccessActivity extends BaseActivity {

    public static void start(Activity activity, int typeId) {
        Intent intent = new Intent(activity, SettingSuccessActivity.class);
        intent.putExtra("type_id", typeId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_success);
        // 100: the GO Keyboard background; any other id: a content type of the store.
        ((TextView) findViewById(R.id.tv_setting_success)).setText(
                getIntent().getIntExtra("type_id", 0) == 100 ? "Keyboard background set"
                        : "Set successfully");
        new RecommendAdPresenter(this).show((ViewGroup) findViewById(R.id.fl_recommend));
    }
}
