/*
 * Backs an expandable search list whose groups are SearchSection entries tagged by type: 0 for
 * popular terms, 1 for the hot-keyword panel, 2 for search history and 3 for one app banner.
 * setData adds and replaces these groups from the data it is given, and getGroupView draws each
 * type through FilterPanel, HotKeysPresenter, an inflated history header or a banner image.
 * History is the only group with a child: one row that hosts a nested list over the shared
 * histories list. Banners rotate through a comma-separated preference of package names that
 * pickUnseenBanner reads and chooseBanner updates.
 */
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

class SearchAdapter extends BaseExpandableListAdapter {

	/**
	 * Ordered groups; each element is a SearchSection, and its index is the group position the
	 * list view uses.
	 */
	public ArrayList items;

	Context context;
	private SearchResultFragment fragment;
	private String[] popularTerms;
	/**
	 * Shared with SearchHistoryAdapter and GroupDeleteListener; the newest entry is last, so
	 * children read it in reverse.
	 */
	ArrayList histories;
	private ArrayList bannerItems;
	private ArrayList adItems;
	private DisplayMetrics displayMetrics;
	/**
	 * Set from TabImageSizes when the first banner view is inflated; both stay 0 until then.
	 */
	private int bannerWidth;
	private int bannerHeight;
	
	private ImageLoader imageLoader;
	/**
	 * Presenter for the type-1 hot-keyword group, created with the first inflated type-1 view;
	 * only that latest instance is refreshed on rebinds.
	 */
	HotKeysPresenter banner;
	private FilterPanel filterPanel;

