/*
 * Shared core of a channel plugin. init loads a JSON config from assets and then calls the
 * subclass's initPlatform. The subclass sends results back through the protected callbacks, and
 * each callback ends in report, which passes a numeric code and an optional string map to the
 * listener held by SYSDKPlatform. State lives in fields: session holds the logged-in user,
 * productInfo and payOrder hold the latest payment, and playerInfo holds the latest role data. If
 * loginRequested is set when onSdkInitSuccess runs, the login continues there.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.widget.Toast;

import com.core.plugin.platform.PlatformBase;
import com.s.core.util.Log2;
import com.s.plugin.platform.data.PayOrder;
import com.s.plugin.platform.data.PlayerInfo;
import com.s.plugin.platform.data.ProductInfo;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 渠道插件基类：读取渠道配置，保存会话、商品与角色信息，并把结果报给SYSDKPlatform的监听
 */
public abstract class PlatformSdkBase extends PlatformBase {

    /** 渠道配置文件（assets），含 app_id 与 app_Key */
    private static final String CONFIG_ASSET = "platform_config.json";

    /** 渠道配置，文件缺失或无法解析时为空对象 */
    protected JSONObject config = new JSONObject();
    protected boolean splashShown;
    protected boolean sdkInitialized;
    protected boolean loginRequested;
    protected ProductInfo productInfo;
    /**
     * Starts as an empty PlayerInfo, so a level-up or rename that comes before any setRoleInfo
     * writes into this object instead of into null.
     */
    protected PlayerInfo playerInfo = new PlayerInfo();

    /**
     * Current user under the keys userId, token and platformId. An empty map means logged out,
     * which SYSDKPlatform.isLogined reads through getUser.
     */
    private final Map<String, String> session = new HashMap<String, String>();
    /**
     * Order from the most recent doPay; onPaySuccess echoes its serialNumber.
     */
    private PayOrder payOrder;

