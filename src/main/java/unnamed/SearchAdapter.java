package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.model.BannerInfo;
import com.evrotia.kittyplay.ui.views.SearchHistoryListView;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Expandable list of search sections, where a section's type selects its group view: 0 is popular
 * terms, 1 hot keywords, 2 history and 3 banner.
 */
class SearchAdapter extends BaseExpandableListAdapter {

	public ArrayList items;

	Context context;
	private SearchResultFragment fragment;
	private String[] popularTerms;
	ArrayList histories;
	private ArrayList bannerItems;
	private ArrayList adItems;
	private DisplayMetrics displayMetrics;
	private int bannerWidth;
	private int bannerHeight;
	
	private ImageLoader imageLoader;
	HotKeysPresenter banner;
	private FilterPanel filterPanel;

	public SearchAdapter(Context context, SearchResultFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		items = new ArrayList();
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Records the chosen banner as seen. Choosing the last banner in the list clears the record
	 * instead, so the next pick starts the rotation over.
	 */
	private BannerInfo chooseBanner(int i, int bannerSize, BannerInfo banner, String bannerFlag) {
		if (i == bannerSize - 1) {
			PreferenceUtils.removePreference(context, "search_banner_flag");
		} else {
			saveBannerFlag(banner.packageName, bannerFlag);
		}

		return banner;
	}

	private void saveBannerFlag(String pkg, String bannerFlag) {
		if (!TextUtils.isEmpty(bannerFlag)) {
			// Appends to the comma-separated record, so "a," plus package b gives "a,b,".
			bannerFlag += pkg + ",";
		} else {
			bannerFlag = pkg + ",";
		}
		PreferenceUtils.putPreference(context, "search_banner_flag",
				bannerFlag);
	}

	final void removeBannerGroup() {
		// Only the first banner section is removed. The break is required, because continuing a
		// for-each after remove throws ConcurrentModificationException.
		for (SearchSection localSearchElement : (ArrayList<SearchSection>) items) {
			if (localSearchElement.type == 3) {
				items.remove(localSearchElement);
				notifyDataSetChanged();
				break;
			}
		}
	}

	private void removePopularGroup() {
		for (SearchSection localSearchElement : (ArrayList<SearchSection>) items) {
			if (localSearchElement.type == 0) {
				items.remove(localSearchElement);
				notifyDataSetChanged();
				break;
			}
		}
	}

	private void removeHistoryGroup() {
		for (SearchSection localSearchElement : (ArrayList<SearchSection>) items) {
			if (localSearchElement.type == 2) {
				items.remove(localSearchElement);
				notifyDataSetChanged();
				break;
			}
		}
	}

	private void removeAdGroup() {
		for (SearchSection localSearchElement : (ArrayList<SearchSection>) items) {
			if (localSearchElement.type == 1) {
				items.remove(localSearchElement);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public SearchSection getItem(int paramInt) {
		return (SearchSection) items.get(paramInt);
	}
	
	// Picks a banner whose app is not installed and that was not shown yet;
	// shown package names are kept as a comma-separated preference.
	public BannerInfo pickUnseenBanner() {
		if (bannerItems != null && bannerItems.size() > 0) {
			String str = (String) PreferenceUtils.getPreference(context,
					"search_banner_flag", "");
			String[] arrayOfStr = null;
			// An empty record leaves the array null, so the first uninstalled banner is taken at
			// once.
			if (!TextUtils.isEmpty(str)) {
				arrayOfStr = str.split(",");
			}
			int bannerSize = bannerItems.size();
			int i = 0;
			for (int index = 0; index < bannerSize; index++) {
				BannerInfo banner = (BannerInfo) bannerItems.get(index);
				if (!AppUtils.isPackageInstalled(context, banner.packageName)) {
					if (arrayOfStr != null && arrayOfStr.length > 0) {
						// A match ends this loop early. The method returns only when the package
						// differs from every recorded entry.
						for (int j = 0; j < arrayOfStr.length
								&& !banner.packageName.equals(arrayOfStr[j]); j++) {
							if (j == arrayOfStr.length - 1) {
								return chooseBanner(index,
										bannerSize, banner, str);
							}
						}
						// This skips the counter and the last-index check, so if the last banner
						// is already seen, the loop ends and null is returned.
						continue;
					}
					return chooseBanner(index, bannerSize, banner, str);
				}
				// i counts the installed banners reached so far.
				i++;
				if (index == bannerSize - 1) {
					// This is reached only when the last banner is installed. If some banners are
					// not installed, all of them were already recorded, so the record restarts
					// with the first recorded package. arrayOfStr cannot be null here, because
					// with no record an uninstalled banner would have returned above.
					if (i != bannerSize) {
						PreferenceUtils.removePreference(context,
								"search_banner_flag");
						Iterator iterator = bannerItems.iterator();
						while (iterator.hasNext()) {
							BannerInfo next = (BannerInfo) iterator
									.next();
							if (next.packageName.equals(arrayOfStr[0])) {
								saveBannerFlag(next.packageName, null);
								return next;
							}
						}
						// No banner matches the first recorded entry, so the loop ends and null is
						// returned.
						continue;
					}
					// All banners are installed, so one is picked at random. With 3 banners d is
					// in [0, 3), giving index 0, 1 or 2.
					int k = bannerSize - 1;
					double d = Math.random() * (k + 1);
					return (BannerInfo) bannerItems.get((int) d);
				}
			}
		}
		return null;
	}

	public String getHistoryItem(int groupPosition, int childPosition) {
		SearchSection localSearchElement = getItem(groupPosition);
		// Children read the history list in reverse: with 3 entries, child 0 maps to index 2 and
		// child 2 to index 0.
		if (localSearchElement.type == 2
				&& childPosition < histories.size())
			return (String) histories.get(-1 + histories.size()
					- childPosition);
		return null;
	}

	public void setData(String[] tags, ArrayList histories, ArrayList bannerItems,
						ArrayList adItems)
	{
		// The popular and history sections are cleared only when both new lists are given.
		if ((tags != null) && (histories != null)) {
			popularTerms = null;
			this.histories = null;
			removePopularGroup();
			removeHistoryGroup();
		}
		String str1 = this.context.getString(R.string.search_popular_search_terms);
		String str2 = this.context.getString(R.string.search_history);
		if ((tags != null) && (tags.length > 0)) {
			popularTerms = tags;
			SearchSection localSearchElement1 = new SearchSection();
			// count holds a drawable resource id, which getGroupView draws as the group icon.
			localSearchElement1.count = R.drawable.ic_search_tag_group;
			localSearchElement1.title = str1;
			localSearchElement1.type = 0;
			// Popular terms always go first; history is appended after the existing sections.
			this.items.add(0, localSearchElement1);
		}
		if ((histories != null) && (histories.size() > 0)) {
			this.histories = histories;
			SearchSection localSearchElement2 = new SearchSection();
			localSearchElement2.count = R.drawable.ic_search_history_group;
			localSearchElement2.title = str2;
			localSearchElement2.type = 2;
			this.items.add(localSearchElement2);
		}
		// The banner section is added only when another section already exists, and it goes after
		// all of them.
		if ((bannerItems != null) && (bannerItems.size() > 0) && 
				(this.items != null) && (this.items.size() > 0)) {
			this.bannerItems = null;
			removeBannerGroup();
			this.bannerItems = bannerItems;
			SearchSection localSearchElement4 = new SearchSection();
			localSearchElement4.type = 3;
			this.items.add(localSearchElement4);
			imageLoader = ImageLoader.getInstance();
		}
		if ((adItems != null) && (adItems.size() > 0) && 
				(items != null)) {
			this.adItems = null;
			removeAdGroup();
			this.adItems = adItems;
			SearchSection localSearchElement3 = new SearchSection();
			localSearchElement3.type = 1;
			// The ad section goes right after popular terms when those come first, otherwise at
			// the top.
			if ((this.items.size() > 0) && (((SearchSection)this.items.get(0)).type == 0)) {
				this.items.add(1, localSearchElement3);
			} else {
				items.add(0, localSearchElement3);
			}
		}
		notifyDataSetChanged();
	}

	public int dpToPx(int paramInt) {
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP. At density 2.0, 19 dp gives 38 px, and the cast
		// truncates any fraction.
		return (int) TypedValue.applyDimension(1, paramInt, displayMetrics);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getHistoryItem(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Each group has at most one child, so ids come out as group*100; group 2 gives 200.
		return groupPosition * 100 + childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean paramBoolean, View convertView,
							 ViewGroup parent) {
		ListViewHolder localListViewHolder;
		View localView;
		// For an out-of-range group, convertView is returned unchanged and may be null.
		if (this.items.size() <= groupPosition)
			localView = convertView;
		else if (convertView == null) {
			localListViewHolder = new ListViewHolder();
			localView = LayoutInflater.from(this.context).inflate(
					R.layout.item_search_history_child_listview, parent,
					false);
			localListViewHolder.listView = (SearchHistoryListView) localView
					.findViewById(R.id.lv_search_history_child);
			// The single history child hosts a nested list whose adapter is built over the
			// histories list.
			localListViewHolder.adapter = new SearchHistoryAdapter(this.context,
					this.histories, this);
			localListViewHolder.listView
					.setAdapter(localListViewHolder.adapter);
			localView.setTag(localListViewHolder);
		} else {
			localView = convertView;
			localListViewHolder = (ListViewHolder) localView.getTag();
		}
		return localView;
	}

	public int getChildrenCount(int paramInt) {
		int i;
		// Only the history section has a child: one row holding the whole nested history list.
		if (((SearchSection) this.items.get(paramInt)).type == 2)
			i = 1;
		else
			i = 0;
		return i;
	}

	public Object getGroup(int paramInt) {
		return getItem(paramInt);
	}

	public int getGroupCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	public long getGroupId(int paramInt) {
		return paramInt;
	}

	public int getGroupType(int groupPosition) {
		return ((SearchSection) this.items.get(groupPosition)).type;
	}
	
	public int getGroupTypeCount()
	{
		// This must exceed every section type, because getGroupType returns the type itself; types
		// 0 to 3 fit.
		return 4;
	}
	

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
							 ViewGroup parent)
	{
		if (getGroupType(groupPosition) == 0) {
			if (convertView == null) {
				this.filterPanel = new FilterPanel(this.context,
						this.fragment);
				convertView = this.filterPanel.createView(parent);
				this.filterPanel.setTags(this.popularTerms);
				// Padding is 19, 10, 19 and 13 dp; the ad section below uses 23 dp at the bottom.
				int i = this.dpToPx(19);
				int j = this.dpToPx(10);
				int k = this.dpToPx(13);
				convertView.setPadding(i, j, i, k);
			} else if (this.filterPanel != null) {
				this.filterPanel.setTags(this.popularTerms);
			}
		} else if (getGroupType(groupPosition) == 1) {
			if (convertView == null) {
				this.banner = new HotKeysPresenter(this.context,
						this.fragment);
				convertView = this.banner.createView(parent);
				this.banner.setKeywords(this.adItems);
				int i = this.dpToPx(19);
				int j = this.dpToPx(10);
				int k = this.dpToPx(23);
				convertView.setPadding(i, j, i, k);
			} else if (this.banner != null) {
				this.banner.setKeywords(this.adItems);
			}
		} else if (getGroupType(groupPosition) == 2) {
			ResultViewHolder localResultViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_search_elv_group, parent, false);
				localResultViewHolder = new ResultViewHolder();
				localResultViewHolder.icon = ((ImageView) convertView
						.findViewById(R.id.iv_group_img));
				localResultViewHolder.titleText = ((TextView) convertView
						.findViewById(R.id.tv_group_title));
				localResultViewHolder.checkIcon = ((ImageView) convertView
						.findViewById(R.id.iv_group_delete_all));
				convertView.setTag(localResultViewHolder);
			} else {
				localResultViewHolder = (ResultViewHolder) convertView.getTag();
			}
			SearchSection localSearchElement = (SearchSection) this.items.get(groupPosition);
			if (localSearchElement.count != 0)
				localResultViewHolder.icon
						.setImageResource(((SearchSection) this.items.get(groupPosition)).count);
			if (!TextUtils.isEmpty(localSearchElement.title))
				localResultViewHolder.titleText.setText(localSearchElement.title);
			localResultViewHolder.checkIcon
					.setOnClickListener(new GroupDeleteListener(this, localSearchElement));
			// The history group is kept expanded, so its child list is always visible.
			if (!isExpanded) {
				fragment.historyList.expandGroup(groupPosition);
			}
		} else {
			ResultViewHolder localResultViewHolder;
			if (convertView == null) {
				localResultViewHolder = new ResultViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.search_banner, parent, false);
				localResultViewHolder.arrowIcon = ((ImageView) convertView
						.findViewById(R.id.iv_banner));
				localResultViewHolder.divider = convertView
						.findViewById(R.id.banner_action);
				int[] arrayOfInt = TabImageSizes.getSizeWithMargin(dpToPx(30));
				if ((arrayOfInt != null) && (arrayOfInt.length == 2)) {
					this.bannerWidth = arrayOfInt[0];
					this.bannerHeight = arrayOfInt[1];
				}
				convertView.setTag(localResultViewHolder);
			} else {
				localResultViewHolder = (ResultViewHolder) convertView
						.getTag();
			}

			// A banner is picked on every bind, and each pick updates the stored seen record.
			final BannerInfo localBanner = pickUnseenBanner();
			if (localResultViewHolder.arrowIcon != null
					&& localBanner != null) {
				localResultViewHolder.arrowIcon.getLayoutParams().height = this.bannerHeight;
				localResultViewHolder.arrowIcon.requestLayout();

				if (this.imageLoader == null) {
					this.imageLoader = ImageLoader.getInstance();
				}

				if (!TextUtils.isEmpty(localBanner.imageUrl)) {
					String str = ImageUrlResolver.buildSizedUrl(
							localBanner.imageUrl, this.bannerWidth);
					this.imageLoader.displayImage(
							localResultViewHolder.arrowIcon, str,
							this.bannerWidth, this.bannerHeight);

					// The click opens the store page only for a banner that has an image URL.
					localResultViewHolder.divider
							.setOnClickListener(new BannerClickListener(this, localBanner));
				}
			} else {
				// With no banner to show, the banner section removes itself and refreshes the
				// list.
				removeBannerGroup();
			}
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int paramInt1, int paramInt2) {
		return false;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
