/*
 * Builds each class named in PLUGIN_CLASSES by reflection with its no-argument constructor, keeps
 * the plugins in load order, and passes init and release on to every one of them. loadPlugins has
 * to run before init, getPlugins and the first SYSDKPlatform.getInstance, because those only see
 * what is already in the list.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理：按类名加载插件，并把初始化与回收传给每个插件
 */
public final class PluginManager {
	private static final String TAG = "SYSDK";
	// 插件类名列表
	private static final String[] PLUGIN_CLASSES = { "com.s.plugin.platform.SPlatformWrapper" };

	private static PluginManager sInstance;

	/**
	 * getPlugins returns this same list, not a copy. A second loadPlugins call appends another
	 * instance of each class.
	 */
	private final List<PluginBase> plugins = new ArrayList<PluginBase>();

	public static PluginManager getInstance() {
		if (sInstance == null) {
			sInstance = new PluginManager();
		}
		return sInstance;
	}

	/**
	 * A class that is not there, or is no plugin, is logged and skipped.
	 */
	public void loadPlugins() {
		for (String className : PLUGIN_CLASSES) {
			try {
				plugins.add((PluginBase) Class.forName(className).newInstance());
			} catch (Exception e) {
				Log.e(TAG, "plugin not loaded: " + className, e);
			}
		}
	}

	public List<PluginBase> getPlugins() {
		return plugins;
	}

	public void init(Activity activity) {
		for (PluginBase plugin : plugins) {
			plugin.init(activity);
		}
	}

	public void release() {
		for (PluginBase plugin : plugins) {
			plugin.release();
		}
	}
}
