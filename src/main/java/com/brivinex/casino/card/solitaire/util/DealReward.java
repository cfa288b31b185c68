/*
 * Holds a level threshold table and computes level progress and rewards from the level and total
 * experience stored in GamePreferences. A static list of 29 deal and reward entries is filled when
 * the class loads, with entries from level 15 on derived by getDeal from the level-14 value;
 * getLevelUpPercentOld measures progress against these thresholds. getLevelUpPercent and
 * getLevelUpReward use getTotalExp instead, which sums getLevelDeal over every level up to the
 * given one.
 */
package com.brivinex.casino.card.solitaire.util;

import java.util.ArrayList;

public class DealReward {


	private static final ArrayList<DealReward> dealRewardArrayList = new ArrayList<DealReward>();


	private final long deal;
	private final int reward;


	private DealReward(long deal, int reward) {
		this.deal = deal;
		this.reward = reward;
	}

	// 添加级别及对应的点数和奖励
	private static void addDealReward(long deal, int reward){
		dealRewardArrayList.add(new DealReward(deal, reward));
	}

	static {
		//添加级别及对应的点数和奖励
		addDealReward(1000, 300);
		addDealReward(2500, 300);
		addDealReward(4500, 300);
		addDealReward(7000, 500);
		addDealReward(10000, 500);
		addDealReward(14000, 500);
		addDealReward(19000, 500);
		addDealReward(25000, 500);
		addDealReward(32000, 1000);
		addDealReward(40000, 1000);
		addDealReward(49500, 1000);
		addDealReward(60500, 1000);
		addDealReward(73000, 1000);
		addDealReward(87000, 2000);
		// These entries call getDeal, which reads the level-14 entry, so the first 14 additions
		// must stay above them.
		addDealReward(getDeal(15), 2000);
		addDealReward(getDeal(16), 2000);
		addDealReward(getDeal(17), 2000);
		addDealReward(getDeal(18), 2000);
		addDealReward(getDeal(19), 2500);
		addDealReward(getDeal(20), 2500);
		addDealReward(getDeal(21), 2500);
		addDealReward(getDeal(22), 2500);
		addDealReward(getDeal(23), 2500);
		addDealReward(getDeal(24), 3000);
		addDealReward(getDeal(25), 3000);
		addDealReward(getDeal(26), 3000);
		addDealReward(getDeal(27), 3000);
		addDealReward(getDeal(28), 3000);
		addDealReward(getDeal(29), 3000);
	}


	/**
	 * 根据级别获得默认的点数
	 * level > 14 的默认数值再换算
 	 */
	public static long getDeal(int level) {
		// Levels 1 to 14 read the list at index level-1, so level 0 or below throws; higher levels
		// are rebuilt by the loop rather than read from the list.
		if (level <= 14)
			return dealRewardArrayList.get(level-1).deal;
		else {
			long deal = dealRewardArrayList.get(13).deal;  //14级的点数
			for (int i = 15; i <= level; i++) {
				// The double sum is truncated back to long by the compound assignment; level 15
				// adds 15687.695 to 87000, giving 102687.
				deal += 30.405 * i * i + 641.85 * i - 781.18;	//经验数值拟合代码 y=30.405x2+641.85x-781.18.
			}
			return deal;
		}
	}

	private static long getExperienceByLevelAfter14(int level) {
		long l = level;
		return getExperienceByLevelBefore15(14) + 500L * l * l - 5500L * l - 21000L;
	}

	private static long getExperienceByLevelBefore15(int level) {
		if (level == 1) return 1000L;
		if (level == 2) return 2750L;
		if (level == 3) return 5250L;
		long l = level;
		return 1750L * l + 250L * l * l - 7500L + getExperienceByLevelBefore15(3);
	}


	// 根据传入的点数，获取下一级的提升进度百分百
	public static float getLevelUpPercent() {
		int level = GamePreferences.singleton.getLevel();
		long experience = GamePreferences.singleton.getTotalExperience();
		long totalExp = getTotalExp(level);
		if (experience >= totalExp) return 1f;
		if (level != 1) {
			long totalExpLast = getTotalExp(level-1);
			totalExp -= totalExpLast;
			experience -= totalExpLast;
		}
		// Gives progress within the current level: at level 2, getTotalExp gives 4500 and 2000 for
		// level 1, so 3000 experience yields (3000-2000)/2500 = 0.4.
		return (float) (experience*1.0 / (double)totalExp);
	}

	public static float getLevelUpPercentOld() {
		int level = GamePreferences.singleton.getLevel();
		long experience = GamePreferences.singleton.getTotalExperience();
		long deal = getDeal(level);
		if (experience >= deal) return 1f;
		if (level != 1) {
			long dealLast = getDeal(level-1);
			deal -= dealLast;
			experience -= dealLast;
		}
		return (float) (experience*1.0 / (double)deal);
	}

	// 根据传入的点数，获取下一级的提升进度，若数值大于total的值，提示可领取奖励
	public static int getLevelUpReward() {
		int level = GamePreferences.singleton.getLevel();
		long total = GamePreferences.singleton.getTotalExperience();
		long end = getTotalExp(level);
		if (total < end) return 0;
		// Returns 25 times the level once total experience reaches the cumulative threshold for
		// that level, and 0 before that.
		return level*25;
	}

	public static long getTotalExp(int level) {
		long exp = 0;
		for (int i = 1; i <= level; i++)
			exp += getLevelDeal(i);
		return exp;
	}

	public static long getLevelDeal(int i) {
		// Experience needed for one level: 500i+1500 up to level 15 (9000 at 15), then 1000i-6000
		// (10000 at 16).
		if (i <= 15) return i*500L+1500L;
		return i*1000L-6000L;
	}

}
