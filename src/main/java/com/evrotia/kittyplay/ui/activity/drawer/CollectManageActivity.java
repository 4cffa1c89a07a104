package com.evrotia.kittyplay.ui.activity.drawer;

import com.evrotia.kittyplay.database.PlayColumns;

/**
 * The collected items of the play records, listed as the downloads are.
 */
public class CollectManageActivity extends DownloadManageActivity {

    @Override
    protected String getTitleText() {
        return "Collections";
    }

    @Override
    protected String getSelection() {
        return PlayColumns.IS_COLLECTED + "=1";
    }
}
