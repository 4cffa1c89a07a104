/*
 * Hands out one shared instance that reads the device's advertising ID through Google Play
 * services' AdvertisingIdClient. getId performs the lookup, logs any failure instead of throwing
 * it, and returns a fixed placeholder string when no info object was obtained.
 */
package com.calnelio.store.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.calnelio.core.tools.LogUtils;

import java.io.IOException;

public class GoogleAdvertisingIdUtils {
	
	/* constants */
	private static final String LOG_TAG = GoogleAdvertisingIdUtils.class.getName();
	
	/* static variable */
	private static GoogleAdvertisingIdUtils sInstance;
	
	/* context */
	private Context mContext;
	
	private GoogleAdvertisingIdUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context from the
     * first call is kept, and contexts passed on later calls are ignored.
     */
    public static synchronized GoogleAdvertisingIdUtils getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new GoogleAdvertisingIdUtils(context);
        }
        
        return sInstance;
    }
    
    public String getId() {
    	AdvertisingIdClient.Info advertisingIdInfo = null;
    	
    	try {
    		// AdvertisingIdClient blocks on a Play services connection and throws
    		// IllegalStateException when called on the main thread, so getId belongs on a worker
    		// thread.
    		advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
    	} catch (GooglePlayServicesNotAvailableException e) {
    		LogUtils.e(LOG_TAG, "GooglePlayServicesNotAvailableException", e);
    	} catch (GooglePlayServicesRepairableException e) {
    		LogUtils.e(LOG_TAG, "GooglePlayServicesRepairableException", e);
    	} catch (IllegalStateException e) {
    		LogUtils.e(LOG_TAG, "IllegalStateException", e);
    	} catch (IOException e) {
    		LogUtils.e(LOG_TAG, "IOException", e);
    	} catch (Exception e) {
    		LogUtils.e(LOG_TAG, "Exception", e);
    	} catch (Throwable e) {
    		// The broad Exception and Throwable catches swallow everything else, including errors,
    		// so getId never propagates a failure to its caller.
    		LogUtils.e(LOG_TAG, "Throwable", e);
    	}
    	
    	return advertisingIdInfo != null ? advertisingIdInfo.getId() : "UNABLE-TO-RETRIEVE";
    }

}
