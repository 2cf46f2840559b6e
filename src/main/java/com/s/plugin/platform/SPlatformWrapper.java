/*
 * Connects the guopan SDK, reached through GPApiFactory.getGPApi(), to the PlatformSdkBase flow.
 * The first doLogin only starts initPlatform. That shows an optional splash and calls initSdk, and
 * its callback sets sdkInitialized. Later doLogin calls open the SDK login and pass the returned
 * uid and token to loginWithToken. An inner event observer handles account switches and logouts
 * started from the SDK's own UI. Payment builds a GPSDKGamePayment from productInfo and
 * playerInfo. Role changes, level-ups and a confirmed exit each upload a player record through
 * uploadPlayerInfo.
 */
package com.s.plugin.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.s.plugin.platform.base.PlatformSdkBase;
import com.s.plugin.platform.data.PayOrder;
import com.s.plugin.platform.data.PlatformMessages;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 国盘SDK接入包装
 */
public final class SPlatformWrapper extends PlatformSdkBase {

    @Override
    public String getPlatformName() {
        return "guopan";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "3.1.1";
    }

    /**
     * 做一些初始化工作
     */
    @Override
    protected void initPlatform() {
        // While init is pending or done, splashShown stays true and later calls return here
        // without calling initSdk again. A failed init clears it, so the next doLogin runs the body
        // again, splash included.
        if (!splashShown) {
            splashShown = true;
        } else {
            return;
        }
        //显示闪屏
        InputStream is = null;
        // The splash is optional: if splash.png is missing, the IOException is only printed, is
        // stays null and the whole splash block is skipped.
        try {
            is = getActivity().getAssets().open("splash.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is != null) {
            Bitmap bm = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final ImageView imageView = new ImageView(getActivity());
            imageView.setImageBitmap(bm);
            // The image is laid over the existing content using the window's layout params.
            // Scaling with FIT_XY stretches it to fill them.
            getActivity().addContentView(imageView, getActivity().getWindow().getAttributes());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // new Handler() binds to the calling thread's Looper, so initPlatform must run on a
            // thread that has one. After 3000 ms the view is only set GONE, not removed.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    imageView.setVisibility(View.GONE);
                }
            }, 3000);
        }
        //国盘初始化
        String appID = null;
        String appKey = null;
        try {
            // The keys are read as app_id and app_Key, exactly as spelled. If app_id is missing,
            // the exception skips reading appKey, and initSdk receives null for both.
            appID = config.getString("app_id");
            appKey = config.getString("app_Key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GPApiFactory.getGPApi().initSdk(getActivity(), appID, appKey, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(GPSDKInitResult result) {
                // Only codes 0 to 3 have branches. Any other code leaves both flags untouched, so
                // splashShown stays true and later initPlatform calls return early.
                switch (result.mInitErrCode) {
                    case 0:
                        // The flag is set before onSdkInitSuccess runs, so a doLogin reached from
                        // it goes straight to the SDK login branch.
                        sdkInitialized = true;
                        onSdkInitSuccess();
                        break;
                    case 1:
                        sdkInitialized = false;
                        splashShown = false;
                        showError(PlatformMessages.getMessage("初始化网络错误"));
                        break;
                    case 2:
                        sdkInitialized = false;
                        splashShown = false;
                        showError(PlatformMessages.getMessage("初始化配置错误"));
                        break;
                    case 3:
                        sdkInitialized = false;
                        splashShown = false;
                        showError(PlatformMessages.getMessage("游戏需要更新"));
                        break;
                }
            }
        });
        // The observer is registered right after initSdk is called, without waiting for the init
        // callback.
        GPApiFactory.getGPApi().setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            /**
             * 切换账号
             */
            @Override
            public void onSdkSwitchAccount() {
                // The new account's uin and token are read from the SDK and logged in directly,
                // without opening the SDK login screen.
                clearSession();
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", GPApiFactory.getGPApi().getLoginUin());
                map.put("token", GPApiFactory.getGPApi().getLoginToken());
                loginWithToken(map);
            }

            /**
             * 登出账号
             */
            @Override
            public void onSdkLogout() {
                // After the session is cleared, doLogin opens the SDK login again, provided
                // sdkInitialized is still true.
                clearSession();
                doLogin();
            }
        });
    }

    /**
     * 登录
     */
    @Override
    public void doLogin() {
        super.doLogin();
        // The flag is recorded before the init check, so it is set even when this call only starts
        // init.
        loginRequested = true;
        if (!sdkInitialized) {
            // While the SDK is not initialized, this call does not open the login UI itself.
            initPlatform();
        } else {
            GPApiFactory.getGPApi().login(getActivity(), new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    // Code 0 logs in with the SDK's uin and token, and code 1 shows the login
                    // failure. Any other code gets no response.
                    switch (result.mErrCode) {
                        case 0: {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("uid", GPApiFactory.getGPApi().getLoginUin());
                            map.put("token", GPApiFactory.getGPApi().getLoginToken());
                            loginWithToken(map);
                            break;
                        }
                        case 1: {
                            showLoginError(PlatformMessages.getLoginFailMessage());
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 切换账号
     */
    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        // Logout, session clear and the new login run in this order in one UI-thread task, so the
        // new login starts from a cleared session.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GPApiFactory.getGPApi().logout();
                clearSession();
                doLogin();
            }
        });
    }

    /**
     * 支付
     *
     * @param orderInfo
     */
    @Override
    protected void doPayOrder(PayOrder orderInfo) {
        // Every field except the serial number comes from productInfo and playerInfo, not
        // orderInfo. Both must therefore be filled before a payment.
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = productInfo.itemName;
        payParam.mPaymentDes = productInfo.itemName;
        payParam.mItemPrice = productInfo.itemPrice;
        payParam.mItemCount = productInfo.itemCount;
        payParam.mCurrentActivity = getActivity();
        payParam.mSerialNumber = orderInfo.serialNumber;
        payParam.mItemId = productInfo.itemId;
        // The order serial number is sent twice, as mSerialNumber and as the reserved field.
        payParam.mReserved = orderInfo.serialNumber;
        payParam.mPlayerId = playerInfo.playerId;
        payParam.mPlayerNickName = playerInfo.playerNickName;
        payParam.mServerId = playerInfo.serverId;
        payParam.mServerName = playerInfo.serverName;
        payParam.mRate = productInfo.rate;
        GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult payResult) {
                // 0 is success and 4 is a cancel with its own message. Every other code, including
                // ones not listed, shows the generic pay failure.
                switch (payResult.mErrCode) {
                    case 0:
                        onPaySuccess();
                        break;
                    case 4:
                        showPayError(PlatformMessages.getPayCancelMessage());
                        break;
                    default:
                        showPayError(PlatformMessages.getPayFailMessage());
                        break;
                }
            }
        });
    }

    /**
     * 退出
     */
    @Override
    public void doExit() {
        super.doExit();
        GPApiFactory.getGPApi().exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                // Only result code 1 ends the game. It uploads the blank type-103 record first and
                // then calls onExitConfirmed, and any other code does nothing here.
                switch (result.mResultCode) {
                    case 1:
                        uploadPlayerInfo(103);
                        onExitConfirmed();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 显示防沉迷
     */
    @Override
    protected void showAntiAddictionTip() {
        notifyStatus(2);
    }

    /**
     * 设置角色信息
     * 
     * @param roleInfo
     */
    @Override
    public void setRoleInfo(Map<String, String> roleInfo) {
        super.setRoleInfo(roleInfo);
        // super runs first, so both uploads read playerInfo after the base class has handled
        // roleInfo. A new player therefore produces two uploads, 102 then 100.
        if (playerInfo.newPlayer) {
            uploadPlayerInfo(102);
        }
        uploadPlayerInfo(100);
    }

    /**
     * 升级
     * 
     * @param newLevel
     */
    @Override
    public void onRoleLevelUpgrade(int newLevel) {
        super.onRoleLevelUpgrade(newLevel);
        // newLevel is not stored here: super keeps it in playerInfo.gameLevel, which the upload
        // sends.
        uploadPlayerInfo(101);
    }

    /**
     * 上传角色信息
     *
     * @param type 数据类型：100 设置角色信息时，101 角色等级变化时，102 创建角色时，103 退出游戏时（上传空信息）
     */
    private void uploadPlayerInfo(int type) {
        GPSDKPlayerInfo params = new GPSDKPlayerInfo();
        // The exit record ignores playerInfo entirely, so it can be sent even if no role was ever
        // set.
        if (103 == type) {
            params.mType = type;
            params.mGameLevel = "";
            params.mPlayerId = "";
            params.mPlayerNickName = "";
            params.mServerId = "";
            params.mServerName = "";
            params.mBalance = 0;
            params.mGameVipLevel = "";
            params.mPartyName = "";
        } else {
            params.mType = type;
            // Concatenating with "" turns the int level into the SDK's string field, for example
            // 25 into "25"; gameVipLevel is handled the same way.
            params.mGameLevel = playerInfo.gameLevel + "";
            params.mPlayerId = playerInfo.playerId;
            params.mPlayerNickName = playerInfo.playerNickName;
            params.mServerId = playerInfo.serverId;
            params.mServerName = playerInfo.serverName;
            params.mBalance = playerInfo.balance;
            params.mGameVipLevel = playerInfo.gameVipLevel + "";
            params.mPartyName = playerInfo.partyName;
        }
        GPApiFactory.getGPApi().uploadPlayerInfo(params, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                // The callback hops to the UI thread but only reads the result code, so a failed
                // upload has no effect on the game.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 上传结果未作处理
                        int resultCode = gpUploadPlayerInfoResult.mResultCode;
                    }
                });
            }
        });
    }

}
