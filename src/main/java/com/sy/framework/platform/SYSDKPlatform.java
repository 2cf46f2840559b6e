/*
 * Entry point the game calls for channel actions. On the first getInstance it picks the first
 * loaded plugin that is a PlatformBase, and every action, role update and user query delegates to
 * that plugin. The listener set here is where PlatformSdkBase.report sends results, so setListener
 * must come before any action whose result the game needs.
 */
package com.sy.framework.platform;

import com.core.plugin.platform.PlatformBase;
import com.s.core.plugin.PluginBase;
import com.s.core.plugin.PluginManager;
import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * 渠道接口：把调用交给已加载的渠道插件，渠道插件把结果报给这里保存的监听
 */
public final class SYSDKPlatform {
	private static SYSDKPlatform sInstance;

	private PlatformBase platform;
	private SYSDKListener listener;

	/**
	 * Runs once, so the plugins must already be loaded. If no plugin matches, platform stays null
	 * and every delegating call throws NullPointerException.
	 */
	private SYSDKPlatform() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			if (plugin instanceof PlatformBase) {
				platform = (PlatformBase) plugin;
				break;
			}
		}
	}

	public static SYSDKPlatform getInstance() {
		if (sInstance == null) {
			sInstance = new SYSDKPlatform();
		}
		return sInstance;
	}

	/**
	 * Replacing the listener redirects every later report, including results of actions already in
	 * progress.
	 */
	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	public SYSDKListener getListener() {
		return listener;
	}

	public void doLogin() {
		platform.doLogin();
	}

	public void doPay(Map<String, String> info) {
		platform.doPay(info);
	}

	public void doAccountSwitch() {
		platform.doAccountSwitch();
	}

	public void doExit() {
		platform.doExit();
	}

	public void doAntiAddictionQuery() {
		platform.doAntiAddictionQuery();
	}

	public void doEnterPlatform() {
		platform.doEnterPlatform();
	}

	public void onRoleLevelUpgrade(int newLevel) {
		platform.onRoleLevelUpgrade(newLevel);
	}

	public void onRoleNameUpdate(String newName) {
		platform.onRoleNameUpdate(newName);
	}

	public void setRoleInfo(Map<String, String> info) {
		platform.setRoleInfo(info);
	}

	public Map<String, String> getUser() {
		return platform.getUser();
	}

	public boolean hasPlatformUserEnter() {
		return platform.hasPlatformUserEnter();
	}

	/**
	 * 渠道持有已登录用户时为true
	 */
	public boolean isLogined() {
		// An empty user map, as before login or after clearSession, means not logged in.
		return !platform.getUser().isEmpty();
	}
}
