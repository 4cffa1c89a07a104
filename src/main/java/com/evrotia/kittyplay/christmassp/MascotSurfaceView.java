/*
 * Transparent surface view that shows a two-frame mascot animation, drawn by a separate thread.
 * The surface lifecycle drives that thread: surfaceCreated starts a new MascotDrawThread with
 * running set, and surfaceDestroyed or release stops it and clears running. The frames are loaded
 * once at construction from BitmapLoader by name. drawNextFrame picks the next frame on a fixed
 * cycle and draws it at the canvas origin through drawSprite. pause and resume only toggle the
 * public paused flag.
 */
package com.evrotia.kittyplay.christmassp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MascotSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
    private MascotDrawThread drawThread;
    
    private static final String[] frameNames = {
            "christmas_mascot_santa_1",
            "christmas_mascot_santa_2"
    };
    /**
     * cycleCount counts completed passes through both frames, pauseCounter counts draws during the
     * hold, and frameIndex is the frame drawn last.
     */
    private int cycleCount = 0;
    private int pauseCounter = 0;
    private int frameIndex;
    
    private Bitmap[] frames;
    
    SurfaceHolder holder = null;
    Paint paint;
    
    public boolean running = false;
    public boolean paused = false;
    
    
    public MascotSurfaceView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }
    
    public MascotSurfaceView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    
    public MascotSurfaceView(Context context){
        super(context);
        init(context);
    }
    
    private void init(Context ctx){
        holder = getHolder();
        holder.addCallback(this);
        // The transparent format and top z-order let the mascot draw over the window, with what
        // lies behind showing through its empty pixels.
        holder.setFormat(PixelFormat.TRANSPARENT);
        
        setFocusable(true);
        setZOrderOnTop(true);
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        
        BitmapLoader bitmapLoader = BitmapLoader.getInstance(ctx);
        // Holds one bitmap per name, in the same order as frameNames, so a frameIndex indexes both
        // arrays.
        frames = new Bitmap[frameNames.length];
        for (int count = 0; count < frameNames.length; count++){
            frames[count] = bitmapLoader.getBitmap(frameNames[count]);
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder){
        startThread();
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder){
        try{
            stopThread();
        }catch(Exception ex){
        }
    }
    
    /**
     * Synchronized with stopThread, so a start and a stop cannot interleave on drawThread.
     */
    private synchronized void startThread(){
        running = true;
        drawThread = new MascotDrawThread(this, "mascot_draw_thread");
        drawThread.start();
    }
    
    /**
     * Clears running before stopping; a second call finds drawThread null and only clears the
     * flag.
     */
    private synchronized void stopThread(){
        running = false;
        if (drawThread != null){
            drawThread.stop();
            drawThread = null;
        }
    }
    
    public void release(){
        try{
            stopThread();
        }catch(Exception ex){
        }
        
        paint = null;
    }
    
    public synchronized void pause(){
        paused = true;
    }
    
    public synchronized void resume(){
        paused = false;
    }
    
    /**
     * Places bmp so that its centre lands at (fx + h, fy + v), then scales from that corner and
     * can rotate about the bitmap's centre. For example, a 100x80 bitmap with fx 50, fy 40 and h
     * and v at 0 translates by (0, 0) and draws at the origin.
     */
    private void drawSprite(Canvas c, Paint p, Bitmap bmp, float scale, int alpha, float fx, float fy,
            float h, float v, boolean rotates, int degrees){
        if (null == bmp) return;
        if (bmp.isRecycled()) return;
        int count = c.save();
        c.translate((fx - bmp.getWidth() / 2) + h, (fy - bmp.getHeight() / 2) + v);
        c.scale(scale, scale);
        if (rotates) c.rotate(degrees, bmp.getWidth() * 0.5F, bmp.getHeight() * 0.5F);
        // Alpha is clamped to 0..255 and reset to 255 afterwards, so the shared paint always
        // leaves here opaque.
        if (alpha < 0)
            p.setAlpha(0);
        else if (alpha > 255)
            p.setAlpha(255);
        else p.setAlpha(alpha);
        c.drawBitmap(bmp, 0, 0, p);
        p.setAlpha(255);
        // restoreToCount undoes this call's translate, scale and rotate.
        c.restoreToCount(count);
    }
    
    // Alternates the frames for ten cycles, then holds the first frame for twenty draws
    final void drawNextFrame(Canvas c, Paint p){
        // With two frames, each draw outside the hold flips frameIndex 1, 0, 1, and each landing
        // on 1 counts a cycle, so ten cycles take 20 draws. Once cycleCount is 10, frame 0 is
        // drawn while pauseCounter climbs. On the 20th such draw both counters reset, and the next
        // draw shows frame 1 again.
        if (cycleCount == 10){
            frameIndex = 0;
            pauseCounter++;
            if (pauseCounter == 20){
                pauseCounter = 0;
                cycleCount = 0;
            }
        }
        else{
            frameIndex = (frameIndex + 1) % frameNames.length;
            if (frameIndex == frameNames.length - 1) cycleCount++;
        }
        // Passing half the bitmap size as the centre makes the translate zero, so the frame is
        // drawn at the top-left corner at full size.
        drawSprite(c, p, frames[frameIndex], 1.0F, 255, frames[frameIndex].getWidth() / 2, frames[frameIndex].getHeight() / 2, 0, 0F, false, 0);
    }
}
