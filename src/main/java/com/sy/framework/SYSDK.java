/*
 * Gives one lazily created SYSDK whose constructor loads the plugins and creates the platform and
 * share singletons, so the first getInstance call does this setup. init stores the game info in
 * the SDK config and then initialises the plugins, and release hands cleanup to the plugin
 * manager.
 */
package com.sy.framework;

import android.app.Activity;

import com.s.core.data.GameInfo;
import com.s.core.plugin.PluginManager;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.util.Map;

/**
 * SDK管理类 <br>
 * 1.初始化SDK：SYSDK.getInstance().init(activity, params); <br>
 * 2.需要回收内存时，SYSDK.getInstance().release(); <br>
 */
public final class SYSDK {
	// 保存类实例的静态成员变量
	private static SYSDK sInstance;

	public SYSDK() {
		// 加载插件
		PluginManager.getInstance().loadPlugins();

		// 渠道
		SYSDKPlatform.getInstance();

		// 分享
		SYSDKShare.getInstance();
	}

	/**
	 * 获取该类的实例对象 <br>
	 * 
	 * @return {@link SYSDK}实例
	 */
	public static SYSDK getInstance() {
		// 单例 判断实例存在不
		if (sInstance == null) {
			sInstance = new SYSDK();
		}
		return sInstance;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 * @param _sdkinfo
	 *            游戏信息参数，不能为空
	 */
	public void init(Activity activity, Map<String, String> _sdkinfo) {
		// A null map stops init before any config or plugin state changes.
		if (_sdkinfo == null) {
			throw new RuntimeException("初始化参数为空");
		}
		// 暂存游戏信息数据
		com.s.core.config.SDKConfig.getInstance().setGameInfo(new GameInfo(_sdkinfo));
		// The game info is stored first, so it is already in the config when the plugins are
		// initialised.
		PluginManager.getInstance().init(activity);
	}

	public void release() {
		PluginManager.getInstance().release();
	}

	/*
	 * 是否为调试模式
	 */
	public void setDebug(boolean value) {
		com.s.core.config.SDKConfig.getInstance().setDebug(value);
	}

	public String getSDKVersion() {
		return com.s.core.config.SDKConstants.getSDKVersion();
	}
}
