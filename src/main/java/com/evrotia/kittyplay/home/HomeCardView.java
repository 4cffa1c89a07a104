/*
 * Shows a titled card with a refresh control above a content layout of tiles from HomeCardAdapter.
 * updateView creates the adapter once from the list given at construction, then binds each
 * position, reusing the child already at that index or appending a new one. Tapping refresh
 * uploads a statistic and passes a runnable to MessageHandler. That runnable reads cached data for
 * this map id and sends it to mHandler, whose callback swaps the adapter's list and rebinds the
 * children the same way. The refresh listener is removed on detach and set again on attach.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.detail.DetailInfoView;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

public class HomeCardView extends LinearLayout implements
		IHomeContainer<ClassificationItemBean>, View.OnClickListener {

	private TextView mTitleView;
	/**
	 * These start empty and are filled by setStatisticsInfo; they are sent only with the
	 * refresh-click statistic.
	 */
	private String mTyepId = "";
	private String mAlgId = "";
	private String mIntId = "";

	private Context mContext;
	private NavigationManager mNavigationManager;
	private DetailsManager mDetailsManager;

	/** 猜你喜欢适配器 */
	private HomeCardAdapter mHomeCardAdapter;
	private ArrayList<ListDataBean> mBeanList;
	/** 总内容holder */
	private LinearLayout mContentLayout;
	/** 换一换按钮 */
	private View mRefreshView;
	/**
	 * Picks the cached-data key in getRefreshGuessData and is also sent with the refresh
	 * statistic.
	 */
	private int mMapId;

	private Handler mHandler;

	/**
	 * The XML constructor sets no list or managers. mBeanList is still null, so init
	 * hides the inflated content.
	 */
	public HomeCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initHandler();
	}

	public HomeCardView(Context context, NavigationManager navigationManager,
			DetailsManager detailsManager, ArrayList<ListDataBean> beanList,
			int mapid) {
		super(context);
		mContext = context;
		mNavigationManager = navigationManager;
		mDetailsManager = detailsManager;
		mBeanList = beanList;
		mMapId = mapid;
		init();
		initHandler();
	}

	public void setStatisticsInfo(String typeID, String algID, String intID) {
		mTyepId = typeID;
		mAlgId = algID;
		mIntId = intID;
	}

	private void init() {
		View view = View.inflate(getContext(), R.layout.home_cardview, this);
		// Inflating with this as the root returns this view, so the whole card is hidden when
		// there is no data.
		if (mBeanList == null || mBeanList.size() == 0) {
			view.setVisibility(View.GONE);
		}
		mTitleView = (TextView) findViewById(R.id.card_title_txt);
		mRefreshView = findViewById(R.id.card_title_operate);
		mRefreshView.setOnClickListener(this);
		mContentLayout = (LinearLayout) findViewById(R.id.card_content_layout);
	}

	public void setTitle(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			mTitleView.setText(text);
		}
	}

	public void setTitleColor(int color) {
		mTitleView.setTextColor(color);
	}

	@Override
	public void updateView(ClassificationItemBean model) {

		// The adapter is built only once; a later setBeanList on this view changes mBeanList but
		// not the list of an adapter that already exists.
		if (mBeanList != null && mHomeCardAdapter == null) {
			mHomeCardAdapter = new HomeCardAdapter(mContext, mBeanList,
					mNavigationManager, mDetailsManager);
		}
		if (mHomeCardAdapter == null) {
			return;
		}
		// The child at index i is passed as the convertView; when there is none, the new view is
		// appended, so children stay in position order.
		for (int i = 0; i < mHomeCardAdapter.getCount(); i++) {
			View convertView = mContentLayout.getChildAt(i);
			View view = mHomeCardAdapter.getView(i, convertView, mContentLayout);
			if (convertView == null) {
				mContentLayout.addView(view);
			}
		}

	}

	public void setBeanList(List<ListDataBean> list) {
		mBeanList = (ArrayList<ListDataBean>) list;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Refresh does nothing until updateView has created the adapter.
		if (id == R.id.card_title_operate && mHomeCardAdapter != null) {
			RealTimeStatisticsUtil.upLoadChangeClick(getContext(), mTyepId,
					mMapId + "", mAlgId, mIntId);
			MessageHandler.postRunnableConcurrently(new Runnable() {
				@Override
				public void run() {
					mHandler.obtainMessage(0, getRefreshGuessData()).sendToTarget();
				}
			});
		}
	}

	@Override
	public void onPause() {

	}

	private void initHandler() {
		// With no Looper given, the handler is bound to the constructing thread, so the rebinding
		// in handleMessage runs there.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (mHomeCardAdapter != null) {
					// A null result keeps the current list but still rebinds every tile.
					if (msg.obj != null) {
						// The adapter clears its old list first; at first that list is this view's
						// mBeanList, so this view's list is emptied as well.
						mHomeCardAdapter.setBeanList((List<ListDataBean>) msg.obj);
					}
					for (int i = 0; i < mHomeCardAdapter.getCount(); i++) {
						View convertView = mContentLayout.getChildAt(i);
						View view = mHomeCardAdapter.getView(i, convertView,
								mContentLayout);
						if (convertView == null) {
							mContentLayout.addView(view);
						}
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onDestory() {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Set again in onAttachedToWindow, so clicks are handled only while the view is attached.
		if (mRefreshView != null) {
			mRefreshView.setOnClickListener(null);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mRefreshView != null) {
			mRefreshView.setOnClickListener(this);
		}
	}

	public List<ListDataBean> getRefreshGuessData() {
		// The key is a fixed prefix plus the map id, e.g. map id 5 gives "key_resource_commond_5".
		ClassificationItemBean itemBean = KtpDataManager.getInstance()
				.getLocalData("key_resource_commond_" + mMapId);
		List<ListDataBean> list = itemBean.getListDataBeanList();
		return DetailInfoView.randomResCommondData(list);

	}

}
