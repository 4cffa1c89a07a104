/*
 * Queues throwables and has one background thread write each of them, cut down to the app's own
 * stack frames, into a file per exception type under the app's exception directory. Callers use
 * add, either directly or through printDownloadManagerStackTrace when the download exception-log
 * setting is 1. add appends to mList under mObject and wakes the worker that is blocked in
 * getThrowable. getInstance creates the singleton and starts its worker on first use.
 * upLoadException later sends each file to the statistics service, split on the "<p/>" record
 * marker, and deletes it.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExceptionUtils implements Runnable {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ExceptionUtils sInstance = null;
    /**
     * Lock and wait/notify monitor guarding mList between producers and the worker thread.
     */
    private Object mObject = new Object();
    private List<Throwable> mList = new ArrayList<Throwable>();
    /**
     * Set before the worker starts so its run loop is entered; the loop continues while this stays
     * true.
     */
    private boolean mIsRunning = false;

    private ExceptionUtils() {

    }

    /**
     * The first call creates the instance and also starts its worker thread, so the queue is
     * drained only if add is reached through here.
     */
    public static ExceptionUtils getInstance() {
        if (sInstance == null) {
            synchronized (ExceptionUtils.class) {
                if (sInstance == null) {
                    sInstance = new ExceptionUtils();
                    sInstance.mIsRunning = true;
                    new Thread(sInstance).start();

                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true if at least one file was read, uploaded and deleted; false for a null context,
     * a missing directory or an empty one.
     */
    public static boolean upLoadException(Context context) {
        boolean result = false;
        if (context != null) {
            File file = new File(AppEnv.Path.KITTY_EXCEPTION_PATH);
            if (file != null && file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File logFile : files) {
                        String str = FileUtils.readFileSdcard(logFile.getPath());
                        // Each "<p/>" marks the end of one record written by saveExceptionFile, so
                        // the pieces are the individual traces.
                        String[] tolModuleList = str.split("<p/>");
                        RealTimeStatisticsUtil.upLoadExceptionData(context, logFile.getName(),
                                1, tolModuleList);
                        logFile.delete();
                        result = true;

                    }
                }
            }
        }
        return result;
    }

    public static void printStackTrace(Throwable e) {
        if (LogPrint.getEnable()) {
            if (e != null) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Prints in debug the same way as printStackTrace, but also queues the throwable for saving
     * when the download exception-log setting equals 1.
     */
    public static void printDownloadManagerStackTrace(Throwable e) {
        if (LogPrint.getEnable()) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        Context context = MainApp.getInstance().getApplicationContext();
        int exceptionLog = DownloadUtil.getExceptionLog(context);
        if (exceptionLog == 1) {
            ExceptionUtils.getInstance().add(e);
        }
    }

    /**
     * Null throwables are ignored; notify wakes the worker if it is waiting on an empty queue.
     */
    public void add(Throwable e) {

        if (e != null) {
            synchronized (mObject) {
                mList.add(e);
                mObject.notify();
            }
        }

    }

    /**
     * Hands out one queued throwable, oldest first. On an empty queue it waits and then returns
     * null instead of re-checking, so the caller must tolerate null.
     */
    private Throwable getThrowable() {

        synchronized (mObject) {
            if (mList.isEmpty()) {
                try {
                    mObject.wait();
                } catch (InterruptedException e) {
                    printStackTrace(e);
                }
                return null;
            } else {
                return mList.remove(0);
            }
        }
    }

    /**
     * A null from getThrowable gives an empty string from getException and is skipped, so the loop
     * simply polls again after each wake-up.
     */
    @Override
    public void run() {
        while (mIsRunning) {
            Throwable e = getThrowable();
            String info = getException(e);
            if (!TextUtils.isEmpty(info)) {
                String className = e.getClass().getSimpleName();
                saveExceptionFile(className, info);

            }

        }

    }

    /**
     * Builds the message followed by the stack trace of e, then the trace of every nested cause;
     * returns "" for null.
     */
    public static String getException(Throwable e) {
        String info = "";
        if (e != null) {
            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            pWriter.append(e.getMessage());
            e.printStackTrace(pWriter);
            Log.getStackTraceString(e);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pWriter);
                cause = cause.getCause();
            }
            pWriter.close();
            info = sWriter.toString();
        }
        return info;

    }

    /**
     * The record lists only the lines containing "com.evrotia", each followed by "<br/>" and the
     * whole closed by "<p/>". For example, the lines "NPE", "at com.evrotia.a.B.c" and "at
     * android.x" become "at com.evrotia.a.B.c<br/><p/>".
     */
    private void saveExceptionFile(String className, String info) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(info)) {
            FileWriter fw = null;
            try {
                // Keep only the app's own stack frames
                StringBuffer sb = new StringBuffer();
                String[] logs = info.split("\n");
                for (String str : logs) {
                    if (str.indexOf("com.evrotia") != -1) {
                        sb.append(str).append("<br/>");
                    }
                }
                sb.append("<p/>");
                String logMsg = sb.toString();
                // One file per simple class name, so every NullPointerException, for example, goes
                // into the same file.
                File dir = new File(AppEnv.Path.KITTY_EXCEPTION_PATH + className);
                File parentFile = dir.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (!dir.exists()) {
                    dir.createNewFile();
                }
                // Append only if this trace is not already recorded
                String fileLog = FileUtils.readFileSdcard(dir.getPath());
                // Substring check against the whole file, so an identical trace is stored once
                // until the file is uploaded and deleted.
                if (fileLog.indexOf(logMsg) == -1) {
                    fw = new FileWriter(dir, true);
                    fw.write(sb.toString());
                }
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

        }
    }


    /**
     * Counts regex matches in strEn, using runs of ASCII letters when regex is null or empty. For
     * example, "ab cd ab" gives 3.
     */
    public static int finder(String strEn, String regex) {
        if (regex == null || regex.equals("")) {
            regex = "[a-zA-Z]+";
        }
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(strEn);
        Map<String, Integer> map = new TreeMap<String, Integer>();
        int total = 0;
        while (m.find()) {
            String key = m.group();
            total++;
            if (map.containsKey(key)) {
                Integer integer = map.get(key);
                map.put(key, new Integer(integer + 1));
            } else {
                map.put(key, new Integer(1));
            }

        }

        return total;

    }



}
