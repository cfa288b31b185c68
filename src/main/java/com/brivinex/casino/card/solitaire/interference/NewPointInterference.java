/*
 * Decides, for a dealt point total, whether to force a card swap that helps or hurts the player.
 * It compares per-point counts of original and final totals for player and dealer, the current win
 * rate, and a configuration row from Constants.csvPlayerHierarchyNew chosen by the user type. The
 * single shared instance expects setUserType or countID to pick that row before needInterference
 * reads it. countBestPoint sets the ceiling for helpful swaps, and update folds the round's
 * attenuation into the bad threshold at each round end. checkChip shifts a correction term for
 * user types 4 and 5.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowPointInterferenceGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MathCompute;

/**
 * 新版Dna玩家数
 */
public class NewPointInterference extends BasePointInterference {
	public static NewPointInterference singleton = new NewPointInterference();

	/**
	 * Margins per point index 0..2, meaning totals 19, 20 and 21, subtracted from a count before
	 * it is compared in needInterference.
	 */
	protected int[] goodNum = new int[] { 1, 2, 2 };
	protected int[] badNum = new int[] { 1, 2, 2 };

	protected static final int GOOD_19 = 1;
	protected static final int GOOD_20 = 2;
	protected static final int GOOD_21 = 2;
	protected static final int BAD_19 = 1;
	protected static final int BAD_20 = 2;
	protected static final int BAD_21 = 2;
	/**
	 * Minimum lead of summed player original counts over dealer original counts that goodOrigin
	 * treats as a good start.
	 */
	protected static final int BAD_NUM = 5;

	private int interferenceNum;

	/**
	 * Win-rate ceiling in thousandths for helpful swaps, set to 386 or 436 by countBestPoint; it
	 * stays 0 until that runs.
	 */
	private int bestPoint;

	/**
	 * Whether chips last met the level's chip target; it is persisted so that a change noticed by
	 * countBestPoint can clear the counters.
	 */
	private boolean aboveLine;

	private int userType;

	/**
	 * Running total subtracted from the table's bad threshold; it only grows until init resets it.
	 */
	private float allBadLinearAttenuation;

	/**
	 * Largest attenuation seen in the current round, added to the running total by update.
	 */
	private float badLinearAttenuation;

	// 连续自动优化触发条件
	protected static final int CONTINUOUS_OPTIMIZATION = 30;

	// 调整倍率,主要针对中高级用播放,满分1000
	private int interferenceCorrection = 0;

	// 保存上次原始派牌值
	private long lastOriginalDeal;
	
	private NewPointInterference() {
		init();
	}

	@Override
	protected void init() {
		super.init();
		this.aboveLine = GamePreferences.singleton.getAboveLine();
		allBadLinearAttenuation = 0.0f;
		badLinearAttenuation = 0.0f;
	}

	/**
	 * Zeroes the round counters and the three per-point slots for player and dealer, original and
	 * final, and writes each zero to GamePreferences, whose slots are numbered 1..3.
	 */
	public void cleanPoint() {
		this.totalRound = 0;
		this.winRound = 0;
		this.bustRound = 0;
		this.dealerOriginalNumS = new int[] { 0, 0, 0 };
		this.dealerFinalNumS = new int[] { 0, 0, 0 };
		this.playerOriginalNumS = new int[] { 0, 0, 0 };
		this.playerFinalNumS = new int[] { 0, 0, 0 };

		GamePreferences.singleton.setTotalRound(this.totalRound);
		GamePreferences.singleton.setWinRound(this.winRound);
		GamePreferences.singleton.setBustRound(this.bustRound);

		for (int i = 0; i < 3; i++) {
			GamePreferences.singleton.setOFNum(false, false, i + 1, dealerOriginalNumS[i]);
			GamePreferences.singleton.setOFNum(false, true, i + 1, dealerFinalNumS[i]);
			GamePreferences.singleton.setOFNum(true, false, i + 1, playerOriginalNumS[i]);
			GamePreferences.singleton.setOFNum(true, true, i + 1, playerFinalNumS[i]);
		}
	}

	/**
	 * 
	 * 每局结束
	 * 
	 * @param activePlayers
	 *            当前参与游戏的玩家
	 * 
	 */
	@Override
	public void update(boolean isDaily, int currentRoundNum, PlayerGroup... activePlayers) {
		super.update(isDaily, currentRoundNum, activePlayers);
		// 线性衰减最后一盘刷新
		setAllBadLinearAttenuation();
	}

