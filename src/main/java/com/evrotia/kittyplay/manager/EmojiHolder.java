/*
 * Grid row holder for emoji previews, adding nothing to BaseGridHolder.
 */
package com.evrotia.kittyplay.manager;

class EmojiHolder extends BaseGridHolder {
	public EmojiHolder(int width,int height) {
		super(width, height);
	}
}
