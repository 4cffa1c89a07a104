package com.evrotia.kittyplay.model.ringtone;

import com.evrotia.kittyplay.model.BaseData;

public class Ringtone extends BaseData {
	public String url;
	public int size;
	public int fileSize;
	/** A message tone rather than a ringtone. */
	public boolean isMessage;
	public boolean message;
	/** The path of the downloaded file. */
	public String local;
}
