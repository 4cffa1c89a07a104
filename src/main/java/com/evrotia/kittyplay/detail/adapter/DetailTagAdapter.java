/*
 * Shows each tag of a detail page as a button. A click starts a TagManager request for that tag,
 * and its loading, result and error callbacks are forwarded to the DetailsManager. The constructor
 * flattens the id-to-name map into a name list for display and a name-to-id map for lookup. Each
 * button carries its position in its tag, so the shared onClick can find the name and then the id.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.TagManager;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailTagAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * item实际内容之外的padding宽
	 */
	public static final int ITEM_TEXT_PADDING_WIDTH = ScreenUtils.dip2px(8+8+6+6); // 单位: px
	private Context mContext;
	private ArrayList<String> mTagNameList = new ArrayList<String>();
	/**
	 * The reverse of mTagHashMap, from name to id. If two ids share a name, the later one in
	 * iteration order wins, and both buttons resolve to that id.
	 */
	private Map<String, String> mTagReverseHashMap = new HashMap<String, String>();

	private LayoutInflater mInflater;

	private NavigationManager mNavigationManager;
	private DetailsManager mDetailsManager;
	private Map<String, String> mTagHashMap;
	private int mType;
	private int mMapId;

	public DetailTagAdapter(Context c, Map<String, String> tagHashMap, NavigationManager navigationManager, int mapId, int type, DetailsManager detailsManager) {
		super();
		this.mContext = c;
		this.mTagHashMap = tagHashMap;
		this.mNavigationManager = navigationManager;
		this.mMapId = mapId;
		this.mType = type;
		this.mDetailsManager = detailsManager;
		mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		
		initTagInfoList();
	}

	public void initTagInfoList() {
		if(mTagHashMap != null) {
			// Order follows the map's key iteration order. Both collections are appended to and
			// never cleared, so a second call repeats every tag.
			for (String id : mTagHashMap.keySet()) {
				String name = mTagHashMap.get(id);
				mTagNameList.add(name);
				mTagReverseHashMap.put(name, id);
			}
		}
	}

	@Override
	public int getCount() {
		return null == mTagNameList ? 0 : mTagNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mTagNameList ? null : mTagNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.detail_tag_item, null);
			holder.mButton = (Button) convertView.findViewById(R.id.detail_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String str = (String) getItem(position);
		if (str != null) {
			holder.mButton.setText(str);
			// The position tag lets one listener, this adapter, serve every button.
			holder.mButton.setTag(position);
			holder.mButton.setOnClickListener(this);
		}

		return convertView;
	}

	class ViewHolder {
		Button mButton;
	}

	@Override
	public void onClick(View v) {
		// The tag is always set to a boxed position in getView before the listener is attached, so
		// the cast holds.
		int pos = (Integer) v.getTag();
		String name = mTagNameList.get(pos);
		String keyWord = mTagReverseHashMap.get(name);
		// Ids must be decimal integers. A non-numeric id throws NumberFormatException here.
		int tagId = Integer.parseInt(keyWord);
		// Every callback is forwarded to mDetailsManager, so it must be non-null by the time the
		// request reports back.
		TagManager.getInstance().start(mContext, mType, mMapId, tagId, name, new TagManager.TagCallback() {
			
			@Override
			public void showLoading(boolean show) {
				mDetailsManager.showLoading(show);
			}
			
			@Override
			public void showDetails(DetailDataBean ddb) {
				mDetailsManager.changeDetailView(ddb);
			}
			
			@Override
			public void requestSuccess(TagManager.TagBeanData data) {
				mDetailsManager.changeDetailView(data);
			}
			
			@Override
			public void requestError(VolleyError error) {
				mDetailsManager.errorDetailView(error);
			}
		});
		
	}
}
