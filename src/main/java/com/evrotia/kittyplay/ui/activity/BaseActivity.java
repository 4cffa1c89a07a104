package com.evrotia.kittyplay.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.kittyplay.ex.R;

/**
 * Host of the older version's screens: the app's own base activity (task hand-over between the
 * UI and background threads, finishAll).
 */
public class BaseActivity extends com.evrotia.kittyplay.BaseActivity {

    /**
     * Starts the screen of intent from activity, sliding it in from the right.
     */
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
