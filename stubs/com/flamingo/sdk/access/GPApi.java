package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the channel's login and pay SDK, not the SDK itself. Each call writes a log line
 * with what it received and posts its answer to the main looper. A login signs a new account in;
 * nothing is paid unless a test sets the answer. The answer fields are set by a test's own call
 * only.
 */
public class GPApi {
    private static final String TAG = "GPApi";

    /** Login answer: 0 signs a new account in, 1 is a login error. */
    public int loginErrCode = 0;
    /** Payment answer: 0 paid, 4 cancelled; this stand-in never pays by itself. */
    public int payErrCode = 3;
    /** Exit answer: 1 the player confirmed. */
    public int exitResultCode = 1;

    /** What the app sent, for a test to read. */
    public GPSDKGamePayment lastPayment;
    public final List<GPSDKPlayerInfo> playerInfos = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IGPSDKInnerEventObserver innerEventObserver;
    private int accounts;
    private String uin;
    private String token;

    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        Log.d(TAG, "initSdk appId=" + appId + " appKey=" + appKey);
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        handler.post(() -> obsv.onInitFinish(result));
    }

    public void login(Activity activity, IGPUserObsv obsv) {
        Log.d(TAG, "login");
        GPUserResult result = new GPUserResult();
        result.mErrCode = loginErrCode;
        handler.post(() -> {
            if (result.mErrCode == 0) {
                signIn();
            }
            obsv.onFinish(result);
        });
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    public void logout() {
        Log.d(TAG, "logout " + uin);
        uin = null;
        token = null;
    }

    public void buy(GPSDKGamePayment p, IGPPayObsv obsv) {
        Log.d(TAG, "buy item=" + p.mItemName + " des=" + p.mPaymentDes + " price=" + p.mItemPrice
                + " count=" + p.mItemCount + " id=" + p.mItemId + " serial=" + p.mSerialNumber
                + " reserved=" + p.mReserved + " player=" + p.mPlayerId + " nick=" + p.mPlayerNickName
                + " server=" + p.mServerId + " " + p.mServerName + " rate=" + p.mRate);
        lastPayment = p;
        GPPayResult result = new GPPayResult();
        result.mErrCode = payErrCode;
        handler.post(() -> obsv.onPayFinish(result));
    }

    public void exit(IGPExitObsv obsv) {
        Log.d(TAG, "exit");
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitResultCode;
        handler.post(() -> obsv.onExitFinish(result));
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        Log.d(TAG, "uploadPlayerInfo type=" + info.mType + " level=" + info.mGameLevel
                + " player=" + info.mPlayerId + " nick=" + info.mPlayerNickName + " server="
                + info.mServerId + " " + info.mServerName + " balance=" + info.mBalance
                + " vip=" + info.mGameVipLevel + " party=" + info.mPartyName);
        playerInfos.add(info);
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        handler.post(() -> obsv.onUploadFinish(result));
    }

    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        innerEventObserver = observer;
    }

    /** The player switches account in the SDK's own menu: a new account signs in. */
    public void switchAccountFromMenu() {
        signIn();
        innerEventObserver.onSdkSwitchAccount();
    }

    /** The player logs out in the SDK's own menu. */
    public void logoutFromMenu() {
        logout();
        innerEventObserver.onSdkLogout();
    }

    private void signIn() {
        accounts++;
        uin = String.valueOf(10000 + accounts);
        token = UUID.randomUUID().toString();
        Log.d(TAG, "signed in " + uin);
    }
}
