/*
 * Binds GameItem rows, each with a name and an icon, into the category list using the view-holder
 * pattern. An icon comes from the item's cached bitmap when one is present. Otherwise it is loaded
 * asynchronously from iconUrl, and GameIconCallback stores the result back into the item, so each
 * row is fetched at most once after a successful load.
 */
package com.calnelio.store.main.games.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.store.R;

import java.util.List;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.util.DrawUtil;

public class CategoryGamesAdapter extends BaseAdapter {

    /**
     * Package-visible so GameIconCallback can write loaded bitmaps into the items.
     */
    List items;
    private int iconSize;
    private Context context;
    private Drawable defaultIcon;

    public CategoryGamesAdapter(Context context,List items) {
        this.context = context;
        this.items = items;
        // Icons are requested at 45dp converted to pixels for the current screen density.
        iconSize = DrawUtil.dip2px(this.context, 45.0F);
        defaultIcon = context.getResources().getDrawable(R.drawable.appcenter_default_category);
    }

    public void bindView(GameViewHolder holder,int position) {
        GameItem item = (GameItem)items.get(position);
        holder.name.setText(item.name);
        // The default icon is set first, so a reused row does not keep showing the previous row's
        // picture while its own icon loads or when it has no URL.
        holder.icon.setImageDrawable(defaultIcon);
        if (item.icon != null) {
            holder.icon.setImageBitmap(item.icon);
        } else {
            if (item.iconUrl != null && !TextUtils.isEmpty(item.iconUrl))
                loadIcon(holder,item.iconUrl,iconSize,position);
        }
        
    }
    
    public void loadIcon(GameViewHolder holder,String url,int iconSize,int position){
        // Loads through the application context on the "personlization" queue, which
        // GamesCategoryFragmentActivity.onCreate clears before this list is built.
        AsyncImageManager.getInstance(context.getApplicationContext()).loadImage(url, "personlization", iconSize, null, new GameIconCallback(this, position,holder));
    }


    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids of their own, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; a recycled row reuses the
        // holder kept in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.appcenter_category_game_item_layout, null);
            holder = new GameViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.category_games_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.category_games_icon);
            convertView.setTag(holder);
        }else{
            holder = (GameViewHolder) convertView.getTag();
        }
        bindView(holder,position);
        return convertView;
    }
    
}
