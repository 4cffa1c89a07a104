package io.evnovik.message.log;

import com.calnelio.core.tools.LogUtils;

/**
 * The message package logs through the store's LogUtils.
 */
public class LogUtil extends LogUtils {
}
