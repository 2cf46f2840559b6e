/*
 * Lazily created singleton with no state or methods beyond getInstance.
 */
package com.sy.framework.share;

/**
 * 分享。本应用没有分享插件，因此不持有任何内容。
 */
public final class SYSDKShare {
	private static SYSDKShare sInstance;

	public static SYSDKShare getInstance() {
		if (sInstance == null) {
			sInstance = new SYSDKShare();
		}
		return sInstance;
	}
}
