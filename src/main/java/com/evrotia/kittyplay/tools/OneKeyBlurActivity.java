package com.evrotia.kittyplay.tools;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.evrotia.kittyplay.utils.AppUtils;
import com.kittyplay.ex.R;

import java.io.IOException;

/**
 * Started from its home-screen shortcut, it shows nothing: each start blurs the wallpaper one
 * step more (BlurState counts the steps), and the start after the strongest blur puts the clear
 * wallpaper, kept by TmpFileHelper, back.
 */
public class OneKeyBlurActivity extends Activity {
	private static final float BLUR_SCALE = 0.25f;

	public static void createWallpaperShortcut(Context context) {
		Intent intent = new Intent(context, OneKeyBlurActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		AppUtils.createShortcut(context, intent, context.getString(R.string.one_key_blur_shortcut),
				R.drawable.icon_blur);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BlurState state = new BlurState(this);
		TmpFileHelper clearWallpaper = new TmpFileHelper(this);
		WallpaperManager manager = WallpaperManager.getInstance(this);
		// The wallpaper is clear before the first step and after a restore: keep it.
		if (state.isPure() || state.isBlurCountZero()) {
			Drawable current = manager.getDrawable();
			if (current instanceof BitmapDrawable) {
				clearWallpaper.downFile(((BitmapDrawable) current).getBitmap());
			}
		}
		Bitmap wallpaper = BitmapFactory.decodeFile(clearWallpaper.getTmpPath());
		if (wallpaper != null) {
			if (state.isAbleToBlur()) {
				BlurHelper blur = new BlurHelper(wallpaper, BLUR_SCALE, state.isBlurCountFirst() ? 4 : 2);
				blur.blur();
				wallpaper = blur.getBluredBmp();
			}
			try {
				manager.setBitmap(wallpaper);
				state.increaseBlurTimes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
