package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's observer of what the player does in the SDK's own menu. */
public interface IGPSDKInnerEventObserver {
    void onSdkSwitchAccount();

    void onSdkLogout();
}
