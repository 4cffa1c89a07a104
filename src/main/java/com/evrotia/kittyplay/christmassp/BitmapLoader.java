/*
 * Process-wide cache that resolves a drawable by name, decodes it once and returns the same bitmap
 * on later calls. A bitmap that has been recycled is decoded again.
 */
package com.evrotia.kittyplay.christmassp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmaps of the Christmas layer by drawable name, decoded once and kept.
 */
class BitmapLoader {
    private static BitmapLoader sInstance;

    private final Context mContext;
    private final HashMap<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();

    private BitmapLoader(Context context) {
        // Stores the application context so that the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    static synchronized BitmapLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BitmapLoader(context);
        }
        return sInstance;
    }

    /**
     * Null when no drawable has that name or it is no bitmap.
     */
    synchronized Bitmap getBitmap(String name) {
        Bitmap bitmap = mBitmaps.get(name);
        if (bitmap == null || bitmap.isRecycled()) {
            Resources res = mContext.getResources();
            int id = res.getIdentifier(name, "drawable", mContext.getPackageName());
            // getIdentifier gives 0 for an unknown name. Null results are not stored, so a missing
            // name is looked up again on every call.
            bitmap = id != 0 ? BitmapFactory.decodeResource(res, id) : null;
            if (bitmap != null) {
                mBitmaps.put(name, bitmap);
            }
        }
        return bitmap;
    }
}
