/*
 * Extends the Unity player activity with entry points that take plain strings and turn them into
 * SDK platform calls, plus a one-shot location lookup and a callback path back into Unity.
 * onCreate initialises the SDK with fixed game info and registers a listener whose results go to
 * the Unity object and method held in CallBackGameObjectName and CallBackFunc. Most entry points
 * post their platform call to the UI thread, while the two query methods answer on the calling
 * thread. StartGPS registers listeners that all lead to updateWithNewLocation, which reports the
 * first fix to Unity and unregisters through StopGPS. Every lifecycle override runs the superclass
 * first and then forwards to SPluginWrapper.
 */
package com.sy.game.zjlzmv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivityUnity extends UnityPlayerActivity{

	String TAG = "SYSDKDemo";

    /**
     * Gates most logging below; only OpenDebugLog sets it, and nothing in this class clears it
     * again.
     */
    boolean debuglog = false;
	/**
	 * Target object for CallUnity; SetUnityCallBack replaces this and CallBackFunc.
	 */
	String CallBackGameObjectName = "main";
	String CallBackFunc = "CallBackJava";
	
	
	public void startLogin(){
        if(debuglog)Log.d(TAG, "startLogin");
		// runOnUiThread runs the call at once when already on the UI thread and otherwise queues
		// it, so this method can return before the login starts.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().doLogin();
			}
		});
	}
	
	public void startPay(String payinfos){
		if(debuglog)Log.e("sysdk", " payinfos= " + payinfos);
        // Parsing happens on the calling thread, so malformed JSON or a value that is not an
        // object throws here and nothing is queued.
        JsonObject payinfo = new JsonParser().parse(payinfos).getAsJsonObject();     
        if(debuglog)Log.e("sysdk", " startPay json = " + payinfo.toString());
        
        // A new map for each payment, so that no key from an earlier payment carries over and a
        // payment still waiting for the UI thread keeps its own.
        final Map<String, String> payInfo = new HashMap<String, String>();

        // Each value is the element's JSON text with quotes turned to spaces and then trimmed: the
        // string "6" has text "6" in quotes and becomes 6, while the number 6 stays 6. Every key
        // read here must be present, because get returns null for a missing key and toString then
        // throws.
        payInfo.put("productId", payinfo.get("productId").toString().replace('"',' ').trim());
        payInfo.put("productName", payinfo.get("productName").toString().replace('"',' ').trim());
        // Some SDK keys are filled from differently named input fields: productInfo becomes
        // productDesc, moneyAmount becomes productPrice and productNum becomes productCount.
        payInfo.put("productDesc", payinfo.get("productInfo").toString().replace('"',' ').trim());
        payInfo.put("productPrice", payinfo.get("moneyAmount").toString().replace('"',' ').trim());
        payInfo.put("productCount", payinfo.get("productNum").toString().replace('"',' ').trim());
        
        payInfo.put("productType", payinfo.get("productType").toString().replace('"',' ').trim());
        payInfo.put("coinName", payinfo.get("coinName").toString().replace('"',' ').trim());
        // exchangeRate feeds coinRate, and the game's appOrderId travels to the SDK as extendInfo.
        payInfo.put("coinRate", payinfo.get("exchangeRate").toString().replace('"',' ').trim());
        payInfo.put("extendInfo", payinfo.get("appOrderId").toString().replace('"',' ').trim());
        
		// Role fields come from appUserId and appUserName; the remaining role keys keep their
		// input names.
		payInfo.put("roleId", payinfo.get("appUserId").toString().replace('"',' ').trim());
		payInfo.put("roleName", payinfo.get("appUserName").toString().replace('"',' ').trim());
		payInfo.put("zoneId", payinfo.get("zoneId").toString().replace('"',' ').trim());
		payInfo.put("zoneName", payinfo.get("zoneName").toString().replace('"',' ').trim());
		payInfo.put("partyName", payinfo.get("partyName").toString().replace('"',' ').trim());
		payInfo.put("roleLevel", payinfo.get("roleLevel").toString().replace('"',' ').trim());
		payInfo.put("roleVipLevel", payinfo.get("roleVipLevel").toString().replace('"',' ').trim());
		payInfo.put("balance", payinfo.get("balance").toString().replace('"',' ').trim());
		
        if(debuglog)Log.e("sysdk", " payInfo json = " + payInfo.toString());
        
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().doPay(payInfo);
			}
		});
	}
	
	public void AntiAddictionQuery(){
        if(debuglog)Log.d(TAG, "AntiAddictionQuery");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().doAntiAddictionQuery();
			}
		});
	}
	
	public void EnterPlatform(){
        if(debuglog)Log.d(TAG, "EnterPlatform");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().doEnterPlatform();
			}
		});
	}
	
	/**
	 * Called directly rather than posted, because the answer has to be returned to the caller;
	 * IsLogined works the same way.
	 */
	public boolean HasPlatformUserEnter(){
        if(debuglog)Log.d(TAG, "HasPlatformUserEnter");
		return SYSDKPlatform.getInstance().hasPlatformUserEnter();
	}
	
	public boolean IsLogined(){
        if(debuglog)Log.d(TAG, "IsLogined");
		return SYSDKPlatform.getInstance().isLogined();
	}
	
	public void OpenDebugLog()
	{
		// From here on logging stays on for the activity's life, so the log line that follows
		// always prints.
		debuglog = true;
        if(debuglog)Log.d(TAG, "OpenDebugLog");
	}
	
	public void Quit(){
        if(debuglog)Log.d(TAG, "Quit");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().doExit();
			}
		});
	}
	
	public void Release(){
        if(debuglog)Log.d(TAG, "Release");
		// Only the SDK plugins are released; the activity and any location listeners stay as they
		// are.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDK.getInstance().release();
			}
		});
	}
	
	int level = 1;
	public void RoleLevelUp(String level_t){
        if(debuglog)Log.d(TAG, "RoleLevelUp = " + level_t);
		// parseInt throws NumberFormatException on the calling thread for text that is not a plain
		// integer, such as 10.5, and then nothing is posted.
		level = Integer.parseInt(level_t);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().onRoleLevelUpgrade(level);
			}
		});
	}
	
	String newname = "";
	public void RoleNameUpdate(String name_t){	
   
        if(debuglog)Log.d(TAG, "RoleNameUpdate = " + name_t);
		newname = name_t;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().onRoleNameUpdate(newname);
			}
		});
	}
	
	public void SetRoleInfo(String roleinfo_t){
        if(debuglog)Log.d(TAG, "SetRoleInfo = " + roleinfo_t);
		// A new map for each call, so that a call still waiting for the UI thread keeps its own.
		final Map<String, String> roleInfo = new HashMap<String, String>();
		// The bar is escaped because split takes a regex. Nine fields are needed, in the order
		// roleId|roleName|zoneId|zoneName|partyName|roleLevel|roleVipLevel|balance|isNewRole, for
		// example 1001|Hero|1|S1|Guild|10|2|500|1. split drops trailing empty fields, so an empty
		// isNewRole also leaves too few entries and tmp[8] throws.
		String[]tmp = roleinfo_t.split("\\|");
		roleInfo.put("roleId", tmp[0]);
		roleInfo.put("roleName", tmp[1]);
		roleInfo.put("zoneId", tmp[2]);
		roleInfo.put("zoneName", tmp[3]);
		roleInfo.put("partyName", tmp[4]);
		roleInfo.put("roleLevel", tmp[5]);
		roleInfo.put("roleVipLevel", tmp[6]);
		roleInfo.put("balance", tmp[7]);
		roleInfo.put("isNewRole", tmp[8]);
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().setRoleInfo(roleInfo);
			}
		});
	}
	
	public void SetUnityCallBack(String callinfo_t){
        if(debuglog)Log.d(TAG, "SetUnityCallBack = " + callinfo_t); 
		// Expects objectName|methodName, such as main|CallBackJava. Text without a bar gives one
		// element, so the object name is replaced and then tmp[1] throws.
		String[]tmp = callinfo_t.split("\\|");
		CallBackGameObjectName = tmp[0];
		CallBackFunc = tmp[1];
	}
	
	public void SwitchAccount(){
        if(debuglog)Log.d(TAG, "SwitchAccount");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYSDKPlatform.getInstance().doAccountSwitch();
			}
		});
	}
	
	/**
	 * Set by StartGPS and kept afterwards; StopGPS dereferences it, and onDestroy checks it before
	 * stopping.
	 */
	private LocationManager locationManager;
	private String provider;
	private Location location;
	
	public void StartGPS(){
        if(debuglog)Log.d(TAG, "StartGPS");
		// The manager has to exist before getProvider and openGPS run, and a provider has to be
		// chosen before any listener is registered.
		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        getProvider();
        openGPS();
        // With no provider enabled there is nothing to listen to; StartGPS can run again once the
        // user has turned one on.
        if (provider == null) return;
        location = locationManager.getLastKnownLocation(provider);
        locationManager.addGpsStatusListener(listener);
        // Asks for updates every 1000 ms with no minimum distance. The direct check afterwards
        // reports an existing last known fix at once, which also stops the updates straight away.
        locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
        updateWithNewLocation();  
	}
   
	public void StopGPS(){
        if(debuglog)Log.d(TAG, "StopGPS");
        // Throws NullPointerException if StartGPS has never run, since locationManager is still
        // null.
        locationManager.removeUpdates(locationListener);
        locationManager.removeGpsStatusListener(listener);
	}
   
   // 获取Location Provider  
   private void getProvider()  
   {  
       Criteria criteria = new Criteria();  
       criteria.setAccuracy(Criteria.ACCURACY_COARSE);  
       criteria.setAltitudeRequired(false);  
       criteria.setBearingRequired(false);  
       criteria.setCostAllowed(false);  
       // Only enabled providers are considered, because of the true flag, and the result may be
       // null, which StartGPS checks.
       criteria.setPowerRequirement(Criteria.POWER_LOW);  
       // 获取GPS信息    
       provider = locationManager.getBestProvider(criteria, true);   
   } 
   
   // 转到手机设置界面，用户设置GPS
   private void OpenGPSSetting()
   {
       Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);   
       // The result comes back with request code 0 to onActivityResult, which only forwards it to
       // SPluginWrapper, so StartGPS does not run again when the user returns.
       startActivityForResult(intent, 0);// 设置完成后返回原来的界面   
   }
   
   // 函数，供主函数等调用，开启GPS设置选项  
   private void openGPS()  
   {  
       // 判断GPS模块是否开启，如果没有则提示用户开启    
       if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))  
       {  
           // The prompt checks the GPS provider alone, so it appears even when another enabled
           // provider, such as network, was chosen. show returns at once, so StartGPS carries on
           // while the dialog is open.
           Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();           
           // 询问用户是否转到手机设置界面    
           final AlertDialog.Builder dialog = new AlertDialog.Builder(this);            
           dialog.setTitle("GPS设定").setMessage("现在要开启GPS导航吗？")
           				.setPositiveButton("确定", new DialogInterface.OnClickListener()
                	   {  
                       @Override  
                       public void onClick(DialogInterface dialog, int which)  
                       {  
                           OpenGPSSetting();
                           dialog.dismiss();  
                       }  
                   }).setNegativeButton("取消",new DialogInterface.OnClickListener() 
                   {  
                       @Override  
                       public void onClick(DialogInterface dialog, int which)  
                       {  
                           dialog.dismiss();  
                       }
                   }).show();  
       }  
   } 
   
   // 监听GPS状态改变
   GpsStatus.Listener  listener = new GpsStatus.Listener()
   {
       @Override  
       public void onGpsStatusChanged(int event) {
       	// GPS status events can arrive often, and each one rereads the last known fix.
       	updateWithNewLocation();
       }
   };  
   
   // GPS状态改变，当前时间下设置位置信息  
   private void updateWithNewLocation()  
   {   	  
	  Log.d("Unity", "updateWithNewLocation````````````````````````");
	  
       double lng = 0;
       double lat = 0;
       
       // The provider's cached fix is read here instead of a location passed in, so every callback
       // path runs the same check. The location field set in StartGPS is not used here.
       Location location = locationManager.getLastKnownLocation(provider);
       
       // 尚无位置时请求更新，由监听器再次回调本方法
       if(location == null && locationManager.isProviderEnabled(provider))
       {
	       // Registering the same listener again replaces its earlier request instead of adding a
	       // second one. Not while the provider is off: that request would call onProviderDisabled
	       // at once, which comes back here. The earlier request waits for the provider to return.
	       locationManager.requestLocationUpdates(provider, 1000, 0, locationListener); 
       }
        	   
       if(location != null)  {
           lng = location.getLongitude();
           lat = location.getLatitude();            
           Log.d("Unity", "location sucess ::  " + lng + " : " + lat);
                   
           // Sends longitude first, for example 116.39|39.91, to the fixed object Native and
           // method GetGPSLocation; this target does not follow SetUnityCallBack.
           UnityPlayer.UnitySendMessage("Native", "GetGPSLocation", lng+"|"+lat);

       	// Both listeners are removed after the first fix, so each StartGPS reports at most one
       	// position.
       	StopGPS();
       }
   }  
   
   // Location Listener  
   private LocationListener locationListener = new LocationListener()  
   {  
       public void onLocationChanged(Location location)
       {  
           // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发   
    	   updateWithNewLocation();
       } 
       
       public void onProviderEnabled(String providerName){  
    	   updateWithNewLocation();
       }  
       
       public void onStatusChanged(String providerName, int status, Bundle extras){
    	   updateWithNewLocation();
       } 
       
       public void onProviderDisabled(String providerName){  
    	   updateWithNewLocation();
       } 
   };  

	
	public String GetUserInfo(){
        if(debuglog)Log.d(TAG, "GetUserInfo");
    	Map<String, String> user = SYSDKPlatform.getInstance().getUser();
		
		// Joins three values with bars, for example u1|abc|7; a missing key shows up as the text
		// null through string concatenation.
		return user.get("userId") + "|" + user.get("token") + "|" + user.get("platformId");
	}
	
	public void CallUnity(String msg_t){    
        if(debuglog)Log.d(TAG, "CallUnity = " + msg_t);
        
        if(debuglog)Log.d(TAG, "CallBackGameObjectName = " + CallBackGameObjectName);
        
        if(debuglog)Log.d(TAG, "CallBackFunc = " + CallBackFunc);
        
		// Goes to whatever target SetUnityCallBack last set, or main and CallBackJava by default.
		UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackFunc, msg_t);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    /**
	     * 初始化常用信息：名称(name)、简称(shortName)、方向(direction)
	     */
	    Map<String, String> serverInfos = new HashMap<String, String>();
	    serverInfos.put("name","指尖龙珠满V版");
	    serverInfos.put("shortName","zjlzmv");
	    serverInfos.put("direction","0");
	    // Debug mode is set before init, and the listener below is registered only after init
	    // returns.
	    SYSDK.getInstance().setDebug(false);
	    SYSDK.getInstance().init(this, serverInfos);

	    SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
			@Override
			public void onCallBack(int code, Map<String, String> result) {
								
				// The text -null stands in for the JSON when no result is passed, so Unity always
				// receives code|payload; code 3 with the map {userId=u1} gives 3|{"userId":"u1"}.
				String extraJson = "-null";
				if(result != null){
					extraJson  = (new Gson()).toJson(result);
				}
				Log.e("sysdk", " onCallBack json = " + extraJson);
				
				String out = code + "|" + extraJson;
				CallUnity(out);
				
				// msg feeds only the log line below; codes 11, 12 and any unlisted code leave it
				// null.
				String msg = null;
				switch (code) {
				case 1:
					msg = "\u521d\u59cb\u5316\u6210\u529f\u56de\ufffd?";
					break;
				case 2:
					msg = "\u521d\u59cb\u5316\u5931\u8d25\u56de\ufffd?";
					break;
				case 3:
					msg = "登录成功回调";
					break;
				case 4:
					msg = "登录失败回调";
					break;
				case 5:
					msg = "账号注销成功回调";
					break;
				case 6:
					msg = "帐号切换失败回调";
					break;
				case 7:
					msg = "支付成功回调";
					break;
				case 8:
					msg = "支付失败回调";
					break;
				case 9:
					msg = "\u7b2c\u4e09\u65b9\u5e73\u53f0\ufffd??\u51fa\uff0c\u8bf7\u76f4\u63a5\ufffd??\u51fa\u6e38\ufffd?";
					break;
				case 10:
					msg = "\u6e38\u620f\u81ea\u5df1\ufffd?\u51fa\uff0c\u8bf7\u8c03\u8d77\u81ea\u5df1\u7684\ufffd?\u51fa\u6846";
					break;
				case 11:
					break;
				case 12:
					break;
				case 13:
					msg = "\u9632\u6210\u8c1c\u67e5\u8be2\u6210\u529f\u56de\ufffd?";
					break;
				case 14:
					msg = "\u9632\u6210\u8c1c\u67e5\u8be2\u5931\u8d25\u56de\ufffd?";
					break;
				}
				
				Log.d(TAG, "msg:" + msg + "\t result:" + (result != null ? result.toString() : null));
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SPluginWrapper.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates are stopped only if StartGPS ever ran, because StopGPS needs
		// locationManager.
		if (locationManager != null) StopGPS();
		SPluginWrapper.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SPluginWrapper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SPluginWrapper.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SPluginWrapper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result of the location settings screen, request code 0, also arrives here and is
		// forwarded like any other.
		SPluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SPluginWrapper.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SPluginWrapper.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SPluginWrapper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SPluginWrapper.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SPluginWrapper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SPluginWrapper.onStop();
	}
}
