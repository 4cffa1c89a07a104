package com.evrotia.kittyplay.home;

/**
 * One second of a CountDownView: shows the time left, then counts a second down and comes back a
 * second later, until stop() or the end, where the listener is told.
 */
class TickRunnable implements Runnable {
    private final CountDownView view;

    TickRunnable(CountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.running) {
            return;
        }
        view.updateTime(Math.max(view.remainingMillis, 0));
        if (view.remainingMillis <= 0) {
            view.running = false;
            if (view.listener != null) {
                view.listener.onFinish();
            }
            return;
        }
        view.remainingMillis -= 1000;
        view.handler.postDelayed(this, 1000);
    }
}
