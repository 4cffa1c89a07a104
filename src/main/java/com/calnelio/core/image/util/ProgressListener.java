/*
 * Callback that receives download progress as a whole-number percent.
 */
package com.calnelio.core.image.util;

public interface ProgressListener {
	void transferred(long percent);
}
