package com.flamingo.sdk.access;

/** Stand-in for the channel SDK's player-info record (type 100 role, 101 level, 102 new role, 103 exit). */
public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
