package com.evrotia.kittyplay.model;

import java.io.Serializable;

/** An item of any content type, as the list answers and the local records carry it. */
public class BaseData implements Serializable {
	public int id;
	public String name;
	public String title;
	public String description;
	/** The file or image address the server sends for the item. */
	public String source;
	public String imageUrl;
	public String previewUrl;
	/** Cache key of the item's thumbnail. */
	public String thumbKey;
}
