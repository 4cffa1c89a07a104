package com.evrotia.kittyplay.ui.activity;

/**
 * Host of the older version's screens: the app's own base activity (task hand-over between the
 * UI and background threads, finishAll).
 */
public class BaseActivity extends com.evrotia.kittyplay.BaseActivity {
}
