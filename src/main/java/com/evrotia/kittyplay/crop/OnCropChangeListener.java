/*
 * Contract for a crop view that receives the bitmap to crop and the mode codes NORMAL, FIXED and
 * FILL.
 */
package com.evrotia.kittyplay.crop;

import android.graphics.Bitmap;

public interface OnCropChangeListener {
	void setCropBitmap( Bitmap cropBitmap );
	
	final static int NORMAL = 1;
	final static int FIXED = 2;
	final static int FILL = 3;
	
	void onStatusChanged( int status );
}
