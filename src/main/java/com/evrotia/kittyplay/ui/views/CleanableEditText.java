/*
 * An EditText that shows a delete icon at its right end while it holds text, and an underline
 * drawable at its bottom, and clears its text when a touch is released near the right edge of its
 * parent. Every constructor ends in initDrawables, which loads and sizes both drawables, sets the
 * first drawable set, and registers a TextChangeWatcher and a FocusChangeHandler with this view.
 * refreshDrawables picks the drawable set from the current text length, and onTouchEvent reacts to
 * the icon only while that set includes it.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kittyplay.ex.R;

import unnamed.ScreenInfo;

public class CleanableEditText extends EditText {
    private Drawable deleteIcon;
    private Drawable underlineDrawable;
    private Context context;

    public CleanableEditText(Context context) {
        super(context);
        this.context = context;
        initDrawables();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDrawables();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDrawables();
    }

    public void initDrawables() {
        deleteIcon = context.getResources().getDrawable(R.drawable.ic_search_edit_delete);
        underlineDrawable = context.getResources().getDrawable(R.drawable.ic_search_edit_text_underline);

        // setCompoundDrawables draws each drawable within its own bounds, so both drawables need
        // bounds set before they are attached.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        // The underline is 0.8 times the first entry of ScreenInfo.getScreenSize wide; with 1080
        // there, it is 864 px.
        underlineDrawable
                .setBounds(0, 0, (int) (ScreenInfo.getScreenSize(context)[0] * 0.8), underlineDrawable.getIntrinsicHeight());

        refreshDrawables();
        this.addTextChangedListener(new TextChangeWatcher(this));
        this.setOnFocusChangeListener(new FocusChangeHandler(this));
    }

    public void refreshDrawables() {
        // With empty text the right slot is cleared, which also turns off the clear-on-touch check
        // in onTouchEvent.
        if (this.length() > 0) {
            setCompoundDrawables(null, null, deleteIcon, underlineDrawable);
        } else {
            setCompoundDrawables(null, null, null, underlineDrawable);
        }
    }

    @Override
    protected void finalize() throws Throwable {

        deleteIcon = null;
        underlineDrawable = null;

        super.finalize();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Index 2 is the right-hand compound drawable, so this is the delete icon that
        // refreshDrawables sets only when text is present.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The 25 dp tap zone is converted to pixels, e.g. 75 px at density 3.
                int cha = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources()
                        .getDisplayMetrics());
                // The parent must be a LinearLayout, or this cast throws; with a parent 1000 px
                // wide and cha 75, deleteX is 925.
                int deleteX = ((LinearLayout) getParent()).getWidth() - cha;
                // getLeft() plus the touch x gives the touch in parent coordinates; a release at x
                // 900 in a view whose left is 40 gives 940, which is at least 925, so the text is
                // cleared.
                if (getLeft() + event.getX() >= deleteX) {
                    setText("");
                }
            }
        }
        // The event still goes to EditText so cursor and focus handling keep working.
        return super.onTouchEvent(event);
    }
}
