package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's login result: what GPApi answers. */
public class GPUserResult {
    public int mErrCode;
}
