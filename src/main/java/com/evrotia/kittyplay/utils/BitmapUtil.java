/*
 * Decodes, scales, crops and composes Android bitmaps, and applies images as the system wallpaper.
 * For a file, setWallpaperGeneral reads the image bounds and fits a centered crop to the size
 * WallpaperManager wants, then hands it to setWallpaperEx. setWallpaperEx region-decodes or fully
 * decodes that crop, scales it to the desired box, JPEG-encodes it and streams it to
 * WallpaperManager. setWallpaper applies an in-memory bitmap directly. Both paths record the
 * applied size and time in the private wallpapersetts preferences, which getWallpaperWidth,
 * getWallpaperHeight and suggestWallpaperDimension read back. Most decoders retry on
 * OutOfMemoryError with RGB_565 or a larger inSampleSize, and several size their results from the
 * ScreenUtils screen fields.
 */
package com.evrotia.kittyplay.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;

import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.main.AppEnv;
import com.kittyplay.ex.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lint's NewApi check is silenced for the whole class, so calls such as getByteCount and
 * BitmapRegionDecoder are guarded by Build.VERSION.SDK_INT checks or TargetApi annotations rather
 * than by lint.
 */
@SuppressLint("NewApi")
public class BitmapUtil {

    /**
     * Name of the private preferences file shared by setWallpaper, commitWallpaperPreferences and
     * the two getters below.
     */
    private static final String WALLPAPERSETTS = "wallpapersetts";
    /**
     * Key for the wall-clock time, in milliseconds, at which a wallpaper was last recorded as
     * applied.
     */
    private static final String WALLPAPER_TIME = "WALLPAPER_TIME";
    /**
     * Keys for the stored wallpaper width and height; suggestWallpaperDimension reads the same key
     * strings as literals.
     */
    private static final String WALLPAPER_CX = "WALLPAPER_CX";
    private static final String WALLPAPER_CY = "WALLPAPER_CY";

