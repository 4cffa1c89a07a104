/*
 * Enumerates three reporting interaction modes: SILENT, NOTIFICATION and TOAST.
 */
package com.evrotia.kittyplay.crash;

public enum ReportingInteractionMode {
    
    SILENT,
    NOTIFICATION,
    TOAST
}
