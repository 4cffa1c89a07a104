/*
 * A font item: BaseData plus a size.
 */
package com.evrotia.kittyplay.model.font;

import com.evrotia.kittyplay.model.BaseData;

public class Font extends BaseData {
	public int size;
}
