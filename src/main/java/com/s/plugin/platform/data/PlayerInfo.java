/*
 * Mutable role data that PlatformSdkBase fills from the game's role map. Level, VIP level and
 * balance are parsed numbers; the rest are kept as strings.
 */
package com.s.plugin.platform.data;

/**
 * 角色信息
 */
public class PlayerInfo {
    public String playerId;
    public String playerNickName;
    public String serverId;
    public String serverName;
    public String partyName;
    public int gameLevel;
    public int gameVipLevel;
    public float balance;
    /** 是否新建角色 */
    public boolean newPlayer;
}
