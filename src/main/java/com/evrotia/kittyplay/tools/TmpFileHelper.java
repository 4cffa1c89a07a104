/*
 * Saves a bitmap as a single temporary JPEG at a fixed path and lets callers check for it or
 * delete it. The root is external storage when mounted, else the app cache directory. It is looked
 * up on every call, so the path can differ between calls if the storage state changes.
 */
package com.evrotia.kittyplay.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TmpFileHelper {
		
	private String mSDPath = null;
	private String mInnerPath = "/kittyplayEX/blur";
	private String mName = "/tmp.jpg";
	private Context mContext = null; 
	
	public TmpFileHelper(Context context) {
		mContext = context;
	}
	
	public boolean isSDCardExist(){ 
		return Environment.getExternalStorageState().equals(    
             Environment.MEDIA_MOUNTED);   
	}
	
	public String getRootPath(){
		if(!isSDCardExist()) {
			return mContext.getCacheDir().toString();
		} else {
			mSDPath = Environment.getExternalStorageDirectory().toString();
			return mSDPath;
		}
	}
	
	public String getTmpDir(){  
		return getRootPath() + mInnerPath;  
	}
  
	public String getTmpPath(){  
		return getRootPath() + mInnerPath + mName;  
	}	
	
	public boolean deleteFile() {
		boolean isDeleted = false;
		// Returns false when the file does not exist or cannot be removed.
		File newPath = new File(getTmpPath());
		isDeleted = newPath.delete();
		return isDeleted;
	}
	
	public boolean isTmpFileExist() {
		File tmpFile = new File(getTmpPath());
		return tmpFile.exists();
	}
	
	public boolean downFile(Bitmap bmp){

		 BufferedInputStream bis = null;
         ByteArrayOutputStream bao = null;
         ByteArrayInputStream bai = null; 
         BufferedOutputStream bos = null;
         if(bmp == null || bmp.isRecycled()) {
         	return false;
         }
         bao = new ByteArrayOutputStream(); 
         // Quality 100 keeps maximum JPEG quality, and the whole encoded image is held in memory
         // before any file work starts.
         bmp.compress(Bitmap.CompressFormat.JPEG, 100, bao);
         try {
			// toByteArray makes a copy of the buffer, so an allocation failure here returns false
			// without touching the file.
			bai = new ByteArrayInputStream(bao.toByteArray());
	        }catch(OutOfMemoryError e) {
	        	e.printStackTrace();
	        	return false;
	        }
	        bis = new BufferedInputStream(bai);
	        FileOutputStream os = null;
	        try {
	                // The mkdirs result is ignored; if the directory is still missing, opening the
	                // stream throws FileNotFoundException and the method returns false.
	                new File(getTmpDir()).mkdirs();
	                os = new FileOutputStream(getTmpPath()); 
	                bos  = new BufferedOutputStream(os); 
	                byte[] buffer = new byte[1024];
	                // Copies in 1024-byte chunks until read returns -1 at the end of the in-memory
	                // data, flushing after each chunk.
	                while (true) {
	                        int len = bis.read(buffer);
	                        if (len == -1) {
	                                break;
	                        }
	                        bos.write(buffer, 0, len);
	                        bos.flush();
	                 }
	                return true;
	      } catch (FileNotFoundException e) {
	                e.printStackTrace();
	      } catch (IOException e) {
	                e.printStackTrace();
	      } finally {
	                try {
	                        if (bis != null) {
	                                bis.close();
	                        }
	                        if (bos != null) {
	                                bos.close();
	                        }
	                } catch (IOException e) {
	                        e.printStackTrace();
	                        // a failed close always reports failure
	                        return false;
	                }
	      } 
	      // Reached only after an open or write error was caught.
	      return false;    
	}
}
