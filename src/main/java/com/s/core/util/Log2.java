/*
 * Debug logging under tag SYSDK. It checks SDKConfig's debug flag on each call, so messages sent
 * before setDebug(true) are dropped.
 */
package com.s.core.util;

import android.util.Log;

import com.s.core.config.SDKConfig;

/**
 * SDK日志，仅在调试模式下输出
 */
public final class Log2 {
	private static final String TAG = "SYSDK";

	public static void d(String msg) {
		if (SDKConfig.getInstance().isDebug()) {
			Log.d(TAG, msg);
		}
	}
}
