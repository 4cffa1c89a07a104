/*
 * Changes the device wallpaper once per handled intent, taking the next image from one of three
 * sources: locally saved paths from PlayRecords, an online URL list, or a URL list stored under a
 * superpage name. Rotation progress lives in one serialized state file holding a path, two URL
 * lists and two indices, always written and read in that fixed order. Remote images are downloaded
 * on demand into files named by URL hash, obeying a wifi-only preference with a fallback to images
 * already on disk. For the SELECTED source a choice request refreshes the online list at most once
 * a day, and both of its callbacks start a ChoiceTask thread.
 */
package com.evrotia.kittyplay.manager.timingwallpaper;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import com.evrotia.kittyplay.database.PlayRecords;

import unnamed.DataListener;
import unnamed.IdNamePair;
import unnamed.ImageUrlResolver;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.ResultCallback;
import unnamed.WallpaperChoiceRequest;
import unnamed.WallpaperChoiceResult;
import unnamed.WallpaperCropper;

public class TimingWallpaper extends IntentService implements DataListener, ResultCallback {
	/**
	 * Holds the intent of the SELECTED branch that issues a choice request; that branch does not
	 * complete the wakeful intent itself.
	 */
	Intent pendingIntent;
	private Runnable task;
	private Thread thread;
	
	public TimingWallpaper() {
		super("TimingWallpaper");
	}
	
	/**
	 * Cached files are located through fileNameFor, so this only removes files saved under the
	 * same hashed name for a URL still in the stored online list.
	 */
	public static void deleteOnlineFiles(Context context){
		WallpaperFileManager fileManager = new WallpaperFileManager(context);
		ArrayList<String> list = (ArrayList<String>) loadState(context).get("online_url_list");
		for(int i = 0; i < list.size(); i++){
			fileManager.deleteFile(fileManager.getOnlineFilePath(fileNameFor(list.get(i))));
		}
	}
	
