package com.sy.framework;

import java.util.Map;

/**
 * SDK结果回调
 */
public interface SYSDKListener {
	/**
	 * @param code
	 *            结果码
	 * @param result
	 *            结果数据，可为空
	 */
	void onCallBack(int code, Map<String, String> result);
}
