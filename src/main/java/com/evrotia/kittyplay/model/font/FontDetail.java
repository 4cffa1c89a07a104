package com.evrotia.kittyplay.model.font;

/** A font with what applying it needs: the FlipFont package and the system limits. */
public class FontDetail extends Font {
	public int type;
	public String downloadUrl;
	public String packageName;
	public String md5;
	public long mapId;
	public long fontId;
	public int limited;
	public int maxSdk;
	public int flipMaxSdk;
	public int flipDownloadType;
	public String flipPackageName;
	public String uploader;
	public long uploadTime;
	public int downloadCount;
	public String[] sources;
}
