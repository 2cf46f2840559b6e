/*
 * Immutable game details read from a map by the keys name, shortName and direction; an absent key
 * leaves its field null.
 */
package com.s.core.data;

import java.util.Map;

/**
 * 游戏信息：名称(name)、简称(shortName)、方向(direction)
 */
public class GameInfo {
	public final String name;
	public final String shortName;
	public final String direction;

	public GameInfo(Map<String, String> info) {
		name = info.get("name");
		shortName = info.get("shortName");
		direction = info.get("direction");
	}
}
