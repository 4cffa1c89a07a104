/*
 * Transparent surface view, drawn on top of the window, that hosts the snow effect from the shared
 * SnowEngine. Creating the surface starts a named draw thread, and destroying the surface or
 * calling release stops it. release also releases the engine and drops this view's reference to
 * it. Touches are forwarded to the engine, and pause and resume only toggle the public paused
 * flag.
 */
package com.evrotia.kittyplay.christmassp;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SnowLayerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SnowDrawThread drawThread;
    SnowEngine engine;
    SurfaceHolder holder = null;
    Camera camera;
    Matrix matrix;
    Paint paint;
    public boolean running = false;
    public boolean paused = false;

    public SnowLayerSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SnowLayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnowLayerSurfaceView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx){
        
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        
        setFocusable(true);
        
        setZOrderOnTop(true);
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        
        engine = SnowEngine.getInstance();
        
        camera = new Camera();
        matrix = new Matrix();
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
        
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fetched again here because release nulls the field, so a recreated surface has an engine
        // again.
        engine = SnowEngine.getInstance();
        startThread();
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try{
            stopThread();
        }catch(Exception ex){}
    }
    
    public void release(){
        try{
            stopThread();
        }catch(Exception ex){}

        if (engine != null) {
            // Releases the engine itself, not just this view's reference, then nulls the field.
            engine.release();
            engine = null;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        try {
            // Any exception from the engine, including the one from a null engine after release,
            // is swallowed and the touch is reported as not consumed.
            consumed |= engine.handleTouch(event);
        } catch (Exception ex) { }
        return consumed;
    }
    
    /**
     * Synchronized with stopThread, so starting and stopping cannot interleave on drawThread.
     */
    private synchronized void startThread(){
        running = true;
        drawThread = new SnowDrawThread(this, "dynamicscreen_draw_thread");
        drawThread.start();
    }
    
    private synchronized void stopThread(){
        running = false;
        if (drawThread != null){
            drawThread.stop();
            drawThread = null;
        }
    }
    
    public synchronized void pause(){
        paused = true;
    }
    
    public synchronized void resume(){
        paused = false;
    }
}
