/*
 * Gesture callbacks for the banner flipper owned by BannerPresenter. A horizontal fling longer
 * than the touch slop steps one banner with matching slide animations, and a single tap is routed
 * to the presenter's click handling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.kittyplay.ex.R;

class BannerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final BannerPresenter presenter;
    /**
     * Minimum horizontal travel in pixels, taken from the scaled paging touch slop.
     */
    final int slop;

    BannerGestureListener(BannerPresenter presenter, int slop) {
        this.presenter = presenter;
        this.slop = slop;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is the down event. Example: with a slop of 16, a fling from x=300 to x=200 gives 100
        // and shows the next banner; a 10-pixel move changes nothing but is still consumed by
        // returning true.
        if (e1.getX() - e2.getX() > slop) {
            // Next
            presenter.flipper.setInAnimation(presenter.slideInRight);
            presenter.flipper.setOutAnimation(presenter.slideOutLeft);
            presenter.flipper.stopFlipping();
            presenter.flipper.showNext();
            presenter.flipper.startFlipping();

        } else if (e2.getX() - e1.getX() > slop) {
            // Previous
            presenter.flipper.setInAnimation(presenter.slideInLeft);
            presenter.flipper.setOutAnimation(presenter.slideOutRight);
            presenter.flipper.stopFlipping();
            presenter.flipper.showPrevious();
            presenter.flipper.startFlipping();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (presenter.flipper == null) {
            return true;
        }

        View currentView = presenter.flipper.getCurrentView();
        if (currentView == null) {
            return true;
        }

        // presenter.onClick acts only when the chosen view's tag holds a BannerItem, and
        // showBanners sets that tag on the action view.
        View view = currentView.findViewById(R.id.view_img_mask);
        if (view == null) {
            view = currentView.findViewById(R.id.view_banner_action);
        }

        presenter.onClick(view);
        return super.onSingleTapUp(e);
    }
}
