package com.evrotia.kittyplay.downloadmanager.imageLoad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 类描述: bitmap处理类
 * 可自定义开发根据下载的byte[] 流 获取自己想要的Bitmap对象
 */
public class DMAsyncNetBitmapOperator {

	/**
	 *<br>功能简述:根据下载的byte[] 流 获取自己想要的Bitmap对象
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param data
	 * @return
	 */
	public static Bitmap operateBitmap(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel and has no alpha. Example: 100x100 needs 20,000 bytes
		// instead of 40,000 with ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// data must be non-null.
		final Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return bm;
	}
}
