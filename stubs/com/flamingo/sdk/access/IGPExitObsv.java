package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's observer of the exit dialog. */
public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