	/**
	 * Merges with the stored state: a null path or list, or an index of -1, keeps the stored
	 * value, so callers pass only what changed. The five values are written in the exact order
	 * loadState reads them back.
	 */
	public static void saveState(Context context, String local_current_path, ArrayList<String> online_urls, int online_current_index, 
									ArrayList<String> superpage_urls, int superpage_current_index){
		WallpaperFileManager fileManager = new WallpaperFileManager(context);
		// Loaded before the FileOutputStream opens the same file, because opening it truncates the
		// file and the kept values would be lost.
		HashMap state = loadState(context);
		try {
			ObjectOutput out = new ObjectOutputStream(new FileOutputStream(fileManager.getStateFile()));
			if(local_current_path == null)
				out.writeObject(state.get("local_current_path"));
			else
				out.writeObject(local_current_path);
			if(online_urls == null)
				out.writeObject(state.get("online_url_list"));
			else
				out.writeObject(online_urls);
			if(online_current_index == -1)
				out.writeInt((Integer)state.get("online_current_index"));
			else
				out.writeInt(online_current_index);
			if(superpage_urls == null)
				out.writeObject(state.get("superpage_url_list"));
			else
				out.writeObject(superpage_urls);
			if(superpage_current_index == -1)
				out.writeInt((Integer)state.get("superpage_current_index"));
			else
				out.writeInt(superpage_current_index);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * A URL whose hashCode is -42 maps to "-42.jpg"; two URLs with equal hash codes share one
	 * file.
	 */
	public static String fileNameFor(String url) {
		return url.hashCode() + ".jpg";
	}
	
	/**
	 * Starts from defaults (empty path, empty lists, zero indices) and overwrites them from the
	 * file in write order; if reading fails partway, keys read so far keep file values and the
	 * rest stay default.
	 */
	private static HashMap loadState(Context context){
		HashMap result = new HashMap();
		result.put("local_current_path", "");
		result.put("online_url_list", new ArrayList<String>());
		result.put("online_current_index", 0);
		result.put("superpage_url_list", new ArrayList<String>());
		result.put("superpage_current_index", 0);
		WallpaperFileManager fileManager = new WallpaperFileManager(context);
		try {
			FileInputStream fis = new FileInputStream(fileManager.getStateFile());
			ObjectInputStream in = new ObjectInputStream(fis);
			result.put("local_current_path", (String) in.readObject());
			result.put("online_url_list", (ArrayList) in.readObject());
			result.put("online_current_index", in.readInt());
			result.put("superpage_url_list", (ArrayList) in.readObject());
			result.put("superpage_current_index", in.readInt());
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setNextOnlineWallpaper() {
		Context context = this.getApplicationContext();
		WallpaperFileManager fileManager = new WallpaperFileManager(context);
		HashMap state = loadState(context);
		ArrayList<String> urls = (ArrayList<String>) state.get("online_url_list");
		int current = (Integer)state.get("online_current_index");
		// An index saved for a longer list, e.g. 7 after the list shrinks to 5, restarts at 0.
		if(current < 0 || current >= urls.size())
			current = 0;
		if(urls.size() > 0){
			String url = urls.get(current);
			String filename = fileNameFor(url);
			String path = fileManager.getOnlineFilePath(filename);
			if(fileManager.onlineFileExists(filename)){
				applyWallpaper(path);
				saveState(context, null, null, (current + 1 >= urls.size() ? 0 : current + 1), null, -1);
			}else{
				boolean wifionly = (Boolean) PreferenceUtils.getPreference(context, "twallpaper_wifionly", true);
				// Wifi-only defaults to true, so downloads happen only on wifi unless the user
				// turned that off.
				if(!wifionly || NetworkUtils.isWifiConnected(context)){
					if(downloadFile(url, path))
						applyWallpaper(path);
					// The index advances even when the download fails, so one bad URL cannot stall
					// the rotation.
					saveState(context, null, null, (current + 1 >= urls.size() ? 0 : current + 1), null, -1);
				}else{
					// without wifi, fall back to the next already downloaded wallpaper
					int cached = -1;
					int use_index = -1;
					// Fallback trace with 5 URLs and current 2: files cached at 0 and 4 give
					// cached 0, use_index 4, apply 4, save 0 after wrapping. Files cached only at
					// 0 and 1 leave use_index -1, so 0 is applied and 1 saved. With no cached
					// files nothing changes.
					for(int i = 0; i < urls.size(); i++){
						if(fileManager.onlineFileExists(fileNameFor(urls.get(i)))){
							if(cached == -1)
								cached = i;
							if(i > current){
								use_index = i;
								break;
							}
						}
					}
					if(use_index == -1){
						if(cached != -1){
							applyWallpaper(fileManager.getOnlineFilePath(fileNameFor(urls.get(cached))));
							cached = cached + 1 >= urls.size() ? 0 : cached + 1;
							saveState(context, null, null, cached, null, -1);
						}
					}else{
						applyWallpaper(fileManager.getOnlineFilePath(fileNameFor(urls.get(use_index))));
						use_index = use_index + 1 >= urls.size() ? 0 : use_index + 1;
						saveState(context, null, null, use_index, null, -1);
					}
				}
			}
		}
	}
	
	/**
	 * Recording the request time makes the next day of runs rotate the stored list instead of
	 * requesting again; a null or empty wallpaper list keeps the old list.
	 */
	public void handleChoiceResponse(WallpaperChoiceResult rsp){
		Context context = this.getApplicationContext();
		PreferenceUtils.putPreference(context, "last_choice_req_time", System.currentTimeMillis());
		if(rsp.version > 0){
			PreferenceUtils.putPreference(context, "current_choice_version", rsp.version);
		}
		if(rsp.wallpapers != null && rsp.wallpapers.size() > 0){
			//需要更新壁纸列表
			deleteOnlineFiles(context);
			// Old files are deleted before saveState replaces the list, because deleteOnlineFiles
			// finds them through the stored list.
			ArrayList<String> list = new ArrayList<String>();
			for(WallpaperDetail detail : (ArrayList<WallpaperDetail>) rsp.wallpapers)
				list.add(ImageUrlResolver.appendSizeSuffix(context, detail.source, detail.width, detail.height));
			// The new list starts from index 0; superpage values are kept.
			saveState(context, null, list, 0, null, -1);
		}
		task = new ChoiceTask(this);
		thread = new Thread(task);
		thread.start();
		return;
	}
	
	/* WallpaperChoiceRequest callback */
	@Override
	public void onDataLoaded(Object rsp) {
		handleChoiceResponse((WallpaperChoiceResult)rsp);
		return;
	}
	
	/**
	 * Same algorithm as the online rotation, but with the superpage list and index, and files
	 * placed in a directory per superpage name.
	 */
	public void setNextSuperpageWallpaper(String superpage_name){
		Context context = this.getApplicationContext();
		WallpaperFileManager fileManager = new WallpaperFileManager(context);
		HashMap state = loadState(context);
		ArrayList<String> urls = (ArrayList<String>) state.get("superpage_url_list");
		int current = (Integer)state.get("superpage_current_index");
		if(current < 0 || current >= urls.size())
			current = 0;
		if(urls.size() > 0){
			String url = urls.get(current);
			String filename = fileNameFor(url);
			String path = fileManager.getSuperpageFilePath(superpage_name, filename);
			if(fileManager.superpageFileExists(superpage_name, filename)){
				applyWallpaper(path);
				saveState(context, null, null, -1, null, (current + 1 >= urls.size() ? 0 : current + 1));
			}else{
				boolean wifionly = (Boolean) PreferenceUtils.getPreference(context, "twallpaper_wifionly", true);
				if(!wifionly || NetworkUtils.isWifiConnected(context)){
					// FileOutputStream does not create parent directories, so the directory must
					// exist before downloading.
					new File(fileManager.getSuperpageDir(superpage_name)).mkdirs();
					if(downloadFile(url, path))
						applyWallpaper(path);
					saveState(context, null, null, -1, null, (current + 1 >= urls.size() ? 0 : current + 1));
				}else{
					// without wifi, fall back to the next already downloaded wallpaper
					int cached = -1;
					int use_index = -1;
					for(int i = 0; i < urls.size(); i++){
						if(fileManager.superpageFileExists(superpage_name, fileNameFor(urls.get(i)))){
							if(cached == -1)
								cached = i;
							if(i > current){
								use_index = i;
								break;
							}
						}
					}
					if(use_index == -1){
						if(cached != -1){
							applyWallpaper(fileManager.getSuperpageFilePath(superpage_name, fileNameFor(urls.get(cached))));
							cached = cached + 1 >= urls.size() ? 0 : cached + 1;
							saveState(context, null, null, -1, null, cached);
						}
					}else{
						applyWallpaper(fileManager.getSuperpageFilePath(superpage_name, fileNameFor(urls.get(use_index))));
						use_index = use_index + 1 >= urls.size() ? 0 : use_index + 1;
						saveState(context, null, null, -1, null, use_index);
					}
				}
			}
		}
	}
	
	/* WallpaperChoiceRequest callback */
	@Override
	public void onResult(String errMsg, IdNamePair errType) {
		// Error callback: starts the same ChoiceTask as the success path but leaves
		// last_choice_req_time untouched, so the next SELECTED run requests again.
		task = new ChoiceTask(this);
		thread = new Thread(task);
		thread.start();
		return;
	}
	
	/**
	 * Streams a GET response to the path in 1024-byte chunks with 5-second connect and read
	 * timeouts; returns true only after a status-200 body is fully copied, and any exception
	 * yields false.
	 */
	public boolean downloadFile(String url, String path){
		boolean ok = false;
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try{
			URL a_url = new URL(url);
			conn = (HttpURLConnection) a_url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			// For error statuses getInputStream throws an IOException, which the catch turns into
			// a false result.
			inStream = conn.getInputStream();
			if (conn.getResponseCode() == 200) {
				byte[] buffer = new byte[1024];
				int ch = 0;
				outStream = new FileOutputStream(path);
				while ((ch = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, ch);
				}
				outStream.close();
				ok = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(outStream != null){
				try{ outStream.close(); }catch(IOException e){}
				// Removes a partially written file so a later existence check does not treat it as
				// a cached image.
				if(!ok)
					new File(path).delete();
			}
			if(inStream != null){
				try{ inStream.close(); }catch(IOException e){}
			}
			if(conn != null)
				conn.disconnect();
		}
		return ok;
	}
	
	/**
	 * With saved paths [a, b, c], a stored b gives c, a stored c wraps to a, and a stored path no
	 * longer in the list, or null, restarts at a.
	 */
	public void setNextLocalWallpaper(){
		Context context = this.getApplicationContext();
		ArrayList<String> local_urls = PlayRecords.getWallpaperSavePaths(context);
		if(local_urls.size() > 0){
			String current = (String)loadState(context).get("local_current_path");
			int next = 0;
			if(current != null){
				if(local_urls.contains(current)){
					int idx = local_urls.indexOf(current);
					if(idx+1 < local_urls.size())
						next = idx+1;
				}
			}
			current = local_urls.get(next);
			applyWallpaper(current);
			// Only the local path is updated; lists and indices keep their stored values.
			saveState(context, current, null, -1, null, -1);
		}
	}
	
	public void applyWallpaper(String path){
		Context context = this.getApplicationContext();
		// The mode preference, 4 by default, is passed unchanged to the cropper together with the
		// image path.
		WallpaperCropper.setWallpaperCrop(context, (Integer)PreferenceUtils.getPreference(context, "twallpaper_mode", 4), path);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = this.getApplicationContext();
		
		WallpaperFileManager fileManager = new WallpaperFileManager(context);
		// Writes an initial state so later loads read a complete file instead of falling back on
		// defaults.
		if(!fileManager.hasStateFile())
			saveState(context, "", new ArrayList<String>(), 0, new ArrayList<String>(), 0);
		
		boolean sleepmode = (Boolean)PreferenceUtils.getPreference(context, "twallpaper_sleepmode", true);
		if(sleepmode){
			int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Hours 2 through 5 inclusive, i.e. 02:00 to 05:59, skip the change but still release
			// the wakeful intent.
			if (now >= 2 && now < 6) {
				TimingWallpaperReceiver.completeWakefulIntent(intent);
				return;
			}
		}
		String settings = (String) PreferenceUtils.getPreference(context, "twallpaper_source", "SELECTED");
		if(settings.equals("DOWNLOADED")){
			setNextLocalWallpaper();
			TimingWallpaperReceiver.completeWakefulIntent(intent);
		}else if(settings.equals("SELECTED")){
			pendingIntent = intent;
			long last_choice_req_time = (Long)PreferenceUtils.getPreference(context, "last_choice_req_time", (long)0);
			long now_time = System.currentTimeMillis();
			// 86400000 ms is 24 hours; a default of 0 means a first run always issues the request.
			if(now_time - last_choice_req_time > 86400000L){
				//发起WallpaperChoiceRequest
				new WallpaperChoiceRequest(this, this, this).execute();
			}else{
				setNextOnlineWallpaper();
				TimingWallpaperReceiver.completeWakefulIntent(intent);
			}
		}else{
			// Any source value other than DOWNLOADED and SELECTED is used as a superpage name.
			setNextSuperpageWallpaper(settings);
			TimingWallpaperReceiver.completeWakefulIntent(intent);
		}
	}

}
