/*
 * Base class for share plugins: the three doShare overloads only log their arguments, and
 * subclasses override them to share to one target, several targets or a default.
 */
package com.core.plugin.share;

import com.s.core.util.Log2;
import com.s.core.plugin.PluginBase;

import java.util.Map;

public abstract class ShareBase extends PluginBase{

	public void doShare(Map<String, Object> contents) {
		Log2.d(getClass().getName() + "->doShare contents:"+ contents.toString());
	}
	
	/**
	 * contents must not be null, since the log calls toString on it.
	 */
	public void doShare(Map<String, Object> contents, int toSocial) {
		Log2.d(getClass().getName() + "->doShare contents:"+ contents.toString()
				+ "\ttoSocial:"+toSocial);
	}
	
	public void doShare(Map<String, Object> contents, int[] toSocials) {
		Log2.d(getClass().getName() + "->doShare contents:"+ contents.toString()
				+ "\ttoSocials:"+toSocials.toString());
	}
}
