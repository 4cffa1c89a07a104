package com.evrotia.kittyplay.model;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;

/** An album picked in a choice group, as its detail screen opens it. */
public class AlbumInfo extends AlbumItem {
}