    /**
     * 将Bitmap转为byte[] 数组
     */
    @TargetApi(14)
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        // On API 14 and later the result is the bitmap's raw pixel data in its own config with no
        // header, so BitmapFactory cannot decode it. Below 14 it is a full-quality JPEG file,
        // which drops alpha, so the byte format depends on the device.
        if (Build.VERSION.SDK_INT >= 14) {//4.0以上版本使用新的方式
            // The buffer is sized to getByteCount, so copyPixelsToBuffer fills it exactly; a
            // 100x50 ARGB_8888 bitmap gives 100 * 4 * 50 = 20000 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            return buffer.array();
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();
            return data;
        }
    }

    /**
     * 释放Bitmap引用的内存。
     *
     * @param bitmap 不需要的Bitmap，可以安全为空。
     */
    public static void recycle(Bitmap bitmap) {
        // The null and isRecycled checks make repeat calls harmless, which the OutOfMemoryError
        // fallbacks rely on when they recycle a bitmap that may never have been created.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Writes the bitmap as PNG into the cropimage folder under AppEnv.Path.EXTERNAL_FILE. The file
     * is named after desc or, when desc is null, after the current time as hhmmss. The folder is
     * not created here; if it is missing, createNewFile throws and the exception is only printed,
     * so the method returns without a file. For PNG, Bitmap.compress ignores the quality value.
     */
    public static void saveBitmap(Bitmap bitmap, int quality, String desc) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("hhmmss");
        File file = null;
        if (desc == null) {
            String string = format.format(new Date());
            file = new File(AppEnv.Path.EXTERNAL_FILE + "/cropimage/" + string + ".png");
        } else {
            file = new File(AppEnv.Path.EXTERNAL_FILE + "/cropimage/" + desc + ".png");
        }
        try {
            // An existing file is kept and then truncated by FileOutputStream, so a save under the
            // same name replaces the earlier image.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // flush runs only when compress reports success; the finally block closes the
                // stream on both outcomes.
                if (bitmap.compress(CompressFormat.PNG, quality, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to a sibling file named filePath plus .tmp and renames it onto filePath only after
     * compress succeeded and the stream was closed, so a failed encode leaves any existing file at
     * filePath as it was. Returns false on a failed compress or on any exception while writing,
     * leaving the .tmp file in place. Otherwise the result is whatever renameTo reports.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, CompressFormat format,
            String filePath) {
        String tmpFilePath = filePath + ".tmp";
        OutputStream os = null;
        boolean result = false;
        try {
            try {
                FileUtils.createNewFile(tmpFilePath, false);
                os = new FileOutputStream(tmpFilePath);
                result = bitmap.compress(format, quality, os);
                // This return still passes through the outer finally, so the stream is closed
                // before the method exits.
                if (!result) {
                    return result;
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                return result;
            }
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            File tmpFile = new File(tmpFilePath);
            File destFile = new File(filePath);
            // The rename runs after the finally has closed os, so every compressed byte is on
            // disk; renameTo reports failure by returning false rather than throwing.
            return tmpFile.renameTo(destFile);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }
    
    
    /**
     * Copies a horizontal slice of b into a new bitmap sized from bounds, widened to at least the
     * screen width and cut to at most the screen height. Only bounds.left shifts the image;
     * drawing starts at source row 0, so bounds.top plays no part. Returns null when b is null or
     * no bitmap could be allocated.
     */
    public static Bitmap cropBitmap(Bitmap b, Rect bounds) {
        Canvas canvas = null;
        Bitmap bitmap = null;
        if (b != null) {
            int cropImgWidth = bounds.width();// 桌面局部图宽度
            int cropImgHeight = bounds.height();// 桌面局部图高度
            int offsetLeft = bounds.left;// 桌面局部图偏移量
            try {
                LogPrint.d("wallwall", "cropBitmap() 调整前 --> width = " + cropImgWidth + ", height = " + cropImgHeight);

                // A slice narrower than the screen is widened, and unless it starts at 0 the
                // offset is pulled left so its right edge stays at the output's right edge.
                // Example: screen width 1080, bounds left 200 and width 800 give offsetLeft = 200
                // + 800 - 1080 = -80, so the output shows source columns -80 to 1000.
                if (cropImgWidth < ScreenUtils.sScreenWidth) {
                    cropImgWidth = ScreenUtils.sScreenWidth;
                    if (bounds.left != 0) {
                        offsetLeft += bounds.width() - ScreenUtils.sScreenWidth;
                    }
                }
                // Height is clamped to the screen height; a shorter slice keeps its own height.
                if (cropImgHeight > ScreenUtils.sScreenHeight) {
                    cropImgHeight = ScreenUtils.sScreenHeight;
                }
                LogPrint.d("wallwall", "cropBitmap() 调整后 --> width = " + cropImgWidth + ", height = " + cropImgHeight);
                // ARGB_8888 is tried first; the catch retries with RGB_565, which needs half the
                // bytes per pixel but has no alpha, using the already adjusted width and height.
                bitmap = Bitmap.createBitmap(cropImgWidth, cropImgHeight, Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                LogPrint.d("wallwall", "OutOfMemoryError --> cropBitmap()");
                try {
                    recyle(null, b);
                    LogPrint.d("wallwall", "OutOfMemoryError --> cropBitmap()");
                    bitmap = Bitmap.createBitmap(cropImgWidth, cropImgHeight, Config.RGB_565);
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                    recyle(null, b);
                    LogPrint.d("wallwall", "OutOfMemoryError2 -- cropBitmap()");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            // Drawing happens only if one of the allocations succeeded; otherwise null is
            // returned.
            if (null != bitmap) {
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The default Paint color is opaque black, so this fills the target. With SRC_IN,
                // b then replaces it wherever b is drawn, keeping b's own alpha because the
                // destination is opaque, while areas b does not reach stay black.
                canvas.drawRect(0, 0, cropImgWidth, cropImgHeight, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // Translating by -offsetLeft puts source column offsetLeft at output column 0.
                canvas.translate(-offsetLeft, 0);
                canvas.drawBitmap(b, 0, 0, paint);
            }
        }
        return bitmap;
    }
    
    /**
     * Same drawing as cropBitmap, but the output is exactly bounds.width() by bounds.height(),
     * with no screen-based widening or clamping; bounds.top is not applied here either.
     */
    public static Bitmap cropBitmap1(Bitmap b, Rect bounds) {
        Canvas canvas = null;
        Bitmap bitmap = null;
        if (b != null) {
            int cropImgWidth = bounds.width();// 桌面局部图宽度
            int cropImgHeight = bounds.height();// 桌面局部图高度
            int offsetLeft = bounds.left;// 桌面局部图偏移量
            try {
                bitmap = Bitmap.createBitmap(cropImgWidth, cropImgHeight, Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                LogPrint.d("wallwall", "OutOfMemoryError --> cropBitmap()");
                try {
                    recyle(null, b);
                    LogPrint.d("wallwall", "OutOfMemoryError --> cropBitmap()");
                    bitmap = Bitmap.createBitmap(cropImgWidth, cropImgHeight, Config.RGB_565);
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                    recyle(null, b);
                    LogPrint.d("wallwall", "OutOfMemoryError2 -- cropBitmap()");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            if (null != bitmap) {
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.drawRect(0, 0, cropImgWidth, cropImgHeight, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.translate(-offsetLeft, 0);
                canvas.drawBitmap(b, 0, 0, paint);
            }
        }
        return bitmap;
    }
    
    /**
     * Produces a screen-sized bitmap holding b scaled to the screen width with its aspect ratio
     * kept and centered vertically. Example on a 1080x1920 screen: a 540x720 b scales to 1080x1440
     * at offset (1920 - 1440) / 2 = 240, leaving 240 unpainted rows above and below. A 1000x2400 b
     * scales to 1080x2592 at offset -336, cutting 336 rows from top and bottom.
     */
    public static Bitmap cropBitmapByHeight(Bitmap b) {
        Canvas canvas = null;
        Bitmap bitmap = null;
        if (b != null) {
            try {
                bitmap = Bitmap.createBitmap(ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight, Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                LogPrint.d("wallwall", "OutOfMemoryError -- cropBitmapByHeight()");
                e.printStackTrace();
                if (null != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
                try {
                    // Fallback allocation in RGB_565; if it also fails, bitmap stays null and the
                    // method returns null.
                    bitmap = Bitmap.createBitmap(ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight, Config.RGB_565);
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                    recyle(null, b);
                    LogPrint.d("wallwall", "OutOfMemoryError2 -- cropBitmapByHeight()");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            if (null != bitmap) {
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Float division keeps the width ratio fractional; only the final scaled height is
                // truncated to int.
                int cropImgHeigth = (int) (((float) ScreenUtils.sScreenWidth / (float) b.getWidth()) * b.getHeight());
                int offset = (ScreenUtils.sScreenHeight - cropImgHeigth) / 2;
                canvas.translate(0, offset);
                Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
                Rect dst = new Rect(0, 0, ScreenUtils.sScreenWidth, cropImgHeigth);
                // The scaling from src to dst happens inside drawBitmap, so no separate scaled
                // copy of b is created.
                canvas.drawBitmap(b, src, dst, paint);
            }
        }
        return bitmap;
    }

    /**
     * Returns a filtered copy of bitmap scaled by factor on both axes, for example 1000x2000 at
     * 0.5 gives 500x1000, or null when scaling fails. The finally block recycles the source on
     * every outcome, failure included, unless it equals the returned bitmap, which covers
     * createBitmap handing back the source for an identity scale. Callers must not use the
     * argument afterwards.
     */
    public static Bitmap zoomImg(Bitmap bitmap, float factor) {
        Bitmap dstbmp = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        try {
            LogPrint.d("wallwall", "zoomImg() --> 加载图片缩放前，width = " + width + ", height = " + height);
            dstbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            LogPrint.d("wallwall", "zoomImg() --> 加载图片缩放后，width = " + dstbmp.getWidth() + ", height = " + dstbmp.getHeight());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (null != dstbmp) {
                dstbmp.recycle();
                dstbmp = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            if (null != dstbmp) {
                dstbmp.recycle();
                dstbmp = null;
            }
        } finally {
            if (null != bitmap && !bitmap.equals(dstbmp)) {
                bitmap.recycle();
                // Only the local reference is cleared; the caller's variable still points at the
                // recycled bitmap.
                bitmap = null;
            }
        }
        return dstbmp;
    }
    
    /**
     * Scales like zoomImg but leaves the source bitmap owned by the caller; returns null when
     * scaling fails.
     */
    public static Bitmap zoomImgForNonRecyle(Bitmap bitmap, float factor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        Bitmap dstbmp = null;
        try {
            LogPrint.d("wallwall", "zoomImg() --> 加载图片缩放前，width = " + width + ", height = " + height);
            dstbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            LogPrint.d("wallwall", "zoomImg() --> 加载图片缩放后，width = " + dstbmp.getWidth() + ", height = " + dstbmp.getHeight());
        } catch (OutOfMemoryError e) {
            recyle(dstbmp, bitmap);
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dstbmp;
    }

    /**
     * Width stored by the last recorded apply, or 0 when nothing was stored.
     */
    public static int getWallpaperWidth(Context context) {
        int width = 0;
        SharedPreferences preferences = context.getSharedPreferences(WALLPAPERSETTS,
                Context.MODE_PRIVATE);
        width = preferences.getInt(WALLPAPER_CX, 0);
        return width;
    }

    /**
     * Height counterpart of getWallpaperWidth, also 0 when nothing was stored.
     */
    public static int getWallpaperHeight(Context context) {
        int height = 0;
        SharedPreferences preferences = context.getSharedPreferences(WALLPAPERSETTS,
                Context.MODE_PRIVATE);
        height = preferences.getInt(WALLPAPER_CY, 0);
        return height;
    }

    /**
     * Decodes the file at full size, and only on OutOfMemoryError falls back to a subsampled
     * decode aimed at half the screen height. The fallback reads bounds first, derives the target
     * box and then decodes with a power-of-two inSampleSize. Returns null when the file cannot be
     * decoded or when the fallback also runs out of memory.
     */
    public static Bitmap createGeneralBitmap(String path) {
        Options opts = null;
        Bitmap resizedBitmap = null;
        opts = new Options();
        try {
            opts.inJustDecodeBounds = false;
            resizedBitmap = BitmapFactory.decodeFile(path, opts);
            LogPrint.d("wallwall", "normal");
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogPrint.d("wallwall", "OutOfMemoryError");
            // The bounds-only decode returns null and only fills outWidth and outHeight;
            // resizedBitmap is reassigned below.
            opts.inJustDecodeBounds = true;
            resizedBitmap = BitmapFactory.decodeFile(path, opts);
            int actualWidth = opts.outWidth;
            int actualHeight = opts.outHeight;
            LogPrint.d("wallwall", "actualWidth = " + actualWidth + ",actualHeight = " + actualHeight);
            // With width 0, the first call matches the width to the target height; with height 0,
            // the second returns the target height as is. Example: screen height 1920 and a
            // 3000x4000 image give a 720x960 target, both ratios about 4.17, inSampleSize 4 and a
            // 750x1000 bitmap.
            int desiredWidth = getResizedDimension(0, ScreenUtils.sScreenHeight / 2, actualWidth,
                    actualHeight);
            int desiredHeight = getResizedDimension(ScreenUtils.sScreenHeight / 2, 0,
                    actualHeight, actualWidth);
            LogPrint.d("wallwall", "desiredWidth = " + desiredWidth + ",desiredHeight = " + desiredHeight);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth,
                    desiredHeight);
            try {
                resizedBitmap = BitmapFactory.decodeFile(path, opts);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                recycle(resizedBitmap);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizedBitmap;
    }

    /**
     * Applies the image file at path as wallpaper, cropped around its center to the aspect ratio
     * WallpaperManager wants. When WallpaperManager reports a negative size, the size saved in
     * preferences is used, then the real display size. An image already at that exact size is
     * streamed unchanged; otherwise the computed crop goes to setWallpaperEx, which also scales
     * it. Returns false without applying anything when the bounds cannot be read.
     */
    public static boolean setWallpaperGeneral(Context context, String path) {
        boolean result = false;

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        int desiredHeight = wallpaperManager.getDesiredMinimumHeight();
        int desiredWidth = wallpaperManager.getDesiredMinimumWidth();

        int[] displayRealSize = ScreenUtils.getDisplayRealSize(context);
        Point sourcePoint = null;
        RectF cropBounds = null;

        sourcePoint = getBitmapBounds(path);
        if (sourcePoint.x > 0 && sourcePoint.y > 0) {
            if (desiredWidth < 0) {
                desiredWidth = getWallpaperWidth(context);
                if (desiredWidth <= 0) { // exception
                    desiredWidth = displayRealSize[0];
                }
            }

            if (desiredHeight < 0) {
                desiredHeight = getWallpaperHeight(context);
                if (desiredHeight <= 0) { // exception
                    desiredHeight = displayRealSize[1];
                }
            }

            // Zeroing both sizes and leaving cropBounds null sends setWallpaperEx into its no-crop
            // branch, which streams the file bytes without decoding them.
            if (sourcePoint.x == desiredWidth && sourcePoint.y == desiredHeight) {
                desiredHeight = desiredWidth = 0;
            } else {
                cropBounds = new RectF(0, 0, sourcePoint.x, sourcePoint.y);
                // The image is first fitted by height. If the height-fitted width falls short of
                // the desired width, it is fitted by width and rows are trimmed equally from top
                // and bottom; otherwise columns are trimmed from left and right. In that second
                // case the variable named scaleHeight holds the visible source width.
                float cropScale = (float) desiredHeight / sourcePoint.y;
                int scaleWidth = (int) (sourcePoint.x * cropScale);

                // Example with a desired 2160x1920: a 1000x2000 source gives scaleWidth 960, so
                // cropScale becomes 2.16, visible height 1920 / 2.16 ≈ 888.9, top 555 and bottom
                // 1445. A 3000x2000 source gives cropScale 0.96 and scaleWidth 2880, so visible
                // width 2160 / 0.96 = 2250, left 375 and right 2625.
                if (scaleWidth < desiredWidth) {
                    cropScale = (float) desiredWidth / sourcePoint.x;
                    float scaleHeight = desiredHeight / cropScale;
                    cropBounds.top = (int) ((sourcePoint.y - scaleHeight) / 2.0f);
                    cropBounds.bottom = sourcePoint.y - cropBounds.top;
                } else {
                    float scaleHeight = desiredWidth / cropScale;
                    cropBounds.left = (int) ((sourcePoint.x - scaleHeight) / 2.0f);
                    cropBounds.right = sourcePoint.x - cropBounds.left;
                }
            }

            // forceCrop is true exactly when a crop rectangle was computed.
            result = setWallpaperEx(context, path, cropBounds, desiredWidth, desiredHeight,
                    (cropBounds != null));
        }

        return result;
    }

    /**
     * Applies an in-memory bitmap as wallpaper and stores a width and height in the preferences.
     * With shouldZoom the stored size is the bitmap's own size, snapped as below, and it is also
     * suggested to WallpaperManager, but the bitmap itself is not resized. With shouldSave the
     * bitmap is rescaled to the screen height and the stored size comes from getGeneralDimension,
     * overriding the shouldZoom values. With neither flag, 0x0 is stored.
     */
    public static boolean setWallpaper(Context context, Bitmap bitmap, boolean shouldZoom,
            boolean shouldSave) {
        if (null == bitmap) {
            return false;
        }
        int width = 0;
        int height = 0;
        if (shouldZoom) {
            width = bitmap.getWidth();
            // 宽度与屏幕宽度(或两倍屏幕宽度)相差不足5像素时，按屏幕宽度对齐
            if (Math.abs((width - ScreenUtils.sScreenWidth)) < 5) {
                // A width within 5 pixels of the screen width, or of twice it, snaps to that
                // value. Example with a 1080 screen: 1083 gives 1080, and 2157 matches the second
                // check, since |2157 - 2160| = 3, giving 2160.
                width = ScreenUtils.sScreenWidth;
            } else if (Math.abs((width - ScreenUtils.sScreenWidth * 2)) < 5) {
                width = ScreenUtils.sScreenWidth * 2;
            }
            height = bitmap.getHeight();
            LogPrint.d("wallwall", "setWallpaper()--图片自身的宽高 --> width = " + bitmap.getWidth() + ", height = "
                    + bitmap.getHeight());
            LogPrint.d("wallwall", "setWallpaper()--调整后图片宽高 --> width = " + width + ", height = " + height);
        }
        if (shouldSave) {
            // The size and factor are taken before zoomImg because zoomImg recycles the original
            // bitmap; afterwards bitmap refers to the scaled copy, or to null when scaling failed.
            Point p = getGeneralDimension(bitmap);
            width = p.x;
            height = p.y;
            float factor = (float) ScreenUtils.sScreenHeight / bitmap.getHeight();
            bitmap = zoomImg(bitmap, factor);
        }

        boolean result = false;
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // Preferences are written only after setBitmap returns without throwing, so a failed
            // apply leaves the previously stored size in place.
            wallpaperManager.setBitmap(bitmap);

            SharedPreferences.Editor editor = context.getSharedPreferences(WALLPAPERSETTS,
                    Context.MODE_PRIVATE).edit();
            editor.putInt(WALLPAPER_CX, width);
            editor.putInt(WALLPAPER_CY, height);
            editor.putLong(WALLPAPER_TIME, System.currentTimeMillis());
            editor.commit();
            if (shouldZoom) {
                wallpaperManager.suggestDesiredDimensions(width, height);
                LogPrint.d("wallwall", "setWallpaper()--建议的宽高 --> width = " + width + ", height = " + height);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            DetailUtil.setApplyFailedDesc(context, "apply_failed_desc", "直接设置壁纸抛出异常,IO error:" + e.getMessage());
            result = false;
        } catch (Exception e1) {
            e1.printStackTrace();
            DetailUtil.setApplyFailedDesc(context, "apply_failed_desc", "直接设置壁纸抛出异常--" + e1.getMessage());
            result = false;
        } finally {
            // Whichever bitmap is current, the caller's or the scaled copy, is recycled here, so
            // the caller's bitmap is unusable after this method in every path past the null check.
            recycle(bitmap);
        }

        return result;
    }

    /**
     * Reads only the image header, so no pixel memory is allocated; returns (0, 0) when the file
     * is missing or cannot be decoded. setWallpaperGeneral, setWallpaperEx and createThumbnails
     * use that zero to stop early.
     */
    public static Point getBitmapBounds(String path) {
        Options options = new Options();
        Point point = new Point(0, 0);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            point.set(options.outWidth, options.outHeight);
        }
        return point;
    }

    /**
     * Same bounds read through a ContentResolver, with path turned into a file URI by filterUri.
     * Any exception yields (0, 0), and the stream is closed in every case.
     */
    public static Point getBitmapBounds(String path, ContentResolver cr) {
        InputStream is = null;
        Options options = new Options();
        Point point = new Point(0, 0);
        options.inJustDecodeBounds = true;
        try {
            is = cr.openInputStream(Uri.parse(filterUri(path)));
            BitmapFactory.decodeStream(is, null, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                point.set(options.outWidth, options.outHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return point;
    }

    /**
     * Writes the image at path to WallpaperManager. Without forceCrop or cropBounds it streams the
     * file bytes unchanged and records the image's bounds. Otherwise it decodes the cropBounds
     * region, scales it into desiredWidth by desiredHeight when both are positive, JPEG-encodes it
     * at quality 90 and streams that, recording the final size. Both branches call
     * commitWallpaperPreferences only after setStream succeeds. A failure to open, decode,
     * compress or write returns false.
     */
    @TargetApi(10)
    public static boolean setWallpaperEx(Context context, String path, RectF cropBounds, int desiredWidth, int desiredHeight,
            boolean forceCrop) {
        InputStream is = null;
        boolean result = false;

        try {
            File file = new File(path);
            is = new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            // Opening the path as a file failed, so it is retried as a file URI through the
            // ContentResolver; if that also fails, the method returns false.
            closeSilently(is);
            if (null != context) {
                ContentResolver cr = context.getContentResolver();
                try {
                    path = filterUri(path);
                    is = cr.openInputStream(Uri.parse(path));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    is = null;
                }
            }
            if (null == is) {
                return false;
            }
        }

        if (is != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context
                    .getApplicationContext());
            if (forceCrop && cropBounds != null) {
                Rect cropTrueBounds = new Rect();
                // roundOut widens the float rectangle to whole pixels, flooring left and top and
                // taking the ceiling of right and bottom, so a fractional edge never shrinks the
                // crop.
                cropBounds.roundOut(cropTrueBounds);
                if (cropTrueBounds.width() <= 0 || cropTrueBounds.height() <= 0) {
                    LogPrint.d("wallwall", "setWallpaperEx(), cropTrueBounds = " + cropTrueBounds);
                    closeSilently(is);
                    return false;
                }
                Bitmap crop = null;
                BitmapRegionDecoder decoder = null;
                try {
                    // Region decoding reads only cropTrueBounds from the stream and avoids a
                    // full-size decode. BitmapRegionDecoder needs API 10; below that, decoder
                    // stays null and the full-decode path runs.
                    decoder = Build.VERSION.SDK_INT >= 10 ? BitmapRegionDecoder.newInstance(is, true) : null;
                } catch (IOException e) {
                    LogPrint.d("wallwall", "cannot open region decoder for file: " + path, e);
                }

                if (decoder != null) {
                    Options c = new Options();
                    try {
                        crop = decoder.decodeRegion(cropTrueBounds, c);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        recycle(crop);
                        // The second attempt uses RGB_565, which needs half the memory per pixel
                        // of the default ARGB_8888.
                        c.inPreferredConfig = Config.RGB_565;
                        try {
                            crop = decoder.decodeRegion(cropTrueBounds, c);
                        } catch (OutOfMemoryError e1) {
                            e.printStackTrace();
                            recycle(crop);
                        }
                    }
                    // The decoder is released whether or not a region was decoded.
                    decoder.recycle();
                }

                // Full-decode fallback: every attempt first reopens the source, because the region
                // decoder or a failed decode may have consumed the previous stream. The attempts
                // go default config, then RGB_565, then RGB_565 with inSampleSize raised from its
                // unset 0 to 1 and doubled to 2.
                if (crop == null) {
                    Options c = new Options();
                    Bitmap fullSize = null;
                    try {
                        is = reopenStream(context.getContentResolver(), path, is);
                        fullSize = BitmapFactory.decodeStream(is, null, c);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        recycle(crop);
                        c.inPreferredConfig = Config.RGB_565;
                        try {
                            is = reopenStream(context.getContentResolver(), path, is);
                            fullSize = BitmapFactory.decodeStream(is, null, c);
                        } catch (OutOfMemoryError e1) {
                            e1.printStackTrace();
                            recycle(crop);
                            if (c.inSampleSize <= 0) {
                                c.inSampleSize = 1;
                            }
                            c.inSampleSize *= 2;
                            try {
                                is = reopenStream(context.getContentResolver(), path, is);
                                fullSize = BitmapFactory.decodeStream(is, null, c);
                            } catch (OutOfMemoryError e2) {
                                e2.printStackTrace();
                                recycle(crop);
                                fullSize = null;
                            }
                        }
                    }
                    if (fullSize != null) {
                        try {
                            // The crop is cut from the decoded bitmap at cropTrueBounds.
                            crop = Bitmap.createBitmap(fullSize, cropTrueBounds.left,
                                    cropTrueBounds.top, cropTrueBounds.width(),
                                    cropTrueBounds.height());
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            recycle(crop);
                        }
                        // fullSize is recycled unless createBitmap returned it as the crop itself,
                        // which it can do when the subset covers the whole bitmap.
                        if (crop == null || crop != null && !crop.equals(fullSize)) {
                            fullSize.recycle();
                        }
                    }
                }

                if (crop == null) {
                    LogPrint.d("wallwall", "cannot decode file: " + path);
                    closeSilently(is);
                    return false;
                }
                // The input stream is no longer needed once a crop bitmap exists.
                closeSilently(is);

                // ScaleToFit.CENTER scales uniformly so the crop fits inside the desired box,
                // centered. Since setWallpaperGeneral picks a crop with the box's aspect ratio, it
                // normally fills the box: a 2250x2000 crop into 2160x1920 scales by 0.96 on both
                // axes. The destination rectangle then becomes src, so the new bitmap takes the
                // desired size.
                if (desiredWidth > 0 && desiredHeight > 0) {
                    RectF dest = new RectF(0, 0, desiredWidth, desiredHeight);
                    RectF src = new RectF(0, 0, crop.getWidth(), crop.getHeight());
                    Matrix m = new Matrix();
                    m.setRectToRect(src, dest, ScaleToFit.CENTER);
                    src = dest;

                    int width = (int) src.width();
                    int height = (int) src.height();
                    Bitmap tmp = null;
                    try {
                        tmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        recycle(tmp);
                        try {
                            tmp = Bitmap.createBitmap(width, height, Config.RGB_565);
                            LogPrint.d("wallwall", "down bitmap config to RGB_565");
                        } catch (OutOfMemoryError e1) {
                            e1.printStackTrace();
                            recycle(tmp);
                        }
                    }

                    // When neither allocation succeeded, tmp is null and the unscaled crop is
                    // applied instead.
                    if (tmp != null) {
                        Canvas c = new Canvas(tmp);
                        Paint p = new Paint();
                        p.setFilterBitmap(true);
                        c.drawBitmap(crop, m, p);
                        recycle(crop);
                        crop = tmp;
                    }
                }

                // The JPEG bytes are held in memory so setStream receives a complete encoded
                // image.
                ByteArrayOutputStream os = new ByteArrayOutputStream(2048);
                if (!crop.compress(CompressFormat.JPEG, 90, os)) {
                    LogPrint.d("wallwall", "cannot compress bitmap");
                    return false;
                }

                byte[] outByteArray = os.toByteArray();
                int height = crop.getHeight();
                int width = crop.getWidth();

                LogPrint.d("wallwall", "crop bitmap size: (" + width + ", " + height + ")");

                try {
                    wallpaperManager.setStream(new ByteArrayInputStream(outByteArray));
                    // The stored size is that of the bitmap actually applied, after any scaling.
                    commitWallpaperPreferences(context, width, height);
                    result = true;
                } catch (IOException e) {
                    LogPrint.d("wallwall", "cannot write stream to wallpaper", e);
                    return false;
                }
                recycle(crop);
            } else {
                // Bounds are read with decodeFile on path, so this branch returns false when no
                // decodable image file exists at path.
                Point point = getBitmapBounds(path);
                if (point.x <= 0 || point.y <= 0) {
                    closeSilently(is);
                    return false;
                }
                int width = point.x;
                int height = point.y;
                try {
                    // The original encoded bytes go to WallpaperManager unchanged, with no decode
                    // in this process.
                    wallpaperManager.setStream(is);
                    commitWallpaperPreferences(context, width, height);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
                closeSilently(is);
            }
        }
        return result;
    }

    /**
     * 直接根据给定的区域，获取区域中的图片
     */
    public static Bitmap getCropBitmap(Context context, String path, RectF cropBounds,
            boolean forceCrop, ContentResolver cr, boolean shouldZoom) {
        // Returns the bitmap inside cropBounds of the image at path, decoded in RGB_565, or null.
        // It follows the crop path of setWallpaperEx: region decoding first, then a full decode
        // with retries and a subset cut. With shouldZoom, a region-decoded crop is halved by
        // scaleBitmap until its pixel data is at most 100 KiB; the full-decode fallback does not
        // shrink it. Without forceCrop or cropBounds, nothing is decoded and null is returned.
        InputStream is = null;
        try {
            File file = new File(path);
            is = new FileInputStream(file);
        } catch (IOException e) {
            try {
                is = cr.openInputStream(Uri.parse(filterUri(path)));
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                is = null;
            }
            if (null == is) {
                closeSilently(is);
                return null;
            }
        }
        Bitmap crop = null;
        if (is != null) {
            if (forceCrop && cropBounds != null) {
                Rect cropTrueBounds = new Rect();
                cropBounds.roundOut(cropTrueBounds);
                if (cropTrueBounds.width() <= 0 || cropTrueBounds.height() <= 0) {
                    closeSilently(is);
                    return null;
                }
                BitmapRegionDecoder decoder = null;
                try {
                    decoder = Build.VERSION.SDK_INT >= 10 ? BitmapRegionDecoder.newInstance(is, true) : null;
                } catch (IOException e) {
                    // 区域解码不可用时，下面改为整图解码后裁剪
                }
                if (decoder != null) {
                    Options c = new Options();
                    c.inPreferredConfig = Config.RGB_565;
                    try {
                        crop = decoder.decodeRegion(cropTrueBounds, c);
                        if (shouldZoom) {
                            // scaleBitmap returns null when c.outWidth or c.outHeight is not
                            // positive, and crop is then kept as decoded. Example: a 1000x800
                            // RGB_565 region holds 2000 * 800 = 1,600,000 bytes; halving to
                            // 500x400 gives 400,000, and halving again to 250x200 gives 100,000,
                            // under the 102,400 limit.
                            Bitmap scaleBitmap = scaleBitmap(crop, 100 * 1024, c.outWidth, c.outHeight);
                            // scaleBitmap hands back crop itself when it fits, and then crop is kept.
                            // A scaled copy means crop is already recycled (sameAs would throw).
                            if (scaleBitmap != null && crop != null && crop != scaleBitmap) {
                                if (!crop.isRecycled()) {
                                    crop.recycle();
                                }
                                crop = scaleBitmap;
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        recycle(crop);
                        c.inPreferredConfig = Config.RGB_565;
                        try {
                            crop = decoder.decodeRegion(cropTrueBounds, c);
                            if (shouldZoom) {
                                Bitmap scaleBitmap = scaleBitmap(crop, 100 * 1024, c.outWidth, c.outHeight);
                                if (scaleBitmap != null && crop != null && crop != scaleBitmap) {
                                    if (!crop.isRecycled()) {
                                        crop.recycle();
                                    }
                                    crop = scaleBitmap;
                                }
                            }
                        } catch (OutOfMemoryError e1) {
                            e.printStackTrace();
                            recycle(crop);
                        }
                    }
                    decoder.recycle();
                }
                // Same three-step full decode as in setWallpaperEx, here starting in RGB_565 and
                // using cr to reopen the source when path is not a readable file.
                if (crop == null) {
                    Options c = new Options();
                    c.inPreferredConfig = Config.RGB_565;
                    Bitmap fullSize = null;
                    try {
                        is = reopenStream(cr, path, is);
                        fullSize = BitmapFactory.decodeStream(is, null, c);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        recycle(crop);
                        c.inPreferredConfig = Config.RGB_565;
                        try {
                            is = reopenStream(cr, path, is);
                            fullSize = BitmapFactory.decodeStream(is, null, c);
                        } catch (OutOfMemoryError e1) {
                            e1.printStackTrace();
                            recycle(crop);
                            if (c.inSampleSize <= 0) {
                                c.inSampleSize = 1;
                            }
                            c.inSampleSize *= 2;
                            try {
                                is = reopenStream(cr, path, is);
                                fullSize = BitmapFactory.decodeStream(is, null, c);
                            } catch (OutOfMemoryError e2) {
                                e2.printStackTrace();
                                recycle(crop);
                                fullSize = null;
                            }
                        }
                    }
                    if (fullSize != null) {
                        try {
                            crop = Bitmap.createBitmap(fullSize, cropTrueBounds.left,
                                    cropTrueBounds.top, cropTrueBounds.width(),
                                    cropTrueBounds.height());
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            recycle(crop);
                        }
                        if (crop == null || crop != null && !crop.equals(fullSize)) {
                            fullSize.recycle();
                        }
                    }
                }
            }
        }
        // Closes whichever stream is current, including one opened by reopenStream.
        closeSilently(is);
        return crop;
    }

    /**
     * Reads the stored size on a new thread and passes it to suggestDesiredDimensions, skipping
     * the call when either value is 0. It reads the literal keys WALLPAPER_CX and WALLPAPER_CY
     * from the preferences it is given; these match the keys this class writes into its
     * wallpapersetts file.
     */
    public static void suggestWallpaperDimension(final SharedPreferences sharedPrefs,
            final WallpaperManager wallpaperManager) {
        new Thread("suggestWallpaperDimension") {
            public void run() {
                int width = sharedPrefs.getInt("WALLPAPER_CX", 0);
                int height = sharedPrefs.getInt("WALLPAPER_CY", 0);
                LogPrint.e("wallwall", "suggestWallpaperDimension, size(" + width + ", " + height + ")");
                if (width > 0 && height > 0) {
                    wallpaperManager.suggestDesiredDimensions(width, height);
                }
            }
        }.start();
    }

    /**
     * commit writes synchronously; setWallpaperEx calls this only after setStream succeeds, so the
     * stored values describe the wallpaper actually applied.
     */
    private static void commitWallpaperPreferences(Context context, int width, int height) {
        SharedPreferences.Editor editor = context.getSharedPreferences(WALLPAPERSETTS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(WALLPAPER_CX, width);
        editor.putInt(WALLPAPER_CY, height);
        editor.putLong(WALLPAPER_TIME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * An IOException from close is logged and swallowed, so cleanup paths can call this without
     * their own try block.
     */
    private static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogPrint.d("wallwall", "close fail", e);
        }
    }

    /**
     * Closes the old stream first, then opens path as a file and falls back to the ContentResolver
     * with a file URI. Returns null when both fail or when cr is null. The full-decode fallbacks
     * call this before every attempt.
     */
    private static InputStream reopenStream(ContentResolver cr, String path, InputStream old) {
        closeSilently(old);
        try {
            return new FileInputStream(new File(path));
        } catch (IOException e) {
            try {
                return null == cr ? null : cr.openInputStream(Uri.parse(filterUri(path)));
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns the size the bitmap would have if scaled to the screen height with its aspect ratio
     * kept. Example: a 1600x1200 bitmap on a 1920-high screen gives 1600 * 1.6 = 2560 by 1920.
     * setWallpaper stores this size on its shouldSave path.
     */
    public static Point getGeneralDimension(Bitmap srcBitmap) {
        Point p = new Point();
        int srcWidth = srcBitmap.getWidth();
        int scaleWidth = 0;
        int srcHeight = srcBitmap.getHeight();
        LogPrint.d("wallwall", "getGeneralDimension() --> ScreenUtils.sScreenHeight = " + ScreenUtils.sScreenHeight + ", ScreenUtils.sScreenWidth = " + ScreenUtils.sScreenWidth);
        LogPrint.d("wallwall", "getGeneralDimension() --> srcWidth = " + srcWidth + ", srcHeight = " + srcHeight);
        scaleWidth = (int) (srcWidth * ((float) ScreenUtils.sScreenHeight / srcHeight));
        LogPrint.d("wallwall", "getGeneralDimension() --> (float) srcWidth / srcHeight = " + (float) srcWidth / srcHeight);
        LogPrint.d("wallwall", "getGeneralDimension()--直接应用，调整后图片宽高 --> width = " + scaleWidth + ", height = "
                + ScreenUtils.sScreenHeight);
        p.x = scaleWidth;
        p.y = ScreenUtils.sScreenHeight;
        return p;
    }

    /**
     * Decodes data fully in RGB_565 when width and height are both 0, and otherwise to a bitmap no
     * larger than width by height with its aspect ratio kept. A 0 in only one of them lets that
     * side follow from the other. The bounded path reads bounds, decodes with a power-of-two
     * sample, then scales exactly when the result is still larger. Example: 4000x3000 into 800x800
     * gives an 800x600 target, sample 4, a 1000x750 decode, then an 800x600 copy.
     */
    public static Bitmap getBitmap(byte[] data, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (width == 0 && height == 0) {
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        } else {
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opt);

            int actualWidth = opt.outWidth;
            int actualHeight = opt.outHeight;

            int desiredWidth = getResizedDimension(width, height, actualWidth, actualHeight);
            int desiredHeight = getResizedDimension(height, width, actualHeight, actualWidth);

            opt.inJustDecodeBounds = false;
            opt.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);

            if (newBitmap != null) {
                if (desiredWidth > 0 && desiredHeight > 0
                        && (newBitmap.getWidth() > desiredWidth || newBitmap.getHeight() > desiredHeight)) {
                    bitmap = Bitmap.createScaledBitmap(newBitmap, desiredWidth, desiredHeight, true);
                    // The sampled bitmap is recycled once the scaled copy exists; when no scaling
                    // is needed, it is returned itself.
                    newBitmap.recycle();
                } else {
                    bitmap = newBitmap;
                }
            }
        }
        return bitmap;
    }

    /**
     * Tries cheaper and cheaper decodes of the file: full size, then inSampleSize 2, then an
     * RGB_565 decode sampled from the bounds toward the screen width. Returns null when the first
     * decode yields nothing or when the last attempt also fails.
     */
    public static Bitmap createBitmap2(String path) {
        Bitmap bitmap = null;
        Options opt = new Options();
        try {
            bitmap = BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            opt.inSampleSize = 2;
            try {
                bitmap = BitmapFactory.decodeFile(path, opt);
            } catch (OutOfMemoryError e1) {
                recycle(bitmap);
                e.printStackTrace();
                opt.inPreferredConfig = Config.RGB_565;
                opt.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeFile(path, opt);
                int srcWidth = opt.outWidth;
                int srcHeight = opt.outHeight;
                
                LogPrint.d("wallwall", "createBitmap()--图片真实的宽高 --> width = " + srcWidth + ", height = " + srcHeight);
                
                // The first call returns the screen width itself, and the second returns the
                // matching height for the image's aspect ratio. Example: screen width 1080 and a
                // 4320x2880 image give 1080x720 and a sample of 4.
                int desiredWidth = getResizedDimension(ScreenUtils.sScreenWidth, 0, srcWidth, srcHeight);
                int desiredHeight = getResizedDimension(0, ScreenUtils.sScreenWidth, srcHeight, srcWidth);
                
                LogPrint.d("wallwall", "createBitmap()--图片调整后的宽高 --> desiredWidth = " + desiredWidth + ", desiredHeight = " + desiredHeight);
                
                opt.inJustDecodeBounds = false;
                opt.inSampleSize = findBestSampleSize(srcWidth, srcHeight, desiredWidth, desiredHeight);
                // Samples of 1 and 2 were already tried above and ran out of memory, so at least 4
                // is used.
                if (opt.inSampleSize <= 2) {
                    opt.inSampleSize = 4;
                }
                
                LogPrint.d("wallwall", "createBitmap()--缩放几分之几 --> inSampleSize = " + opt.inSampleSize);
                
                opt.inJustDecodeBounds = false;
                try {
                    bitmap = BitmapFactory.decodeFile(path, opt);
                } catch (OutOfMemoryError e2) {
                    recycle(bitmap);
                    e.printStackTrace();
                } catch (Exception e2) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the file subsampled by the largest power of two that keeps it about screen-width
     * wide or wider, retrying once with the sample doubled on OutOfMemoryError. Example: screen
     * width 1080 and a 4000x3000 image give a 1080x810 target, ratio about 3.7, sample 2 and a
     * 2000x1500 bitmap; the retry uses 4 for 1000x750.
     */
    public static Bitmap createBitmap(String path) {
        Bitmap bitmap = null;
        Options opt = new Options();
        try {
            opt.inJustDecodeBounds = true;
            // The bounds-only decode returns null and only fills outWidth and outHeight for the
            // sizing below.
            bitmap = BitmapFactory.decodeFile(path, opt);
            int srcWidth = opt.outWidth;
            int srcHeight = opt.outHeight;
            
            LogPrint.d("wallwall", "createBitmap()--图片真实的宽高 --> width = " + srcWidth + ", height = " + srcHeight);
            
            int desiredWidth = getResizedDimension(ScreenUtils.sScreenWidth, 0, srcWidth, srcHeight);
            int desiredHeight = getResizedDimension(0, ScreenUtils.sScreenWidth, srcHeight, srcWidth);
            
            LogPrint.d("wallwall", "createBitmap()--图片调整后的宽高 --> desiredWidth = " + desiredWidth + ", desiredHeight = " + desiredHeight);
            
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = findBestSampleSize(srcWidth, srcHeight, desiredWidth, desiredHeight);
            
            LogPrint.d("wallwall", "createBitmap()--缩放几分之几 --> inSampleSize = " + opt.inSampleSize);
            
            opt.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            opt.inSampleSize = opt.inSampleSize * 2;
            try {
                recycle(bitmap);
                bitmap = BitmapFactory.decodeFile(path, opt);
            } catch (OutOfMemoryError e2) {
                recycle(bitmap);
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns one side of a box that fits inside desiredWidth by desiredHeight with the actual
     * aspect ratio kept; callers get the other side by swapping both argument pairs. Both desired
     * sides 0 returns actualWidth. A desired width of 0 scales actualWidth to desiredHeight.
     * Otherwise desiredWidth is used, reduced when the matching height would exceed a non-zero
     * desiredHeight. Example for 4000x3000 in 800x800: 800 * 0.75 = 600 fits, so 800; the swapped
     * call gives 800 / (4/3) = 600.
     */
    private static int getResizedDimension(int desiredWidth, int desiredHeight, int actualWidth,
            int actualHeight) {
        int resizedWidth = 0;
        if (desiredWidth == 0 && desiredHeight == 0) {
            return actualWidth;
        }
        if (desiredWidth == 0) {
            return (int) (((double) desiredHeight / (double) actualHeight) * (double) actualWidth);
        }
        resizedWidth = desiredWidth;
        if (desiredHeight != 0) {
            double actualRatio = (double) actualHeight / (double) actualWidth;
            if (resizedWidth * actualRatio > desiredHeight) {
                return (int) ((double) desiredHeight / actualRatio);
            }
        }
        return resizedWidth;
    }

    /**
     * Returns the largest power of two n with n at most the smaller of the two actual-to-desired
     * ratios, and at least 1. Using the smaller ratio keeps both decoded sides at or above the
     * desired size. Example: 3000x4000 toward 720x960 gives ratios of about 4.17 and n = 4; ratios
     * below 2 give 1.
     */
    static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth,
            int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * Single-ratio variant: the power of two is bounded by actualWidth divided by the second
     * argument, which createThumbnails passes as the wanted width. Example: 3000 and 400 give
     * ratio 7.5 and a result of 4.
     */
    static int findBestSampleSize(int actualWidth, int actualHeight) {
        double ratio = (double) actualWidth / actualHeight;
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * Builds an icon from srcBitmap. An empty ARGB_8888 bitmap sized like the base icon resource,
     * read by bounds only, receives srcBitmap scaled to 95 percent and centered. The mask resource
     * is then drawn with DST_IN, so the result keeps only the parts where the mask is opaque.
     * Returns the composed bitmap, srcBitmap itself when composing could not run, or null for a
     * null context or a null or recycled source.
     */
    public static Bitmap createMaskBitmap(Context context, Bitmap srcBitmap) {
        Bitmap bb = null;
        if (context == null || srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }
        Canvas canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        BitmapDrawable icon = new BitmapDrawable(srcBitmap);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.gomarket_category_icon_base, options);
        try {
            // If this allocation fails, bb stays null, and composeIcon, having no cover either,
            // returns icon unchanged.
            bb = Bitmap.createBitmap(options.outWidth, options.outHeight, Config.ARGB_8888);
        } catch (OutOfMemoryError e1) {
            recyle(null, srcBitmap);
            ExceptionUtils.printStackTrace(e1);
        }
        BitmapDrawable mask = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.gomarket_appgame_mask);
        try {
            // matrix and paint are reset before the call because composeIcon both reads and
            // changes them.
            matrix.reset();
            paint.reset();
            icon = BitmapUtil.composeIcon(context, bb, null, icon, mask, canvas, matrix, paint, pdf, 0.95f);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        } catch (OutOfMemoryError e1) {
            recyle(bb, srcBitmap);
            ExceptionUtils.printStackTrace(e1);
        }

        if (icon != null) {
            srcBitmap = icon.getBitmap();
        }
        return srcBitmap;
    }

    /**
     * Draws icon scaled to zoom times the target size and centered, then cover at the origin, then
     * mask with pdf as the transfer mode, all into base. base must be mutable because the canvas
     * draws into it. When base is null, a bitmap sized like cover is created, RGB_565 if cover is
     * opaque and ARGB_8888 otherwise. Missing arguments or no target return icon unchanged.
     * Afterwards the shared canvas still points at the result, and paint keeps pdf set.
     */
    public static BitmapDrawable composeIcon(Context context, Bitmap base, BitmapDrawable cover,
            BitmapDrawable icon, BitmapDrawable mask, Canvas canvas, Matrix matrix, Paint paint,
            PorterDuffXfermode pdf, float zoom) {
        if (context == null || canvas == null || matrix == null || paint == null || icon == null) {
            return icon;
        }

        Bitmap iconBitmap = icon.getBitmap();
        if (iconBitmap == null) {
            return icon;
        }

        Bitmap result = base;
        if (result == null) {
            // 没有底图时，按覆盖层的尺寸创建
            if (cover != null && cover.getBitmap() != null) {
                Config bitmapConfig = Config.ARGB_8888;
                if (cover.getOpacity() == PixelFormat.OPAQUE) {
                    bitmapConfig = Config.RGB_565;
                }

                result = Bitmap.createBitmap(cover.getBitmap().getWidth(),
                        cover.getBitmap().getHeight(), bitmapConfig);
            }

            if (result == null) {
                return icon;
            }
        }

        int width = result.getWidth();
        int height = result.getHeight();
        // Example: a 100x100 target with zoom 0.95 gives a 95x95 icon placed at (2.5, 2.5).
        // scale_x and scale_y are computed separately, so a non-square icon is stretched to that
        // square box.
        float new_iconwidth = width * zoom;
        float new_iconheight = height * zoom;

        float scale_x = 0;
        float scale_y = 0;
        if (iconBitmap != null) {
            int iconwidth = iconBitmap.getWidth();
            int iconheight = iconBitmap.getHeight();
            scale_x = new_iconwidth / iconwidth;
            scale_y = new_iconheight / iconheight;
        }

        canvas.setBitmap(result);
        int saveState = canvas.save();
        paint.setAntiAlias(true);
        matrix.setScale(scale_x, scale_y);
        matrix.postTranslate((width - new_iconwidth) / 2, (height - new_iconheight) / 2);
        canvas.drawBitmap(icon.getBitmap(), matrix, paint);
        canvas.restoreToCount(saveState);

        if (cover != null) {
            canvas.drawBitmap(cover.getBitmap(), 0, 0, paint);
        }
        if (mask != null) {
            // With DST_IN the already drawn pixels are kept, scaled by the mask's alpha, so
            // transparent areas of the mask become transparent in the result.
            paint.setXfermode(pdf);
            canvas.drawBitmap(mask.getBitmap(), 0, 0, paint);
        }

        return new BitmapDrawable(result);
    }

    /**
     * Recycles dest unless it equals src, then requests a garbage collection; a null dest is
     * skipped.
     */
    private static void recyle(Bitmap dest, Bitmap src) {
        if (dest != null && !dest.equals(src)) {
            dest.recycle();
            System.gc();
        }
    }

    /**
     * Create a thumbnail bitmap for the specified picture file path.
     *
     * @param filePath The picture file path.
     * @param area The expected thumbnail size. If the rect's width is less or equal to zero,
     *             nothing is decoded and null is returned.
     * @param opts The Options you want to define the attribute of thumbnail
     * @return The resized bitmap.
     */
    public static Bitmap createThumbnails(String filePath, Rect area, Options opts) {
        // The sample is the largest power of two not above source width divided by area.width(),
        // so the thumbnail stays at least that wide: 3000 and 400 give 4 and a 750-wide bitmap.
        // opts must be non-null, because its inSampleSize, and on OutOfMemoryError its
        // inPreferredConfig, are overwritten in the caller's object. Retries use RGB_565 and then
        // a doubled sample. Returns null when the path is null or when bounds or decoding fail.
        Bitmap resizeBitmap = null;
        Options opt = null;
        if (filePath != null && area.width() > 0) {
            Point source = getBitmapBounds(filePath);
            if (source.x > 0 && source.y > 0) {
                int desiredWidth = area.width();
                int sampleSize = findBestSampleSize(source.x, desiredWidth);

                opt = opts;
                opt.inSampleSize = sampleSize;
                try {
                    resizeBitmap = BitmapFactory.decodeFile(filePath, opt);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    opt.inPreferredConfig = Config.RGB_565;
                    try {
                        resizeBitmap = BitmapFactory.decodeFile(filePath, opt);
                    } catch (OutOfMemoryError e1) {
                        e.printStackTrace();
                        recycle(resizeBitmap);
                        if (opt.inSampleSize <= 0) {
                            opt.inSampleSize = 1;
                        }
                        opt.inSampleSize *= 2;
                        try {
                            resizeBitmap = BitmapFactory.decodeFile(filePath, opt);
                        } catch (OutOfMemoryError e2) {
                            e.printStackTrace();
                            recycle(resizeBitmap);
                        } catch (Exception e2) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            LogPrint.d("wallwall", "createThumbnails()--无效的输入参数, path = " + filePath + ", area = "
                    + area + ", opts = " + opts);
        }
        return resizeBitmap;
    }

    /**
     * Create a thumbnail bitmap for the specified picture file path.
     *
     * @param filePath The picture file path.
     * @param area The expected thumbnail size. If the rect's width is less or equal to zero,
     *             nothing is decoded and null is returned.
     * @param opts The Options you want to define the attribute of thumbnail
     * @return The resized bitmap.
     */
    public static Bitmap createThumbnailsMedia(String filePath, Rect area, Options opts, ContentResolver cr) {
        // Works like createThumbnails, but reads bounds and pixels through the ContentResolver,
        // with filterUri turning filePath into a file URI. The stream opened here is closed in the
        // finally block on every outcome, and each retry reads from that same stream.
        Bitmap resizeBitmap = null;
        Options opt = null;
        if (filePath != null && area.width() > 0) {

            Point source = getBitmapBounds(filePath, cr);
            if (source.x > 0 && source.y > 0) {
                int desiredWidth = area.width();
                int sampleSize = findBestSampleSize(source.x, desiredWidth);

                opt = opts;
                opt.inSampleSize = sampleSize;
                InputStream is = null;
                try {
                    try {
                        is = cr.openInputStream(Uri.parse(filterUri(filePath)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        is = null;
                    }
                    resizeBitmap = BitmapFactory.decodeStream(is, null, opt);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    opt.inPreferredConfig = Config.RGB_565;
                    try {
                        resizeBitmap = BitmapFactory.decodeStream(is, null, opt);
                    } catch (OutOfMemoryError e1) {
                        e.printStackTrace();
                        recycle(resizeBitmap);
                        if (opt.inSampleSize <= 0) {
                            opt.inSampleSize = 1;
                        }
                        opt.inSampleSize *= 2;
                        try {
                            resizeBitmap = BitmapFactory.decodeStream(is, null, opt);
                        } catch (OutOfMemoryError e2) {
                            e.printStackTrace();
                            recycle(resizeBitmap);
                        } catch (Exception e2) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    closeSilently(is);
                }
            }
        } else {
            LogPrint.d("wallwall", "createThumbnails()--无效的输入参数, path = " + filePath + ", area = "
                    + area + ", opts = " + opts);
        }
        return resizeBitmap;
    }

    /**
     * 缩小Bitmap，使其大小不大于maxBitmapCount.
     *
     * @param bitmap 要缩放的图片，必须不为空。
     * @param maxBitmapCount 缩放的目标值。
     * @param orgWidth bitmap的原始宽度
     * @param orgHeight bitmap的原始高度
     * @return 如果bitmap的大小小于目标大小，返回原图，否则返回缩放后的图片。
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxBitmapCount, int orgWidth, int orgHeight) {
        // Halves the bitmap with a filtered matrix until getBitmapCount is at most maxBitmapCount.
        // srcWidth and srcHeight track the current size, since orgWidth and orgHeight describe
        // only the first pass. Each replaced bitmap, including the caller's original, is recycled,
        // so after a scaled result the argument is unusable. The loop also stops when a halved
        // side would reach 0.
        if (orgWidth > 0 && orgHeight > 0) {
            Bitmap newBitmap = bitmap;
            int srcWidth = orgWidth;
            int srcHeight = orgHeight;
            while (getBitmapCount(newBitmap) > maxBitmapCount) {
                Matrix newMatrix = new Matrix();
                newMatrix.setScale(0.5f, 0.5f);

                RectF src = new RectF(0, 0, srcWidth, srcHeight);
                RectF dst = new RectF();
                newMatrix.mapRect(dst, src);
                if (dst.width() <= 0 || dst.height() <= 0) {
                    break;
                }

                Bitmap scaleBitmap = Bitmap.createBitmap(newBitmap, 0, 0, srcWidth, srcHeight, newMatrix,
                        true);
                srcWidth = (int) dst.width();
                srcHeight = (int) dst.height();
                // sameAs compares size, config and pixels; a halved copy differs in size, so the
                // previous bitmap is recycled and replaced.
                if (!newBitmap.sameAs(scaleBitmap)) {
                    if (newBitmap != null && !newBitmap.isRecycled()) {
                        newBitmap.recycle();
                    }
                    newBitmap = scaleBitmap;
                }
            }
            return newBitmap;
        } else {
            return null;
        }
    }

    /**
     * Pixel memory in bytes as row bytes times height, or 0 for null; a 250x200 RGB_565 bitmap has
     * 500 row bytes and counts 100,000.
     */
    public static int getBitmapCount(Bitmap bitmap) {
        return null == bitmap ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    private static String filterUri(String uriStr) {
        if (null != uriStr && !uriStr.startsWith("file:///")) {
            uriStr = "file:///" + uriStr;
        }

        return uriStr;
    }

    /**
     * Makes a silhouette: every pixel whose value is not exactly Color.TRANSPARENT,
     * semi-transparent ones included, becomes opaque white, and fully transparent pixels are
     * copied. The result uses the source's config, and the source is recycled, so callers keep
     * only the return value. getPixel and setPixel each run once per pixel.
     */
    public static Bitmap whiteBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int color = bitmap.getPixel(i, j);
                if (color != Color.TRANSPARENT) {
                    result.setPixel(i, j, Color.WHITE);
                } else {
                    result.setPixel(i, j, color);
                }
            }
        }
        bitmap.recycle();
        return result;
    }

    /**
     * Callback that receives the path a bitmap was saved to.
     */
    public static interface OnBitmapSaveCallback {
        public void onBitmapSaved(String path);
    }
}
