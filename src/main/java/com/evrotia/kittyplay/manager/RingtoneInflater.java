/*
 * Builds one ringtone row per child: a TextLinearLayout that shows the ringtone's name and size,
 * with a check mark driven by DownloadControl's delete selection. A recycled view is reused only
 * if its tag is a SingleTextHolder; otherwise a new row is inflated and its click and long-click
 * listeners are attached once. Because those listeners outlive any single bind, the row's group
 * and child positions travel on its KEY_GROUP and KEY_CHILD tags, which are rewritten on every
 * call.
 */
package com.evrotia.kittyplay.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.kittyplay.ex.R;

/**
 * 
 * <br>Title: 铃声布局填充器
 */
public class RingtoneInflater 
{
	protected LayoutInflater mInflater;
	protected KittyplayManagerAdapter mAdapter;
	
	public RingtoneInflater(LayoutInflater inflater, KittyplayManagerAdapter adapter) {
		mInflater = inflater;
		mAdapter = adapter;
	}
	
	
	public View getSingleTextView(final int groupPosition, final int childPosition, boolean islastChild, View convertView, ViewGroup parent) {
		SingleTextHolder holder = null;
		Object tag = null;
		if (convertView != null) {
			tag = convertView.getTag();
			// convertView may have been built by another inflater with a different holder type, so
			// reuse depends on the tag's type.
			if (tag instanceof SingleTextHolder) {
				holder = (SingleTextHolder) tag;
			}
		}
		if (holder == null) {
			holder = new SingleTextHolder();
			// The inflated root is cast to TextLinearLayout, so the layout's root element must be
			// that class.
			convertView = mInflater.inflate(R.layout.kittyplay_manager_list_linear_text_layout, null);
			holder.mLayout = (TextLinearLayout)convertView;
			holder.mLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (mAdapter.mClickListener != null) {
							// The group tag is read through toString and parseInt, while the child
							// tag is cast to Integer; any failure is logged and the click is
							// dropped.
							mAdapter.mClickListener.onChildClicked(v,
									Integer.parseInt(v.getTag(GridBaseInflater.KEY_GROUP).toString()),
									(Integer)v.getTag(GridBaseInflater.KEY_CHILD));
						}
					} catch (Exception e) {
						ExceptionUtils.printStackTrace(e);
					}
					
				}
			});
			holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					return DownloadControl.getInstance().onLongClickChild(v);
				}
			});
			convertView.setTag(holder);
		}
		
		// The tags are refreshed on each bind so a recycled row reports its current position when
		// clicked.
		holder.mLayout.setTag(GridBaseInflater.KEY_GROUP, groupPosition);
		// The adapter's child position for column 0 is both the click payload and the key looked
		// up in the delete list.
		Integer childPosHash = mAdapter.getChildPos(groupPosition, childPosition, 0);
		holder.mLayout.setTag(GridBaseInflater.KEY_CHILD, childPosHash);
		
		ImageView childDiver = (ImageView) convertView.findViewById(R.id.kittyplay_manager_text_child_divider);
		// Only rows in the group currently being deleted can appear checked; rows in every other
		// group are shown unchecked.
		boolean isDeleteGroup = (groupPosition == DownloadControl.getInstance().getmDeleteGroupIndex());
		if (isDeleteGroup) {
			if (DownloadControl.getInstance().getmChildDeleteList().contains(childPosHash)) {
				holder.mLayout.setCheckStatus(true);
				childDiver.setVisibility(View.INVISIBLE);
			} else {
				holder.mLayout.setCheckStatus(false);
				childDiver.setVisibility(View.VISIBLE);
			}
		} else {
			holder.mLayout.setCheckStatus(false);
			childDiver.setVisibility(View.VISIBLE);
		}
		if (!mAdapter.isDownloadType()) {
			holder.mLayout.hideChekBox();
		}
		// The cast assumes every child in a ringtone group is a RingDataBean.
		RingDataBean bean = (RingDataBean) mAdapter.getChild(groupPosition, childPosition, 0);
		holder.mLayout.getTitleTextView().setText(bean.getmName());
		holder.mLayout.getSizeTextView().setText(bean.getmSize());
		// The last child's divider is hidden whatever the check state set above.
		if (islastChild) {
			childDiver.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
