package com.evrotia.kittyplay.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of a CleanableEditText as its text changes.
 */
class TextChangeWatcher implements TextWatcher {

    private final CleanableEditText editText;

    TextChangeWatcher(CleanableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.refreshDrawables();
    }
}
