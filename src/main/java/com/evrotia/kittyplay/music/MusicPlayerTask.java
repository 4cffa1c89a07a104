package com.evrotia.kittyplay.music;

/**
 * Pairs the id that listeners and views compare to match events with the path the service passes
 * to MediaPlayer.setDataSource.
 */
public class MusicPlayerTask {
    private long mMapId;
    private String mPath;
    
    public MusicPlayerTask(long mapid, String path) {
        mMapId = mapid;
        mPath = path;
    }

    public long getmMapId() {
        return mMapId;
    }

    public void setmMapId(long mMapId) {
        this.mMapId = mMapId;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }
}
