/*
 * Deferred task that tells the games view to report scroll exposure with the flag set.
 */
package com.calnelio.store.main.games;

class RefreshRunnable implements Runnable {

    final GamesView gamesView;

    RefreshRunnable(GamesView pView) {
        gamesView = pView;
    }

    @Override
    public void run() {
        gamesView.reportScrollExposure(true);
    }

}
