/*
 * Static bridge from the host activity's lifecycle callbacks to the plugins. Each method walks
 * PluginManager's plugin list in load order and calls the hook of the same name with the same
 * arguments. Nothing is forwarded to plugins that are not loaded yet. If a hook throws, the loop
 * stops and the plugins after it miss that event.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.plugin.PluginBase;
import com.s.core.plugin.PluginManager;

/**
 * 生命周期转发：把Activity的每个生命周期事件交给所有已加载插件的同名钩子
 */
public final class SPluginWrapper {

	/**
	 * No activity is passed in. Plugins reach the activity through the reference they kept from
	 * init.
	 */
	public static void onBackPressed() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onBackPressed();
		}
	}

	/**
	 * Only forwards the hook; it does not call release, which only PluginManager.release does.
	 */
	public static void onDestroy() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onDestroy();
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onConfigurationChanged(newConfig);
		}
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onWindowFocusChanged(hasFocus);
		}
	}

	public static void onNewIntent(Intent intent) {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onNewIntent(intent);
		}
	}

	/**
	 * Every plugin gets every result, whichever plugin started the request, so each one has to
	 * tell its own requests apart by code.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onPause() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onPause();
		}
	}

	public static void onRestart() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onRestart();
		}
	}

	public static void onResume() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onResume();
		}
	}

	/**
	 * All plugins write into the same Bundle, so their keys must not clash.
	 */
	public static void onSaveInstanceState(Bundle outState) {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onSaveInstanceState(outState);
		}
	}

	public static void onStart() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onStart();
		}
	}

	public static void onStop() {
		for (PluginBase plugin : PluginManager.getInstance().getPlugins()) {
			plugin.onStop();
		}
	}
}
