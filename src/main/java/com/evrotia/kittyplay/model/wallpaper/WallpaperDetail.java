/*
 * A wallpaper with what its detail screen reads: the download address, package, path, category,
 * country, uploader, counts, size, width and height, tags, its album's id, name and cover, and
 * three info texts.
 */
package com.evrotia.kittyplay.model.wallpaper;

public class WallpaperDetail extends Wallpaper {
	public String downloadUrl;
	public String packageName;
	public String path;
	public String detail;
	public String category;
	public String country;
	public String label;
	public String uploader;
	public long uploadTime;
	public int downloadCount;
	public int size;
	public int width;
	public int height;
	public String[] tags;
	public int albumId;
	public String albumName;
	public String albumCover;
	public String albumCoverSource;
	public String primaryInfo;
	public String secondaryInfo;
	public String extraInfo;
}
