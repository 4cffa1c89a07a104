/*
 * Builds a ListView around a footer that is created in the constructor and also listens to
 * scrolling. The footer carries the load-next state: listener, main layout, enabled flag and
 * has-next flag. The public setters and the complete and failed calls only forward to that footer.
 * Touch handling measures vertical drags and, when a MainLayout has been set, passes each distance
 * to it before the list scrolls as usual.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * List that loads its next page when scrolled to the end (see OnLoadNextListener); its vertical
 * drags also move the MainLayout it is given.
 */
public class LoadNextListView extends ListView {

    private final LoadNextFooter footer;
    private final int touchSlop;
    private float lastRawY;

    public LoadNextListView(Context context) {
        this(context, null);
    }

    public LoadNextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new LoadNextFooter(this);
        // Passing false for isSelectable keeps the footer row from being clicked or selected like
        // a data row.
        addFooterView(footer.view, null, false);
        setOnScrollListener(footer);
    }

    public void setOnLoadNextListener(OnLoadNextListener listener) {
        footer.listener = listener;
    }

    public void setMainLayout(MainLayout mainLayout) {
        footer.mainLayout = mainLayout;
    }

    public void setHasNext(boolean hasNext) {
        footer.setHasNext(hasNext);
    }

    public void setLoadNextEnable(boolean enable) {
        footer.enabled = enable;
        // complete() runs after the flag is set, so the footer is reset the same way when loading
        // is switched on or off.
        footer.complete();
    }

    public void onLoadNextComplete() {
        footer.complete();
    }

    public void onLoadNextFailed() {
        footer.fail();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (footer.mainLayout != null) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because moving the main layout also moves
                    // this list, which would shift view-relative positions.
                    float deltaY = ev.getRawY() - lastRawY;
                    // Drags up always move the main layout; drags down only from the list's top.
                    if (Math.abs(deltaY) > touchSlop) {
                        if (deltaY < 0 || getFirstVisiblePosition() == 0) {
                            footer.mainLayout.handleVerticalScroll(deltaY);
                        }
                        // The reference point moves only after a step passes touch slop, so small
                        // moves add up. With a slop of 8, two moves of 5 give a deltaY of 10 on
                        // the second, and that second move shifts the layout.
                        lastRawY = ev.getRawY();
                    }
                    break;
            }
        }
        // The event is always passed on, so the list scrolls as well.
        return super.onTouchEvent(ev);
    }
}
