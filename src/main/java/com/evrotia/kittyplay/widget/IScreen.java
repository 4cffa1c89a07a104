/*
 * Declares drawing with a Canvas and Paint, touch handling, a logic step and recycle.
 */
package com.evrotia.kittyplay.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public abstract interface IScreen {

	void myDraw(Canvas canvas, Paint paint);

	public void touch(MotionEvent event);

	public void logic();

	public void recycle();

}
