/*
 * Tests ZrcListView through ListViewPage, with 30 rows of 100 px in a 480x1000 frame shown by an
 * activity, a 120 px SimpleHeader, and counters for refresh starts and next-page requests. Drags
 * are synthetic, with 1 s between events so they never fling. The tests cover next-page loading, a
 * list that grows from zero height, and pull-to-refresh with its busy and message periods.
 */
package com.evrotia.kittyplay.widget.zrclistview.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.evrotia.kittyplay.views.IPageEvent;
import com.evrotia.kittyplay.views.ListViewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZrcListViewTest {
    private ListViewPage mList;
    private int mRefreshes;
    private int mPageLoads;
    /**
     * The time only grows, so every event, across all drags, comes 1 s after the one before.
     */
    private long mTime;

    @Before
    public void setUp() {
        mList = new ListViewPage(RuntimeEnvironment.getApplication());
        mList.setAdapter(new BaseAdapter() {
            public int getCount() { return 30; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : new View(parent.getContext());
                // Fixed 100 px rows: a 1000 px list shows rows 0 to 9.
                row.setLayoutParams(new ZrcAbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return row;
            }
        });
        SimpleHeader header = new SimpleHeader(RuntimeEnvironment.getApplication());
        // 120 px is the pull distance a drag must reach to start a refresh.
        header.setHeight(120);
        mList.setHeadable(header);
        mList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            public void onStart() { mRefreshes++; }
        });
        mList.setPageEventListener(new IPageEvent() {
            public void loadNextPage() { mPageLoads++; }
        });
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        frame.addView(mList, new FrameLayout.LayoutParams(480, 1000));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame);
        // Runs the pending layout, so the first rows exist before any test starts.
        ShadowLooper.idleMainLooper();
    }

    /** A slow drag from y0 to y1 in 20 px steps, so it ends without a fling. */
    private void drag(int y0, int y1) {
        mList.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, y0));
        int step = y1 > y0 ? 20 : -20;
        // The condition includes y1, so a distance that is a multiple of 20 ends its last move on
        // y1. For example, 900 to 100 gives 40 moves.
        for (int y = y0 + step; y1 > y0 ? y <= y1 : y >= y1; y += step) {
            mList.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, y));
        }
        mList.dispatchTouchEvent(event(MotionEvent.ACTION_UP, y1));
    }

    private MotionEvent event(int action, int y) {
        mTime += 1000;
        return MotionEvent.obtain(0, SystemClock.uptimeMillis() + mTime, action, 100, y, 0);
    }

    /** ListViewPage asks for the next page when a scroll ends two thirds into the rows (row 19 of 30). */
    @Test
    public void scrollingPastTwoThirdsLoadsTheNextPageOnce() {
        assertEquals(9, mList.getLastVisiblePosition());
        drag(900, 100);
        // An 800 px drag scrolls 8 rows, so 9 becomes 17, still short of row 19.
        assertEquals(17, mList.getLastVisiblePosition());
        assertEquals(0, mPageLoads);
        drag(900, 100);
        // The second drag ends past row 19 and asks once for the next page.
        assertEquals(1, mPageLoads);
        drag(900, 100); // the end: the last row stays at the bottom edge
        assertEquals(29, mList.getLastVisiblePosition());
        // The list is 1000 px high, so the last row cannot scroll above its bottom edge.
        assertEquals(1000, mList.getChildAt(mList.getChildCount() - 1).getBottom());
        // No new request while the first is still open.
        assertEquals(1, mPageLoads);
        mList.loadNextPageFinish();
        // After loadNextPageFinish, even a 100 px drag ending past row 19 asks again.
        drag(900, 800);
        assertEquals(2, mPageLoads);
    }

    /** A list first laid out with no height gets its rows once it grows. */
    @Test
    public void growingFromZeroHeightFillsTheRows() {
        ZrcListView list = new ZrcListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        // The list is laid out first with height 0, so it holds no rows.
        frame.addView(list, new FrameLayout.LayoutParams(480, 0));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame);
        ShadowLooper.idleMainLooper();
        // The height changes through the layout params, and the next looper idle runs the new
        // layout pass.
        list.getLayoutParams().height = 1000;
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void pullPastTheHeaderStartsOneRefresh() {
        drag(100, 300); // half speed: 100 px of header, short of 120
        assertEquals(0, mRefreshes);
        // 400 px of drag at half speed pulls 200 px, past the 120 px header.
        drag(100, 500);
        assertEquals(1, mRefreshes);
        mList.refresh(); // already refreshing
        assertEquals(1, mRefreshes);
        // Ends the refresh with a message. The header keeps showing it for a time in which pulls
        // start nothing.
        mList.setRefreshSuccess("done");
        drag(100, 500); // the header shows the message for a while
        assertEquals(1, mRefreshes);
        // Advancing 2 s lets the message period end, so the next pull starts a second refresh.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        drag(100, 500);
        assertEquals(2, mRefreshes);
    }
}
