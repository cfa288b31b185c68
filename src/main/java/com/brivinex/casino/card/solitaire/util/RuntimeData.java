/*
 * Holds runtime-wide flags and three level-based reward factors behind a static instance.
 * getInstance returns null until init has run. Each init call replaces the instance, so every
 * field goes back to its initializer: bgmB false, vipB true, the rest at their defaults.
 */
package com.brivinex.casino.card.solitaire.util;

/**
 * 该类定义了所有的运行时全局属性
 */

public class RuntimeData {
	public static RuntimeData getInstance() {
		return instance;
	}

	public static void init() {
		instance = new RuntimeData();
	}

	private static RuntimeData instance;

	public boolean changeCasino;
	public boolean spinUnlock;
	public UpgradeUnlock upgradeUnlock;

	public boolean bgmB = false;

	public boolean vipB = true;

	// 方法定义
	public float get2000RewardTime() {
		// All three methods read the stored player level and choose a tier by the same bounds: 8,
		// 20, 32, 55 and 80. Level 25 is below 32, so it gets 2.5 here, 2 from getSpinRewardTime
		// and 5 from getStoreRewardTime.
		int level = GamePreferences.singleton.getLevel();
		if (level < 8) {
			return 1;
		} else if (level < 20) {
			return 1.5f;
		} else if (level < 32) {
			return 2.5f;
		} else if (level < 55) {
			return 4;
		} else if (level < 80) {
			return 7;
		}
		return 10;
	}

	public float getSpinRewardTime() {
		int level = GamePreferences.singleton.getLevel();
		if (level < 8) {
			return 1;
		} else if (level < 20) {
			return 1.5f;
		} else if (level < 32) {
			return 2;
		} else if (level < 55) {
			return 3;
		} else if (level < 80) {
			return 5;
		}
		return 7;
	}

	public float getStoreRewardTime() {
		int level = GamePreferences.singleton.getLevel();
		if (level < 8) {
			return 1;
		} else if (level < 20) {
			return 3;
		} else if (level < 32) {
			return 5;
		} else if (level < 55) {
			return 7;
		} else if (level < 80) {
			return 9;
		}
		return 12;
	}
}
