/*
 * Persists a list of base hot words to a text file in the app's private files directory, one word
 * per line, and reads it back. Saving empties or creates the file, then writes each string
 * followed by a line break. Reading returns the lines in file order. I/O errors are printed and
 * swallowed, so a failure leaves a partial file or a partial or empty list instead of throwing.
 */
package com.calnelio.store.search.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BaseHotWordsData {
	
	private static final String BASE_HOTWORDS_FILE = "basehotwords.txt";
	
	/**
	 * 保存热词基值列表到ROM中.
	 * baseList 持久保存到Rom中的基值热词列表
	 */
	public static void saveBaseHotWordsToROM(Context context, List<String> baseList){
        // An existing file is emptied first; a missing one is created.
        File savefile = new File(context.getFilesDir(), BASE_HOTWORDS_FILE);
        if (savefile.exists()) {
            FileWriter fw = null;
            try {
                fw = new FileWriter(savefile);
                fw.write("");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
                }
            }
        } else {
            try {
                savefile.createNewFile();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // If creation failed, the file is still absent and nothing is written.
        if (savefile.exists()) {
            BufferedWriter w = null;
            try {
                w = new BufferedWriter(new FileWriter(savefile));
                // A word containing a line break reads back as two entries, so "a\nb" returns as
                // "a" and "b". A null list throws NullPointerException out of the method once the
                // finally block has closed the writer.
                for (String key : baseList) {
                    w.write(key);
                    w.newLine();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (w != null) {
                    try {
						w.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
                }
            }
        }
	}
	
	/**
	 * 从ROM中读取热词基值列表.
	 */
	public static List<String> readBaseHotWordsFromROM(Context context){
		// Reading and writing both use the platform default charset.
		List<String> wordsBaseList = new ArrayList<String>();
		 File savefile = new File(context.getFilesDir(), BASE_HOTWORDS_FILE);
	        if (savefile.exists()) {
	            BufferedReader br = null;
	            try {
	                br = new BufferedReader(new InputStreamReader(new FileInputStream(savefile)));
	                String key = new String();
	                // readLine strips line terminators, so a file "x\ny\n" gives exactly ["x",
	                // "y"], with no trailing empty entry.
	                while ((key = br.readLine()) != null) {
	                	wordsBaseList.add(key);
	                }
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	                if (br != null) {
	                    try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	                }
	            }
	        } else {
	            // A missing file is created empty and an empty list is returned.
	            try {
	                savefile.createNewFile();
	            } catch (Exception e1) {
	                e1.printStackTrace();
	            }
	        }
		return wordsBaseList;
	}
}
