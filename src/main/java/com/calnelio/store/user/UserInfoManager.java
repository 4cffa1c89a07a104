/*
 * Keeps a per-device user profile: an entry count, four game-feature click flags and a derived
 * game-user flag, held in fields and mirrored in an XML file on external storage. The singleton
 * loads every value from the file once in its constructor; after that the getters read only the
 * fields, and each setter changes a field and then rewrites the whole file from all current
 * fields. Once two or more of the four click flags are set, the user is marked as a game user, and
 * this class never sets that mark back to false.
 */
package com.calnelio.store.user;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * <br>类描述:用户信息管理
 */
public class UserInfoManager {
    private static UserInfoManager sInstance;
    /**
     * SDCARD路径
     */
    private static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

    /**
     * 用户信息配置文件
     */
    private static final String PREFERENCE_FILE_USERINFO = SDCARD + File.separator + "AppCenter" +
            File.separator + "config" + File.separator + "userinfo.xml";
    
    /**
     * 进入次数
     */
    private static final String PREFERENCE_KEY_ENTER_TIMES = "number_of_enter_times";
    /**
     * 是否是游戏用户
     */
    private static final String PREFERENCE_KEY_IS_GAME_USER = "is_game_user";
    /**
     * 是否点击过游戏排行
     */
    private static final String PREFERENCE_KEY_GAME_RANK_CLICKED = "game_rank_clicked";
    /**
     * 是否点击过游戏分类
     */
    private static final String PREFERENCE_KEY_GAME_CATEGORY_CLICKED = "game_category_clicked";
    /**
     * 是否点击过任意顶部专题的"更多"
     */
    private static final String PREFERENCE_KEY_GAME_MORE_CLICKED = "game_more_clicked";
    /**
     * 是否点击过任意游戏的下载
     */
    private static final String PREFERENCE_KEY_GAME_DOWNLOAD_CLICKED = "game_download_clicked";
    
    public static final int USER_TYPE_GAMEUSER = 1;
    
	/**
	 * 上下文
	 */
    private Context mContext;

    /**
     * 进入次数
     */
    private int mEnterTimes = 0;
    /**
     * 是否是游戏用户
     */
    private boolean mIsGameUser = false;
    /**
     * 是否点击过游戏排行
     */
    private boolean mGame_RankClicked = false;
    /**
     * 是否点击过游戏分类
     */
    private boolean mGame_CategoryClicked = false;
    /**
     * 是否点击过任意顶部专题的"更多"
     */
    private boolean mGame_MoreClicked = false;
    /**
     * 是否点击过任意游戏的下载
     */
    private boolean mGame_DownloadClicked = false;
    
