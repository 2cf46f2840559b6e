/*
 * Base class for platform plugins: every non-abstract hook only writes a Log2 debug line with the
 * runtime class name and its arguments, then returns. A concrete platform overrides the hooks it
 * supports and calls super to keep that trace. The abstract methods must supply the user map,
 * whether to show a platform entry button after the user is fetched, and the platform name and SDK
 * version strings.
 */
package com.core.plugin.platform;

import com.s.core.util.Log2;
import com.s.core.plugin.PluginBase;

import java.util.Map;

public abstract class PlatformBase extends PluginBase {
    
    /**
     * 做登陆
     */
    public void doLogin() {
	// getClass() gives the runtime subclass, so the log names the concrete platform, not
	// PlatformBase.
	Log2.d(getClass().getName() + "->doLogin");
    }

    /**
     * 切换账号
     */
    public void doAccountSwitch() {
	Log2.d(getClass().getName() + "->doAccountSwitch");
    }

    /**
     * 等级提升
     * @param newLevel
     */
    public void onRoleLevelUpgrade(int newLevel) {
	Log2.d(getClass().getName() + "->onRoleLevelUpgrade newLevel:" + newLevel);

    }
    /**
     * 角色名称修改
     *
     * @param newName
     */
    public void onRoleNameUpdate(String newName) {
	Log2.d(getClass().getName() + "->onRoleNameUpdate newName:" + newName);

    }
    /**
     * 支付
     *
     * @param info
     */
    public void doPay(final Map<String, String> info) {
	// info must not be null, because building the log line calls toString on it; the same holds
	// for setRoleInfo.
	Log2.d(getClass().getName() + "->doPay info:" + info.toString());
    }

    /**
     * 平台退出
     */
    public void doExit() {
	Log2.d(getClass().getName() + "->doExit");
    }
    
    /**
     * 防沉迷查询
     */
    public void doAntiAddictionQuery() {
	Log2.d(getClass().getName() + "->doAntiAddictionQuery");
    }


    public void doEnterPlatform() {
	Log2.d(getClass().getName() + "->doEnterPlatform");
    }
    
    /**
     * 设置角色信息
     * 
     * @param info
     */
    public void setRoleInfo(Map<String, String> info) {
	Log2.d(getClass().getName() + "->setRoleInfo info:" + info.toString());
    }

    /**
     * 设置平台悬浮窗位置
     * 
     * @param location
     */
    public void setHoverButtonLocation(int location) {
	Log2.d(getClass().getName() + "->setHoverButtonLocation location:" + location);
    }

    /**
     * 设置悬浮窗是否展示
     * 
     * @param isHidden
     */
    public void setHoverButtonHidden(Boolean isHidden) {
	// Boolean is boxed, so a null argument logs as "null" instead of throwing.
	Log2.d(getClass().getName() + "->setHoverButtonHidden isHidden:" + isHidden);
    }

    /**
     * 获取用户信息
     * 
     * @return 用户信息
     */
    public abstract Map<String, String> getUser();

    /**
     * 在获取用户后是否需要展示平台入口按钮。
     * 
     * @return true 需要展示入口，false 不需要展示
     */
    public abstract boolean hasPlatformUserEnter();

    /**
     * 平台名称
     * 
     * @return 平台名称
     */
    public abstract String getPlatformName();

    /**
     * 平台SDK版本
     * 
     * @return 平台SDK版本
     */
    public abstract String getPlatformSDKVersion();
    


}
