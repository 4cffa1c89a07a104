package com.evrotia.kittyplay.ui.activity.drawer;

/**
 * One item of the download and collection managers: a record of the play provider (its id,
 * name, file and preview image, and how much of its file is downloaded).
 */
public class Type {

    public int id;
    public int typeId;
    public String name;
    public String path;
    public String imageUrl;
    public long totalSize;
    public long downloadedSize;
}
