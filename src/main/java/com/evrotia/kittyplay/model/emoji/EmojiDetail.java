/*
 * An emoji with its download address, uploader, upload time, download count, size and tags.
 */
package com.evrotia.kittyplay.model.emoji;

import com.evrotia.kittyplay.model.BaseData;

public class EmojiDetail extends BaseData {
	public String downloadUrl;
	public String uploader;
	public long uploadTime;
	public int downloadCount;
	public int size;
	public String[] tags;
}
