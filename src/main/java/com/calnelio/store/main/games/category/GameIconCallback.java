/*
 * Receives an async icon result for one adapter position. On success it caches the bitmap in that
 * GameItem, sets it on the row's holder and redraws the list. On failure it only logs the URL, and
 * the row keeps the default icon.
 */
package com.calnelio.store.main.games.category;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.LogUtils;

class GameIconCallback implements AsyncImageManager.AsyncImageLoadedCallBack {
    final CategoryGamesAdapter adapter;
    final int position;
    final GameViewHolder holder;

    GameIconCallback(CategoryGamesAdapter pAdapter,int pPosition,GameViewHolder pHolder) {
        adapter = pAdapter;
        position = pPosition;
        holder = pHolder;
    }

    @SuppressLint("NewApi")
    @Override
    public void imageLoaded(Bitmap icon, String url, boolean success,int width) {
        if (success) {
            ((GameItem)adapter.items.get(position)).icon = icon;
            holder.icon.setImageBitmap(icon);
            adapter.notifyDataSetChanged();
        } else {
            LogUtils.d("appcenter", "fail Url:" + url);
        }      
    }

}
