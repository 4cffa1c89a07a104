/*
 * Lays a flat bean list out as rows of mNumColumns cells. Each adapter row is a horizontal
 * LinearLayout holding one subclass view per column, with divider ImageViews between the cells.
 * getCount turns the data count into a row count, getRealPostion maps a row and column to a data
 * index, and getView either builds a row or rebinds the children of a recycled one through
 * obtainView. Cells past the end of the data are filled with the last item but made invisible.
 * Clicks go through onClick, which passes the cell's data index to the host ListView's or
 * ZrcListView's item-click listener.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrotia.kittyplay.protocol.BaseDataBean;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * <br>类描述: 子类只需要实现obtainView，多列排布自动处理
 * @param <T>
 */

public abstract class BaseNumColumnAdapter<T extends BaseDataBean> extends BaseListDataPageAdapter<T> implements View.OnClickListener {
	protected ViewGroup mListView = null;
	/**
	 * With auto fill on, a partial last row is counted; with it off, items beyond the last full
	 * row are not shown.
	 */
	private boolean mAutoFilled = true;// 默认向后填充

	private int mNumColumns = 1; // listview 列数
	private int mHorizontalSpacing = 0; // item 间隔
	protected int mPaddingLeft = 0; //左间距
	protected int mPaddingRight = 0; //右间距
	private int mDivider = R.drawable.divider_drawable;
	private static final String DIVIDER_VIEW_TAG = "divider_view_tag";
	
	/**
	 * When set, this replaces the default row-major mapping from row and column to data index.
	 */
	private IGetRealPostionListner mGetRealPostionListner;
	
	public interface IGetRealPostionListner {
		public int getRealPostion(int numColumns, int position, int currentColumn);
	}
	
	public BaseNumColumnAdapter(Context context, List<T> listDataBeanList, ViewGroup listView) {
		super(context, listDataBeanList);
		mListView = listView;
		
	}
	
	@Override
	public int getCount() {
		// Rows are data items divided by columns, which must be above zero. For example, 7 items
		// in 3 columns give 3 rows with auto fill (7 % 3 = 1) and 2 rows without it.
		int mCount = 0;
		if (mAutoFilled) {// 默认向后填充
			if (getDataCount() % mNumColumns != 0) {
				mCount = getDataCount() / mNumColumns + 1;
			} else {
				mCount = getDataCount() / mNumColumns;
			}
		} else {
			mCount = getDataCount() / mNumColumns;
		}
		return mCount;
	}
	
	public int getDataCount() {
		return mListDataBeanList.size();
	}
	
	/**
	 * <br>功能简述:设置每行显示数量 默认为 1 
	 * @param columnNum
	 */
	public void setNumColumns(int columnNum) {
		// Recycled rows keep their old cell count, because rebinding walks the existing children
		// rather than the current column count.
		mNumColumns = columnNum;
	}
	
	/**
	 * <br>功能简述:获取当前的列数
	 * @return
	 */
	public int getNumColumns() {
		return mNumColumns;
	}

	/**
	 * <br>功能简述:图标间距
	 * @param width
	 */
	public void setHorizontalSpacing(int width) {
		// Pixel width of each divider ImageView placed between cells.
		mHorizontalSpacing = width;
	}

	/**
	 * <br>功能简述:
	 * <br>注意:
	 * 1.设置分割线的图片，在不同的模式下分割线图片都有可能不一样，所以这里提供接口来修改
	 */
	public void setHorizontalDivider(int id) {
		mDivider = id;
	}

	/**
	 * <br>功能简述:不起作用
	 * @param height
	 */
	@Deprecated
	public void setVerticalSpacing(int height) {
	}

	/**
	 * <br>功能简述:设置内容距左侧的间距
	 * @param width
	 */
	public void setPaddingLeft(int width) {
		mPaddingLeft = width;
	}

	/**
	 * <br>功能简述:设置内容距右侧的间距
	 * @param width
	 */
	public void setPaddingRight(int width) {
		mPaddingRight = width;
	}

	/**
	 * <br>功能简述:获取view 填充
	 * @param dataIndex 数据值
	 * @param view 可复用的view，为null时需新建
	 * @return
	 */
	public abstract View obtainView(final int dataIndex, View view);

