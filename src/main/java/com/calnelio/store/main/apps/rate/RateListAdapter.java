/*
 * Shows ranked apps in rows and reacts to taps on them. appendApps passes each new page through
 * buildAppList, which drops entries without content info and rewrites the price text: installed
 * apps get the open label, and empty or "0" prices get the free label. The install and uninstall
 * callbacks keep that label in step with the device. They use packageIndexMap, the row of each app
 * sent to its details page, and originalPrices, the price saved before a row became open. Taps on
 * a row or its price button go through clickThrottle into handleAppClick.
 */
package com.calnelio.store.main.apps.rate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.statistics.AppChangedListener;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.util.category.CategoryLoader;
import com.calnelio.store.util.floatwindow.AppDetailsJumpUtil;
import com.calnelio.store.util.floatwindow.GoToGooglePlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.store.util.manager.AppUtils;

public class RateListAdapter extends BaseAdapter implements
		android.widget.AdapterView.OnItemClickListener ,AppChangedListener{
	private Context context;
	/**
	 * Rows shown, grown by appendApps. release sets it to null, after which getCount gives 0 and
	 * the install and uninstall callbacks return early.
	 */
	private List apps;
	private CategoryLoader categoryLoader;
	private Drawable sizeIcon;
	private Drawable downloadIcon;
    private int styleApp = 1;
    private int styleCategory = 2;
    private int styleRanking = 3;
    /**
     * Chooses the row layout and binding in getView. 1 is a ranked row; 2 is a row showing size
     * and download count; 3 is a ranked row with a download count. It is set by setListStyle,
     * which also loads the icons that styles 2 and 3 use.
     */
    private int listStyle = 1;
    private String sourceTag;
	private int moduleId;
	/**
	 * Maps a package name to its row position. It is filled when a not-yet-open app is sent to its
	 * details page, so onAppInstalled can find the row to switch to open.
	 */
	private Map packageIndexMap = new HashMap();
	/** Listed price of each package whose row was switched to open, restored on uninstall */
	private Map originalPrices = new HashMap();
	/**
	 * Shared by onItemClick and every PriceClickListener to drop repeated taps.
	 */
	QuickClickGuard clickThrottle = new QuickClickGuard();

	public RateListAdapter(Context context, CategoryLoader categoryLoader, String sourceTag, int moduleId)
	{
		this.context = context;
		this.apps = new ArrayList();
		this.categoryLoader = categoryLoader;
		this.sourceTag = sourceTag;
		this.moduleId = moduleId;
	}

	/**
	 * When the price text equals the open label, a tap launches the app. Otherwise the row is
	 * recorded in packageIndexMap and details are opened: through AppDetailsJumpUtil when the
	 * context is an Activity, through GoToGooglePlay otherwise. Each branch uploads its own
	 * statistic.
	 */
	final void handleAppClick(BaseRankListBean rankAppInfo, int position)
	{
		if (rankAppInfo != null) {
			Resources resources;
			// sourceTag must be an integer string, or Integer.valueOf throws. The statistic
			// position is one less, so tab "2" gives 1.
			int scource = Integer.valueOf(this.sourceTag).intValue() - 1;
			resources = this.context.getResources();
			int pos = scource;
			String openText = resources.getString(R.string.appcenter_trending_apps_open);
			if (rankAppInfo.getContentInfo() != null )
			{
				if (openText.equals(rankAppInfo.getContentInfo().getPrice()))
				{
					AppUtils.safeStartActivity(this.context, rankAppInfo.getContentInfo().getPkgName());
					BasicNormalOperationStatistic.uploadOpenAppOperationStatistic(this.context, pos, String.valueOf(this.moduleId), String.valueOf(rankAppInfo.getContentInfo().getMapId()), String.valueOf(6), Integer.valueOf(rankAppInfo.getContentInfo().getIsAd()));
				} else	{
					
					// Saved before leaving so that the install callback can update this row. A
					// later tap on another row for the same package replaces the position.
					this.packageIndexMap.put(rankAppInfo.getContentInfo().getPkgName(), Integer.valueOf(position));
					if (this.context instanceof Activity)
					{
						AppDetailsJumpUtil.gotoAppDetails((Activity)this.context, rankAppInfo.getContentInfo().getAdUrl(), rankAppInfo.getContentInfo().getDownUrl(), rankAppInfo.getContentInfo().getIsAd(), true);
						
					} else
					{
						GoToGooglePlay.gotoGoogleMarket(this.context, rankAppInfo.getContentInfo().getDownUrl(), true);
					}
					BasicNormalOperationStatistic.uploadDownloadClickedOperationStatistic(this.context, pos, rankAppInfo.getContentInfo().getPkgName(), String.valueOf(this.moduleId), String.valueOf(rankAppInfo.getContentInfo().getMapId()), String.valueOf(6), rankAppInfo.getContentInfo().getIsAd(), rankAppInfo.getContentInfo().getClickCallUrl(), rankAppInfo.getContentInfo().getInstallCallUrl());
				}
			}
		}

	}

	/**
	 * Returns a new list and skips entries with null content info, so positions in it can differ
	 * from newAppList.
	 */
	private List buildAppList(List newAppList)
	{
		List appList = new ArrayList();
		PackageManager packageManager = this.context.getPackageManager();
		int size = newAppList.size();
		for (int i = 0; i < size; i++)
		{
			BaseRankListBean appInfo = (BaseRankListBean)newAppList.get(i);
			if (appInfo.getContentInfo() != null)
			{
				PackageInfo packageInfo = null;
				try {
					// A package the device lacks throws NameNotFoundException, which leaves
					// packageInfo null and routes the entry to the price branch below.
					packageInfo = packageManager.getPackageInfo(
							appInfo.getContentInfo().getPkgName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (packageInfo != null) {
					// The listed price is saved first so that uninstall can restore it;
					// rememberPrice ignores a price that already equals the open label.
					rememberPrice(appInfo.getContentInfo().getPkgName(), appInfo.getContentInfo().getPrice());
					appInfo.getContentInfo().setPrice(this.context.getResources().getString(R.string.appcenter_trending_apps_open));
				} else {
					// Example: a price of "0" or "" becomes the free label, while a price such as
					// "1.99" is kept as listed.
					if ((TextUtils.isEmpty(appInfo.getContentInfo().getPrice())) || 
							(appInfo.getContentInfo().getPrice().equals("0"))) 
					{
						Resources resources = this.context.getResources();
						appInfo.getContentInfo().setPrice(resources.getString(R.string.appcenter_trending_apps_free));	
					}
				}

				appList.add(appInfo);

			}
		}

		return appList;
	}

	/**
	 * Drops references once the screen is gone. After this, getCount returns 0 and the install and
	 * uninstall callbacks return at once.
	 */
	public void release()
	{
		this.apps = null;
		this.categoryLoader = null;
		this.sizeIcon = null;
		this.downloadIcon = null;
	}

	/**
	 * Must be called before getView binds style 2 or 3 rows, because sizeIcon and downloadIcon are
	 * loaded only here.
	 */
	public void setListStyle(int style)
	{
        this.listStyle = style;
		Resources resources = this.context.getResources();
		this.sizeIcon = resources.getDrawable(R.drawable.appcenter_search_app_filesize_icon);
		this.downloadIcon = resources.getDrawable(R.drawable.appcenter_download_num);
	}

	public void appendApps(List newRateAppList)
	{
		this.apps.addAll(buildAppList(newRateAppList));
		// notifyDataSetChanged makes the list call getView for the new rows.
		super.notifyDataSetChanged();
	}

	@Override
	public void onAppInstalled(String packageName)
	{
		if ((this.packageIndexMap == null) || (this.apps == null))
			return;

		// Only apps sent to details from this list are tracked, and a stored position beyond the
		// list is ignored.
		Integer position = (Integer)this.packageIndexMap.get(packageName);

		if ((position == null) || (position.intValue() >= this.apps.size())) {
			return;
		}
		rememberPrice(packageName, ((BaseRankListBean)this.apps.get(position.intValue())).getContentInfo().getPrice());
		((BaseRankListBean)this.apps.get(position.intValue())).getContentInfo().setPrice(this.context.getResources().getString(R.string.appcenter_trending_apps_open));
		notifyDataSetChanged();
	}

	private void rememberPrice(String packageName, String price)
	{
		// The open label is never stored, so switching a row to open does not overwrite its saved
		// listed price.
		if (!this.context.getResources().getString(R.string.appcenter_trending_apps_open).equals(price)) {
			this.originalPrices.put(packageName, price);
		}
	}

	@Override
	public void onAppUninstalled(String packageName)
	{
		if (this.apps == null)
			return;
		int size = this.apps.size();
		// Only the first entry with this package is set back to its listed price ("free" if none).
		for (int i = 0; i < size; i++){
			if (((BaseRankListBean)this.apps.get(i)).getContentInfo().getPkgName()
					.equals(packageName)){
				String price = (String)this.originalPrices.get(packageName);
				if ((TextUtils.isEmpty(price)) || (price.equals("0"))) {
					price = this.context.getResources().getString(R.string.appcenter_trending_apps_free);
				}
				((BaseRankListBean)this.apps.get(i)).getContentInfo().setPrice(price);
				notifyDataSetChanged();
				break;
			}
		}

	}

	@Override
	public void onAppReplaced(String packageName)
	{
	}

	public int getCount()
	{
		return this.apps == null ? 0 : this.apps.size();
	}

	public Object getItem(int position)
	{
		return Integer.valueOf(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent)
	{	
		// A recycled row reuses the ViewHolder in its tag. A new row is inflated with the layout
		// for listStyle, and any value other than 2 uses the ranked row layout.
		ViewHolder holder ;
		if (convertView == null)
		{
			holder = new ViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			switch (this.listStyle) {
			case 1:
				convertView = inflater.inflate(
						R.layout.appcenter_app_rate_list_item, null);
				break;
			case 2:
				convertView = inflater.inflate(
						R.layout.appcenter_category_rate_list_item, null);
				break;
			case 3:
				convertView = inflater.inflate(
						R.layout.appcenter_app_rate_list_item, null);
				break;
			default:
				convertView = inflater.inflate(
						R.layout.appcenter_app_rate_list_item, null);

			}

			holder.logoView = (ImageView)convertView.findViewById(R.id.app_logo);
			holder.changeIconView = (ImageView)convertView.findViewById(R.id.app_change_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.app_title);
			holder.changeNumView = (TextView)convertView.findViewById(R.id.app_change_num);
			holder.downloadNumView = (TextView)convertView.findViewById(R.id.app_download_num);
			holder.priceView = (TextView)convertView.findViewById(R.id.app_price);
			holder.downloadIconView = (ImageView)convertView.findViewById(R.id.app_download_icon);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// The logo is requested at 56 dp, converted to pixels, for both width and height.
		float dimensionValue = 56;
		int widthRes = DrawUtil.dip2px(this.context, dimensionValue);
		Drawable dagrable ;
		// A new listener is made on every bind, so a recycled button points at the row and
		// position it now shows.
		holder.priceView.setOnClickListener(new PriceClickListener(this, (BaseRankListBean)this.apps.get(position), position));

		// The placeholder is set first so that a recycled row does not keep the previous app's
		// logo while this one is loaded by categoryLoader.
		holder.logoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_default_app));

		holder.logoView.setTag(((BaseRankListBean)this.apps.get(position)).getContentInfo().getIcon());
		this.categoryLoader.loadImage(holder.logoView, ((BaseRankListBean)this.apps.get(position)).getContentInfo().getIcon(), widthRes, widthRes);

		Resources resources;
		switch (this.listStyle) {
		case 1:
			// The rank number is one-based: position 0 shows as "1. name".
			holder.titleView.setText(position + 1 + ". " + ((BaseRankListBean)this.apps.get(position)).getContentInfo().getName());
			String change = Integer.toString(((BaseRankListBean)this.apps.get(position)).getRankingChange());

			// The change is signed: -3 shows the down icon with "3", 0 shows the ping icon with no
			// text, and 5 shows the up icon with "5".
			if (change.startsWith("-")) {
				holder.changeIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_app_down));
				holder.changeNumView.setText(change.substring(1));
			} else if (change.equals("0")) {
				holder.changeIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_app_ping));
				holder.changeNumView.setText("");
			} else {
				holder.changeIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_app_up));
				holder.changeNumView.setText(change);
			}
			holder.downloadNumView.setText(((BaseRankListBean)this.apps.get(position)).getContentInfo().getDownloadCountStr());
			break;
		case 2:
			holder.titleView.setText(((BaseRankListBean)this.apps.get(position)).getContentInfo().getName());
			holder.changeIconView.setImageDrawable(this.sizeIcon);
			holder.downloadIconView.setImageDrawable(this.downloadIcon);
			String size = ((BaseRankListBean)this.apps.get(position)).getContentInfo().getSize();
			String downnum = Integer.toString(((BaseRankListBean)this.apps.get(position)).getContentInfo().getDownloadCount());
			holder.changeNumView.setText(size);
			holder.downloadNumView.setText(downnum);
			break;
		case 3:
			holder.titleView.setText(position + 1 + ". " + ((BaseRankListBean)this.apps.get(position)).getContentInfo().getName());
			holder.downloadIconView.setImageDrawable(this.downloadIcon);
			String rankChange = Integer.toString(((BaseRankListBean)this.apps.get(position)).getRankingChange());

			if (rankChange.startsWith("-")) {
				holder.changeIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_app_down));
				holder.changeNumView.setText(rankChange.substring(1));
			} else if (rankChange.equals("0")) {
				holder.changeIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_app_ping));
				holder.changeNumView.setText("");
			} else {
				holder.changeIconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.appcenter_app_up));
				holder.changeNumView.setText(rankChange);
			}
			String downloadCount = Integer.toString(((BaseRankListBean)this.apps.get(position)).getContentInfo().getDownloadCount());
			holder.downloadNumView.setText(downloadCount);
			break;
		}

		 resources = this.context.getResources();
		// The button background follows the price text: the open label, the update label, or
		// anything else, including prices and the free label.
		if (((BaseRankListBean)this.apps.get(position)).getContentInfo().getPrice().equals(this.context.getResources().getString(R.string.appcenter_trending_apps_open)))
		{
			dagrable = resources.getDrawable(R.drawable.appcenter_bt_open_selector);
			holder.priceView.setBackgroundDrawable(dagrable);
		} else if (((BaseRankListBean)this.apps.get(position)).getContentInfo().getPrice().equals(this.context.getResources().getString(R.string.appcenter_trending_apps_update)))
		{
			dagrable = this.context.getResources().getDrawable(R.drawable.appcenter_app_update);
			holder.priceView.setBackgroundDrawable(dagrable);
		}
		else
		{
			dagrable = resources.getDrawable(R.drawable.appcenter_bt_free_selector);
			holder.priceView.setBackgroundDrawable(dagrable);
		}

		holder.priceView.setText(((BaseRankListBean)this.apps.get(position)).getContentInfo().getPrice());

		// Every row is forced to full width and 72 dp in height, whatever the inflated layout
		// says.
		float heightDimension = 72;
        int heightRes = DrawUtil.dip2px(this.context, heightDimension);
        AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(-1, heightRes);
		convertView.setLayoutParams(layoutParam);

		return convertView;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Throttled like PriceClickListener, but keyed by the adapter's hash code.
		if (this.clickThrottle.isQuickClick(hashCode()))
		{
			return;
		}
		// the list has a header view, so shift to the adapter position
		position--;
		// After the shift, the header (-1) and the footer fall outside apps and are ignored.
		if ((position >= this.apps.size()) || (position < 0))
		{
			return;
		}
		BaseRankListBean rankAppInfo = (BaseRankListBean)this.apps.get(position);
		handleAppClick(rankAppInfo, position);
	}
}
