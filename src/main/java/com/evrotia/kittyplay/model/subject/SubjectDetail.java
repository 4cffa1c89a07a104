package com.evrotia.kittyplay.model.subject;

import java.util.ArrayList;

/** A topic with its wallpaper and ringtone groups. */
public class SubjectDetail extends Subject {
	public String packageName;
	public String cover;
	public String coverUrl;
	public String shareUrl;
	public String sourceKey;
	public String tag;
	public ArrayList wallpapers;
	public ArrayList ringtones;
}
