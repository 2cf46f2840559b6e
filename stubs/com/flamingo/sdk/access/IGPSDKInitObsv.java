package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's observer of its init. */
public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