    /**
     * The first caller's context is kept; later calls return the same instance whatever context
     * they pass, until onDestroy clears it.
     */
    public static UserInfoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserInfoManager(context);
        }
        
        return sInstance;
    }
    
    /**
     * The next getInstance builds a new instance and reloads every value from the file.
     */
    public static void onDestroy() {
        sInstance = null;
    }
    
    private UserInfoManager(Context context) {
        mContext = context;
        // 初始数据
		String number_of_enter_times = readUserInfoValueByKey(mContext, PREFERENCE_KEY_ENTER_TIMES, "0");
		// Each read opens and scans the file from the start, so construction parses it six times;
		// a missing file or tag yields the default given.
		String is_game_user = readUserInfoValueByKey(mContext, PREFERENCE_KEY_IS_GAME_USER, "false");
		String game_rank_clicked = readUserInfoValueByKey(mContext, PREFERENCE_KEY_GAME_RANK_CLICKED, "false");
		String game_category_clicked = readUserInfoValueByKey(mContext, PREFERENCE_KEY_GAME_CATEGORY_CLICKED, "false");
		String game_more_clicked = readUserInfoValueByKey(mContext, PREFERENCE_KEY_GAME_MORE_CLICKED, "false");
		String game_download_clicked = readUserInfoValueByKey(mContext, PREFERENCE_KEY_GAME_DOWNLOAD_CLICKED, "false");
	
		// A non-numeric stored count throws NumberFormatException, which is caught, so the count
		// stays 0.
		try {
			mEnterTimes = Integer.valueOf(number_of_enter_times);
		} catch (Exception e) {
		}
		
		try {
			// Boolean.valueOf does not throw: any text other than "true" in any letter case, or
			// null, gives false.
			mIsGameUser = Boolean.valueOf(is_game_user);
		} catch (Exception e) {
		}
		
		try {
			mGame_RankClicked = Boolean.valueOf(game_rank_clicked);
		} catch (Exception e) {
		}
		try {
			mGame_CategoryClicked = Boolean.valueOf(game_category_clicked);
		} catch (Exception e) {
		}
		try {
			mGame_MoreClicked = Boolean.valueOf(game_more_clicked);
		} catch (Exception e) {
		}
		try {
		mGame_DownloadClicked = Boolean.valueOf(game_download_clicked);
		} catch (Exception e) {
		}
	}
    
    /**
     * 是否是新用户
     */
    public boolean getIsNewUser(Context context) {
        // A count of 0 or 1 is new, 2 or more is not; so the user is still new after the first
        // setEnterTimesPlus1 call.
        return getEnterTimes(context) <= 1;
    }
    
    /**
     * 获取进入次数
     */
    public int getEnterTimes(Context context) {
    	// The in-memory count, loaded at construction and raised only by setEnterTimesPlus1.
    	return mEnterTimes;
    }
    
    /**
     * 进入次数加1
     */
    public void setEnterTimesPlus1(Context context) {
    	// The file is built from the fields, so the increment must happen before the write.
    	++mEnterTimes;
        writeUserInfoValueByKey(context, PREFERENCE_KEY_ENTER_TIMES, String.valueOf(mEnterTimes));
    }
    
    /**
     * 是否是游戏用户
     */
    public boolean getIsGameUser(Context context) {
    	return mIsGameUser;
    }
    
    /**
     * 点击游戏排行
     */
    public void setGameRankClicked(Context context, boolean gameRankClicked) {
        // An unchanged value returns early with no file write and no game-user check; the other
        // three click setters follow the same pattern.
        if (mGame_RankClicked != gameRankClicked) {
            mGame_RankClicked = gameRankClicked;
        } else {
        	return;
        }
        writeUserInfoValueByKey(context, PREFERENCE_KEY_GAME_RANK_CLICKED, String.valueOf(mGame_RankClicked));
        // Runs after the write, so if this makes the user a game user a second full write follows.
        setIsGameUser(context);
    }
    
    /**
     * 点击游戏分类
     */
    public void setGameCategoryClicked(Context context, boolean gameCategoryClicked) {
        if (mGame_CategoryClicked != gameCategoryClicked) {
            mGame_CategoryClicked = gameCategoryClicked;
        } else {
        	return;
        }
        writeUserInfoValueByKey(context, PREFERENCE_KEY_GAME_CATEGORY_CLICKED, String.valueOf(mGame_CategoryClicked));
        setIsGameUser(context);
    }
    
    /**
     * 点击游戏任意顶部专题的"更多"
     */
    public void setGameMoreClicked(Context context, boolean gameMoreClicked) {
        if (mGame_MoreClicked != gameMoreClicked) {
            mGame_MoreClicked = gameMoreClicked;
        } else {
        	return;
        }
        writeUserInfoValueByKey(context, PREFERENCE_KEY_GAME_MORE_CLICKED, String.valueOf(mGame_MoreClicked));
        setIsGameUser(context);
    }
    
    /**
     * 点击任意游戏的下载
     */
    public void setGameDownloadClicked(Context context, boolean gameDownloadClicked) {
        if (mGame_DownloadClicked != gameDownloadClicked) {
        	mGame_DownloadClicked = gameDownloadClicked;
        } else {
        	return;
        }
        writeUserInfoValueByKey(context, PREFERENCE_KEY_GAME_DOWNLOAD_CLICKED, String.valueOf(mGame_DownloadClicked));
        setIsGameUser(context);
    }
    
    /**
     * 游戏用户：
     * 至少在[游戏tab.排行] [游戏tab.分类] [游戏顶部专题更多] [任意游戏下载]4个功能点中至少2个点名不同功能点，并没有规定在同一天访问,也不限访问次数
     */
    private void setIsGameUser(Context context) {
        // Once the flag is true this check is skipped, so clearing click flags later does not undo
        // it.
        if (!mIsGameUser) {
    		// Example: rank and download set gives a count of 2 and marks the user; rank alone
    		// gives 1 and leaves the flag false.
    		int functionClickedCount = 0;
    		if (mGame_RankClicked) {
    			functionClickedCount ++;
    		}
    		if (mGame_CategoryClicked) {
    			functionClickedCount ++;
    		}
    		if (mGame_MoreClicked) {
    			functionClickedCount ++;
    		}
    		if (mGame_DownloadClicked) {
    			functionClickedCount ++;
    		}
    		// 4个功能点中至少点过2个不同功能点即为游戏用户
            if (functionClickedCount >= 2) {
                mIsGameUser = true;
                writeUserInfoValueByKey(context, PREFERENCE_KEY_IS_GAME_USER, String.valueOf(true));
            }
        }
    }
    
	/**
	 * Returns the text of the first element anywhere in the file whose name equals key; any parse
	 * or I/O error is printed and the default returned.
	 */
	private String readUserInfoValueByKey(Context context, String key, String defaultValue) {
        try {
			File f = new File(PREFERENCE_FILE_USERINFO);
			if (!f.exists()) {
				return defaultValue;
			}
            
            XmlPullParser parser = Xml.newPullParser();
            // Opened before the inner try so its finally can close it; if opening throws, the
            // outer catch leads to the default.
            FileInputStream is = new FileInputStream(f);
            try {
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
						case XmlPullParser.START_TAG:
							if (key.equals(parser.getName())) {
								// nextText reads the element's text; returning here still runs the
								// finally that closes the stream.
								return parser.nextText();
							}
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The file content comes only from the six fields, not from key and value, so every write
     * stores all settings and callers must update the field first.
     */
    private void writeUserInfoValueByKey(Context context, String key, String value) {
        StringWriter writer = null;
        FileOutputStream fos = null;
        try {
            File f = new File(PREFERENCE_FILE_USERINFO);
            // 若文件不存在则必须创建
            if (!f.exists()) {
                // Creates the missing config directory chain before the file; a failure throws
                // into the catch below and nothing is written.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            // 重新写文件
            XmlSerializer xmlSerializer = Xml.newSerializer();

            // Serializing into memory first means the file is opened for writing only once the XML
            // is complete.
            writer = new StringWriter();

            xmlSerializer.setOutput(writer);
            // Declares UTF-8, the encoding the reader passes to the parser.
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag("", "Config");
            
            xmlSerializer.startTag("", PREFERENCE_KEY_ENTER_TIMES);
            xmlSerializer.text(String.valueOf(mEnterTimes));
            xmlSerializer.endTag("", PREFERENCE_KEY_ENTER_TIMES);
            
            xmlSerializer.startTag("", PREFERENCE_KEY_IS_GAME_USER);
            xmlSerializer.text(String.valueOf(mIsGameUser));
            xmlSerializer.endTag("", PREFERENCE_KEY_IS_GAME_USER);
            
            xmlSerializer.startTag("", PREFERENCE_KEY_GAME_RANK_CLICKED);
            xmlSerializer.text(String.valueOf(mGame_RankClicked));
            xmlSerializer.endTag("", PREFERENCE_KEY_GAME_RANK_CLICKED);
            
            xmlSerializer.startTag("", PREFERENCE_KEY_GAME_CATEGORY_CLICKED);
            xmlSerializer.text(String.valueOf(mGame_CategoryClicked));
            xmlSerializer.endTag("", PREFERENCE_KEY_GAME_CATEGORY_CLICKED);
            
            xmlSerializer.startTag("", PREFERENCE_KEY_GAME_MORE_CLICKED);
            xmlSerializer.text(String.valueOf(mGame_MoreClicked));
            xmlSerializer.endTag("", PREFERENCE_KEY_GAME_MORE_CLICKED);
            
            xmlSerializer.startTag("", PREFERENCE_KEY_GAME_DOWNLOAD_CLICKED);
            xmlSerializer.text(String.valueOf(mGame_DownloadClicked));
            xmlSerializer.endTag("", PREFERENCE_KEY_GAME_DOWNLOAD_CLICKED);
            
            xmlSerializer.endTag("", "Config");

            xmlSerializer.endDocument();
            
            // Opening the stream replaces any old content, so the file holds only this document,
            // e.g. a root Config element with one child per setting such as
            // <number_of_enter_times>3</number_of_enter_times>.
            fos = new FileOutputStream(f);
            fos.write(writer.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos is still null if an error happens before opening, so only an opened stream is
            // closed.
            if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
    }
}