	/**
	 * 线性衰减赋值
	 */
	private void setAllBadLinearAttenuation() {
		// Folding in and then zeroing means each round adds at most the largest value passed to
		// setBadLinearAttenuation during it.
		allBadLinearAttenuation = allBadLinearAttenuation + badLinearAttenuation;
		badLinearAttenuation = 0.0f;
	}

	public int getAllBadLinearAttenuation() {
		// Truncates toward zero, so 12.7 becomes 12.
		return (int) (allBadLinearAttenuation);
	}

	/**
	 * 
	 * 设置玩家类型
	 *
	 */
	public void setUserType(int userType) {
		this.userType = userType;
		// Selects the player-final ID, for example user type 2 gives 3001.
		this.countID(true, true, userType);
	}

	@Override
	protected void hasBadChoiceNow(boolean challengerWin) {
		// The cooldown counts down on every call; after 30 straight calls with challengerWin
		// false, it is set to 10, which makes needInterference refuse.
		this.hasBadChoiceLast10--;
		if (!challengerWin) {
			this.hasBadChoiceNow10++;
		} else {
			this.hasBadChoiceNow10 = 0;
		}

		if (this.hasBadChoiceNow10 == CONTINUOUS_OPTIMIZATION) {
			this.hasBadChoiceNow10 = 0;
			this.hasBadChoiceLast10 = 10;
		}
	}

	/**
	 * 
	 * 
	 * 
	 * 
	 * 设置位置属性
	 * 
	 * 
	 * 
	 */

	public void countID(boolean isPlayer, boolean isFinal, int userType) {

		int ID;

		if (isPlayer) {

			if (isFinal) {

				// IDs put user type + 1 in the thousands; units 1 to 4 mark player final, dealer
				// final, player original and dealer original.
				ID = (userType + 1) * 1000 + 1;

			}

			else {

				ID = (userType + 1) * 1000 + 3;

			}

		} else {

			if (isFinal) {

				ID = (userType + 1) * 1000 + 2;

			}

			else {

				ID = (userType + 1) * 1000 + 4;

			}

		}

		this.ID = ID;

		ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelTop();

		countLine(ID);

	}

	public void countID(boolean isPlayer, boolean isFinal) {
		this.countID(isPlayer, isFinal, 0);
	}

	/**
	 * 这里的id都是ID，不是行数！！
	 */
	private void countLine(int id) {
		// Row = thousands * 4 + units - 2, so ID 3001 gives row 11 and 1001 gives row 3. Column 5
		// is divided by 10 as a candidate attenuation.
		setLine(id / 1000 * 4 + id % 1000 - 2);
		setBadLinearAttenuation(Integer.parseInt(Constants.csvPlayerHierarchyNew[line][5]));
	}

	@Override
	public boolean needInterference(int point, boolean isFinal) {
		if (GameStage.getIsDaily()) {
			return false;
		}
		
		// Reset before the later early returns so a stale type is not reported after a refusal.
		interference = InterferenceType.NO_INTERFERENCE;

		if (hasBadChoiceLast10 > 0) {
			return false;
		}

		// Index 0..2 stands for totals 19..21; anything higher takes the bad branch.
		int realIndex = point - 19;
		
		if (realIndex < 0) {
			return false;
		}

		CardTypeInterference cardTypeInterference = CardTypeInterference.singleton;
		// For non-normal cards the card-type flags alone decide, skipping the win-rate test, the
		// counts and the LosingInterference check.
		if (!cardTypeInterference.isNormalCards()) {
			if (realIndex <= 2 && cardTypeInterference.isGoodCards()) {
				doLogic(point, isFinal);
				interference = InterferenceType.GOOD_INTERFERENCE;
				sessionInterference = interference;
				return true;
			} else if (realIndex > 2 && cardTypeInterference.isBadCards()) {
				doLogic(point, isFinal);
				interference = InterferenceType.BAD_INTERFERENCE;
				sessionInterference = interference;
				return true;
			}
			return false;
		}

		if (LosingInterference.singleton.getHasInterference()) {
			return false;
		}

		int[] dealerNumS;
		int[] playerNumS;
		if (isFinal) {
			dealerNumS = dealerFinalNumS;
			playerNumS = playerFinalNumS;
		} else {
			dealerNumS = dealerOriginalNumS;
			playerNumS = playerOriginalNumS;
		}

		boolean isQualify = true;
		if (realIndex <= 2) {
			// 干预好牌
			if (getNowWinRate() >= 0 && getNowWinRate() <= (bestPoint + interferenceCorrection) / 1000.f) {
				if (playerNumS[realIndex] - goodNum[realIndex] <= dealerNumS[realIndex]) {
					doLogic(point, isFinal);
					interference = InterferenceType.GOOD_INTERFERENCE;
					sessionInterference = interference;
					return true;
				}
			}

		}

		if (realIndex > 2) {
			// 干预坏牌
			int btt = Math.max(Integer.parseInt(Constants.csvPlayerHierarchyNew[line][4]) - getAllBadLinearAttenuation(),
					440);
			isQualify = getNowWinRate() > (btt + interferenceCorrection) / 1000.f;
			if (isQualify && getNowWinRate() <= 1) {
				int index;
				for (index = 0; index < 3; index++) {
					if (dealerNumS[index] - badNum[index] <= playerNumS[index]) {
						break;
					}
				}
				if (index < 3) {
					doLogic(point, isFinal);
					interference = InterferenceType.BAD_INTERFERENCE;
					sessionInterference = interference;
					return true;
				}
			}
		}

		return false;
	}

