package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's observer of a login. */
public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
