/*
 * Hosts one search category page for a tab id and keyword. onCreateView reads the tab id, inflates
 * the layout and builds the matching LoadMoreListPage. onActivityCreated starts its first load,
 * setKeyword reruns its query and onStop hides it. When no tab id matches, page stays null and
 * each of these calls skips it.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

/**
 * 搜索标签下的各个分类子页面<br>
 * 如：搜索结果下的Wallpaper，Theme等
 */
public class SearchOneFragment extends BaseFragment {
	/** 当前页面的ID*/
	private int tabId;
	/** 搜索关键字 */
	private String keyword;

	/** 此页面的展示内容 */
	private LoadMoreListPage page;

	/**
	 * Runs after onCreateView has built the page, so loadOnce can start the first load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(page != null) {
			page.loadOnce();
		}
	}

	private void createPage(RelativeLayout layout) {
		BaseActivity activity = (BaseActivity)getActivity();
		
		// Chooses the page class by PrimaryTab id; an id with no branch leaves page null and the
		// layout empty.
		if (tabId == PrimaryTab.Wallpaper.getId()) {
			page = new WallpaperTabFragment(activity, keyword);
		}  else if (tabId == PrimaryTab.Livewp.getId()) {
			page = new LivewpPage(activity, keyword);
		}  else if (tabId == PrimaryTab.Theme.getId()) {
			page = new ThemeTabFragment(activity, keyword);
		} else if (tabId == PrimaryTab.Ringtone.getId()) {
			page = new RingtoneFragment(activity, keyword);
		} else if (tabId == PrimaryTab.Widget.getId()) {
			page = new WidgetTabFragment(activity, keyword);
		} else if (tabId == PrimaryTab.Icon.getId()) {
			page = new IconTabPage(activity, keyword);
		} else if (tabId == PrimaryTab.Subject.getId()) {
			page = new SubjectListFragment(activity, keyword);
		} else if (tabId == PrimaryTab.Emoji.getId()) {
			page = new EmojiListFragment(activity, keyword);
		}
		if (page != null) {
			page.createView(layout);
		}
	}

	/**
	 * 刷新页面
	 * @param keyword
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		// The page is hidden before its query changes.
		if(page != null) {
			page.onHidden();
			page.onQueryChanged(keyword);
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads the argument only while tabId is still 0, so a value that is already set is kept
		// when the view is rebuilt.
		if (tabId == 0) {
			tabId = getArguments().getInt("type_id");
		}
		
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_search_one, container, false);

		createPage(view);

		return view;
	}

	@Override
	public void onStop() {
		// The page is hidden before the superclass stop runs.
		if(page != null) {
			page.onHidden();
		}
		super.onStop();
	}
}
