package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's init result: what GPApi answers. */
public class GPSDKInitResult {
    public int mInitErrCode;
}
