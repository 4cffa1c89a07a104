/*
 * Stand-in (stubs/) for Google Play services ads: no network, no ad is ever filled.
 * Play services are present but need an update; the stand-in never throws it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	public GooglePlayServicesRepairableException(String message) {
		super(message);
	}
}
