/*
 * Robolectric tests that drive MainActivityUnity through the same entry points the game uses. They
 * check what comes back, mainly the lines logged under the UnitySendMessage tag in the form
 * object.method: code|json. Before each test the SDK singletons are reset and a fresh GPApi is put
 * into GPApiFactory, so its switches (login, pay and exit codes) and its records (player infos,
 * last payment) belong to that test alone. Tasks posted to the main looper run only when a test
 * idles it, which is why most steps call idle first.
 */
package com.sy.game.zjlzmv;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.s.core.config.SDKConfig;
import com.s.core.plugin.PluginBase;
import com.s.core.plugin.PluginManager;
import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** MainActivityUnity, called as the game calls it, with the stand-ins answering. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpsLocationManager.class)
public class MainActivityUnityTest {
    /**
     * Payment JSON as the game sends it. The pay test checks that these values reach the channel
     * payment: moneyAmount 6 becomes price 6, productNum 2 becomes count 2, exchangeRate 10
     * becomes rate 10, and appOrderId order-1 becomes the serial.
     */
    private static final String PAY = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"productInfo\":\"gems\","
            + "\"moneyAmount\":\"6\",\"productNum\":2,\"productType\":\"1\",\"coinName\":\"gem\",\"exchangeRate\":\"10\","
            + "\"appOrderId\":\"order-1\",\"appUserId\":\"1001\",\"appUserName\":\"Hero\",\"zoneId\":\"1\","
            + "\"zoneName\":\"Zone 1\",\"partyName\":\"Red\",\"roleLevel\":\"10\",\"roleVipLevel\":\"2\",\"balance\":\"500\"}";

    private ActivityController<MainActivityUnity> controller;
    private MainActivityUnity activity;
    private GPApi api;

