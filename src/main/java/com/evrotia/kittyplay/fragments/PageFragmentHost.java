/*
 * Contract that a page fragment's activity must implement. PageFragment casts its activity to this
 * type and uses it to get the navigation manager and title bar and to update the title text and
 * type.
 */
package com.evrotia.kittyplay.fragments;

import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.views.TitleBar;

public interface PageFragmentHost {
    public NavigationManager getNavigationManager();

    public void updateTitleBackView(boolean show);

    public void updateTitleType(int type);

    public void updateTitle(String key);

    public void goBack();

    public UserAgreementManager getUserAgreementManager();

    public void showErrorDialog(String tip_title, String message, boolean isAgreed);

    public TitleBar getTitleBar();
}
