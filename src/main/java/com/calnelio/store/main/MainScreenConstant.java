/*
 * Shared constants for the main screen: two launcher package names, tab positions for the store
 * and game center pages, a message id and the default tab.
 */
package com.calnelio.store.main;

public class MainScreenConstant {
	
	public final static String PKGNAME_ZERO_LAUNCHER = "com.zeroteam.zerolauncher";
	public final static String PKGNAME_GO_LAUNCHER = "com.gau.go.launcherex";
	
	public final static int INDEX_RECOMMEND = 1;
	public final static int INDEX_APPS = 0;
	public final static int INDEX_GAMES = 2;
	public final static int INDEX_BEAUTY = 3;
	public final static int INDEX_MANAGER = 4;
	
	public final static int INDEX_GAMECENTER_RECOMMEND = 0;
	public final static int INDEX_GAMECENTER_TOPIC = 1;
	public final static int INDEX_GAMECENTER_CATEGORY = 2;
	public final static int INDEX_GAMECENTER_TOP = 3;
	
	/**
	 * Handled by BaseTabModuleMainLayout.handleMessage, where the value is the selected tab index.
	 */
	public final static int MSG_ID_PAGE_SELECTED = 1;
	
	/**
	 * The default tab is the recommend tab, index 1.
	 */
	public final static int DEFAULT_TAB_INDEX = INDEX_RECOMMEND;

}