	public SearchAdapter(Context context, SearchResultFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		items = new ArrayList();
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Records the chosen banner so the next draw moves on, except for the last banner in the list,
	 * where the record is cleared so the rotation starts over. With 3 banners, choosing index 2
	 * clears the preference and choosing index 0 appends its package.
	 */
	private BannerInfo chooseBanner(int i, int bannerSize, BannerInfo banner, String bannerFlag) {
		if (i == bannerSize - 1) {
			PreferenceUtils.removePreference(context, "search_banner_flag");
		} else {
			saveBannerFlag(banner.packageName, bannerFlag);
		}

		return banner;
	}

	/**
	 * Appends the package and a trailing comma to the current record, so "a," plus b gives "a,b,";
	 * a null or empty record starts a new one.
	 */
	private void saveBannerFlag(String pkg, String bannerFlag) {
		if (!TextUtils.isEmpty(bannerFlag)) {
			bannerFlag += pkg + ",";
		} else {
			bannerFlag = pkg + ",";
		}
		PreferenceUtils.putPreference(context, "search_banner_flag",
				bannerFlag);
	}

	/**
	 * Removes only the first type-3 section, then stops at once; continuing a for-each after
	 * removing from the list would throw ConcurrentModificationException.
	 */
	final void removeBannerGroup() {
		for (SearchSection section : (ArrayList<SearchSection>) items) {
			if (section.type == 3) {
				items.remove(section);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Same single-removal pattern, for the popular-terms group.
	 */
	private void removePopularGroup() {
		for (SearchSection section : (ArrayList<SearchSection>) items) {
			if (section.type == 0) {
				items.remove(section);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Same single-removal pattern, for the history group.
	 */
	private void removeHistoryGroup() {
		for (SearchSection section : (ArrayList<SearchSection>) items) {
			if (section.type == 2) {
				items.remove(section);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Same single-removal pattern, for the hot-keyword group.
	 */
	private void removeAdGroup() {
		for (SearchSection section : (ArrayList<SearchSection>) items) {
			if (section.type == 1) {
				items.remove(section);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public SearchSection getItem(int position) {
		return (SearchSection) items.get(position);
	}
	
	// Picks a banner whose app is not installed and that was not shown yet;
	// shown package names are kept as a comma-separated preference.
	public BannerInfo pickUnseenBanner() {
		if (bannerItems != null && bannerItems.size() > 0) {
			String seenRecord = (String) PreferenceUtils.getPreference(context,
					"search_banner_flag", "");
			String[] seenPackages = null;
			if (!TextUtils.isEmpty(seenRecord)) {
				seenPackages = seenRecord.split(",");
			}
			int bannerSize = bannerItems.size();
			int installedCount = 0;
			for (int index = 0; index < bannerSize; index++) {
				BannerInfo banner = (BannerInfo) bannerItems.get(index);
				if (!AppUtils.isPackageInstalled(context, banner.packageName)) {
					if (seenPackages != null && seenPackages.length > 0) {
						// The loop stops early when the package equals a recorded entry; reaching
						// the last recorded entry without a match means the banner has not been
						// shown, so it is chosen.
						for (int j = 0; j < seenPackages.length
								&& !banner.packageName.equals(seenPackages[j]); j++) {
							if (j == seenPackages.length - 1) {
								return chooseBanner(index,
										bannerSize, banner, seenRecord);
							}
						}
						// A recorded, uninstalled banner skips the installed count, which is how
						// the end-of-list check below tells "all installed" apart from "all
						// recorded".
						continue;
					}
					return chooseBanner(index, bannerSize, banner, seenRecord);
				}
				// installedCount counts the installed banners reached so far.
				installedCount++;
				if (index == bannerSize - 1) {
					// This is reached only when the last banner is installed. If some banners are
					// not installed, all of them were already recorded, so the record restarts
					// with the first recorded package. seenPackages cannot be null here, because
					// with no record an uninstalled banner would have returned above.
					if (installedCount != bannerSize) {
						PreferenceUtils.removePreference(context,
								"search_banner_flag");
						Iterator iterator = bannerItems.iterator();
						while (iterator.hasNext()) {
							BannerInfo next = (BannerInfo) iterator
									.next();
							if (next.packageName.equals(seenPackages[0])) {
								saveBannerFlag(next.packageName, null);
								return next;
							}
						}
						// If no banner matches the first recorded package, the loop ends here and
						// null is returned with the record already cleared.
						continue;
					}
					// All banners are installed, so one is picked at random. With 3 banners
					// randomIndex is in [0, 3), giving index 0, 1 or 2.
					int lastIndex = bannerSize - 1;
					double randomIndex = Math.random() * (lastIndex + 1);
					return (BannerInfo) bannerItems.get((int) randomIndex);
				}
			}
		}
		// Null when there are no banners or none could be chosen; getGroupView then removes the
		// banner group.
		return null;
	}

	/**
	 * Children read histories from the end, so childPosition 0 is the last element; with 5
	 * entries, childPosition 1 gives index 3. Returns null for any other group type or a child
	 * position past the end.
	 */
	public String getHistoryItem(int groupPosition, int childPosition) {
		SearchSection section = getItem(groupPosition);
		if (section.type == 2
				&& childPosition < histories.size())
			return (String) histories.get(-1 + histories.size()
					- childPosition);
		return null;
	}

	public void setData(String[] tags, ArrayList histories, ArrayList bannerItems,
						ArrayList adItems)
	{
		// Old popular and history groups, and their data, are cleared only when both tags and
		// histories are passed in.
		if ((tags != null) && (histories != null)) {
			popularTerms = null;
			this.histories = null;
			removePopularGroup();
			removeHistoryGroup();
		}
		String popularTitle = this.context.getString(R.string.search_popular_search_terms);
		String historyTitle = this.context.getString(R.string.search_history);
		if ((tags != null) && (tags.length > 0)) {
			popularTerms = tags;
			SearchSection popularSection = new SearchSection();
			popularSection.count = R.drawable.ic_search_tag_group;
			popularSection.title = popularTitle;
			popularSection.type = 0;
			// Popular terms always go to the top, while history is appended after the existing
			// groups.
			this.items.add(0, popularSection);
		}
		if ((histories != null) && (histories.size() > 0)) {
			this.histories = histories;
			SearchSection historySection = new SearchSection();
			historySection.count = R.drawable.ic_search_history_group;
			historySection.title = historyTitle;
			historySection.type = 2;
			this.items.add(historySection);
		}
		// A banner group is added only when at least one other group already exists, and it
		// replaces any earlier banner group at the end of the list.
		if ((bannerItems != null) && (bannerItems.size() > 0) && 
				(this.items != null) && (this.items.size() > 0)) {
			this.bannerItems = null;
			removeBannerGroup();
			this.bannerItems = bannerItems;
			SearchSection bannerSection = new SearchSection();
			bannerSection.type = 3;
			this.items.add(bannerSection);
			imageLoader = ImageLoader.getInstance();
		}
		if ((adItems != null) && (adItems.size() > 0) && 
				(items != null)) {
			this.adItems = null;
			removeAdGroup();
			this.adItems = adItems;
			SearchSection adSection = new SearchSection();
			adSection.type = 1;
			// The hot-keyword group goes right after the popular group when that group is first,
			// otherwise at the top; [popular, history] becomes [popular, hot keys, history].
			if ((this.items.size() > 0) && (((SearchSection)this.items.get(0)).type == 0)) {
				this.items.add(1, adSection);
			} else {
				items.add(0, adSection);
			}
		}
		// One redraw after all groups are in place, even if nothing changed.
		notifyDataSetChanged();
	}

	public int dpToPx(int dp) {
		// At density 2.0, 19 dp gives 38 px, and the cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getHistoryItem(groupPosition, childPosition);
	}

	/**
	 * Distinct while a group has fewer than 100 children; only history has a child, so group 3
	 * child 0 gives 300.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * 100 + childPosition;
	}

	/**
	 * The single history child is one row holding a SearchHistoryListView with its own adapter
	 * over histories; a recycled row keeps the adapter it already has. When groupPosition is past
	 * the end, convertView is returned as given, which may be null.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {
		ListViewHolder holder;
		View view;
		if (this.items.size() <= groupPosition)
			view = convertView;
		else if (convertView == null) {
			holder = new ListViewHolder();
			view = LayoutInflater.from(this.context).inflate(
					R.layout.item_search_history_child_listview, parent,
					false);
			holder.listView = (SearchHistoryListView) view
					.findViewById(R.id.lv_search_history_child);
			holder.adapter = new SearchHistoryAdapter(this.context,
					this.histories, this);
			holder.listView
					.setAdapter(holder.adapter);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListViewHolder) view.getTag();
		}
		return view;
	}

	/**
	 * Only history groups expand, and always to exactly one child row.
	 */
	public int getChildrenCount(int groupPosition) {
		int childCount;
		if (((SearchSection) this.items.get(groupPosition)).type == 2)
			childCount = 1;
		else
			childCount = 0;
		return childCount;
	}

	public Object getGroup(int groupPosition) {
		return getItem(groupPosition);
	}

	public int getGroupCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public int getGroupType(int groupPosition) {
		return ((SearchSection) this.items.get(groupPosition)).type;
	}
	
	/**
	 * Must cover the four type values returned by getGroupType, because the list recycles a view
	 * only within the same type.
	 */
	public int getGroupTypeCount()
	{
		return 4;
	}
	

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
							 ViewGroup parent)
	{
		// Popular group: a FilterPanel is created with the first view, and a recycled view only
		// gets the current terms.
		if (getGroupType(groupPosition) == 0) {
			if (convertView == null) {
				this.filterPanel = new FilterPanel(this.context,
						this.fragment);
				convertView = this.filterPanel.createView(parent);
				this.filterPanel.setTags(this.popularTerms);
				// Padding of 19, 10 and 13 dp, which is 38, 20 and 26 px at density 2.0.
				int sidePadding = this.dpToPx(19);
				int topPadding = this.dpToPx(10);
				int bottomPadding = this.dpToPx(13);
				convertView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
			} else if (this.filterPanel != null) {
				this.filterPanel.setTags(this.popularTerms);
			}
		} else if (getGroupType(groupPosition) == 1) {
			// Hot-keyword group: same create-once pattern, with a larger bottom padding of 23 dp.
			if (convertView == null) {
				this.banner = new HotKeysPresenter(this.context,
						this.fragment);
				convertView = this.banner.createView(parent);
				this.banner.setKeywords(this.adItems);
				int sidePadding = this.dpToPx(19);
				int topPadding = this.dpToPx(10);
				int bottomPadding = this.dpToPx(23);
				convertView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
			} else if (this.banner != null) {
				this.banner.setKeywords(this.adItems);
			}
		} else if (getGroupType(groupPosition) == 2) {
			ResultViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_search_elv_group, parent, false);
				holder = new ResultViewHolder();
				holder.icon = ((ImageView) convertView
						.findViewById(R.id.iv_group_img));
				holder.titleText = ((TextView) convertView
						.findViewById(R.id.tv_group_title));
				holder.checkIcon = ((ImageView) convertView
						.findViewById(R.id.iv_group_delete_all));
				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}
			SearchSection section = (SearchSection) this.items.get(groupPosition);
			// A count of 0 means no icon resource, so a recycled view keeps its old icon.
			if (section.count != 0)
				holder.icon
						.setImageResource(((SearchSection) this.items.get(groupPosition)).count);
			if (!TextUtils.isEmpty(section.title))
				holder.titleText.setText(section.title);
			// A new listener is bound on each draw and tied to this section, so the delete icon
			// clears the history and drops this group.
			holder.checkIcon
					.setOnClickListener(new GroupDeleteListener(this, section));
			// History is kept open: a collapsed draw expands the group at once through the
			// fragment's list.
			if (!isExpanded) {
				fragment.historyList.expandGroup(groupPosition);
			}
		} else {
			ResultViewHolder holder;
			if (convertView == null) {
				holder = new ResultViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.search_banner, parent, false);
				holder.arrowIcon = ((ImageView) convertView
						.findViewById(R.id.iv_banner));
				holder.divider = convertView
						.findViewById(R.id.banner_action);
				// The banner size is worked out from a 30 dp margin once per inflated view; if the
				// helper gives no two-element result, the earlier size (or 0) is kept.
				int[] imageSize = TabImageSizes.getSizeWithMargin(dpToPx(30));
				if ((imageSize != null) && (imageSize.length == 2)) {
					this.bannerWidth = imageSize[0];
					this.bannerHeight = imageSize[1];
				}
				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView
						.getTag();
			}

			// A banner is picked on every draw, so each rebind may show a different banner and
			// update the stored record.
			final BannerInfo bannerInfo = pickUnseenBanner();
			if (holder.arrowIcon != null
					&& bannerInfo != null) {
				holder.arrowIcon.getLayoutParams().height = this.bannerHeight;
				holder.arrowIcon.requestLayout();

				if (this.imageLoader == null) {
					this.imageLoader = ImageLoader.getInstance();
				}

				if (!TextUtils.isEmpty(bannerInfo.imageUrl)) {
					// Requests an image sized to the banner width, then loads it into the banner
					// with the stored width and height.
					String sizedUrl = ImageUrlResolver.buildSizedUrl(
							bannerInfo.imageUrl, this.bannerWidth);
					this.imageLoader.displayImage(
							holder.arrowIcon, sizedUrl,
							this.bannerWidth, this.bannerHeight);

					// The banner becomes clickable only when it has an image URL.
					holder.divider
							.setOnClickListener(new BannerClickListener(this, bannerInfo));
				}
			} else {
				// With nothing to show, the banner group removes itself, which triggers another
				// redraw.
				removeBannerGroup();
			}
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
