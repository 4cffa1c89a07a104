/*
 * Writes timestamped log lines to named files under the runtime log folder on external storage.
 * Each write is meant to run as a LoggerContent task on a thread pool. Because ISWRITE is a
 * compile-time false, writeFileLogger(text, fileName) never submits anything and nothing is
 * written. When it runs, a task appends to its file, or truncates the file first once it has grown
 * past 512 KB.
 */
package com.calnelio.core.tools.logger;

import android.os.Environment;
import android.text.format.Time;

import com.calnelio.core.tools.util.ImagePathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * FileLogger打印输出类
 *
 */
public class FileLogger
{
    /**
     * Eager singleton, created when the class loads, so getInstance needs no locking.
     */
    private static FileLogger sInstance = new FileLogger();
    
    /**
     * These names are meant to be passed as the fileName argument to choose the target log file.
     */
    public static final String FILE_NAME = "runtime_log.txt";
    
    public static final String FILE_NAME_APPSIZE = "appsize_log.txt";
    
    public static final String FILE_NAME_TIMELOG = "time_log.txt";

    public static final String FILE_NAME_APPSTATISTIC = "appstatistic_log.txt";
    
    //  测试/打印日志控制开关
    public final static boolean ISWRITE = false;

    // 大小限制 1/2M
    private static final long FILE_SIZE = 1024 * 512;
    
    // 执行log记录的线程池
    private final ExecutorService mThreadPool = null;
    
    // log时间
    private final Time mTime = null;
    
    private FileLogger()
    {
        
    }
    
    public static FileLogger getInstance()
    {
        return sInstance;
    }
    
    // -------------------------------------- 以下为测试/打印日志控制的开关区  --------------------------------------------- //
    public void writeFileLogger(String text)
    {
    }
    
    /**
     * 执行log
     * @param text 日志内容
     * @param fileName 日志文件名
     */
    public void writeFileLogger(String text, String fileName)
    {
        // The constant false lets the compiler drop this branch entirely.
        if (ISWRITE)
        {
            mThreadPool.execute(new LoggerContent(text, fileName));
        }
    }
    
    private class LoggerContent implements Runnable
    {
        //日志内容
        private final String mText;
        
        private final String mFileName;
        
        public LoggerContent(String text, String fileName)
        {
            mText = text;
            mFileName = fileName;
        }
        
        public void run()
        {
            // THREAD_PRIORITY_BACKGROUND is 10, so this sets 19, the lowest Android thread
            // priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + 9);
            
            mTime.setToNow();
            // The RFC 2445 format gives a compact date-time stamp that prefixes each line.
            String time = mTime.format2445();
            String str = time + " : " + mText + "\n";
            
            // Writes only when external storage is mounted; otherwise the line is dropped
            // silently.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                // The file path is built by plain concatenation, so the file lands inside this
                // folder only if logPath ends with a separator.
                String logPath = ImagePathUtil.getInstance().getRuntimeLogPath();
                File fileFolder = new File(logPath);
                if (!fileFolder.exists())
                {
                    fileFolder.mkdirs();
                }
                // Checked again because mkdirs can fail, in which case nothing is written.
                if (fileFolder.exists())
                {
                    FileOutputStream outStream = null;
                    // 超过大小限制则覆盖写，否则追加
                    if (new File(logPath + mFileName).length() > FILE_SIZE)
                    {
                        try
                        {
                            outStream = new FileOutputStream(logPath + mFileName, false);
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();                 
                        }
                    }
                    else
                    {
                        try
                        {
                            outStream = new FileOutputStream(logPath + mFileName, true);
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();                
                        }
                    }
                    // The stream is null when opening failed, and the line is then lost.
                    if (outStream != null)
                    {
                        try
                        {
                            outStream.write(str.getBytes());
                            outStream.flush();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            try
                            {
                                // The stream is closed in finally, so it is released even when the
                                // write or flush throws.
                                outStream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
