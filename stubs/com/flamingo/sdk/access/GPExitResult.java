package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's exit result: what GPApi answers. */
public class GPExitResult {
    public int mResultCode;
}
