package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's observer of a player-info upload. */
public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
