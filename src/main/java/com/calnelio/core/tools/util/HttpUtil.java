/*
 * Static helpers for networking and device reporting: gzip compression and decompression of
 * strings and byte arrays, built on one stream-copy loop; lookups of SIM, locale, network type and
 * installed packages; a persisted random device id; and finding the URL a GET request ends at
 * after redirects. Most helpers catch their own failures and fall back to a default or null.
 * ungzip, toByteArray and copy pass exceptions to the caller instead. The device id is kept both
 * in a private preferences file and in a text file on external storage, and each copy is used to
 * restore the other.
 */
package com.calnelio.core.tools.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.StringUtil;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtil {
	public static final String WIFI = "wifi";

	/**
	 * Gzips the UTF-8 bytes of the input and returns the compressed bytes as a String. If any step
	 * throws, the original input string is returned unchanged.
	 */
	public static String compress(String inputStr) {
		try {
			byte[] input = inputStr.getBytes("UTF-8");

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(os);
			gos.write(input);
			gos.close();

			// ISO-8859-1 maps each byte value 0–255 to exactly one char. A caller can therefore
			// recover the exact compressed bytes with getBytes("ISO-8859-1").
			return os.toString("ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inputStr;
	}

	/**
	 * Reads the whole gzip stream and decodes it as UTF-8. Any failure, including input that is
	 * not gzip, returns null. The caller still owns the closing of inputStream if the wrapper was
	 * never created.
	 */
	public static String unzipReqData(InputStream inputStream) {
		GZIPInputStream gs = null;
		try {
			gs = new GZIPInputStream(inputStream);

			byte[] bytes = toByteArray(gs);

			String result = new String(bytes, "utf-8");
			gs.close();
			// Setting gs to null after the close keeps the finally block from closing it a second
			// time on the success path.
			gs = null;

			return result;
		} catch (Exception e) {
			if (gs != null) {
				try {
					gs.close();
				} catch (Exception ee) {
				}
			}
			return null;
		} finally {
			if (gs != null) {
				try {
					gs.close();
				} catch (Exception ee) {
				}
			}
		}
	}

	/**
	 * Unlike unzipReqData, failures propagate to the caller. Both streams are closed in finally
	 * whether or not decompression succeeded.
	 */
	public static byte[] ungzip(byte[] data) throws Exception {
		ByteArrayInputStream bis = null;
		GZIPInputStream gzip = null;
		try {
			bis = new ByteArrayInputStream(data);
			gzip = new GZIPInputStream(bis);

			byte[] buf = toByteArray(gzip);

			return buf;
		} finally {
			if (bis != null) {
				bis.close();
			}

			if (gzip != null) {
				gzip.close();
			}
		}
	}

	/**
	 * Drains the stream into memory until end of stream. The caller still owns the stream and must
	 * close it.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/**
	 * Copies in 4096-byte chunks and returns the total number of bytes written. Neither stream is
	 * closed or flushed here.
	 */
	public static int copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		int count = 0;
		while (true) {
			int read = input.read(buffer);
			// read returns -1 only at end of stream. A zero-length read just loops again.
			if (-1 == read) {
				break;
			}
			output.write(buffer, 0, read);
			count += read;
		}
		return count;
	}

	/**
	 * Returns the SIM operator string from TelephonyManager. If context is null or the lookup
	 * throws, the fallback "000" is returned.
	 */
	public static String getImsi(Context context) {
		String imsi = "000";

		try {
			if (context != null) {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = manager.getSimOperator();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return imsi;
	}

	/**
	 * Maps the active network to one of "wifi", "2g", "3g/4g" or "unknown". Context must be
	 * non-null, because it is used without a check.
	 */
	public static String buildNetworkState(Context context) {
		String networkState;

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, for example when offline, reports "unknown".
		if (activeNetInfo == null) {
			networkState = "unknown";
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			networkState = "wifi";
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Only the mobile subtypes listed here are sorted into "2g" or "3g/4g". Any other
			// subtype falls to the default and reports "unknown".
			switch (activeNetInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT :
				case TelephonyManager.NETWORK_TYPE_CDMA :
				case TelephonyManager.NETWORK_TYPE_EDGE :
				case TelephonyManager.NETWORK_TYPE_IDEN :
				case TelephonyManager.NETWORK_TYPE_GPRS :
					networkState = "2g";
				break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0 :
				case TelephonyManager.NETWORK_TYPE_EVDO_A :
				case TelephonyManager.NETWORK_TYPE_HSDPA :
				case TelephonyManager.NETWORK_TYPE_HSPA :
				case TelephonyManager.NETWORK_TYPE_HSUPA :
				case TelephonyManager.NETWORK_TYPE_UMTS :
					networkState = "3g/4g";
				break;
				default :
					networkState = "unknown";
				break;
			}
		} else {
			networkState = "unknown";
		}

		return networkState;
	}

	public static String getAndroidID(Context context) {
		String androidID;

		androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		return androidID;
	}

	/**
	 * Returns an upper-case country code. The SIM country ISO is tried first, then the default
	 * locale's country, then "ZZ". For example, SIM "de" gives "DE"; with no SIM country and a
	 * default locale of en_US it gives "US".
	 */
	public static String getLocal(Context context) {
		String mcc = null;

		// A null from getSimCountryIso throws on toUpperCase. The empty catch swallows that,
		// leaving mcc null so the locale fallback below runs.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				mcc = telephonyManager.getSimCountryIso();
				mcc = mcc.toUpperCase();
			}
		} catch (Throwable e) {
		}

		if (mcc == null || mcc.equals("")) {
			mcc = Locale.getDefault().getCountry().toUpperCase();
		}
		if (mcc == null || mcc.equals("")) {
			mcc = "ZZ";
		}
		if (mcc == null) {
			mcc = "error";
		}

		return mcc;
	}

	/**
	 * Builds "language_country", always taking the language from the default locale. The country
	 * comes from the SIM if available, otherwise from the locale. For example, language "fr" with
	 * SIM country "ca" gives "fr_ca".
	 */
	public static String getLanguage(Context context) {
		Locale locale = null;
		if (locale == null) {
			locale = Locale.getDefault();
		}

		String mcc = null;

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				mcc = telephonyManager.getSimCountryIso();
				if (mcc != null && !mcc.equals("")) {
					mcc = String.format("%s_%s", StringUtil.toLowerCase(locale.getLanguage()),
							mcc.toLowerCase());
				}
			}
		} catch (Throwable e) {
		}

		// Reached when there is no SIM country or the telephony lookup threw.
		if (mcc == null || mcc.equals("")) {
			mcc = String.format("%s_%s", StringUtil.toLowerCase(locale.getLanguage()),
					StringUtil.toLowerCase(locale.getCountry()));
		}
		if (TextUtils.isEmpty(mcc)) {
			mcc = "en_US";
		}

		return mcc;
	}

	public static boolean isMarketExist(Context context) {
		return isAppExist(context, "com.android.vending");
	}

	/**
	 * Returns true only when the package manager finds the package. Null arguments, or any
	 * exception from the lookup such as an unknown name, give false.
	 */
	public static boolean isAppExist(Context context, String pkg) {
		boolean result = false;

		if (context == null || pkg == null) {
			return result;
		}

		try {
			context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SHARED_LIBRARY_FILES);
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	public static int getEntranceId() {
		return 1;
	}

	/**
	 * Builds a fresh Statistics each call. It holds no state of its own, since everything is read
	 * from and written to storage.
	 */
	public static String getVirtualIMEI(Context context) {
		Statistics statisticsUtil = new Statistics();
		return statisticsUtil.getVirtualIMEI(context);
	}

	/**
	 * Keeps one generated device id in two stores, shared preferences and a file on external
	 * storage. The id survives when either store is lost.
	 */
	static class Statistics {
		private static final String SHAREDPREFERENCES_RANDOM_DEVICE_ID = "randomdeviceid";
		private static final String RANDOM_DEVICE_ID = "random_device_id";
		/**
		 * Returned by the preference lookup when no id has been saved yet. getVirtualIMEI treats
		 * this value as "not stored".
		 */
		private static final String DEFAULT_RANDOM_DEVICE_ID = "0000000000000000";
		/**
		 * Path under the external storage root. It is computed once for each Statistics instance.
		 */
		private final String mDEVICE_ID_SDPATH = Environment.getExternalStorageDirectory().getPath()
				+ "/air/as/statistics/deviceId" + ".txt";

		/**
		 * Returns the stored id, restoring or generating it as needed. If preferences hold only
		 * the default, the file copy is tried; if that is also missing, a new id is made and
		 * written to the file. The result is then saved to preferences. If preferences already
		 * hold an id, the file is written only when it has no copy.
		 */
		public String getVirtualIMEI(Context context) {
			String deviceId = getDeviceIdFromSharedpreference(context);
			if (deviceId != null && deviceId.equals(DEFAULT_RANDOM_DEVICE_ID)) {
				deviceId = getDeviceIdFromSDcard();

				if (deviceId == null) {
					try {
						long curTime = SystemClock.elapsedRealtime();
						Random r = new Random();
						long randomTime = r.nextLong();
						// Math.abs(Long.MIN_VALUE) is still negative, so that one value is
						// redrawn. This keeps the random part non-negative.
						while (randomTime == Long.MIN_VALUE) {
							randomTime = r.nextLong();
						}
						randomTime = Math.abs(randomTime);
						// For example, an elapsedRealtime of 5000 and a random draw of -42 give
						// 5000 + 42 = 5042. The id is then "5042".
						long deviceIdLong = curTime + randomTime;
						deviceId = String.valueOf(deviceIdLong);
						saveDeviceIdToSDcard(deviceId);
					} catch (Exception e) {
						e.printStackTrace();
						// Returns whatever deviceId holds at the failure point, without saving it
						// to preferences.
						return deviceId;
					}
				}
				try {
					saveDeviceIdToSharedpreference(context, deviceId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return deviceId;
			} else {

				// This branch backs up an id that already exists in preferences to external
				// storage.
				String localDeviceId = getDeviceIdFromSDcard();
				if (localDeviceId == null) {
					saveDeviceIdToSDcard(deviceId);
				}

			}

			return deviceId;
		}

		private String getDeviceIdFromSDcard() {
			return getStringFromSDcard(mDEVICE_ID_SDPATH);
		}

		/**
		 * Returns null when external storage is not mounted or the read throws. The bytes are
		 * decoded with the platform default charset.
		 */
		private String getStringFromSDcard(String fileName) {
			String str = null;
			try {
				String sdCardDir = Environment.getExternalStorageState();
				if (sdCardDir.equals(Environment.MEDIA_MOUNTED)) {
					byte[] bytes = FileUtils.readFileToByte(fileName);
					str = new String(bytes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		private void saveDeviceIdToSDcard(String result) {
			writeToSDCard(result, mDEVICE_ID_SDPATH);
		}

		private void saveDeviceIdToSharedpreference(Context context, String deviceId) {
			PreferencesManager pm = new PreferencesManager(context, SHAREDPREFERENCES_RANDOM_DEVICE_ID,
					Context.MODE_PRIVATE);
			pm.putString(RANDOM_DEVICE_ID, deviceId);
			pm.commit();
		}

		private String getDeviceIdFromSharedpreference(Context context) {
			PreferencesManager pm = new PreferencesManager(context, SHAREDPREFERENCES_RANDOM_DEVICE_ID,
					Context.MODE_PRIVATE);
			String deviceId = pm.getString(RANDOM_DEVICE_ID, DEFAULT_RANDOM_DEVICE_ID);
			return deviceId;
		}

		/**
		 * Skips null input and unmounted storage silently. Write errors are only printed.
		 */
		private void writeToSDCard(String writeStr, String fileName) {
			try {
				if (writeStr != null) {
					String sdCardDir = Environment.getExternalStorageState();
					if (sdCardDir.equals(Environment.MEDIA_MOUNTED)) {
						FileUtils.saveByteToSDFile((writeStr.getBytes()), fileName);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sends a GET with 30-second connect and read timeouts and redirects followed. It returns the
	 * host and path of the last request made. Any Exception or OutOfMemoryError gives null.
	 */
	public static String getHttpRedirectUrl(String urlHttp) {
		String redirectUrl = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		try {
			HttpGet get = new HttpGet(urlHttp);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
			httpClient.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, true);
			httpClient.execute(get, localContext);
			// After execute, the context holds the target host and request of the final hop. So
			// after redirects these describe the last URL reached, not the one passed in.
			HttpHost currentHost = (HttpHost) localContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
			HttpUriRequest currentReq = (HttpUriRequest) localContext
					.getAttribute(ExecutionContext.HTTP_REQUEST);

			String currentUrl = currentHost.toURI().toString();
			if (TextUtils.isEmpty(currentUrl)) {
				return null;
			}

			String currentUri = currentReq.getURI().toString();
			if (TextUtils.isEmpty(currentUri)) {
				return null;
			}

			// The host URI gives the scheme, host and port. The request URI gives the path and
			// query, so joining them rebuilds the full URL.
			redirectUrl = currentUrl + currentUri;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the connection, including any response
			// body left unread.
			httpClient.getConnectionManager().shutdown();
		}

		return redirectUrl;
	}

}