    /**
     * 初始化：读取配置后开始渠道初始化
     */
    @Override
    public void init(Activity activity) {
        super.init(activity);
        // try-with-resources closes the scanner and with it the asset stream. The \A delimiter
        // makes next() return the whole file as one token.
        try (Scanner scanner = new Scanner(activity.getAssets().open(CONFIG_ASSET), "UTF-8")) {
            config = new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            // Any failure here (no asset, an empty file, invalid JSON) keeps the earlier config
            // object, and init still goes on to initPlatform.
            Log2.d(getClass().getName() + "->init no config: " + e);
        }
        // Runs even without a usable config, so the subclass decides how a missing key is
        // reported.
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void doPayOrder(PayOrder order);

    protected abstract void showAntiAddictionTip();

    /**
     * Reports code 1 with no data, then resumes a login that was asked for before init finished.
     */
    protected void onSdkInitSuccess() {
        report(1, null);
        // 初始化完成前请求的登录在此继续
        if (loginRequested) {
            doLogin();
        }
    }

    /**
     * The three error helpers differ only in code: 2 general, 4 login, 8 payment. Each shows the
     * text as a toast and reports it under the key msg.
     */
    protected void showError(String msg) {
        showMessage(2, msg);
    }

    protected void showLoginError(String msg) {
        showMessage(4, msg);
    }

    protected void showPayError(String msg) {
        showMessage(8, msg);
    }

    /**
     * 登录成功
     *
     * @param map uid 与 token
     */
    protected void loginWithToken(Map<String, String> map) {
        // uid and token are stored as userId and token. A missing key stores null, because HashMap
        // accepts null values.
        session.put("userId", map.get("uid"));
        session.put("token", map.get("token"));
        session.put("platformId", getPlatformName());
        // Reports code 3 with a copy of the new session.
        report(3, getUser());
    }

    /**
     * 注销
     */
    protected void clearSession() {
        // Clears the session, so getUser returns an empty map and isLogined turns false, then
        // reports code 5.
        session.clear();
        report(5, null);
    }

    @Override
    public Map<String, String> getUser() {
        // Returns a copy, so callers cannot change the session, and a map already reported is not
        // affected by a later logout.
        return new HashMap<String, String>(session);
    }

    @Override
    public boolean hasPlatformUserEnter() {
        return false;
    }

    /**
     * 支付：商品与角色信息取自info，游戏订单号(extendInfo)为订单号
     */
    @Override
    public void doPay(Map<String, String> info) {
        // The base call runs first. Then the map's values are parsed, and a missing or non-numeric
        // price, count, rate or role number throws before doPayOrder is reached. For example,
        // productPrice "6", productCount "2" and coinRate "10" become 6.0f, 2 and 10.0f.
        super.doPay(info);
        productInfo = new ProductInfo();
        productInfo.itemId = info.get("productId");
        productInfo.itemName = info.get("productName");
        productInfo.itemPrice = Float.parseFloat(info.get("productPrice"));
        productInfo.itemCount = Integer.parseInt(info.get("productCount"));
        productInfo.rate = Float.parseFloat(info.get("coinRate"));
        playerInfo = readPlayerInfo(info);
        payOrder = new PayOrder();
        // The game's extendInfo becomes the order's serial number, which onPaySuccess later sends
        // back.
        payOrder.serialNumber = info.get("extendInfo");
        doPayOrder(payOrder);
    }

    protected void onPaySuccess() {
        // Reports code 7 with serialNumber and productId from the latest doPay. A second doPay
        // before this runs replaces both values.
        Map<String, String> result = new HashMap<String, String>();
        result.put("serialNumber", payOrder.serialNumber);
        result.put("productId", productInfo.itemId);
        report(7, result);
    }

    protected void onExitConfirmed() {
        // Code 9, no data.
        report(9, null);
    }

    @Override
    public void doAntiAddictionQuery() {
        // The base hook runs first, then the subclass shows its tip. The status itself arrives
        // separately through notifyStatus.
        super.doAntiAddictionQuery();
        showAntiAddictionTip();
    }

    /**
     * 防沉迷状态
     */
    protected void notifyStatus(int status) {
        // The status is written as a decimal string under the key status and reported with code
        // 13. For example, 2 gives status "2".
        Map<String, String> result = new HashMap<String, String>();
        result.put("status", String.valueOf(status));
        report(13, result);
    }

    @Override
    public void setRoleInfo(Map<String, String> info) {
        // Role data replaces playerInfo before the base call, so playerInfo already holds the new
        // role when the base hook runs.
        playerInfo = readPlayerInfo(info);
        super.setRoleInfo(info);
    }

    @Override
    public void onRoleLevelUpgrade(int newLevel) {
        // Only the cached level changes; every other role field stays as last set.
        playerInfo.gameLevel = newLevel;
        super.onRoleLevelUpgrade(newLevel);
    }

    @Override
    public void onRoleNameUpdate(String newName) {
        playerInfo.playerNickName = newName;
        super.onRoleNameUpdate(newName);
    }

    /**
     * Maps the game's role keys onto a new PlayerInfo. roleLevel, roleVipLevel and balance must
     * parse as numbers or this throws. isNewRole counts as new only when it is exactly "1" or
     * "true".
     */
    private static PlayerInfo readPlayerInfo(Map<String, String> info) {
        PlayerInfo player = new PlayerInfo();
        player.playerId = info.get("roleId");
        player.playerNickName = info.get("roleName");
        player.serverId = info.get("zoneId");
        player.serverName = info.get("zoneName");
        player.partyName = info.get("partyName");
        player.gameLevel = Integer.parseInt(info.get("roleLevel"));
        player.gameVipLevel = Integer.parseInt(info.get("roleVipLevel"));
        player.balance = Float.parseFloat(info.get("balance"));
        player.newPlayer = "1".equals(info.get("isNewRole")) || "true".equals(info.get("isNewRole"));
        return player;
    }

    private void showMessage(int code, String msg) {
        // The toast shows the same text that is reported under the key msg.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        Map<String, String> result = new HashMap<String, String>();
        result.put("msg", msg);
        report(code, result);
    }

    private void report(int code, Map<String, String> result) {
        // The listener is read when report runs, so whichever listener SYSDKPlatform holds at that
        // moment receives the callback.
        SYSDKPlatform.getInstance().getListener().onCallBack(code, result);
    }
}
