/*
 * A ringtone with its uploader, upload time, download count and tags.
 */
package com.evrotia.kittyplay.model.ringtone;

public class RingtoneDetail extends Ringtone {
	public String uploader;
	public long uploadTime;
	public int downloadCount;
	public String[] tags;
}
