package com.calnelio.core.tools.phonemachine;

/**
 * How capable the device is, from its processor count and the heap each app may use.
 */
public class ConfigurationInfo {

	private static final long MB = 1024 * 1024;

	/**
	 * 1 high (4+ processors and a heap of 128 MB or more), 2 middle (a heap of 64 MB or more),
	 * 3 low.
	 */
	public static int getDeviceLevel() {
		int processors = Runtime.getRuntime().availableProcessors();
		long heap = Runtime.getRuntime().maxMemory();
		if (processors >= 4 && heap >= 128 * MB) {
			return 1;
		}
		if (heap >= 64 * MB) {
			return 2;
		}
		return 3;
	}
}
