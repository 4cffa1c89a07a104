package com.evrotia.kittyplay.manager.tab;

/** Pages of the timing-wallpaper source picker, in their order: downloaded and collected, choice albums, topics. */
public enum WpChoiceTab {
	Local, Choice, Subject
}