	/**
	 * 得到item的视图
	 */
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		if (convertview == null) {
			LinearLayout numColumnLayout = (LinearLayout) mInflater.inflate(R.layout.base_num_column_adapter_layout, null);
			numColumnLayout.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
			
			for (int i = 0; i < mNumColumns; i++) {
				//真实位置
				int realPostion = getRealPostion(mNumColumns, position, i);
				int currentPostion = realPostion;
				// An out-of-range cell reuses the last item so obtainView always gets a valid
				// index; an empty list would give -1, which is moved to 0 below.
				if (currentPostion >= mListDataBeanList.size()) {
					//越界时用最后一个数据填充
					currentPostion = mListDataBeanList.size() - 1;
				}

				if (currentPostion == -1) {
					currentPostion = 0;
				}

				View realView = obtainView(currentPostion, null);
				// A zero width with weight 1 splits the space left after the fixed-width dividers
				// evenly among the cells.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				
				realView.setLayoutParams(layoutParams);
				numColumnLayout.addView(realView);
				onPostObtainView(numColumnLayout, realView, position);
				if (i != mNumColumns - 1) {//不是最后一列，后面加分割线
					ImageView imageView = new ImageView(mContext);
					LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(mHorizontalSpacing, LinearLayout.LayoutParams.MATCH_PARENT);
					imageView.setImageResource(mDivider);
					numColumnLayout.addView(imageView, imageViewParams);
					imageView.setVisibility(View.VISIBLE);
				} 
					
				// Visibility is based on the unclamped index, so filler cells stay INVISIBLE but
				// keep their space and the row stays aligned. For example, with 7 items and 3
				// columns, row 2 maps to 6, 7 and 8; cells 7 and 8 show item 6's data but are
				// hidden.
				if (realPostion < mListDataBeanList.size()) {
					realView.setVisibility(View.VISIBLE);
				} else {
					realView.setVisibility(View.INVISIBLE);
				}
				// The view id carries the data index that onClick reads back.
				realView.setId(realPostion);
				realView.setOnClickListener(this);
			}
			convertview = numColumnLayout;
		} else {
			if (convertview instanceof LinearLayout) {
				final LinearLayout numColumnLayout = (LinearLayout) convertview;
				int count = numColumnLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					// Children alternate cell, divider, cell, so odd children are dividers and
					// even child i is column i / 2. Dividers are reset to visible first, and a
					// hidden cell then hides the divider just before it.
					if ((i % 2) != 0) {//处理分割线
						View oneView = numColumnLayout.getChildAt(i);
						if (null != oneView) {
							oneView.setVisibility(View.VISIBLE);
						}
						continue;
					}

					//真实位置
					int realPostion = getRealPostion(mNumColumns, position, i / 2);
					int currentPostion = realPostion;
					if (currentPostion >= mListDataBeanList.size()) {
						//越界时用最后一个数据填充
						currentPostion = mListDataBeanList.size() - 1;
					}

					if (currentPostion == -1) {
						currentPostion = 0;
					}

					View realView = numColumnLayout.getChildAt(i);
					// The return value is ignored on this path, so subclasses must rebind the
					// passed view in place.
					obtainView(currentPostion, realView);
					if (realPostion < mListDataBeanList.size()) {
						realView.setVisibility(View.VISIBLE);
					} else {
						realView.setVisibility(View.INVISIBLE);
						if (i != 0) {
							View dividerView = numColumnLayout.getChildAt(i - 1);
							if (null != dividerView) {
								dividerView.setVisibility(View.INVISIBLE);
							}
						}
					}
					realView.setId(realPostion);
					realView.setOnClickListener(this);
					onPostObtainView(numColumnLayout, realView, position);
				}
			}
		}
		return convertview;
	}
	
	protected int getRealPostion(int numColumns, int position, int currentColumn) {
		int currentPostion =  0;
		if (mGetRealPostionListner != null) {
			currentPostion = mGetRealPostionListner.getRealPostion(numColumns, position, currentColumn);
		} else {
			// Row-major mapping: for example, row 2 with 3 columns at column 1 gives 7. A negative
			// result is clamped to 0.
			currentPostion = position * numColumns + currentColumn;//真实位置
			if (currentPostion <= 0) {
				currentPostion = 0;
			}
				
		}
		return currentPostion;
	} 

	@Override
	public void onClick(View v) {
		// The id set in getView holds the data index, which is passed as both position and id.
		int position = v.getId();
		onItemClick(mListView, v, position, position);
	}
	
	/**
	 * Performs item click by calling
	 * {@link AdapterView.OnItemClickListener#onItemClick}.
	 * 
	 * @param view The view within the AdapterView that was clicked (this
	 *            will be a view provided by the adapter)
	 * @param position The position of the view in the adapter
	 * @param id The row id of the item that was clicked
	 */
	private void onItemClick( ViewGroup listView, View view, int position, long id) {
		// Does nothing without a host view, and dispatches only to ListView or ZrcListView hosts.
		if (mListView == null) {
			return;
		}
		
		if (listView instanceof ListView ) {
			final ListView realListView = (ListView) listView;
			final AdapterView.OnItemClickListener listener = realListView.getOnItemClickListener();
			if (listener != null) {
				listener.onItemClick(realListView, view, position, id);
			}
		}
		if (listView instanceof ZrcListView ) {
			final ZrcListView realListView = (ZrcListView) listView;
			final ZrcListView.OnItemClickListener listener = realListView.getOnItemClickListener();
			if (listener != null) {
				listener.onItemClick(realListView, view, position, id);
			}
		}
	}

	/**
	 * <br>功能简述:如果是自动填充，不足的部分需要填充透明
	 * @param mAutoFilled
	 */
	public void setAutoFilled(boolean mAutoFilled) {
		this.mAutoFilled = mAutoFilled;
	}
	
	/**
	 * Hook called after each cell is built or rebound, with the row layout and the adapter row
	 * position.
	 */
	protected void onPostObtainView(View numColumnLayout, View view, int position) {}
	
	public ViewGroup getListView() {
		return mListView;
	}
	
	public void setGetRealPostionListner(IGetRealPostionListner getRealPostionListner) {
		this.mGetRealPostionListner = getRealPostionListner;
	}
	
	/**
	 * Forwarded only when the host is a ListView or ZrcListView; for any other host it does
	 * nothing.
	 */
	public void setDividerHeight(int dividerHeight) {
		if (mListView instanceof ListView) {
			((ListView) mListView).setDividerHeight(dividerHeight);
		}
		if (mListView instanceof ZrcListView) {
			((ZrcListView) mListView).setDividerHeight(dividerHeight);
		}
	}

}
