/*
 * Drives one strip of similar icons: it requests icons similar to a source, shows them through
 * IconThumbAdapter and reports taps to an IconViewListener. It registers with the default EventBus
 * when constructed, so unregister must be called when the panel is discarded. The loading flag is
 * set before each request and cleared by either callback, which lets resume reload a strip that
 * came back empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.views.HorizontalListView;
import com.kittyplay.ex.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SimilarIconPanel implements ResultCallback, DataListener {

	private Context context;
	private View progressBar;
	private String sourceKey;
	private int sourceType;
	private int similarType;
	private HorizontalListView listView;
	IconViewListener listener;
	private boolean loading;
	IconThumbAdapter thumbAdapter;
	BaseData selectedData;

	public SimilarIconPanel(Context context, int similarType, int sourceType, String sourceKey) {
		this.context = context;
		this.similarType = similarType;
		this.sourceType = sourceType;
		this.sourceKey = sourceKey;
		EventBus.getDefault().register(this);
	}

	public View createView(ViewGroup parent) {
		FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.icon_detail_horizontal_list,
				parent, false);
		listView = (HorizontalListView) layout.findViewById(R.id.list_icon_detail);
		progressBar = layout.findViewById(R.id.progressbar);
		thumbAdapter = new IconThumbAdapter(context);
		listView.setAdapter(thumbAdapter);
		listView.setOnItemClickListener(new SimilarIconClickListener(this));
		loadSimilarIcons();
		return layout;
	}

	public void loadSimilarIcons() {
		loading = true;
		IconSimilarParams p = new IconSimilarParams();
		// sourceType is sent as the id; onEvent later replaces it with the selected item's id.
		p.id = sourceType;
		p.type = similarType;
		new IconSimilarRequest(context, this, this).setTag(p).execute();
	}

	public void setListener(IconViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDataLoaded(Object data) {
		loading = false;
		showIcons((ArrayList<?>) data);
	}

	@Override
	public void onResult(String tag, IdNamePair pair) {
		loading = false;
	}

	/**
	 * The page came back on screen: a strip whose icons did not come loads them again.
	 */
	public void resume() {
		if (!loading && thumbAdapter.getCount() == 0) {
			loadSimilarIcons();
		}
	}

	public void showIcons(ArrayList<?> items) {
		// A null list leaves the progress bar showing. An empty list hides the bar but adds
		// nothing, so resume will request again.
		if (items != null) {
			thumbAdapter.addItems(items);
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(EnabledHolder holder) {
		if (holder.enabled && selectedData != null) {
			int sid = selectedData.id;
			String key = selectedData.thumbKey;
			// The selected item and the source trade id and thumb key. Example: a source of 5 with
			// key A and a selection of 9 with key B become a strip entry 5 with key A and a source
			// 9 with key B.
			selectedData.id = sourceType;
			selectedData.thumbKey = sourceKey;
			sourceType = sid;
			sourceKey = key;
			thumbAdapter.notifyDataSetChanged();
		}
	}
}
