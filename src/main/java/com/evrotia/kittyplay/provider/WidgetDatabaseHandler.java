/*
 * Stores widget records in the SQLite table widget and implements the collect operations of
 * ICollectHander for them. Each method gets the SQLiteDatabase from the shared AppManagerDatabase,
 * runs one statement, and maps rows back to WidgetDataBean objects through genWidgetData. Booleans
 * are kept as the text "true" or "false": writers use String.valueOf or string concatenation, and
 * readers compare against the same text. Existence checks and updates look rows up by package, but
 * the collect flag is changed and tested by typeId, which holds the app id as text.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.protocol.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WidgetDatabaseHandler implements ICollectHander<AppInfoBean, WidgetDataBean>{
    /**
     * Shared database holder; every method asks it for the database on each call instead of
     * keeping the handle.
     */
    private AppManagerDatabase mDatabase;

    public WidgetDatabaseHandler(AppManagerDatabase database){
        mDatabase = database;
    }

    /**
     * Binds the flag as text, so true becomes "true", matching what insertWidget stored; rows come
     * newest download_time first, and the list is empty when no row matches.
     */
    synchronized public List<WidgetDataBean> queryAllWidget(boolean isDownloaded){
        List<WidgetDataBean> widgetList = new ArrayList<WidgetDataBean>();
        SQLiteDatabase db = mDatabase.getDatabase();
        Cursor cursor = db.rawQuery("select * from widget where is_download = ? "
                + " order by download_time desc", new String[]{String.valueOf(isDownloaded)});
        while(cursor.moveToNext()){
            widgetList.add(genWidgetData(cursor));
        }
        cursor.close();
        return widgetList;
    }

    /**
     * Works like the single-flag query but also filters on type, with the same descending
     * download_time order.
     */
    synchronized public List<WidgetDataBean> queryAllWidget(String type, boolean isDownloaded){
        List<WidgetDataBean> widgetList = new ArrayList<WidgetDataBean>();
        SQLiteDatabase db = mDatabase.getDatabase();
        Cursor cursor = db.rawQuery("select * from widget where is_download = ? and type=?"
                + " order by download_time desc", new String[]{String.valueOf(isDownloaded), type});
        while(cursor.moveToNext()){
            widgetList.add(genWidgetData(cursor));
        }
        cursor.close();
        return widgetList;
    }

    /**
     * Only the first matching row becomes a bean, so if several rows share a package the others
     * are ignored.
     */
    synchronized public WidgetDataBean checkWidgetExist(String packageName){
        WidgetDataBean result = null;
        SQLiteDatabase db = mDatabase.getDatabase();
        Cursor cursor = null ;
        try {
            cursor = db.rawQuery("select * from widget where package = ? ", new String[]{packageName});
            if(cursor.moveToNext()){
                result = genWidgetData(cursor);
            }
        } catch (Exception e ){
            // a failed query is treated as "not found"
        }finally {
            if(cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Adds the download flag to the package filter; unlike checkWidgetExist, a failed query here
     * is not caught and reaches the caller.
     */
    synchronized public  WidgetDataBean checkWidgetExistByPkgName(String packageName, boolean isDownloaded){
        WidgetDataBean result = null;
        SQLiteDatabase db = mDatabase.getDatabase();
        Cursor cursor = db.rawQuery("select * from widget " +
                "where package = ? and is_download = ?", new String[]{packageName, String.valueOf(isDownloaded)});
        if(cursor.moveToNext()){
            result = genWidgetData(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Values are bound in the order of the column list, with both booleans written as text; a
     * SQLException is printed and not rethrown, so collect carries on as if the row had been
     * added.
     */
    synchronized public void insertWidget(WidgetDataBean widget) {
        SQLiteDatabase db = mDatabase.getDatabase();
        try {
        db.execSQL("insert into widget (typeId, package, name, type, preview_url, download_url, is_download, download_time, is_collected)"
                + " values(?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{widget.getMapId(), widget.getPackageName(), widget.getName(), widget.getType(),
                widget.getPreViewURL(), widget.getDownloadUrl(), String.valueOf(widget.isDownloadFinish()), widget.getDownloadTime(), String.valueOf(widget.isCollected())});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites every column except package and is_collected for the row with this package, so an
     * update keeps the collect flag; nothing changes if no row has that package.
     */
    synchronized public void updateWidget(WidgetDataBean widget) {
        SQLiteDatabase db = mDatabase.getDatabase();
        db.execSQL("update widget set typeId=?, type=?, name=?, preview_url=?, download_url=?, download_time=?, is_download=?"
                + " where package=?", new Object[]{widget.getMapId(), widget.getType(),  widget.getName(),
                widget.getPreViewURL(), widget.getDownloadUrl(),widget.getDownloadTime(), String.valueOf(widget.isDownloadFinish()),
                widget.getPackageName()});
    }

    /**
     * Removes every row whose package matches, downloaded or not.
     */
    synchronized public void deleteWidgetById(String packageName) {
        SQLiteDatabase db = mDatabase.getDatabase();
        db.execSQL("delete from widget where package=?", new String[]{packageName});
    }

    synchronized public void deleteAllWidget(){
        SQLiteDatabase db = mDatabase.getDatabase();
        db.execSQL("delete from widget");
    }

    /**
     * The literal 'true' matches the text written by String.valueOf(true); if the query throws,
     * the cursor stays null and the result is false.
     */
    synchronized public boolean isAvailRecordsExist(){
        SQLiteDatabase db = mDatabase.getDatabase();
        Cursor cursor = null;
        boolean flag = false;
        try {
            cursor = db.query("widget", null , "is_download = 'true'", null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null){
            if(cursor.getCount() >0){
                flag = true;
            }
            cursor.close();
        }
        return flag;
    }

    /**
     * Reads the row the cursor is already on, so callers must move it first; is_download becomes
     * true only for the exact text "true".
     */
    private WidgetDataBean genWidgetData(Cursor cursor){
        String mapId = cursor.getString(cursor.getColumnIndex("typeId"));
        String pkgName = cursor.getString(cursor.getColumnIndex("package"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String preViewUrl = cursor.getString(cursor.getColumnIndex("preview_url"));
        String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        String isDownloadFinish = cursor.getString(cursor.getColumnIndex("is_download"));
        long downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
        return new WidgetDataBean(mapId, pkgName, name, type, preViewUrl, downloadUrl,
                isDownloadFinish.equals("true") ? true : false, downloadTime);
    }

    /**
     * Ignores null. If a row with the package already exists, only its collect flag is set, found
     * by matching typeId against the app id. Otherwise a new row is built from the app data,
     * marked collected and inserted with is_download false.
     */
    @Override
    public void collect(AppInfoBean data) {
        if(data != null){
            WidgetDataBean dataCache = checkWidgetExist(data.getPackageName());
            if(dataCache != null){
                updateCollected(data.getAppID(), true);
            }else{
                dataCache = WidgetDataBean.toWidgetDataBean(data);
                dataCache.setIsCollected(true);
                insertWidget(dataCache);
            }
        }
    }

    @Override
    public void updateCollected(long id, boolean isCollect) {
        SQLiteDatabase db = mDatabase.getDatabase();
        db .execSQL("UPDATE widget set is_collected=? where typeId=?"
                , new Object[]{isCollect + "", id});
    }

    @Override
    public List<WidgetDataBean> queryCollects(boolean isCollected) {
        List<WidgetDataBean> widgetList = new ArrayList<WidgetDataBean>();
        SQLiteDatabase db = mDatabase.getDatabase();
        Cursor cursor = db.rawQuery("select * from widget where is_collected = ? "
                + " order by download_time desc", new String[]{String.valueOf(isCollected)});
        while(cursor.moveToNext()){
            widgetList.add(genWidgetData(cursor));
        }
        cursor.close();
        return widgetList;
    }

    @Override
    public void cancelCollect(AppInfoBean data) {
        if(data != null){
            updateCollected(data.getAppID(), false);
        }
    }

    @Override
    public boolean isCollected(AppInfoBean data) {
        if(data != null){
            Cursor cursor = null;
            boolean flag = false;
            try{
            cursor =  mDatabase.getDatabase().rawQuery("SELECT * from widget where typeId = ? and is_collected='true'",
                    new String[]{""+data.getAppID()});
            if(cursor.getCount() >0){
                flag = true;
            }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            return flag;
        }
        return false;
    }
}
