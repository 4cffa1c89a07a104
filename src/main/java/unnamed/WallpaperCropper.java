/*
 * Decodes images from files, URIs or streams, and crops and scales an image to the screen before
 * setting it as the system wallpaper. setWallpaperCrop reads the image bounds, maps the image onto
 * the screen and picks a crop width by mode. It converts that crop back to image pixels and calls
 * setWallpaper. setWallpaper decodes that region, or falls back to a full decode and cut, scales
 * it to the target size and writes a JPEG to WallpaperManager. On OutOfMemoryError the decoders
 * retry with RGB_565, and the scaled ones also retry with a doubled inSampleSize.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperCropper {

	/**
	 * Returns the largest power of two not above origSize/targetSize, at least 1: for 3000 into
	 * 720, r is about 4.17, so n goes 1, 2, 4 and stops because 8 exceeds r.
	 */
	private static int computeInSampleSize(int origSize, int targetSize) {
		double r = ((double) origSize) / targetSize;
		float n = 1;
		while (n * 2 <= r) {
			n *= 2;
		}
		return (int) n;
	}

	/**
	 * Decodes the whole image, then cuts Rect r out of the decoded bitmap, so r is read in decoded
	 * pixels. It returns null when every decode attempt or the cut fails.
	 */
	public static Bitmap decodeStreamScaled(Context context, InputStream is, Rect r) {
		Bitmap bitmap = null;
		Bitmap src = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Buffering into a ByteArrayInputStream lets reset() go back to the first byte before each
		// retry.
		ByteArrayInputStream bytes = readAll(is);

		try { // 尝试解析原始大小的位图
			src = BitmapFactory.decodeStream(bytes, null, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			recycleQuietly(bitmap);
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bytes.reset();
			try { // 尝试RGB_565解码
				src = BitmapFactory.decodeStream(bytes, null, options);
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				recycleQuietly(bitmap);
				// An inSampleSize of 0 means no scaling, so it is raised to 1 to make the doubling
				// give 2.
				if (options.inSampleSize <= 0) {
					options.inSampleSize = 1;
				}
				options.inSampleSize *= 2;
				bytes.reset();
				try { // 尝试以2的指数缩小规格
					src = BitmapFactory.decodeStream(bytes, null, options);
				} catch (OutOfMemoryError e2) {
					e2.printStackTrace();
					recycleQuietly(bitmap);
				}
			}
		}
		if (src != null) {
			try {
				bitmap = Bitmap.createBitmap(src, r.left, r.top, r.width(), r.height());
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				recycleQuietly(bitmap);
			}
			// createBitmap can return src itself when r covers the whole image, so src is recycled
			// only when it differs from the result or no result exists.
			if (bitmap == null || !bitmap.equals(src)) {
				src.recycle();
			}
		}

		return bitmap;
	}

	/**
	 * Decodes only rect r through BitmapRegionDecoder, which needs API 10. It returns null below
	 * that level, on IOException, or when both the default and the RGB_565 attempts run out of
	 * memory, so callers can fall back to a full decode.
	 */
	private static Bitmap decodeRegion(InputStream is, Rect r) {
		Bitmap bitmap = null;
		if (Build.VERSION.SDK_INT < 10) {
			return null;
		}
		try {
			BitmapRegionDecoder region = BitmapRegionDecoder.newInstance(is, true);
			if (region != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				try { // 尝试解析原始大小的位图
					bitmap = region.decodeRegion(r, options);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					recycleQuietly(bitmap);
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					try { // 尝试RGB_565解码
						bitmap = region.decodeRegion(r, options);
					} catch (OutOfMemoryError e1) {
						e1.printStackTrace();
						recycleQuietly(bitmap);
						bitmap = null;
					}
				}
				region.recycle();
			}
		} catch (IOException e) {
			Log.d("WpSettingPresenter", "cannot open region decoder for file", e);
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Fills opts in place, so the caller sees the final inSampleSize and config. It returns null
	 * for a null name, a non-positive area width, unreadable bounds, or when every retry runs out
	 * of memory.
	 */
	public static Bitmap decodeFileScaled(String fileName, Rect area, final BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		if (fileName == null || area.width() <= 0) {
			Log.d("WpSettingsPresenter", "createThumbnails()--" +
					"无效的输入参数, " + fileName + ", area = " + area + ", opts = " + opts);
			return bitmap;
		}
		Point size = getImageSize(fileName);
		if (size.x > 0 && size.y > 0) {

			// Only widths are compared: 4000 into 1000 gives 4, while 3000 into 1000 gives 2.
			opts.inSampleSize = computeInSampleSize(size.x, area.width());
			try {
				bitmap = BitmapFactory.decodeFile(fileName, opts);
			} catch (OutOfMemoryError e) { // 如果解析已经跑出内存不足了...
				e.printStackTrace();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				try { // 降级为RGB_565
					bitmap = BitmapFactory.decodeFile(fileName, opts);
				} catch (OutOfMemoryError e1) {
					e.printStackTrace();
					recycleQuietly(bitmap);
					if (opts.inSampleSize <= 0) {
						opts.inSampleSize = 1;
					}
					opts.inSampleSize *= 2;
					try { // 尝试以2的指数缩小规格
						bitmap = BitmapFactory.decodeFile(fileName, opts);
					} catch (OutOfMemoryError e2) {
						e.printStackTrace();
						recycleQuietly(bitmap);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Same retry ladder as decodeFileScaled, but each retry closes and reopens the stream through
	 * the ContentResolver, because a partly read stream cannot be decoded again.
	 */
	public static Bitmap decodeUriScaled(String fileName, Rect area,
	                                     final BitmapFactory.Options opts, ContentResolver resolver) {
		Bitmap bitmap = null;
		if (fileName == null || area.width() <= 0) {
			return bitmap;
		}
		Point size = getImageSizeFromUri(fileName, resolver);
		if (size.x > 0 && size.y > 0) {

			opts.inSampleSize = computeInSampleSize(size.x, area.width());
			InputStream inStream = null;
			try {
				try {
					inStream = resolver.openInputStream(Uri.parse(toFileUri(fileName)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				bitmap = BitmapFactory.decodeStream(inStream, null, opts);
			} catch (OutOfMemoryError e) { // 如果解析已经跑出内存不足了...
				e.printStackTrace();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				closeQuietly(inStream);
				inStream = openUri(resolver, fileName);
				try { // 降级为RGB_565
					bitmap = BitmapFactory.decodeStream(inStream, null, opts);
				} catch (OutOfMemoryError e1) {
					e.printStackTrace();
					recycleQuietly(bitmap);
					if (opts.inSampleSize <= 0) {
						opts.inSampleSize = 1;
					}
					opts.inSampleSize *= 2;
					closeQuietly(inStream);
					inStream = openUri(resolver, fileName);
					try {
						bitmap = BitmapFactory.decodeStream(inStream, null, opts);
					} catch (OutOfMemoryError e2) {
						e.printStackTrace();
						recycleQuietly(bitmap);
					} catch (Exception e2) {
						e.printStackTrace();
					}
				}
			} finally {
				// Closes whichever stream was opened last, including those reopened by the
				// retries.
				closeQuietly(inStream);
			}
		}
		return bitmap;
	}

	/**
	 * inJustDecodeBounds reads only the header, so no pixels are allocated; an undecodable file
	 * gives (0, 0), which callers check before using the size.
	 */
	public static Point getImageSize(String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Point size = new Point(0, 0);
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		if (options.outWidth > 0 && options.outHeight > 0) {
			size.set(options.outWidth, options.outHeight);
		}
		return size;
	}

	/**
	 * URI version of getImageSize; any failure while opening or decoding also leaves (0, 0).
	 */
	public static Point getImageSizeFromUri(String fileName, ContentResolver resolver) {
		InputStream inStream = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		Point size = new Point(0, 0);
		options.inJustDecodeBounds = true;

		try {
			inStream = resolver.openInputStream(Uri.parse(toFileUri(fileName)));
			BitmapFactory.decodeStream(inStream, null, options);
			if (options.outWidth > 0 && options.outHeight > 0) {
				size.set(options.outWidth, options.outHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return size;
	}

	private static void recycleQuietly(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private static InputStream openUri(ContentResolver resolver, String fileName) {
		try {
			return resolver.openInputStream(Uri.parse(toFileUri(fileName)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies in 8 KB chunks; on IOException the partial data is dropped, giving an empty stream
	 * that decodes to null.
	 */
	private static ByteArrayInputStream readAll(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (is != null) {
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = is.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} catch (IOException e) {
				e.printStackTrace();
				out.reset();
			}
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按模式裁剪图片并设置为壁纸
	 *
	 * @param flags 裁剪模式：1、2、4，其他值按原图设置
	 */
	public static boolean setWallpaperCrop(Context context, int flags, String path) {
		// Traced with a 1080x1920 screen and a 3000x2000 image: the displayed rect is
		// (0,600,1080,1320), ratio 0.36 and wpWidth 405. Mode 1 picks 810, and the crop becomes
		// (374,0,2624,2000) with a 2160x1920 target.
		boolean ret = false;
		Point size = getImageSize(path);
		if (size.x > 0 && size.y > 0) {
			Rect source = new Rect(0, 0, size.x, size.y);

			int[] screenSize = ScreenInfo.getScreenSize(context.getApplicationContext());
			int screenWidth = screenSize[0];
			int screenHeight = screenSize[1];
			int left = 0;
			int top = 0;
			int width = screenWidth;
			int height = screenHeight;
			int rectWidth = source.width();
			int rectHeight = source.height();
			float ratio = 0f;
			// A landscape image is fitted to the screen width and centred vertically; otherwise it
			// is fitted to the screen height and centred horizontally. ratio converts image pixels
			// to screen pixels.
			if (rectWidth > rectHeight) {
				height = screenWidth * rectHeight / rectWidth;
				ratio = (float) screenWidth / (float) rectWidth;
				if (height < screenHeight) {
					top = (screenHeight - height) / 2;
				}
			} else {
				width = screenHeight * rectWidth / rectHeight;
				ratio = (float) screenHeight / (float) rectHeight;
				if (width < screenWidth) {
					left = (screenWidth - width) / 2;
				}
			}

			Rect rect = new Rect(left, top, left + width, top + height);
			int rectHeight2 = rect.height();
			int rectWidth2 = rect.width();
			// Width of a screen-shaped window at the displayed height; 720 * 1080 / 1920 gives
			// 405.
			int wpWidth = Math.round((float) rectHeight2 * screenSize[0] / screenSize[1]);
			switch (flags) {
				case 1: {
					// Tries 2.0, 1.8, 1.6 and so on times wpWidth, keeping the first that fits;
					// 405 * 2 = 810 fits in 1080 at once. As scale nears 0 the width nears
					// wpWidth, which already fits, so the loop ends.
					if (wpWidth >= rectWidth2) {
						wpWidth = rectWidth2;
						break;
					}
					// 逐步减小放大倍数，直到不超过显示区域宽度
					float scale = 1.0f;
					int newRectWidth;
					do {
						newRectWidth = (int) (wpWidth * (1.0f + scale));
						scale -= 0.2f;
					} while (newRectWidth > rectWidth2);
					wpWidth = newRectWidth;
					break;
				}
				// Mode 2 keeps the single screen-shaped window, capped at the displayed width.
				case 2:
					if (wpWidth >= rectWidth2) {
						wpWidth = rectWidth2;
					}
					break;
				// Mode 4 uses the full displayed width.
				case 4:
					wpWidth = rectWidth2;
					break;
				// Any other mode sets the whole image at screen size without cropping.
				default:
					if (size.x > 0 && size.y > 0) {
						RectF mTrueBounds = new RectF(0, 0, size.x, size.y);
						RectF bounds = new RectF(mTrueBounds);
						int screenHeight2 = screenSize[1];
						int screenWidth2 = screenSize[0];
						ret = setWallpaper(context, path, bounds, screenWidth2, screenHeight2);
					}
					return ret;
			}
			// The chosen width is centred within the displayed rect: (1080 - 810) / 2 gives left
			// 135.
			left = rect.left + (rectWidth2 - wpWidth) / 2;
			Rect rect2 = new Rect(left, rect.top, left + wpWidth, rect.bottom);

			// Dividing by ratio maps back to image pixels: 135 / 0.36 gives 375, lowered to even
			// 374. Widths and heights are raised to even instead, 2250 and 2000 here.
			int newLeft = Math.round(((float) (rect2.left - rect.left)) / ratio);
			if (newLeft % 2 != 0) {
				newLeft -= 1;
			}
			int width2 = Math.round(((float) rect2.width()) / ratio);
			if (width2 % 2 != 0) {
				width2 += 1;
			}
			int height3 = Math.round(((float) rect2.height()) / ratio);
			if (height3 % 2 != 0) {
				height3 += 1;
			}
			// The crop always starts at row 0 and spans the displayed height mapped back, which is
			// about the full image height.
			Rect mCropTrueRect = new Rect(newLeft, 0, newLeft + width2, height3);

			if (size.x > 0 && size.y > 0) {
				Rect cropTrueBounds = mCropTrueRect;
				// Trims the right and bottom edges when rounding up made the crop wider or taller
				// than the image.
				if (cropTrueBounds.width() > size.x) {
					cropTrueBounds.right -= cropTrueBounds.width() - size.x;
				}
				if (cropTrueBounds.height() > size.y) {
					cropTrueBounds.bottom -= cropTrueBounds.height() - size.y;
				}
				int cropWidth = cropTrueBounds.width();
				RectF src = new RectF(cropTrueBounds);
				int screenHeight2 = screenSize[1];
				// The target width keeps the crop's aspect at screen height but never drops below
				// the screen width: 2250 * 1920 / 2000 gives 2160.
				int screenWidth2 = cropWidth * screenHeight2 / cropTrueBounds.height();
				int screenWidth3 = screenSize[0];
				if (screenWidth2 < screenWidth3) {
					screenWidth2 = screenWidth3;
				}
				ret = setWallpaper(context, path, src, screenWidth2, screenHeight2);
			}
		}
		return ret;
	}

	/**
	 * With a crop, decodes that region, scales it to width by height, JPEG-compresses it at
	 * quality 90 and writes it as the wallpaper. It returns false when the file cannot be opened,
	 * the crop is empty, decoding or compression fails, or the write throws. With a null cropRectF
	 * it decodes nothing and returns true.
	 */
	@TargetApi(10)
	public static boolean setWallpaper(Context context, String path, RectF cropRectF, int width, int height) {
		Bitmap bitmap = null;
		InputStream mInputStream = null;
		try {
			mInputStream = new FileInputStream(new File(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mInputStream == null)
			return false;
		WallpaperManager wpManager = WallpaperManager.getInstance(context);
		if (cropRectF != null) {
			Rect cropTrueBounds = new Rect();
			// roundOut grows the rectangle to whole pixels, so fractional edges are included
			// rather than cut off.
			cropRectF.roundOut(cropTrueBounds);
			if (cropTrueBounds.width() <= 0 || cropTrueBounds.height() <= 0) {
				Log.d("WpSettingPresenter", "setWallpaperEx(), cropTrueBounds = " + cropTrueBounds);
				closeQuietly(mInputStream);
				return false;
			}
			Bitmap cropped = decodeRegion(mInputStream, cropTrueBounds);
			// The region decoder has already read from the first stream, so a fresh one is opened
			// for the full decode.
			if (cropped == null) {
				closeQuietly(mInputStream);
				mInputStream = null;
				try {
					mInputStream = new FileInputStream(new File(path));
				} catch (IOException e) {
					e.printStackTrace();
				}
				cropped = decodeStreamScaled(context, mInputStream, cropTrueBounds);
			}
			if (cropped == null) {
				Log.d("WpSettingsPresenter", "cannot decode file: " + path);
				closeQuietly(mInputStream);
				return false;
			}
			closeQuietly(mInputStream);
			if (width > 0 && height > 0) { // 缩放到目标尺寸
				RectF crop = new RectF(0, 0, cropped.getWidth(),
						cropped.getHeight());
				RectF dest = new RectF(0, 0, width, height);

				Matrix m = new Matrix();
				// CENTER keeps the aspect ratio, so a crop of another shape leaves empty bands in
				// the target; 2250x2000 into 2160x1920 scales by exactly 0.96 with none.
				m.setRectToRect(crop, dest, Matrix.ScaleToFit.CENTER);
				try {
					bitmap = Bitmap
							.createBitmap((int) dest.width(), (int) dest.height(),
									Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					recycleQuietly(bitmap);
					try {
						bitmap = Bitmap
								.createBitmap((int) dest.width(), (int) dest.height(),
										Bitmap.Config.RGB_565);
						Log.d("WpSettingsPresenter", "down bitmap config to RGB_565");
					} catch (OutOfMemoryError e1) {
						e1.printStackTrace();
						recycleQuietly(bitmap);
					}
				}
				// If no target bitmap could be allocated, the unscaled crop is written instead.
				if (bitmap != null) {
					Canvas canvas = new Canvas(bitmap);
					Paint paint = new Paint();
					paint.setFilterBitmap(true);
					canvas.drawBitmap(cropped, m, paint);
					recycleQuietly(cropped);
				} else {
					bitmap = cropped;
				}
			} else {
				bitmap = cropped;
			}
			ByteArrayOutputStream tmpOut = new ByteArrayOutputStream(2048);

			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, tmpOut)) {
				Log.d("WpSettingsPresenter", "cannot compress bitmap");
				return false;
			}
			byte[] outByteArray = tmpOut.toByteArray();
			int height2 = bitmap.getHeight();
			int width2 = bitmap.getWidth();
			Log.d("WpSettingsPresenter", "crop bitmap mSize: (" + width2 + ", " + height2 + ")");
			Log.d("WpSettingsPresenter", "crop bitmap size: " + outByteArray.length);

			try {
				wpManager.setStream(new ByteArrayInputStream(outByteArray));
				// The desired dimensions follow the final bitmap, which is the crop's own size
				// when scaling was skipped.
				wpManager.suggestDesiredDimensions(width2, height2);
			} catch (Exception e) {
				Log.d("WpSettingsPresenter", "cannot write stream to wallpaper", e);
				return false;
			}
			recycleQuietly(bitmap);
		}
		closeQuietly(mInputStream);
		return true;
	}

	private static String toFileUri(String path) {
		if (path != null && !path.startsWith("file:///")) {
			path = "file:///" + path;
		}
		return path;
	}

}
