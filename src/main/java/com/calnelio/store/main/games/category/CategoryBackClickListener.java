/*
 * Closes the owning category activity when the top-bar back button, to which initViews attaches
 * this listener, is clicked.
 */
package com.calnelio.store.main.games.category;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener{

    final GamesCategoryFragmentActivity activity;  
    
    CategoryBackClickListener(GamesCategoryFragmentActivity pActivity){
        activity = pActivity;
    }
    
    @Override
    public void onClick(android.view.View view) {
        activity.finish();
        
    }

}
