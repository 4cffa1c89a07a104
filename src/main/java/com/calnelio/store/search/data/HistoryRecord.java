/*
 * Keeps a most-recent-first list of search strings in memory and mirrors it to a text file in the
 * app's private files directory, one entry per line. The constructor loads the file.
 * handleHistoryRecord reorders and caps the list, saveHistoryRecordToROM writes it back, and
 * cleanUpHistoryRecords empties both copies. Changes made by handleHistoryRecord stay in memory
 * until a save call, and getInstance hands every caller one shared object.
 */
package com.calnelio.store.search.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;

public class HistoryRecord {

    /**
     * Created by the first getInstance call; later calls ignore their Context because the first
     * instance is kept.
     */
    private static HistoryRecord sInstance;

    /**
     * 搜索的历史纪录
     */
    private LinkedList<String> mSearchHistoryRecordList;

    /**
     * 历史纪录保存文件
     */
    private static final String HISTORY_RECORD_FILE = "record.txt";

    private Context mContext;

    public HistoryRecord(Context context) {
    	mSearchHistoryRecordList = new LinkedList<String>();
        mContext = context;
        // Loads saved entries right away, so a new object already reflects the file.
        readHistoryFromROM();
    }
    
    public static synchronized HistoryRecord getInstance(Context context) {
    	if (sInstance == null) {
    	    sInstance = new HistoryRecord(context);
    	}
        return sInstance;
    }
    
    /**
     * 得到搜索历史纪录列表
     * @return 搜索历史纪录列表
     */
    public LinkedList<String> getSearchHistoryList() {
    	// Returns the live list, not a copy, so a caller's edits change this history and what the
    	// next save writes.
    	return mSearchHistoryRecordList;
    }
    
    /**
     * 返回搜索记录是否为空
     * @return 为空返回true，否则返回false
     */
    public boolean isEmpty() {
    	return mSearchHistoryRecordList.isEmpty();
    }
    
    /**
     * 功能:从ROM 中获取历史纪录
     */
    public void readHistoryFromROM(){
        File file = new File(mContext.getFilesDir(), HISTORY_RECORD_FILE);
        if (file.exists()) {
            // Cleared first so a reload replaces entries instead of appending duplicates; if
            // reading fails midway, the lines read so far remain.
            mSearchHistoryRecordList.clear();
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line = new String();
                while ((line = in.readLine()) != null) {
                    mSearchHistoryRecordList.add(line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 功能:处理历史纪录
     * @param record 输入的搜索内容
     */
    public void handleHistoryRecord(String record){
        // record must not be null; trimming makes "  maps " and "maps" the same entry, and blank
        // input adds nothing.
        record = record.trim();
        if (TextUtils.isEmpty(record)) {
            return;
        }
        // Drops the oldest (last) entry only when a new record arrives at a list of exactly ten;
        // e.g. [a..j] plus "k" gives [k, a..i].
        if(mSearchHistoryRecordList.size() == 10 && !mSearchHistoryRecordList.contains(record)) {
        	mSearchHistoryRecordList.removeLast();
        }
        
        // The match is exact and case-sensitive. An existing record is removed so addFirst moves
        // it to the front rather than duplicating it; e.g. [a, b, c] plus "c" gives [c, a, b] and
        // the size is unchanged.
        if(mSearchHistoryRecordList.contains(record)) {
        	mSearchHistoryRecordList.remove(record);
        }
        
        mSearchHistoryRecordList.addFirst(record);
    }
    
    /**
     * 功能:保存历史纪录到ROM中
     */
    public void saveHistoryRecordToROM(){
        File file = new File(mContext.getFilesDir(), HISTORY_RECORD_FILE);
        if (file.exists()) {
            FileWriter fw = null;
            try {
                // A FileWriter opened without append empties the existing file.
                fw = new FileWriter(file);
                fw.write("");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null)
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        } else {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Checked again because createNewFile may have failed, and in that case nothing is
        // written.
        if (file.exists()) {
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(file));
                // Written in list order, newest first, so readHistoryFromROM restores the same
                // order.
                for (String record : mSearchHistoryRecordList) {
                    bw.write(record);
                    bw.newLine();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * 删除所有历史纪录
     */
    public void cleanUpHistoryRecords() {
    	// Memory is cleared even when no file exists; an existing file is truncated, not deleted.
    	mSearchHistoryRecordList.clear();
    	File file = new File(mContext.getFilesDir(), HISTORY_RECORD_FILE);
        if (file.exists()) {
            FileWriter fw = null;
            try {
                fw = new FileWriter(file);
                fw.write("");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null)
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }
    
    /**
     * 查找匹配的历史纪录
     * @param prefix 用户当前输入的内容
     * @return 匹配的历史纪录列表
     */
    public ArrayList<String> getHistoryMatchList(String prefix) {
    	ArrayList<String> matchResults = new ArrayList<String>();
    	for(String str : mSearchHistoryRecordList) {
    		// This is a case-insensitive substring test, not a prefix test: "MAP" matches "google
    		// maps". Results keep newest-first order, empty input matches every entry, and null
    		// input throws.
    		if(str.toLowerCase().contains(prefix.toLowerCase())) {
    		    matchResults.add(str);
    		}
    	}
    	return matchResults;
    }
}