	public int getInterferenceNum() {
		return interferenceNum;
	}

	public int getBestPoint() {
		return bestPoint;
	}

	public void countBestPoint() {
		// With the wave setting on, chips at or above levelToChip(level) give 386, and less gives
		// 436. With it off, 436 is used and aboveLine is left unchanged.
		if (GamePreferences.singleton.isDnaSetWave()) {
			boolean newAboveLine = false;
			if (GamePreferences.singleton.getChips() >= (MathCompute.singleton
					.levelToChip(GamePreferences.singleton.getLevel()))) {
				bestPoint = 386;
				newAboveLine = true;
			} else {
				newAboveLine = false;
				bestPoint = 436;
			}

			// 如果状态发生变化，需要清零
			if (aboveLine != newAboveLine) {
				cleanPoint();
				aboveLine = newAboveLine;
				GamePreferences.singleton.setAboveLine(newAboveLine);
			}

		} else {
			bestPoint = 436;
		}
	}

	public int getBadInterferenceRate() {
		// The same bad threshold that needInterference uses, in thousandths, with the correction
		// added.
		return Math.max(Integer.parseInt(Constants.csvPlayerHierarchyNew[line][4]) - getAllBadLinearAttenuation(), 440)
				+ interferenceCorrection;
	}

	public boolean isHighRate() {
		int btt = Math.max(Integer.parseInt(Constants.csvPlayerHierarchyNew[line][4]) - getAllBadLinearAttenuation(),
				440);
		// Matches the bad branch's win-rate test without the count check.
		return getNowWinRate() > (btt + interferenceCorrection) / 1000.f && getNowWinRate() <= 1;
	}

	/**
	 * 点数衰减取较大值
	 */
	public void setBadLinearAttenuation(int value) {
		// Keeps the larger value, so 55 becomes 5.5 unless 5.5 or more is already pending.
		if (badLinearAttenuation < (value / 10.0f)) {
			badLinearAttenuation = value / 10.0f;
		}
	}
	
	/**
	 * 判断初始是否对自己好
	 */
	public boolean  goodOrigin() {
		int lost = 0;
		int want = 0;
		for (int i = 0; i < 3; i++) {
			want += playerOriginalNumS[i];
			lost += dealerOriginalNumS[i];
		}
		
		return want - lost >= BAD_NUM;
	}
	
	public void setInterferenceNum(int interferenceNum) {
		this.interferenceNum = interferenceNum;
	}
	
	public void clearInterferenceCorrection() {
		this.interferenceCorrection = 0;
	}

	/**
	 * 检查是否需要调整收益倍率,收益减少系统自动调高,收益提高系统自动调低
	 * 保存上次原始派牌值
	 * 
	 * @param currentneeddeal 当前即时派牌值
	 */
	public void checkChip(long currentneeddeal) {
		// The current value is stored before the early returns, so the next call always compares
		// against this one.
		long lastneeddeal = lastOriginalDeal;
		lastOriginalDeal = currentneeddeal;
		
		if (lastneeddeal == 0) {
			// 第一次不调整
			return;
		}
		
		if (!GamePreferences.singleton.isDnaGambler()) {
			return;
		}
		
		if (GamePreferences.singleton.getUserType() != 4 && GamePreferences.singleton.getUserType() != 5) {
			// 只针对中高级，其他不调整
			return;
		}
		
		if (currentneeddeal > lastneeddeal) {
			// A rising deal lowers the correction by 10 down to -40 (0, -10, -20, -30, -40); a
			// falling deal raises it back toward 0. A lower correction lowers both win-rate
			// thresholds.
			if (interferenceCorrection >= -CONTINUOUS_OPTIMIZATION) {
				interferenceCorrection -= 10;
			}
		} else if (currentneeddeal < lastneeddeal) {
			if (interferenceCorrection <= -10) {
				interferenceCorrection += 10;
			}
		}
	}
}
