/*
 * Process-wide holder of the game info and the debug switch. Log2 reads isDebug on every call, so
 * a setDebug takes effect for all later log calls at once.
 */
package com.s.core.config;

import com.s.core.data.GameInfo;

/**
 * SDK配置：游戏信息与调试开关
 */
public final class SDKConfig {
	private static SDKConfig sInstance;

	private GameInfo gameInfo;
	private boolean debug;

	public static SDKConfig getInstance() {
		if (sInstance == null) {
			sInstance = new SDKConfig();
		}
		return sInstance;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}
}
