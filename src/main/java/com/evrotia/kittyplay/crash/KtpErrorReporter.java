package com.evrotia.kittyplay.crash;

import android.os.Environment;
import android.os.StatFs;

/**
 * Facts about the device that go with an error report.
 */
public class KtpErrorReporter {

    /** Size of the internal storage (the data partition) in bytes. */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** Free internal storage in bytes. */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
