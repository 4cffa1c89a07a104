/*
 * A single icon with its download address, uploader, upload time, download count and size.
 */
package com.evrotia.kittyplay.model.icon;

import com.evrotia.kittyplay.model.BaseData;

public class IconDetail extends BaseData {
	public String downloadUrl;
	public String uploader;
	public long uploadTime;
	public int downloadCount;
	public int size;
}
