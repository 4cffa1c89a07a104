/*
 * A wallpaper item: BaseData plus its url.
 */
package com.evrotia.kittyplay.model.wallpaper;

import com.evrotia.kittyplay.model.BaseData;

public class Wallpaper extends BaseData {
	public String url;
}
