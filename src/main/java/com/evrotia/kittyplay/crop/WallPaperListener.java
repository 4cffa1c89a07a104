/*
 * A thread that compares the wallpaper manager's desired minimum size with the size BitmapUtil
 * computes for the context. It only logs what it finds and changes no setting.
 */
package com.evrotia.kittyplay.crop;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;

import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.LogPrint;

class WallPaperListener extends Thread
{

	public WallPaperListener( Context mContext )
	{
		this.mContext = mContext;
	}

	private Context mContext;

	@Override
	public void run()
	{
		WallpaperManager wPMManager = WallpaperManager.getInstance( mContext );
		if ( null != wPMManager )
		{
			int desiredminWidth = wPMManager.getDesiredMinimumWidth();
			int desiredminHeight = wPMManager.getDesiredMinimumHeight();

			int needWidth = BitmapUtil.getWallpaperWidth( mContext );
			int needHeight = BitmapUtil.getWallpaperHeight( mContext );

			LogPrint
					.e( "AAAB", "ACTION_WALLPAPER_CHANGED, desired(" + desiredminWidth + ", " + desiredminHeight
							+ ", will desire(" + needWidth + ", " + needHeight + ")" );

			// Equal sizes are logged as already matching; otherwise the needed size is logged for
			// the current orientation, but only when both computed values are nonzero.
			if ( needWidth == desiredminWidth && desiredminHeight == needHeight )
			{
				LogPrint.e( "AAAB", "the same desired dimensions." );
			}
			else if ( needWidth != 0 && needHeight != 0 )
			{
				Configuration config = mContext.getResources().getConfiguration();
				if ( config.orientation == Configuration.ORIENTATION_PORTRAIT )
				{
					LogPrint.e( "AAAB", "PORTRAIT: need suggestDesiredDimensions : " + needWidth + ", " + needHeight );
				}
				else
				{
					// The landscape message lists height before width.
					LogPrint.e( "AAAB", "need suggestDesiredDimensions : " + needHeight + ", " + needWidth );
				}
			}
		}
	}

}
