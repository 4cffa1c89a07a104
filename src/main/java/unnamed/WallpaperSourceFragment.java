/*
 * Shows the installed subject packages that can be picked as a wallpaper source, switching between
 * a progress view, an empty text and the list. reloadSubjects shows progress and starts
 * LoadSubjectsTask, which fills subjects and savedSelections and requests cover details. The reply
 * arrives in onDataLoaded or onResult, and both paths go through updateVisibility,
 * resetSourceIfMissing and the adapter. createView must run before any of these because it creates
 * the views and adapter and registers on the event bus, which onDetach undoes.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.WpChoiceTab;
import com.evrotia.kittyplay.model.subject.SubjectDetail;
import com.evrotia.kittyplay.ui.activity.drawer.WpSourceActivity;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class WallpaperSourceFragment implements ContentFragment, DataListener, ResultCallback,
		SubjectLifecycle {

	Activity activity;
	/**
	 * Filled by LoadSubjectsTask in step with savedSelections, so index i of both lists refers to
	 * the same package.
	 */
	ArrayList subjects;
	ArrayList savedSelections;

	private LinearLayout container;
	private View progressView;
	private TextView emptyView;
	private TextView moreView;
	private SubjectSourceAdapter adapter;
	private ListView listView;

	public WallpaperSourceFragment(Activity activity) {
		this.activity = activity;
		subjects = new ArrayList();
		savedSelections = new ArrayList();
	}

	@Override
	public View createView(ViewGroup parent) {
		View v = null;
		// With a parent, the view is inflated against it for its layout params and then added by
		// hand; without one it is inflated detached.
		if (parent != null) {
		    v = LayoutInflater.from(activity).inflate(
						R.layout.fragment_timingwallpaper_source_sp, parent, false);
			parent.addView(v);
		} else {
			v = LayoutInflater.from(activity).inflate(
					R.layout.fragment_timingwallpaper_source_sp, null);
		}
		container = (LinearLayout) v.findViewById(R.id.ll_timing_wallpaper_source_sp);
		moreView = (TextView) v.findViewById(R.id.tv_timing_wallpaper_source_sp_more);
		moreView.setOnClickListener(new MoreClickListener(this));
		adapter = new SubjectSourceAdapter(activity);
		listView = (ListView) v.findViewById(R.id.lv_timing_wallpaper_source_sp);
		listView.setAdapter(adapter);
		emptyView = (TextView) v.findViewById(R.id.tv_no_data);
		progressView = v.findViewById(R.id.progressbar);
		// initial state before any subjects are loaded
		updateVisibility(null);
		emptyView.setVisibility(View.GONE);
		
		EventBus.getDefault().register(this);
		
		return v;
	}

	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void reloadSubjects() {
		progressView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
		new LoadSubjectsTask(this).execute();
	}

	/**
	 * Reloads only when the subject tab is chosen, and only once createView has built the adapter.
	 */
	public void onEvent(TabChangeEvent event) {
		if (adapter != null) {
			if (event.index == WpChoiceTab.Subject.ordinal()) {
				reloadSubjects();
			}
		}
	}
	
	
	@Override
	public void onResult(String request, IdNamePair error) {
		// This path empties the list, and resetSourceIfMissing with null finds no match, so a
		// selected subject key is deselected.
		updateVisibility(null);
		resetSourceIfMissing(null);
		adapter.setItems(null);
	}

	@Override
	public void onDataLoaded(Object data) {
		setSubjects((ArrayList) data);
	}

	public void setSubjects(ArrayList subjectDetails) {
		if (subjectDetails != null) {
			// keep only the details the server answered (an empty entry has no package name),
			// giving each its saved key
			int count = subjects.size();
			// The reply must match the scanned list in length, e.g. 3 scanned packages need 3
			// details; entry i then takes savedSelections[i] as its key.
			if (subjectDetails.size() == count) {
				// Walking backward lets entries be removed by index without shifting those still
				// to visit; all three lists lose the same index together.
				for (int i = count - 1; i >= 0; i--) {
					SubjectDetail sd = (SubjectDetail) subjectDetails.get(i);
					if (sd.packageName != null) {
						sd.sourceKey = (String) savedSelections.get(i);
					} else {
						subjectDetails.remove(i);
						savedSelections.remove(i);
						subjects.remove(i);
					}
				}
			} else {
				// sizes differ, treat as no data
			    subjectDetails = null;
			}
		}
		updateVisibility(subjectDetails);
		resetSourceIfMissing(subjectDetails);
		adapter.setItems(subjectDetails);
	}

	private void updateVisibility(ArrayList list) {
		progressView.setVisibility(View.GONE);
		// A stored value of 2 forces the list and the more link visible even when empty; any other
		// value, 0 by default, picks the list or the empty text by content and hides the more
		// link.
		if (((Integer) PreferenceUtils.getPreference(
				activity,
				"timing_wallpaper_source_switcher",
				Integer.valueOf(0)))
				.intValue() == 2) {
			container.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			if (list != null && list.size() > 0) {
				container.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				container.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			moreView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * True for any non-null label other than the three built-in ones; such a label is matched
	 * against subject source keys.
	 */
	private boolean isCustomSource() {
		return (WpSourceActivity.selectedSource != null 
				&& !WpSourceActivity.selectedSource.equals("DOWNLOADED") 
				&& !WpSourceActivity.selectedSource.equals("FAVORITES")
				&& !WpSourceActivity.selectedSource.equals("SELECTED"));
	}
	
	/**
	 * When a subject key is selected but no listed subject carries it, posts a null-label event,
	 * the same event used elsewhere to deselect; built-in sources are left untouched.
	 */
	private void resetSourceIfMissing(ArrayList list) {
		if (isCustomSource()) {
			boolean matched = false;
			if (list != null && list.size() > 0) {
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					SubjectDetail sd = (SubjectDetail) iter.next();
					if (sd.sourceKey != null && sd.sourceKey.equals(WpSourceActivity.selectedSource)) {
						matched = true;
						break;
					}
				}
			}
			if (!matched) {
				LabelCount event = new LabelCount();
				event.label = null;
				EventBus.getDefault().post(event);
			}
		}
	}
	
}
