package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's payment result: what GPApi answers. */
public class GPPayResult {
    public int mErrCode;
}
