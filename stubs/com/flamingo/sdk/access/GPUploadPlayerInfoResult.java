package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's player-info upload result: what GPApi answers. */
public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
