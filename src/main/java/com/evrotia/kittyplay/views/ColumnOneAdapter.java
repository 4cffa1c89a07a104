/*
 * Binds a one-column list of ListDataBean rows whose info bean is a RingInfoBean, showing name,
 * size and a play control. On every bind the play control is reset to the play icon and given a
 * new listener. It also gets a new MusicPlayerTask keyed by the ring's map id and listen URL, and
 * the listener is registered with the shared MusicPlayerManager. Then only the row the manager is
 * currently playing switches to loading or progress. Each row's view id is set to its position,
 * and the adapter itself is the row click listener.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.music.MusicPlayView;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.music.MusicPlayerTask;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.kittyplay.ex.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ColumnOneAdapter extends BaseNumColumnAdapter<ListDataBean> {

	public ColumnOneAdapter(Context context, List<ListDataBean> classificationDataBeanList, ViewGroup group) {
		super(context, classificationDataBeanList, group);
		// A one-pixel divider height is handed to the base column adapter.
		setDividerHeight(1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.column_one_adapter_layout, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.mNameView = (TextView) view.findViewById(R.id.column_one_adapter_name);
			holder.mSizeView = (TextView) view.findViewById(R.id.column_one_adapter_size);
			holder.mMusicPlayView = (MusicPlayView) view.findViewById(R.id.music_play);
			view.setTag(holder);
			// The listener is attached once per inflated view; rebinding a recycled view keeps it.
			view.setOnClickListener(this);
		}
		// Set on every bind because a recycled view moves to a new position, so the view id always
		// holds the row's current index.
		view.setId(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		ListDataBean listDataBean = mListDataBeanList.get(position);
		if (listDataBean != null) {
			BaseInfoBean baseInfoBean = listDataBean.getInfoBean();
			if (baseInfoBean instanceof RingInfoBean) {
				RingInfoBean ringInfoBean = (RingInfoBean) baseInfoBean;
				holder.mNameView.setText(ringInfoBean.getName());
				holder.mSizeView.setText(ringInfoBean.getSize());
				// Resetting to the play icon first clears any loading or progress state left on a
				// recycled view by another ring.
				holder.mMusicPlayView.showPlay();
				holder.mMusicPlayView.setmIMusicPlayerListener(holder.mMusicPlayView.createMusicPlayerListener());
				holder.mMusicPlayView.setmTask(new MusicPlayerTask(ringInfoBean.getMapID(), ringInfoBean.getListenloadurl()));
				// The listener is passed inside a WeakReference, so that reference by itself does
				// not keep the row's listener alive.
				MusicPlayerManager.getInstance(mContext).addWRIMusicPlayerListener(new WeakReference<>(holder.mMusicPlayView.getmIMusicPlayerListener()));
				// Only the row whose map id matches the manager's mirrors player status. Any other
				// status keeps the play icon.
				if(ringInfoBean.getMapID() == MusicPlayerManager.getInstance(mContext).getmMapId()){
					// 当前播放的铃声：根据播放器状态显示加载或进度
					switch (MusicPlayerManager.getInstance(mContext).getmPlayerStatus()) {
					case MusicPlayerManager.SPLAYER_STATUS_LOADING:
						holder.mMusicPlayView.showLoading();
						break;
					case MusicPlayerManager.SPLAYER_STATUS_START:
						holder.mMusicPlayView.showProgress();
						break;
					default:
						break;
					}
				}
			}
		}
		return view;
	}

	@Override
	public View obtainView(int dataIndex, View view) {
		// Returns null; rows for this adapter are built in getView above.
		return null;
	}

	static class ViewHolder {
		TextView mNameView;
		TextView mSizeView;
		MusicPlayView mMusicPlayView;
	}
}
