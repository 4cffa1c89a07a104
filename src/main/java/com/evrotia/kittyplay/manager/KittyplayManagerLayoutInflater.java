/*
 * Builds the rows of an expandable manager list: it draws group headers itself and hands each
 * child row to a per-category inflater, chosen by the group's title string resource. The
 * constructor makes one LayoutInflater from the application instance and gives it, with the
 * adapter, to six category inflaters. getGroupView reads the group bean from the adapter and
 * reuses a GroupViewHolder kept in the view tag. It also sets the header background from
 * DownloadControl's edit-mode flag. getChildView returns null when the group is missing or its
 * title matches no case.
 */
package com.evrotia.kittyplay.manager;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.kittyplay.ex.R;

/**
 * 
 * <br>Title: 布局填充器
 */
public class KittyplayManagerLayoutInflater
{
	private LayoutInflater mInflater;
	private KittyplayManagerAdapter mAdapter;
	private WallpaperInflater mWallpaperInflater;
	private ThemeInflater mThemeInflater;
	private EmojiInflater mEmojiInflater;
	private FontInflater mFontInflater;
	private RingtoneInflater mRingtoneInflater;
	private IconResourceInflater mIconResourceInflater;
	/**
	 * Every category inflater gets the same LayoutInflater and adapter, so all child rows read
	 * their data from this one adapter.
	 */
	public KittyplayManagerLayoutInflater(KittyplayManagerAdapter adapter) {
		mAdapter = adapter;
		mInflater = LayoutInflater.from(MainApp.getInstance());
		
		mWallpaperInflater = new WallpaperInflater(mInflater, adapter);
		mThemeInflater = new ThemeInflater(mInflater, adapter);
		mEmojiInflater = new EmojiInflater(mInflater, adapter);
		mFontInflater = new FontInflater(mInflater, adapter);
		mRingtoneInflater = new RingtoneInflater(mInflater, adapter);
		mIconResourceInflater = new IconResourceInflater(mInflater, adapter);
	}
	
		
	/**
	 * 创建GroupView
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		GroupViewHolder holder = null;
		KittyplayManagerBean groupBean = mAdapter.getGroup(groupPosition);
		if(convertView == null)
		{
			holder = new GroupViewHolder();
			// The header is inflated without a parent, and the holder is stored in the tag so that
			// a later call with this view as convertView can reuse its child references.
			view = mInflater.inflate(R.layout.kittyplay_manager_group_layout, null);
			LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.group_title_layout);
			// The background is set in both branches because a recycled header may have been built
			// while edit mode had the other value; otherwise it would keep the old selector or
			// transparency.
			if (DownloadControl.getInstance().ismInEditMode()) {
				linearLayout.setBackgroundColor(Color.TRANSPARENT);
			} else {
				linearLayout.setBackgroundResource(R.drawable.action_bar_click_selector);
			}
			holder.mImg = (ImageView) view.findViewById(R.id.kittypaly_manager_group_img);
			holder.mTitle = (TextView) view.findViewById(R.id.kittypaly_manager_group_title);
			holder.mCount = (TextView) view.findViewById(R.id.kittypaly_manager_group_count);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			// The tag is assumed to be a GroupViewHolder, which holds as long as header views only
			// come from the branch above.
			holder = (GroupViewHolder) view.getTag();
			LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.group_title_layout);
			if (DownloadControl.getInstance().ismInEditMode()) {
				linearLayout.setBackgroundColor(Color.TRANSPARENT);
			} else {
				linearLayout.setBackgroundResource(R.drawable.action_bar_click_selector);
			}
		}
		
		// With a null bean a recycled header keeps its previous icon, count and title.
		if (groupBean != null)
		{
			//设置第一个展开收缩的图标
			if (groupBean.mIsExpand)
			{
				holder.mImg.setImageResource(R.drawable.kittyplay_manage_expand_checked);
			} 
			else 
			{
				holder.mImg.setImageResource(R.drawable.kittyplay_manage_expand_normal);
			}
			
			// The count shown is the size of the group's list, so a group with 3 items shows "3".
			holder.mCount.setText(groupBean.mList.size() + "");
			holder.mTitle.setText(groupBean.mTitle);
		}
		return view;
	}
	
	/**
	 * 创建childview
	 */
	public View getChildView(int groupPosition, int childPosition, boolean islastChild, View convertView, ViewGroup parent) {
		View view = null;
		KittyplayManagerBean groupBean = mAdapter.getGroup(groupPosition);
		if (groupBean == null) {
			return view;
		}
		// The title resource id decides the layout; the five theme-like groups pass true as the
		// last createGridView argument, while wallpaper, emoji and custom icons pass false.
		switch (groupBean.mTitle) {
		case R.string.gomarket_gostore_wallpaper://我的壁纸
			view = mWallpaperInflater.createGridView(groupPosition, childPosition, islastChild, convertView, parent, false);
			
			break;
			
		case R.string.gomarket_gostore_emoji://表情
			view = mEmojiInflater.createGridView(groupPosition, childPosition, islastChild, convertView, parent, false);
			break;
			
		case R.string.gomarket_gostore_theme://我的主题
		case R.string.gomarket_gostore_widget://最爱桌面
		case R.string.gomarket_appgame_manage_dynamic_wallpaper://动态壁纸
		case R.string.kittyplay_detail_icon_apk://内置图标
		case R.string.icon_pack://图标包
			view = mThemeInflater.createGridView(groupPosition, childPosition, islastChild, convertView, parent, true);
			break;
			
		case R.string.kittyplay_detail_icon://自定义图标
			view = mIconResourceInflater.createGridView(groupPosition, childPosition, islastChild, convertView, parent, false);
			break;
			
		case R.string.gomarket_gostore_fonts://字体
			view = mFontInflater.getSingleImageView(groupPosition, childPosition, islastChild, convertView, parent);
			break;
			
		case R.string.gomarket_gostore_ringtone://铃声
			view = mRingtoneInflater.getSingleTextView(groupPosition, childPosition, islastChild, convertView, parent);
			break;
			
		// Unknown titles leave view null, so the caller receives no child view.
		default:
			break;
		}
		return view;
	}
}
