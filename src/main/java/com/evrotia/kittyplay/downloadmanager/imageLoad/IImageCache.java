package com.evrotia.kittyplay.downloadmanager.imageLoad;

import android.graphics.Bitmap;

/**
 * <br>类描述:
 * 图片内存缓存接口
 */
public interface IImageCache {
	/**
	 *<br>功能简述:缓存中添加图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgUrl 定义图片唯一标识<br>
	 * @param bitmap 若要用软引用，那么须先判断bitmap不为null<br>
	 */
	public void set(String imgUrl, Bitmap bitmap);

	/**
	 *<br>功能简述:缓存中获取指定唯一标识的图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgUrl
	 * @return 若是软引用，需判断其对应对象是否为NULL，否则返回NULL
	 */
	public Bitmap get(String imgUrl);

	/**
	 *<br>功能简述:清空缓存中所有图片
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	public void clear();

	/**
	 *<br>功能简述:根据唯一标识移除缓存中指定的图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgUrl
	 */
	public void remove(String imgUrl);

	/**
	 *<br>功能简述:回收某一个图片的缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgurl
	 */
	public void recycle(String imgurl);
}
