/*
 * Lays out a list of ResolveInfo apps as rows of mLineNum cells, so one list position stands for a
 * row rather than an app. getView inflates a row, fills it with IconSingleView cells and binds
 * each cell through initView to the app at position * mLineNum + column. A tap on a cell's mask
 * stores that app as the current selection, lights the cell and tells the select listener. When
 * rows are rebound, initView redraws the highlight from the selected package. setDataSource
 * appends apps and refreshes the list.
 */
package com.evrotia.kittyplay.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyIconSingleAppsAdapter extends MyBaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private boolean mIsActive = true;
	private List<ResolveInfo> mDataSource = null;
	private Drawable mDefaultDrawable = null;
	/**
	 * Cells per row; getCount and getView divide and multiply by it, so it must not be zero.
	 */
	private int mLineNum = 4;
	
	private PackageManager mPackageManager = null;
	
	private ApplyIconSingleView.ApplayIconSingleListener mSelectAppListener;
	/**
	 * The cell last tapped; its background is cleared on the next tap.
	 */
	private TouchMaskRelativeLayout mCurrentOnClickView = null;
	/**
	 * The app bound to the last tapped cell; once any cell is tapped it stays set.
	 */
	private ResolveInfo mCureentAppResolveInfo = null;

	public ApplyIconSingleAppsAdapter(Context context, List<ResolveInfo> dataSource, int lineNum) {
		mContext = context;
		mDataSource = dataSource;
		mLineNum = lineNum;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPackageManager = mContext.getPackageManager();
	}

	@Override
	public void setDefaultIcon(Drawable defaultDrawable) {
		mDefaultDrawable = defaultDrawable;

	}
	
	public void setSelectAppListener(ApplyIconSingleView.ApplayIconSingleListener selectAppListener) {
		mSelectAppListener = selectAppListener;
	}

	@Override
	public int getCount() {
		if(mDataSource == null) {
			return 0;
		} else {
			// Row count is the ceiling of apps over cells per row: 10 apps at 4 per row gives 10 %
			// 4 = 2, so 10 / 4 + 1 = 3 rows, the last holding two apps.
			return mDataSource.size() % mLineNum != 0 ?
					mDataSource.size() / mLineNum + 1 :
					mDataSource.size() / mLineNum;
		}
	}

	@Override
	public Object getItem(int position) {
		ResolveInfo detailAppBean = null;
		try {
			if(mDataSource != null) {
				// Returns the first app of the row; the catch turns an out-of-range index into
				// null.
				detailAppBean = mDataSource.get(position * mLineNum);
			}
		} catch(Exception e) {}
		
		return detailAppBean;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if((position >= 0) && (mDataSource != null) && (position < mDataSource.size())) {
			FeatureViewHolder viewHolder = null;
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.gomarket_apps_mgr_theme_twocell, null);
				convertView.setOnClickListener(null);

				viewHolder = new FeatureViewHolder();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 1.0f;
				// Each cell gets equal weight, so the row splits its width evenly. Each cell is
				// inserted at its column index, so getRelativeLayout(i) matches column i. Sizing
				// is applied only if the adapter is active when the row is first inflated.
				for(int i = 0; i < mLineNum; i ++) {
					IconSingleView iconSingleView = new IconSingleView(mContext, mLineNum);
					viewHolder.addRelativeLayout(iconSingleView, i);
					((ViewGroup) convertView).addView(iconSingleView, params);
					
					iconSingleView.mMaskRel.setOnClickListener(mClickAppIconListener);
					if(mIsActive) {
						iconSingleView.resetSize(IconUtils.getInstance(mContext).getCellSize(mLineNum)[0], 
								IconUtils.getInstance(mContext).getCellSize(mLineNum)[1]);
					}
				}
				
				convertView.setTag(viewHolder);
			} else {
				// Recycled row: the cells and click listeners built above are reused as they are.
				viewHolder = (FeatureViewHolder) convertView.getTag();
			}
			
			// All cells are shown first because a recycled row may carry cells hidden for an
			// earlier, shorter row; initView hides the empty ones again.
			viewHolder.setVisibility();
			for (int i = 0; i < mLineNum; i++) {
				IconSingleView iconSingleView= viewHolder.getRelativeLayout(i);
				// Column i of row position maps to app position * mLineNum + i. In row 2 at 4 per
				// row with 10 apps, indexes 8 and 9 are filled, while 10 and 11 get null and go
				// invisible.
				int iconPosition = (position * mLineNum) + i;
				ResolveInfo detailAppBean = null;
				if (iconPosition < mDataSource.size()) {
					detailAppBean = mDataSource.get(iconPosition);
				}

				initView(iconSingleView, detailAppBean, position);
			}
		}
		
		return convertView;
	}
	
	private void initView(IconSingleView iconSingleView, ResolveInfo resolveInfo, int position) {
		if(resolveInfo == null) {
			iconSingleView.setVisibility(View.INVISIBLE);
		} else {
			iconSingleView.setVisibility(View.VISIBLE);
			// The click listener reads this tag back as the selected app.
			iconSingleView.mMaskRel.setTag(resolveInfo);
			
			// In inactive mode the default drawable is shown as a background instead of each app's
			// own icon.
			if(mIsActive) {
				iconSingleView.mIconImageView.setImageBitmap(null);
				iconSingleView.mIconImageView.setImageDrawable(null);
				iconSingleView.mIconImageView.setImageDrawable(AppUtils.getAppIconDrawable(mContext, mPackageManager, resolveInfo));
			} else {
				iconSingleView.mIconImageView.setImageBitmap(null);
				iconSingleView.mIconImageView.setBackgroundDrawable(mDefaultDrawable);
			}
			
			iconSingleView.mIconNameTextView.setText(AppUtils.getAppName(mContext, mPackageManager, resolveInfo));
			
			// The highlight follows the package, not the view. Because cells are recycled, a
			// reused cell showing another app is cleared and the cell for the selected package is
			// marked again. With no selection the background is left unchanged.
			if((mCureentAppResolveInfo != null) && (!mCureentAppResolveInfo.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName))) {
				iconSingleView.mMaskRel.setBackgroundDrawable(null);
			} else {
				if(mCureentAppResolveInfo != null){
					iconSingleView.mMaskRel.setBackgroundResource(R.drawable.gomarket_tab_press);
				}
			}
		}
	}

	@Override
	public void onActiveChange(boolean isActive) {
		mIsActive = isActive;
	}
	
	public ResolveInfo getmCureentAppResolveInfo() {
		return mCureentAppResolveInfo;
	}
	
	public void setDataSource(List<ResolveInfo> dataSource) {
		if(dataSource == null) {
			return;
		}
		if(mDataSource == null) {
			mDataSource = new ArrayList<ResolveInfo>();
		}
		mDataSource.addAll(dataSource);
		notifyDataSetChanged();
	}
	
	private View.OnClickListener mClickAppIconListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v instanceof TouchMaskRelativeLayout) {
				if(v.getTag() != null) {
					// Only one cell is lit at a time: the previous one is cleared before the
					// tapped one is marked.
					if(mCurrentOnClickView != null) {
						mCurrentOnClickView.setBackgroundDrawable(null);
					}
					
					TouchMaskRelativeLayout maskRel = (TouchMaskRelativeLayout) v;
					maskRel.setBackgroundResource(R.drawable.iconpagebg_light);
					mCurrentOnClickView = maskRel;
					// This is the tag set by initView; a cell that was never bound has no tag, and
					// the check above ignores the tap.
					mCureentAppResolveInfo = (ResolveInfo) mCurrentOnClickView.getTag();
					if(mSelectAppListener != null) {
						mSelectAppListener.selectAppListener();
					}
				}
			}
			
		}
		
	};
	
	/**
	 * View holder for one row of cells
	 *
	 */
	public class FeatureViewHolder {
		/**
		 * The row's cells in column order; the list is created by the first add.
		 */
		public List<IconSingleView> mRelativeLayoutList;
		
		public void addRelativeLayout(IconSingleView iconSingleView) {
			if(mRelativeLayoutList == null) {
				mRelativeLayoutList = new ArrayList<IconSingleView>();
			}
			
			mRelativeLayoutList.add(iconSingleView);
		}
		
		public void addRelativeLayout(IconSingleView iconSingleView, int position) {
			if(mRelativeLayoutList == null) {
				mRelativeLayoutList = new ArrayList<IconSingleView>();
			}
			
			// Inserting at a position shifts later entries, so cells must be added in ascending
			// column order, as getView does.
			mRelativeLayoutList.add(position, iconSingleView);
		}
		
		public IconSingleView getRelativeLayout(int position) {
			// An out-of-range column gives null rather than throwing.
			if((mRelativeLayoutList != null) && (mRelativeLayoutList.size() > position)) {
				return mRelativeLayoutList.get(position);
			}
			
			
			return null;
		}
		
		public void setVisibility() {
			if(mRelativeLayoutList != null) {
				for(IconSingleView view : mRelativeLayoutList) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
