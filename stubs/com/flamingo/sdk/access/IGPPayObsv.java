package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's observer of a payment. */
public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
