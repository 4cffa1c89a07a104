/*
 * Shows the home screen's grid of category tiles and opens the matching list screen when a tile is
 * tapped. onFinishInflate sets title sizes and row heights once. updateView fills the eight
 * list-driven tiles in order from a ClassificationItemBean, hides tiles that have no entry and
 * binds the separate app tile from HomeManager. When HomeManager reports local data, it also asks
 * the network for page 1 of the same type and refills the tiles from the answer. setHomeManager
 * must run before updateView or any click, since both read mHomeManager without a null check.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MachineUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * <br>功能简述:专题栏目
 */
public class BigTopicView extends LinearLayout implements IHomeContainer<ClassificationItemBean>,
		View.OnClickListener, KtpDataLoader.ICheckForUpdate {

	//各栏目view的id
	private int[] mItemViewIDs = { R.id.item_themes, R.id.item_wallpapers,
			R.id.item_live_wallpapers, R.id.item_icons, R.id.item_tools,
			R.id.item_rongtones, R.id.item_fonts, R.id.item_emotions
	};

	private int[] mBgIDs = { R.color.small_topic_bg_color1,
			R.color.small_topic_bg_color2, R.color.small_topic_bg_color3, R.color.small_topic_bg_color4,
			R.color.small_topic_bg_color5, R.color.small_topic_bg_color6,
			R.color.small_topic_bg_color7, R.color.small_topic_bg_color8
	};

	/**
	 * Supplies the app tile's bean, the navigation manager, the local-data flag and the title
	 * typeface.
	 */
	private HomeManager mHomeManager;

	public BigTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every id passed here must name a BigTopicItemView in the inflated layout, or the cast fails.
	 */
	private void setTitleSize(int id, float size) {
		BigTopicItemView view = (BigTopicItemView)findViewById(id);
		view.setTitlleTextSize(size);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		final float bigSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.home_tab_big_size);
		final float midSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.home_tab_mid_size);
		final float smallSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.home_tab_small_size);
		// Themes and wallpapers get the big title size; live wallpapers, icons, tools and the app
		// tile get the middle size; item_rongtones, fonts and emotions get the small size.
		setTitleSize(R.id.item_themes, bigSize);
		setTitleSize(R.id.item_wallpapers, bigSize);
		setTitleSize(R.id.item_live_wallpapers, midSize);
		setTitleSize(R.id.item_icons, midSize);
		setTitleSize(R.id.item_tools, midSize);
		setTitleSize(R.id.item_rongtones, smallSize);
		setTitleSize(R.id.item_app, midSize);
		setTitleSize(R.id.item_fonts, smallSize);
		setTitleSize(R.id.item_emotions, smallSize);

		View theme = findViewById(R.id.item_themes);
		View wallpaper = findViewById(R.id.item_wallpapers);
		View line3 =  findViewById(com.calnelio.store.R.id.line3);
		View line4 = findViewById(R.id.line4);
		View line5 = findViewById(R.id.line5);

		//行高取屏幕宽度的 0.43888888，最后一行取其一半
		int w = (int)(ScreenUtils.sScreenWidth * 0.43888888f);
		// The params are changed in place because this runs before the first layout. With a 1000
		// px wide screen, w is 438 (438.88 truncated), so these four views get 438 px and line5
		// gets 219 px.
		theme.getLayoutParams().height = w;
		wallpaper.getLayoutParams().height = w;
		line3.getLayoutParams().height = w;
		line4.getLayoutParams().height = w;
		line5.getLayoutParams().height = w / 2;
	}

	public void setHomeManager(HomeManager homeManager) {
		mHomeManager = homeManager;
	}

	@Override
	public void updateView(ClassificationItemBean itemBean) {
		// The tiles are filled from the given bean at once. The network check runs only for data
		// that HomeManager marks as local, and its answer refills the tiles again through
		// updateViewImmediately.
		updateViewImmediately(itemBean);
		if (itemBean != null && mHomeManager.isLocalData()) {
			checkForUpdate(itemBean.getTypeID());
		}
	}

	/**
	 * itemBean must be non-null because its list is read at once. A null list leaves the eight
	 * tiles as they were but still rebinds the app tile.
	 */
	public void updateViewImmediately(ClassificationItemBean itemBean) {
		List<ListDataBean> list = itemBean.getListDataBeanList();
		if (list != null) {
			int count = list.size();

			// Entries beyond the eight tiles are ignored, and missing entries hide the remaining
			// slots. For example, 5 entries show themes through tools and hide item_rongtones,
			// fonts and emotions.
			if (count >= mItemViewIDs.length) {
				count = mItemViewIDs.length;
			} else {
				hideViews(count, mItemViewIDs.length);
			}

			for (int i = 0; i < count; ++ i) {
				ListDataBean temp = list.get(i);
				BigTopicItemView view = (BigTopicItemView)findViewById(mItemViewIDs[i]);
				// The tile is made visible even when its rebind is skipped below, so a tile hidden
				// by an earlier, shorter list comes back.
				view.setVisibility(View.VISIBLE);
				// The tag holds the bean last bound to this tile. If its image URL equals the new
				// entry's URL, the whole rebind is skipped and the tile keeps its old bean, title
				// and listener. A null old URL or a null new entry always rebinds.
				Object object = view.getTag();

				// 图片地址未变化时不再更新
				if (object != null && object instanceof ListDataBean) {
					ListDataBean bean = (ListDataBean)object;
					String imgUrl = bean.getImageURL();
					if (imgUrl != null && temp != null) {
						if (imgUrl.equals(temp.getImageURL())) {
							LogPrint.d("xs", "\u4e0d\u9700\u8981\u66f4\u65b0\uff1d" + imgUrl);
							continue;
						}
					}
				}

				view.setHomeManager(mHomeManager);
				view.updateView(temp);
				view.setOnClickListener(this);
				// onClick reads this tag, and the skip check above compares against it, so it must
				// be set after every rebind.
				view.setTag(temp);

				// The topic typeface is applied only for English; for other languages the typeface
				// is left untouched.
				if (MachineUtils.isEnglishlanguage(getContext())) {
					view.setTitleTypeface(mHomeManager.getTopicTitleTypeface(getContext()));
				}

			}
		}

		// app item
		BigTopicItemView view = (BigTopicItemView)findViewById(R.id.item_app);
		// item_app is not in mItemViewIDs, so it is bound here on every call from HomeManager's
		// bean rather than from itemBean. If HomeManager has no bean, the tile keeps its previous
		// content and tag.
		view.setOnClickListener(this);
		ListDataBean appliactionListDataBean = mHomeManager.getAppliactionListDataBean();
		view.setHomeManager(mHomeManager);
		if (appliactionListDataBean != null) {
			view.updateView(appliactionListDataBean);
			view.setTag(appliactionListDataBean);
		}
	}

	/**
	 * Hides slots from startIndex up to, but not including, endIndex.
	 */
	private void hideViews(int startIndex, int endIndex) {
		for (int i = startIndex; i < endIndex; ++ i) {
			findViewById(mItemViewIDs[i]).setVisibility(View.GONE);
		}
	}

	@Override
	public View getView() {
		View view = this;
		return view;
	}

	@Override
	public void onClick(View view) {
		NavigationManager nm = mHomeManager.getNavigationManager();

		// This may be null for the app tile when HomeManager never supplied a bean, and the
		// item_app case allows for that.
		ListDataBean bean = (ListDataBean)view.getTag();

		int id = view.getId();
		// Fixed tiles open their list by a fixed virtual id from GoMsgPushService.ListEnum,
		// whatever bean is bound. Only the app tile and unknown ids use the tag.
		switch (id) {
		case R.id.item_themes:
			nm.showTabBrowserFragment(
					getContext().getResources().getString(R.string.gomarket_gostore_theme),
					GoMsgPushService.ListEnum.LIST_THEME.mVirtualId);
			break;
		case R.id.item_wallpapers:
			nm.showTabBrowserFragment(
					getContext().getResources().getString(R.string.gomarket_gostore_wallpaper),
					GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId);
			break;
		case R.id.item_live_wallpapers:
			nm.showTabBrowserFragment(
					getContext().getResources().getString(
							R.string.gomarket_appgame_manage_dynamic_wallpaper),
					GoMsgPushService.ListEnum.LIST_LIVE_WALLPAPER.mVirtualId);
			break;
		case R.id.item_app:
			nm.showAppFragment(bean == null ? "App" : bean.getName());
			break;
		case R.id.item_tools:
			nm.showTabBrowserFragment(
					getContext().getResources().getString(
							R.string.gomarket_gostore_widget),
					GoMsgPushService.ListEnum.LIST_WIDGET.mVirtualId);
			break;
		case R.id.item_icons:
			nm.showTabBrowserFragment(
					getContext().getResources().getString(
							R.string.kittyplay_detail_icon),
					GoMsgPushService.ListEnum.LIST_ICON.mVirtualId);
			break;
		// These three open a screen that takes only the virtual id, with no title.
		case R.id.item_rongtones:
			nm.showOtherListFragment(GoMsgPushService.ListEnum.LIST_RING.mVirtualId);
			break;
		case R.id.item_fonts:
			nm.showOtherListFragment(GoMsgPushService.ListEnum.LIST_FONT.mVirtualId);
			break;
		case R.id.item_emotions:
			nm.showOtherListFragment(GoMsgPushService.ListEnum.LIST_EMOJI.mVirtualId);
			break;
		default:
			if (bean != null) {
				nm.showTabBrowserFragment(bean.getName(), bean.getRid());
			}
			break;
		}
	}

	/**
	 * These are lifecycle hooks required by IHomeContainer; this view holds nothing to pause,
	 * resume or free.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestory() {
	}

	@Override
	public void checkForUpdate(final long typeID) {
		// Fetches page 1 of the given type from the network. Only an answer with a root node
		// refills the tiles, and the URL check in updateViewImmediately keeps unchanged tiles from
		// reloading. Errors are not overridden, so the tiles keep what they show.
		KtpDataManager.getInstance().queryForClassifyDataFromNetWork(typeID, 1, 0,
				0, new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

					@Override
					public void onDataListner(KtpPageDataBean data) {
						super.onDataListner(data);

						if (data == null) {
							return;
						}

						ClassificationItemBean classify = data.getRootNode();
						if (classify != null) {
							LogPrint.d("KtpDataLoader", "\u5237\u65b0\u754c\u9762\u9996\u5c4f\u5e55=" + typeID);
							updateViewImmediately(classify);
						}

					}

				}, false);
	}

}