    @Before
    public void launch() {
        // Clears the lazily built singletons so plugins, listener and debug flag from an earlier
        // test do not carry over. PluginManager must be cleared too, or a fresh SYSDKPlatform
        // would pick a plugin from the old list.
        for (Class<?> singleton : asList(SYSDK.class, PluginManager.class, SYSDKPlatform.class, SDKConfig.class)) {
            ReflectionHelpers.setStaticField(singleton, "sInstance", null);
        }
        api = new GPApi();
        // Set before setup(), so everything the activity starts uses this api, whose fields the
        // tests then set and read.
        ReflectionHelpers.setStaticField(GPApiFactory.class, "sApi", api);
        // setup() runs create, start, resume and makes the activity visible, so the splash test
        // sees the splash before its delay has passed.
        controller = Robolectric.buildActivity(MainActivityUnity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; tasks delayed into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached UnitySendMessage, as "object.method: message". */
    private static List<String> answers() {
        // Idles first so answers still queued on the main looper are included.
        idle();
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            answers.add(item.msg);
        }
        return answers;
    }

    private static String lastAnswer() {
        List<String> answers = answers();
        // Throws IndexOutOfBoundsException if nothing has been answered yet.
        return answers.get(answers.size() - 1);
    }

    private static JsonObject answerJson(String answer, int code) {
        // Checks the code prefix for the default target main.CallBackJava, then parses everything
        // after the first | as JSON. For example, "main.CallBackJava: 3|{...}" gives the user
        // object.
        assertTrue(answer, answer.startsWith("main.CallBackJava: " + code + "|"));
        return JsonParser.parseString(answer.substring(answer.indexOf('|') + 1)).getAsJsonObject();
    }

    private static boolean sdkLogged(String text) {
        // Searches the SYSDK tag that Log2 writes to, matching by substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SYSDK")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static PluginBase platform() {
        // One plugin class is configured, so when it loads it sits at index 0.
        return PluginManager.getInstance().getPlugins().get(0);
    }

    private void login() {
        // Idles before asking, so channel init has finished, and after, so the login answer is
        // posted.
        idle();
        activity.startLogin();
        idle();
    }

    @Test
    public void startShowsSplashInitsChannelAndGivesInitDone() {
        // Setup alone gives exactly one answer, init done with code 1. The splash is the last
        // child of the content view and hides once three seconds of looper time pass.
        assertSame(activity, platform().getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(asList("main.CallBackJava: 1|-null"), answers());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void configWithoutKeyGivesInitFailedWithToast() throws Exception {
        idle();
        // Resets the plugin's state so the next startLogin runs channel init again, now with a
        // config that has an app id but no app_Key.
        ReflectionHelpers.setField(platform(), "config", new JSONObject().put("app_id", "100000"));
        ReflectionHelpers.setField(platform(), "splashShown", false);
        ReflectionHelpers.setField(platform(), "sdkInitialized", false);
        activity.startLogin();
        assertEquals("main.CallBackJava: 2|{\"msg\":\"初始化配置错误\"}", lastAnswer());
        assertEquals("初始化配置错误", ShadowToast.getTextOfLatestToast());
        // Once the cause is gone, the next login runs init again and goes on to log in.
        ((JSONObject) ReflectionHelpers.getField(platform(), "config")).put("app_Key", "key");
        activity.startLogin();
        List<String> answers = answers();
        // Init done comes directly before the code 3 login answer.
        assertEquals("main.CallBackJava: 1|-null", answers.get(answers.size() - 2));
        answerJson(answers.get(answers.size() - 1), 3);
    }

    @Test
    public void loginGivesSessionThatIsLoginedAndGetUserInfoFollow() {
        idle();
        // Before login the user map is empty, so GetUserInfo joins three nulls.
        assertFalse(activity.IsLogined());
        assertEquals("null|null|null", activity.GetUserInfo());
        login();
        JsonObject user = answerJson(lastAnswer(), 3);
        // The session carries the api's uin and token as userId and token, and platformId holds
        // the plugin's name.
        assertEquals(api.getLoginUin(), user.get("userId").getAsString());
        assertEquals(api.getLoginToken(), user.get("token").getAsString());
        assertEquals("guopan", user.get("platformId").getAsString());
        assertTrue(activity.IsLogined());
        assertEquals(api.getLoginUin() + "|" + api.getLoginToken() + "|guopan", activity.GetUserInfo());
    }

    @Test
    public void loginAskedBeforeInitRunsWhenInitSucceeds() {
        // No idle before startLogin, so channel init is still pending. The login waits and
        // continues when init succeeds, giving exactly two answers in that order.
        activity.startLogin();
        List<String> answers = answers();
        assertEquals(2, answers.size());
        assertEquals("main.CallBackJava: 1|-null", answers.get(0));
        answerJson(answers.get(1), 3);
    }

    @Test
    public void channelLoginErrorGivesToastAndLoginFailed() {
        // A nonzero login error code makes the login fail with code 4 and a toast, and the user
        // stays logged out.
        api.loginErrCode = 1;
        login();
        assertEquals("main.CallBackJava: 4|{\"msg\":\"登录失败\"}", lastAnswer());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.IsLogined());
    }

    @Test
    public void roleInfoLevelUpAndRenameUploadPlayerInfo() {
        login();
        // Each pipe string gives role id, name, zone id, zone name, party, level, VIP level,
        // balance and a last field, as the checks on the first upload show.
        activity.SetRoleInfo("1001|Hero|1|Zone 1|Red|10|2|500|1");
        activity.SetRoleInfo("1001|Hero|1|Zone 1|Red|10|2|500|0");
        activity.RoleNameUpdate("Hero2");
        activity.RoleLevelUp("11");
        List<Integer> types = new ArrayList<>();
        for (GPSDKPlayerInfo info : api.playerInfos) {
            types.add(info.mType);
        }
        // One upload per call, in call order. Only the first SetRoleInfo, with last field 1
        // instead of 0, gets a different type from the second.
        assertEquals(asList(102, 100, 100, 101), types);
        GPSDKPlayerInfo created = api.playerInfos.get(0);
        assertEquals(asList("10", "1001", "Hero", "1", "Zone 1", "2", "Red"), asList(created.mGameLevel,
                created.mPlayerId, created.mPlayerNickName, created.mServerId, created.mServerName,
                created.mGameVipLevel, created.mPartyName));
        assertEquals(500f, created.mBalance, 0f);
        // The level-up upload carries both the new level and the earlier rename, because both
        // calls edit the same cached playerInfo.
        GPSDKPlayerInfo levelUp = api.playerInfos.get(3);
        assertEquals("11", levelUp.mGameLevel);
        assertEquals("Hero2", levelUp.mPlayerNickName);
    }

    @Test
    public void payCarriesOrderAndAnswersFailCancelAndPaid() {
        login();
        // With the api as freshly built, the payment answers code 8 with the fail text, and the
        // api still records what it was sent.
        activity.startPay(PAY);
        assertEquals("main.CallBackJava: 8|{\"msg\":\"支付失败\"}", lastAnswer());
        GPSDKGamePayment p = api.lastPayment;
        // The product name serves as both item name and description, and the order id as both
        // serial number and reserved field.
        assertEquals(asList("60 gems", "60 gems", "gem60", "order-1", "order-1", "1001", "Hero", "1", "Zone 1"),
                asList(p.mItemName, p.mPaymentDes, p.mItemId, p.mSerialNumber, p.mReserved, p.mPlayerId,
                        p.mPlayerNickName, p.mServerId, p.mServerName));
        assertEquals(6f, p.mItemPrice, 0f);
        assertEquals(2, p.mItemCount);
        assertEquals(10f, p.mRate, 0f);
        assertSame(activity, p.mCurrentActivity);

        // Pay code 4 gives the cancel text. Code 0 then gives success with code 7, echoing serial
        // and product.
        api.payErrCode = 4;
        activity.startPay(PAY);
        assertEquals("main.CallBackJava: 8|{\"msg\":\"支付取消\"}", lastAnswer());

        api.payErrCode = 0;
        activity.startPay(PAY);
        JsonObject paid = answerJson(lastAnswer(), 7);
        assertEquals("order-1", paid.get("serialNumber").getAsString());
        assertEquals("gem60", paid.get("productId").getAsString());
    }

    @Test
    public void twoRolesAndPaymentsFromTheGameThreadKeepTheirOwnData() throws Exception {
        login();
        // Role and pay calls come from a thread that is not the main thread. The api's buy log and
        // player infos must still show each payment with its own serial and each role with its own
        // id.
        Thread game = new Thread(() -> {
            activity.SetRoleInfo("1001|Hero|1|Zone 1|Red|10|2|500|0");
            activity.SetRoleInfo("1002|Mage|1|Zone 1|Red|10|2|500|0");
            activity.startPay(PAY);
            activity.startPay(PAY.replace("order-1", "order-2"));
        });
        game.start();
        game.join();
        idle();
        List<String> serials = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GPApi")) {
            if (item.msg.startsWith("buy ")) {
                // Keeps only the token after serial= in each buy line.
                serials.add(item.msg.replaceAll(".* serial=(\\S+) .*", "$1"));
            }
        }
        assertEquals(asList("order-1", "order-2"), serials);
        assertEquals(asList("1001", "1002"), asList(api.playerInfos.get(0).mPlayerId, api.playerInfos.get(1).mPlayerId));
    }

    @Test
    public void switchAccountLogsOutAndInWithAnotherAccount() {
        login();
        String before = api.getLoginUin();
        // Counts earlier answers so that only those caused by the switch are examined.
        int seen = answers().size();
        activity.SwitchAccount();
        List<String> answers = answers();
        // Exactly two new answers: logout with code 5, then login with code 3 for a different uin.
        assertEquals(seen + 2, answers.size());
        assertEquals("main.CallBackJava: 5|-null", answers.get(seen));
        String after = answerJson(answers.get(seen + 1), 3).get("userId").getAsString();
        assertNotEquals(before, after);
        assertEquals(api.getLoginUin(), after);
    }

    @Test
    public void channelMenuSwitchAndLogoutReachTheGame() {
        login();
        int seen = answers().size();
        // Switch and logout started from the channel's own menu each give a logout answer followed
        // by a fresh login, four answers in all.
        api.switchAccountFromMenu();
        List<String> answers = answers();
        assertEquals("main.CallBackJava: 5|-null", answers.get(seen));
        assertEquals(api.getLoginUin(), answerJson(answers.get(seen + 1), 3).get("userId").getAsString());

        api.logoutFromMenu();
        answers = answers();
        assertEquals(seen + 4, answers.size());
        assertEquals("main.CallBackJava: 5|-null", answers.get(seen + 2));
        assertEquals(api.getLoginUin(), answerJson(answers.get(seen + 3), 3).get("userId").getAsString());
    }

    @Test
    public void quitConfirmedUploadsExitRecordAndOtherAnswerDoesNothing() {
        login();
        activity.SetRoleInfo("1001|Hero|1|Zone 1|Red|10|2|500|0");
        // A confirmed exit answers code 9 and uploads one more record whose text fields are all
        // empty.
        activity.Quit();
        assertEquals("main.CallBackJava: 9|-null", lastAnswer());
        GPSDKPlayerInfo exit = api.playerInfos.get(api.playerInfos.size() - 1);
        assertEquals(103, exit.mType);
        assertEquals(asList("", "", "", "", "", "", ""), asList(exit.mGameLevel, exit.mPlayerId,
                exit.mPlayerNickName, exit.mServerId, exit.mServerName, exit.mGameVipLevel, exit.mPartyName));

        // With exit result 2, Quit gives neither an answer nor an upload.
        api.exitResultCode = 2;
        int seen = answers().size();
        int uploads = api.playerInfos.size();
        activity.Quit();
        assertEquals(seen, answers().size());
        assertEquals(uploads, api.playerInfos.size());
    }

    @Test
    public void antiAddictionGivesStatusToTheCallBackTargetSet() {
        idle();
        // With no target set, answers go to main.CallBackJava. SetUnityCallBack with object|method
        // redirects later answers to that target.
        activity.AntiAddictionQuery();
        assertEquals("main.CallBackJava: 13|{\"status\":\"2\"}", lastAnswer());
        activity.SetUnityCallBack("GameManager|OnSdk");
        activity.AntiAddictionQuery();
        assertEquals("GameManager.OnSdk: 13|{\"status\":\"2\"}", lastAnswer());
    }

    @Test
    public void debugSwitchesPluginLogAndPlatformEntryIsTheDefaultHook() {
        // Before setDebug(true) the doEnterPlatform hook logs nothing; afterwards its line with
        // the full class name appears.
        activity.EnterPlatform();
        assertFalse(sdkLogged("SPlatformWrapper->doEnterPlatform"));
        SYSDK.getInstance().setDebug(true);
        activity.EnterPlatform();
        assertTrue(sdkLogged("com.s.plugin.platform.SPlatformWrapper->doEnterPlatform"));
        // PlatformSdkBase answers false here without asking the channel.
        assertFalse(activity.HasPlatformUserEnter());
    }

    @Test
    public void lifecycleEventsReachThePluginHooks() {
        SYSDK.getInstance().setDebug(true);
        // Pausing, stopping and destroying the activity must reach each plugin hook, which shows
        // in the debug log lines.
        controller.pause().stop().destroy();
        for (String hook : asList("onPause", "onStop", "onDestroy")) {
            assertTrue(hook, sdkLogged("SPlatformWrapper->" + hook));
        }
    }

    @Test
    public void releaseReleasesThePlugins() {
        // Release must leave the plugin's activity reference cleared, as PluginBase.release does.
        activity.Release();
        assertNull(platform().getActivity());
    }

    @Test
    public void openDebugLogTurnsTheBridgeLogOn() {
        // Only the call made after OpenDebugLog writes IsLogined under SYSDKDemo, so exactly one
        // line is counted.
        activity.IsLogined();
        activity.OpenDebugLog();
        activity.IsLogined();
        int lines = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SYSDKDemo")) {
            lines += item.msg.equals("IsLogined") ? 1 : 0;
        }
        assertEquals(1, lines);
    }

