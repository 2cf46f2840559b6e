/*
 * Fixed SDK version string, returned unchanged by getSDKVersion.
 */
package com.s.core.config;

/**
 * SDK常量
 */
public final class SDKConstants {
	private static final String SDK_VERSION = "1.0.0";

	public static String getSDKVersion() {
		return SDK_VERSION;
	}
}
