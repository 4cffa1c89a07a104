package com.evrotia.kittyplay.ui.views;

import android.view.View;

/**
 * Shows the clear icon of a CleanableEditText (when it has text) on focus, hides it without.
 */
class FocusChangeHandler implements View.OnFocusChangeListener {

    private final CleanableEditText editText;

    FocusChangeHandler(CleanableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            editText.refreshDrawables();
        } else {
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0],
                    editText.getCompoundDrawables()[1], null,
                    editText.getCompoundDrawables()[3]);
        }
    }
}