    @Test
    public void gpsSendsTheFirstFixAndStopsAfterItsProviderWasOff() {
        idle();
        // StartGPS picks a provider and stores it in the activity's provider field, which is read
        // back here by reflection.
        activity.StartGPS();
        LocationManager manager = activity.getSystemService(LocationManager.class);
        String provider = ReflectionHelpers.getField(activity, "provider");
        // The player turns the provider off and on again before the first fix: the wait settles.
        shadowOf(manager).setProviderEnabled(provider, false);
        // At most ten single steps. If the looper is still busy after them, the assert below fails
        // instead of the test looping without end.
        for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(manager).setProviderEnabled(provider, true);
        idle();
        Location fix = new Location(provider);
        fix.setLongitude(120.5);
        fix.setLatitude(30.25);
        shadowOf(manager).simulateLocation(fix);
        idle();
        // A second fix with another longitude must not produce a second answer.
        fix.setLongitude(121);
        shadowOf(manager).simulateLocation(fix);
        List<String> answers = answers();
        // Skips the first answer, init done from startup, so only the GPS answer
        // longitude|latitude remains.
        assertEquals(asList("Native.GetGPSLocation: 120.5|30.25"), answers.subList(1, answers.size()));
    }

    @Test
    public void gpsOffShowsToastAndDialogThatOpensLocationSettings() {
        LocationManager manager = activity.getSystemService(LocationManager.class);
        // With every provider off, StartGPS shows a toast and a dialog instead of listening.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        activity.StartGPS();
        assertEquals("请开启GPS导航...", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts the location settings screen for a result with request code
        // 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(0, settings.requestCode);
        // With every provider off nothing is listened to; once GPS is on, StartGPS again gets its fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.StartGPS();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.5);
        fix.setLatitude(30.25);
        shadowOf(manager).simulateLocation(fix);
        // lastAnswer idles first, so the answer posted for this fix is included.
        assertEquals("Native.GetGPSLocation: 120.5|30.25", lastAnswer());
    }
}
