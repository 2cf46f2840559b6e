/*
 * Base for plugins that PluginManager builds and SPluginWrapper drives. init stores the host
 * activity and release drops it. Each lifecycle hook only writes a debug line naming the concrete
 * class and the hook. These lines go through Log2, so they appear only while the SDK debug flag is
 * on, and the tests search for them to prove a hook was reached.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.util.Log2;

/**
 * 插件基类。生命周期钩子默认只记录调用，子类按需覆盖。
 */
public abstract class PluginBase {
	/**
	 * Host activity; null before init and again after release, so getActivity can return null at
	 * those times.
	 */
	private Activity activity;

	public void init(Activity activity) {
		Log2.d(getClass().getName() + "->init");
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Sets the activity to null, so later getActivity calls return null until init runs again.
	 */
	public void release() {
		Log2.d(getClass().getName() + "->release");
		activity = null;
	}

	public void onBackPressed() {
		Log2.d(getClass().getName() + "->onBackPressed");
	}

	public void onDestroy() {
		Log2.d(getClass().getName() + "->onDestroy");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log2.d(getClass().getName() + "->onConfigurationChanged newConfig:" + newConfig);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		Log2.d(getClass().getName() + "->onWindowFocusChanged hasFocus:" + hasFocus);
	}

	public void onNewIntent(Intent intent) {
		Log2.d(getClass().getName() + "->onNewIntent intent:" + intent);
	}

	/**
	 * Only the two codes are logged; the data intent is left out.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log2.d(getClass().getName() + "->onActivityResult requestCode:" + requestCode
				+ "\tresultCode:" + resultCode);
	}

	public void onPause() {
		Log2.d(getClass().getName() + "->onPause");
	}

	public void onRestart() {
		Log2.d(getClass().getName() + "->onRestart");
	}

	public void onResume() {
		Log2.d(getClass().getName() + "->onResume");
	}

	public void onSaveInstanceState(Bundle outState) {
		Log2.d(getClass().getName() + "->onSaveInstanceState");
	}

	public void onStart() {
		Log2.d(getClass().getName() + "->onStart");
	}

	public void onStop() {
		Log2.d(getClass().getName() + "->onStop");
	}
}
